/*
 * Lets the user find other users by keyword and follow or unfollow them, showing a recommended
 * list before any search. Requests go through SearchPresenter, and its callbacks fill one
 * FansAdapter. Recommendations replace the adapter's data. Search pages replace or append
 * depending on isRefresh, which each trigger sets before calling the presenter. pageIndex,
 * isShowLoadingDialog, currentPosition and targetId are shared between triggers and callbacks, so
 * each callback reads the state left by the last request.
 */
package tf.miyue.xh.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bean.UserBean;
import com.bean.VideoCallBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.FansAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.SearchContract;
import tf.miyue.xh.presenter.SearchPresenter;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.view.EmptyView;

public class SearchActivity extends BaseMVPActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tips_tv)
    TextView tvTips;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private FansAdapter fansAdapter;

    /**
     * Set before every search request: true makes the next result replace the list and reset
     * paging, false makes it append.
     */
    private boolean isRefresh;

    /**
     * Next page to ask for on load-more, advanced only by non-empty search results. After a new
     * search returns page 1 it becomes 2, and each appended page adds one more.
     */
    private int pageIndex = 1;

    /**
     * Trimmed live text of the search box, updated on every keystroke; it is copied into
     * searchedKeywords only when the search button is pressed.
     */
    private String searchKeywords;

    // Keyword of the last search request, reused by refresh and load-more
    private String searchedKeywords;

    // 当前点击的position
    private int currentPosition;

    // 是否显示弹窗
    private boolean isShowLoadingDialog = true;

    /**
     * Member id of the row last clicked, used by the video call callback to open the call screen.
     */
    private String targetId;

    // 推荐列表
    private List<UserBean> recommendList;


    @Override
    public void setStatuBar() {
        // Dark status bar icons, keyboard-aware layout, and a top margin on the search bar so it
        // sits below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .keyboardEnable(true)
                .titleBarMarginTop(R.id.search_layout)
                .init();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fansAdapter = new FansAdapter();
        recyclerView.setAdapter(fansAdapter);

        // Only the avatar and follow views of a row report clicks; the position and member id are
        // stored before the switch so later callbacks know which row was acted on.
        fansAdapter.addChildClickViewIds(R.id.avatar_iv, R.id.watch_tv);
        fansAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                currentPosition = position;
                UserBean bean = fansAdapter.getData().get(position);
                targetId = String.valueOf(bean.getMemberId());
                switch (view.getId()) {
                    case R.id.avatar_iv:
                        //头像
                        UserInfoActivity.startUserInfoActivity(SearchActivity.this, bean.getMemberId(), bean.getPhoto());
                        break;
                    // The second argument is the wanted state: 1 when the row is not yet followed,
                    // 0 when it is. The row itself is flipped only once addWatchSuccess reports
                    // back.
                    case R.id.watch_tv:
                        //点击添加用户为关注
                        presenter.addWatch(String.valueOf(bean.getMemberId()), (bean.getIsFavorite() == 0 ? 1 : 0));
                        break;
                }
            }
        });

        // Pull-to-refresh repeats the last submitted search from page 1 without the loading
        // dialog; hideLoading later closes the header.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                isShowLoadingDialog = false;
                presenter.searchAnchor(searchedKeywords, 1);
            }
        });

        // Load-more uses the last submitted keyword, not the current box text, so typing without
        // pressing search does not mix keywords into one list.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                isShowLoadingDialog = false;
                presenter.searchAnchor(searchedKeywords, pageIndex);
            }
        });
        // Both gestures stay off while recommendations are shown; the first search response turns
        // them on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getSearchRecommendAnchor();
    }

    @OnTextChanged(value = R.id.search_edt, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Clearing the box restores the cached recommendations and turns the gestures off again;
        // if none have loaded yet, nothing changes and the old results stay.
        searchKeywords = text.toString().trim();
        if (TextUtils.isEmpty(searchKeywords) && (recommendList != null) && !recommendList.isEmpty()) {
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableRefresh(false);
            getRecommendAnchorSuccess(recommendList);
        }
    }

    @OnClick(R.id.search_tv)
    public void search() {
        // Empty or whitespace-only text is refused with a toast, so searchedKeywords is never set
        // to an empty keyword here.
        if (TextUtils.isEmpty(searchKeywords)) {
            ToastUtils.showToast("请输入昵称或ID");
            return;
        }
        isRefresh = true;
        isShowLoadingDialog = true;
        searchedKeywords = searchKeywords;
        presenter.searchAnchor(searchedKeywords, 1);
    }

    @OnClick(R.id.back_iv)
    public void back() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    // 搜索返回
    @Override
    public void getSearchAnchorListSuccess(List<UserBean> userBeans) {
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // An empty page on refresh clears the list and shows the empty view. On load-more it is
        // ignored, leaving the list and pageIndex as they were.
        if ((userBeans == null) || userBeans.isEmpty()) {
            if (isRefresh) {
                fansAdapter.setNewData(null);
                tvTips.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setEmptyText("未搜索到任何数据");
            }
            return;
        }
        tvTips.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        tvTips.setText("搜索结果");
        // A refresh replaces the data and sets pageIndex to 1. The increment below then makes it
        // 2, ready for the next load-more.
        if (isRefresh) {
            fansAdapter.setNewData(userBeans);
            pageIndex = 1;
        } else {
            fansAdapter.addData(userBeans);
        }
        fansAdapter.updateKeyWords(searchedKeywords);
        pageIndex++;
    }

    // 推荐返回
    @Override
    public void getRecommendAnchorSuccess(List<UserBean> list) {
        // Cached so onTextChanged can bring the list back when the box is cleared.
        recommendList = list;
        emptyView.setVisibility(View.GONE);
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText("与你有缘");
        fansAdapter.setNewData(list);
        fansAdapter.updateKeyWords("");
    }

    @Override
    public void addWatchSuccess() {
        // Uses the position stored at click time and flips the local favourite flag instead of
        // reloading, matching the value sent in addWatch.
        UserBean bean = fansAdapter.getData().get(currentPosition);
        if (bean.getIsFavorite() == 0) {
            bean.setIsFavorite(1);
        } else {
            bean.setIsFavorite(0);
        }
        fansAdapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void addWatchFail(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void sendVideoCallSuccess(VideoCallBean data) {
        VideoCallActivity.startVideoCallActivity(this, data, targetId);
    }

    @Override
    public void showLoading() {
        // The dialog appears only for button-started searches and the first load, because gesture
        // requests set the flag false.
        if (isShowLoadingDialog) {
            super.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ending both the refresh and the load-more animation on every hide covers whichever
        // gesture started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

}
