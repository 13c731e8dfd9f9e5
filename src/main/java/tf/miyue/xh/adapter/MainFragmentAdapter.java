package tf.miyue.xh.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import tf.miyue.xh.fragment.DynamicFrament;
import tf.miyue.xh.fragment.FindFragment;
import tf.miyue.xh.fragment.MessageItemFragment;
import tf.miyue.xh.fragment.MyFragment;

/**
 * The four pages of MainActivity, in the order of its tabs: home (find), moments, messages, mine.
 * Pages are made once, when first asked for, and kept by the FragmentManager. The pages learn
 * whether they are the one on screen through setUserVisibleHint.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    public static final int POSITION_FIND = 0;
    public static final int POSITION_DYNAMIC = 1;
    public static final int POSITION_MESSAGE = 2;
    public static final int POSITION_MINE = 3;
    private static final int PAGE_COUNT = 4;

    @SuppressWarnings("deprecation")
    public MainFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case POSITION_DYNAMIC:
                return new DynamicFrament();
            case POSITION_MESSAGE:
                return new MessageItemFragment();
            case POSITION_MINE:
                return new MyFragment();
            case POSITION_FIND:
            default:
                return new FindFragment();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
