/*
 * Bottom-anchored dialog that shows a non-cyclic wheel of items and hands the chosen item to a
 * callback. The caller uses setData to load the items and the starting position, and can use
 * setTitle and setCallback. Both setters touch bound views, so the views must be bound first.
 * Submit reads the adapter item at the wheel's current position, passes it to the callback if one
 * is set, and then dismisses. Cancel only dismisses.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.ConvertUtils;
import com.contrarywind.view.WheelView;

import java.util.List;

import tf.miyue.xh.R;

public class MySelectDialog extends BaseDialog {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.wheel_view)
    WheelView wheelView;
    private ArrayWheelAdapter adapter;

    private OnItemSelectCallback callback;

    public MySelectDialog(Context context) {
        super(context, R.style.bottom_in_dialog);
    }

    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_my_select;
    }

    @Override
    public void initView() {
        super.initView();
        wheelView.setCyclic(false);
        // Five rows are visible at once, each set to 44dp converted to pixels.
        wheelView.setItemsVisibleCount(5);
        wheelView.setItemHeight(ConvertUtils.dp2px(44));
    }

    /**
     * Each call builds a new adapter over the list, replacing any earlier one. selectedPosition is
     * an index into data and becomes the wheel's current item.
     */
    public void setData(List data, int selectedPosition) {
        adapter = new ArrayWheelAdapter<>(data);
        wheelView.setAdapter(adapter);
        wheelView.setCurrentItem(selectedPosition);
    }

    @Override
    @OnClick(R.id.btnCancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.btnSubmit)
    public void submitSelect() {
        if (callback != null) {
            // The adapter exists only after setData has run, so setData must come before submit.
            callback.onItemSelect(adapter.getItem(wheelView.getCurrentItem()));
        }
        dismiss();
    }


    public void setCallback(OnItemSelectCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public interface OnItemSelectCallback {
        void onItemSelect(Object item);
    }
}
