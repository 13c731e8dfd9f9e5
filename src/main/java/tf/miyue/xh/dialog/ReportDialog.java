/*
 * Bottom sheet listing report reasons: tapping a reason closes the sheet and passes that reason's
 * name to an optional listener, and cancel just closes it. initView builds the adapter and the
 * list, and the constructor then fills the adapter with the given tags.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.TagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.ReportAdapter;

public class ReportDialog extends BaseDialog {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ReportAdapter reportAdapter;

    private MyClickListener myClickListener;

    public ReportDialog(Context context, List<TagBean> tagBeans) {
        super(context, R.style.bottom_in_dialog);
        // reportAdapter is created only in initView, so initView must have run by the time the
        // super constructor returns, or this line throws.
        reportAdapter.setNewData(tagBeans);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_report;
    }


    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Overrides Dialog.cancel, so any call to cancel() only dismisses.
     */
    @Override
    @OnClick(R.id.cancel_tv)
    public void cancel() {
        dismiss();
    }

    @Override
    public void initView() {
        super.initView();
        reportAdapter = new ReportAdapter();
        reportAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Closes first, then reports the tapped row's name; for example, position 1
                // reports the second tag's name.
                dismiss();
                String str = reportAdapter.getData().get(position).getName();
                if (myClickListener != null) myClickListener.report(str);
            }
        });
        // A vertical LinearLayoutManager stacks one reason per row.
        recyclerView.setAdapter(reportAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public interface MyClickListener{
        void report(String content);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
}
