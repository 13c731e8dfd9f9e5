/*
 * Lists the online-mood options from the presenter and keeps exactly one of them checked. A tap
 * sends the choice to the presenter, caches its id under "onlineMood" and redraws the list. When
 * the list first arrives, the cached id decides which option starts checked.
 */
package tf.miyue.xh.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.TagBean;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.OnlineStatusAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.OnlineStatusContract;
import tf.miyue.xh.presenter.OnlineStatusPresenter;
import tf.miyue.xh.util.UserPreferenceUtil;

public class OnlineStatusActivity extends BaseMVPActivity<OnlineStatusPresenter> implements OnlineStatusContract.View {

    @BindView(R.id.online_status_rv)
    RecyclerView recyclerView;
    private OnlineStatusAdapter onlineStatusAdapter;

    @Override
    protected OnlineStatusPresenter createPresenter() {
        return new OnlineStatusPresenter();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        onlineStatusAdapter = new OnlineStatusAdapter();
        recyclerView.setAdapter(onlineStatusAdapter);

        onlineStatusAdapter.setMyClickListener(new OnlineStatusAdapter.MyClickListener() {
            @Override
            public void onOnlineMoodSet(int position) {
                TagBean bean = onlineStatusAdapter.getData().get(position);
                // The choice is saved locally at once, without waiting for the server reply, so
                // the next showOnlineList marks it even if the request fails.
                presenter.setOnlineMood(bean.getId());
                UserPreferenceUtil.putString("onlineMood", bean.getId());

                //修改 adapter 状态
                for (int i = 0; i < onlineStatusAdapter.getData().size(); i++) {
                    TagBean sBean = onlineStatusAdapter.getData().get(i);
                    // Sets every row's flag, not just the tapped one, so any earlier choice is
                    // unchecked and only one row stays checked.
                    if (i == position) {
                        sBean.setChecked(true);
                    } else {
                        sBean.setChecked(false);
                    }
                }
                onlineStatusAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getOnlineStatusList();
    }

    @Override
    public void showOnlineList(List<TagBean> list) {
        if (null != list && !list.isEmpty()) {
            String cacheMood = UserPreferenceUtil.getString("onlineMood","");
            boolean isSelected = false;
            for (TagBean bean : list) {
                // The first option whose id equals the cached one is checked and the search stops.
                if (bean.getId().equals(cacheMood)) {
                    isSelected = true;
                    bean.setChecked(true);
                    break;
                }
            }
            // If no option matches the cached id, the first option is checked, so a non-empty list
            // always shows a selection.
            if (!isSelected) {
                list.get(0).setChecked(true);
            }
        }
        // Runs even for a null or empty list, so the adapter is reset in those cases too.
        onlineStatusAdapter.setNewData(list);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_online_status;
    }
}
