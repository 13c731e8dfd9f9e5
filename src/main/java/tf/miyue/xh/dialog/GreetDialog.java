/*
 * Lists users in a two-column grid. When the greet button is tapped, it joins the member IDs of
 * every selected user into a comma-separated string for the OnGreetClickListener, or shows a toast
 * when no user is selected. The close button dismisses the dialog.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.UserBean;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.GreetDialogAdapter;
import tf.miyue.xh.util.ToastUtils;

/**
 * 打招呼
 */
public class GreetDialog extends BaseDialog{

    @BindView(R.id.greet_rv)
    RecyclerView recyclerView;

    private GreetDialogAdapter greetDialogAdapter;
    private OnGreetClickListener onGreetClickListener;

    public GreetDialog(Context context, List<UserBean> userList) {
        // recyclerView is used right after this call, so the base class must have set the layout
        // and bound the views by then.
        super(context);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        greetDialogAdapter = new GreetDialogAdapter(context);
        greetDialogAdapter.setNewData(userList);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(greetDialogAdapter);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_greet;
    }

    @OnClick(R.id.greet_layout)
    public void greet(){
        List<UserBean> data = greetDialogAdapter.getData();
        StringBuilder sb = new StringBuilder();
        // Appends each selected ID with a trailing comma that the next step removes; selecting
        // members 12 and 34 gives "12,34".
        if (!data.isEmpty()){
            for (UserBean userBean : data) {
                if (userBean.isSelect()){
                    sb.append(userBean.getMemberId()).append(",");
                }
            }
        }
        if (!sb.toString().isEmpty()){
            sb.deleteCharAt(sb.length() - 1);
        }

        String memberIds = sb.toString();
        // No selection leaves an empty string, so a toast is shown and the listener is not called.
        if (TextUtils.isEmpty(memberIds)){
            ToastUtils.showToast("打招呼对象不能为空");
        }else {
            if (onGreetClickListener != null){
                onGreetClickListener.greet(memberIds);
            }
        }
    }

    @OnClick(R.id.close_iv)
    public void close(){
       dismiss();
    }

    public void setOnGreetClickListener(OnGreetClickListener onGreetClickListener) {
        this.onGreetClickListener = onGreetClickListener;
    }

    public interface OnGreetClickListener{
        void greet(String memberIds);
    }
}
