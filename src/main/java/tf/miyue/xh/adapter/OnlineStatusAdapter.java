/*
 * Shows online-mode options as rows holding a name and a switch. When the user turns a switch on,
 * the row's position is reported through MyClickListener.
 */
package tf.miyue.xh.adapter;

import com.bean.TagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.view.SwitchButton;

/**
 * Describe:上线模式
 */
public class OnlineStatusAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    public OnlineStatusAdapter() {
        super(R.layout.rv_item_online_status);
    }

    private MyClickListener myClickListener;

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        helper.setText(R.id.name_tv, item.getName());
        SwitchButton btnView = helper.getView(R.id.switch_btn);
        btnView.setChecked(item.isChecked());
        // The switch's click enabling is tied to its checked state: a checked option gets false
        // and an unchecked one true.
        btnView.setClickEnable(!item.isChecked());

        // A new listener is attached on every bind and replaces the one left from the view's
        // previous item. It reports only a change to checked, does nothing when no listener is
        // set, and reads the adapter position when it fires, not at bind time.
        btnView.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                if (myClickListener != null && isChecked) {
                    myClickListener.onOnlineMoodSet(helper.getAdapterPosition());
                }
            }
        });
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onOnlineMoodSet(int position);
    }
}
