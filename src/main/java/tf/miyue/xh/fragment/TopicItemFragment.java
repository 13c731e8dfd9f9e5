/*
 * Shows one topic's entries as a list in random order and passes the text of a tapped entry to the
 * hosting ChatActivity. The topic arrives through arguments set by getInstance. dataRefresh
 * reshuffles the same list on demand from the tab strip.
 */
package tf.miyue.xh.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.TopicBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.Collections;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.ChatActivity;
import tf.miyue.xh.adapter.TopicAdapter;
import tf.miyue.xh.base.BaseFragment;

public class TopicItemFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TopicBean topicBean;
    private TopicAdapter topicAdapter;

    @Override
    protected void initView() {
        topicBean = getArguments().getParcelable("data");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        topicAdapter = new TopicAdapter();
        // Shuffles the bean's list in place, and the adapter is then given that same list, so
        // later shuffles reorder what the adapter holds.
        Collections.shuffle(topicBean.getContentArray());
        topicAdapter.setNewData(topicBean.getContentArray());
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String content = topicAdapter.getData().get(position).getContent();
                // The cast runs before the null check, so this page must sit inside a
                // ChatActivity; the check only covers a fragment that is no longer attached.
                ChatActivity activity = (ChatActivity) getActivity();
                if (activity != null) {
                    activity.onTopicClick(content);
                }
            }
        });
    }

    public static TopicItemFragment getInstance(TopicBean topicBean) {
        TopicItemFragment fragment = new TopicItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", topicBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.topic_item_fragment;
    }

    public void dataRefresh() {
        // topicBean stays null until initView runs, so a tab click before then does nothing.
        if (topicBean != null) {
            Collections.shuffle(topicBean.getContentArray());
            topicAdapter.setNewData(topicBean.getContentArray());
            topicAdapter.notifyDataSetChanged();
        }

    }
}
