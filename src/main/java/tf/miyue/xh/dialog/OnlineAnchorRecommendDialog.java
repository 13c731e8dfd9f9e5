/*
 * Bottom dialog that shows recommended online anchors in a five-column grid. initView sets up the
 * grid and its adapter. Tapping an item opens UserInfoActivity with that item's member id and
 * photo. setAnchorList replaces the grid contents with the bean's anchor list, so it needs
 * initView to have created the adapter first.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.OnlineAnchorRecommendBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.UserInfoActivity;
import tf.miyue.xh.adapter.OnlineAnchorRecommendAdapter;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GridItemDecoration;

public class OnlineAnchorRecommendDialog extends BaseDialog {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private OnlineAnchorRecommendAdapter adapter;


    public OnlineAnchorRecommendDialog(Context context) {
        super(context, R.style.bottom_in_dialog);
    }

    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_online_anchor_recommend;
    }

    @Override
    public void initView() {
        super.initView();
        // Five columns. The item decoration below also uses 5 so its spacing matches the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Spacing is 16dp converted to pixels for the current display.
        recyclerView.addItemDecoration(new GridItemDecoration(5, DisplayUtils.dp2px(getContext(), 16), false));
        adapter = new OnlineAnchorRecommendAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast assumes every adapter item is an OnlineAnchorListBean, as loaded by
                // setAnchorList. position indexes the adapter's current data.
                OnlineAnchorRecommendBean.OnlineAnchorListBean bean = (OnlineAnchorRecommendBean.OnlineAnchorListBean) adapter.getData().get(position);
                UserInfoActivity.startUserInfoActivity(getContext(), bean.getMemberId(), bean.getPhoto());
            }
        });
    }

    public void setAnchorList(OnlineAnchorRecommendBean bean) {
        // Replaces the whole list instead of appending to it.
        adapter.setNewData(bean.getOnlineAnchorList());
    }

}
