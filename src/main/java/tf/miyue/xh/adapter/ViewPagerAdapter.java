/*
 * Pages through a fixed list of ready-made views. A page's view is added to the pager when the
 * pager asks for it and removed when the pager drops that page. Each page's key object is the view
 * itself, which is why isViewFromObject compares identity.
 */
package tf.miyue.xh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> viewList;

    public ViewPagerAdapter(Context context, List list) {
        mContext = context;
        viewList = list;
    }

    /**
     * With this constructor the list stays null, and getCount reports 0.
     */
    public ViewPagerAdapter() {
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = viewList.get(position);
        // A view can have only one parent, so a view still attached elsewhere has its old parent
        // emptied first. This removes all of that parent's children, not just this view.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
