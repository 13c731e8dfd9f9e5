/*
 * Serves fragments to a view pager from the list it is given, by position, with the count taken
 * from that list's size; the list is kept by reference, so later changes to it change what the
 * pager sees.
 */
package tf.miyue.xh.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> list;
    private List<Fragment> mFragmenlist;

    public CommonFragmentPagerAdapter(List<Fragment> fragmentList, FragmentManager fm) {
        super(fm);
        this.mFragmenlist = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmenlist.get(position);
    }

    @Override
    public int getCount() {
        return mFragmenlist.size();
    }
}
