/*
 * Shows users in a two-column grid inside a dialog that a touch outside does not close, and
 * reports one chosen user to a listener. Tapping a grid item picks that user, and the greet button
 * picks one at random from the adapter's data. Both go through callBack, which notifies the
 * listener and then closes the dialog, so the listener must be set with setOnGreetClickListener
 * before either tap.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.UserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;
import java.util.Random;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.VideoDialogAdapter;

public class MainVideoDialog extends BaseDialog {

    /**
     * Set only through setOnGreetClickListener, and callBack calls it without a null check.
     */
    private OnClickListener onClickListener;

    private VideoDialogAdapter videoDialogAdapter;

    @BindView(R.id.video_rv)
    RecyclerView recyclerView;

    public MainVideoDialog(Context context, List<UserBean> videoUserBeans) {
        super(context);
        setCanceledOnTouchOutside(false);
        videoDialogAdapter = new VideoDialogAdapter(context);
        videoDialogAdapter.addData(videoUserBeans);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(videoDialogAdapter);
        videoDialogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UserBean userBean = videoUserBeans.get(position);
                callBack(userBean);
            }
        });
    }

    @OnClick(R.id.greet_layout)
    public void greet() {
        Random rd = new Random();
        // Picks an index from 0 to size-1 with equal chance, e.g. size 4 gives 0 to 3. With no
        // data, nextInt(0) throws IllegalArgumentException.
        UserBean userBean = videoDialogAdapter.getData().get(rd.nextInt(videoDialogAdapter.getData().size()));
        callBack(userBean);
    }

    private void callBack(UserBean userBean) {
        onClickListener.greet(userBean);
        // Dismisses only after the listener has returned.
        dismiss();
    }

    @OnClick(R.id.close_iv)
    public void close() {
        dismiss();
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_main_video;
    }

    public interface OnClickListener {
        void greet(UserBean showIMBean);
    }

    public void setOnGreetClickListener(OnClickListener onGreetClickListener) {
        this.onClickListener = onGreetClickListener;
    }
}
