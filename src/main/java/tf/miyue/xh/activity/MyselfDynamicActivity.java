/*
 * Shows a paged, pull-to-refresh list of one user's dynamics (posts), taking the user id from the
 * launching intent. Row callbacks forward likes, comments, greetings, deletions and view counts to
 * the presenter, and open image, video, profile and chat screens. The presenter answers through
 * the View callbacks below. The pageIndex, isRefresh and currentPosition fields carry state
 * between a request and its reply. A delete or greet must set currentPosition before its request
 * goes out, so the matching success callback knows which row to change.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.DynamicListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.DynamicAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.DynamicHomeContract;
import tf.miyue.xh.dialog.FinshPromptDialog;
import tf.miyue.xh.presenter.DynamicHomePresenter;
import tf.miyue.xh.util.TransferConfigUtils;
import tf.miyue.xh.view.EmptyView;

public class MyselfDynamicActivity extends BaseMVPActivity<DynamicHomePresenter> implements DynamicHomeContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Holds the posts on screen; every row callback reads its post id from this adapter's data by
     * adapter position.
     */
    private DynamicAdapter dynamicAdapter;
    /**
     * Next page to ask for on load-more; starts at 1 and is advanced by getMomentsSuccess after
     * each non-empty page.
     */
    private int pageIndex = 1;
    private String mUserId;
    /**
     * Tells getMomentsSuccess whether the reply answers a page-1 refresh (replace the list) or a
     * load-more.
     */
    private boolean isRefresh;
    /**
     * Row targeted by the last delete or child click, read later by deleteSuccess and
     * greetSuccess.
     */
    private int currentPosition;
    protected TransferConfig transferConfig;
    protected Transferee transferee;

    @Override
    protected void initView() {
        // May be null if the intent has no "userId" extra; it is passed to every page query and
        // greeting unchecked.
        mUserId = getIntent().getStringExtra("userId");

        emptyView.setEmptyText("暂无动态");
        dynamicAdapter = new DynamicAdapter(R.layout.rv_item_dynamic_myself, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(dynamicAdapter);

        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a row only records a view of that post; it opens no detail screen.
                presenter.momentsBrowse(dynamicAdapter.getData().get(position).getId());
            }
        });
        dynamicAdapter.setMyClickListener(new DynamicAdapter.MyClickListener() {
            @Override
            public void momentsLike(int position) {
                // Toggles the like: a post with isLike 0 sends 1, and any other value sends 0. The
                // view is also recorded, and likeSuccess reloads page 1 to show the new state.
                if (dynamicAdapter.getData().get(position).getIsLike() == 0) {
                    presenter.momentsCommentLike(dynamicAdapter.getData().get(position).getId(), 1);
                } else {
                    presenter.momentsCommentLike(dynamicAdapter.getData().get(position).getId(), 0);
                }
                presenter.momentsBrowse(dynamicAdapter.getData().get(position).getId());
            }

            @Override
            public void bigPicture(RoundedImageView view, String[] urls, int position, int type) {
                // Only type 0 opens the full-screen image viewer, starting at the tapped url
                // index; other types do nothing here.
                if (type == 0) {
                    transferConfig = TransferConfigUtils.init(view, urls[position]);
                    transferee = Transferee.getDefault(getActivity());
                    transferee.apply(transferConfig).show();
                }
            }

            @Override
            public void playVideo(DynamicListBean dynamicBean) {
                DynamicVideoActivity.startDynamicVideoActivity(getContext(), dynamicBean);
            }

            @Override
            public void showUserInfo(DynamicListBean item) {
                UserInfoActivity.startUserInfoActivity(getActivity(), item.getMemberId(), item.getPhoto());
            }


            @Override
            public void momentsPronounce(int position, String content) {
                presenter.momentsPronounce(dynamicAdapter.getData().get(position).getId(), content);
                presenter.momentsBrowse(dynamicAdapter.getData().get(position).getId());
            }

            @Override
            public void deleteDynamic(int position) {
                FinshPromptDialog promptDialog = new FinshPromptDialog(getContext(), "是否删除此动态", "取消", "确定");
                promptDialog.setConfirmClickListener(new FinshPromptDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        // The position is stored only on confirm, so cancelling leaves
                        // currentPosition untouched.
                        currentPosition = position;
                        presenter.deleteDynamic(dynamicAdapter.getData().get(position).getId());
                    }

                    @Override
                    public void cancel() {

                    }
                });
                promptDialog.show();
            }
        });


        // Child clicks are delivered only for views registered here, so a new clickable id in the
        // row layout must be added to this list too.
        dynamicAdapter.addChildClickViewIds(R.id.greet_tv, R.id.message_chat_tv);
        dynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so greetSuccess can later find this row's greet and chat buttons.
                currentPosition = position;
                DynamicListBean bean = dynamicAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.greet_tv) {
                    presenter.greet(mUserId, 1);
                } else if (id == R.id.message_chat_tv) {
                    ChatInfo chatInfo = new ChatInfo();
                    // Builds a one-to-one chat with the post's author, using the author's member
                    // id as a string for the conversation id.
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(String.valueOf(bean.getMemberId()));
                    chatInfo.setChatName(bean.getNickname());
                    chatInfo.setPhoto(bean.getPhoto());
                    ChatActivity.startChatActivity(getActivity(), chatInfo);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh always asks for page 1 whatever pageIndex holds; getMomentsSuccess
                // then resets the counter.
                getData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getData(pageIndex);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load goes out with isRefresh still false, so it takes the pageIndex == 1
        // branch in getMomentsSuccess.
        getData(pageIndex);
    }

    private void getData(int pageNo) {
        presenter.momentsPageQuery(pageNo, mUserId);
    }

    @Override
    protected DynamicHomePresenter createPresenter() {
        return new DynamicHomePresenter();
    }

    @Override
    public void getMomentsSuccess(List<DynamicListBean> bean) {
        // Both spinners are stopped on every reply, since the same callback serves refresh and
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (!bean.isEmpty()) {
            if (isRefresh) {
                // Example: a refresh returns page 1, so pageIndex is set to 1 and incremented to 2
                // below, and the next load-more asks for page 2.
                pageIndex = 1;
                dynamicAdapter.setNewData(bean);
            } else {
                if (pageIndex == 1) {
                    // Handles the first load; a later load-more (pageIndex 2 or more) appends
                    // instead.
                    dynamicAdapter.setNewData(bean);
                } else {
                    dynamicAdapter.addData(bean);
                }
            }
            pageIndex++;
        } else {
            // An empty reply hides the list only when nothing is shown yet; an empty later page
            // leaves the existing rows in place.
            if (dynamicAdapter.getData().isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void greetSuccess() {
        TextView greetBtn = (TextView) dynamicAdapter.getViewByPosition(currentPosition, R.id.greet_tv);
        TextView messageBtn = (TextView) dynamicAdapter.getViewByPosition(currentPosition, R.id.message_chat_tv);
        // If either button can't be found (for instance, the row is off screen), the row is
        // rebound from its data instead of edited in place.
        if (null == greetBtn || null == messageBtn) {
            dynamicAdapter.notifyItemChanged(currentPosition);
        } else {
            greetBtn.setVisibility(View.INVISIBLE);
            messageBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void likeSuccess() {
        // Asks for page 1 again, as a refresh, so getMomentsSuccess replaces the list.
        isRefresh = true;
        getData(1);
    }

    @Override
    public void pronounceSuccess() {
        isRefresh = true;
        getData(1);
    }

    @Override
    public void updateLocationSuccess() {
        // Starts a refresh with no delay, which goes through onRefresh and so reloads page 1.
        refreshLayout.autoRefresh(0);
    }

    @Override
    public void deleteSuccess() {
        // Removes by the position saved when the delete was confirmed, then redraws the whole
        // list.
        dynamicAdapter.getData().remove(currentPosition);
        dynamicAdapter.notifyDataSetChanged();
        if (dynamicAdapter.getData().isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void browseSuccess() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myself_dynamic;
    }

    @Override
    public void queryPriceMsgSuccess(int response) {

    }
}
