/*
 * Shows a bottom-anchored dialog that pages through gifts eight per page, with a GridView and its
 * own GiftsItemAdapter on each page, all over one shared gift list, and a row of dots under the
 * pager. Tapping a grid cell turns the page and cell into an index in giftList, moves the single
 * checked flag to that gift and refreshes every page adapter. The send button and each adapter's
 * give callback report that stored index to the OnGiftClickListener, and the charge button also
 * forwards to it. initView computes the window height, so initWindow must run after it.
 */
package tf.miyue.xh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bean.GiftBean;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.GiftsItemAdapter;
import tf.miyue.xh.adapter.ViewPagerAdapter;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.SystemUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * 打赏、送礼物弹框
 */
public class GiftsDialog extends Dialog {

    /**
     * Gifts per page; it splits giftList into pages and also maps a cell position back to a list
     * index.
     */
    private static final int NUM_PER_PAGE = 8;
    private static final int ANIMATOR_TIME = 250;

    private Context context;
    private LayoutInflater inflater;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator_layout)
    LinearLayout llIndicator;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.gold_num_tv)
    TextView tvGoldNum;
    @BindView(R.id.send_tv)
    TextView tvSend;

    /**
     * Index into giftList of the checked gift; it starts at 0, matching the gift checked in the
     * constructor.
     */
    private int currentItem;
    /**
     * Set by setViewPagerHeight and read by initWindow, so it stays zero until initView has run.
     */
    private int dialogHeight;
    private int pageCount;
    private GiftBean currentSelectGift;

    private ViewPagerAdapter pagerAdapter;
    private List<GiftsItemAdapter> adapters = new ArrayList<>();
    private List<GiftBean> giftList;
    private List<View> viewList;
    private List<ImageView> indicatorList = new ArrayList<>();

    private OnGiftClickListener onGiftClickListener;
    /**
     * Only setOnlyForShow writes this field; the constructor argument of the same name only
     * decides whether the first gift starts checked.
     */
    private boolean isOnlyForShow;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Highlights the dot whose index equals position, the leftmost page visible during the
            // scroll, and resets all other dots, so one dot is selected once the pager settles.
            for (int i = 0; i < indicatorList.size(); i++) {
                if (i == position) {
                    indicatorList.get(i).setBackgroundResource(R.drawable.gift_indicator_select);
                } else {
                    indicatorList.get(i).setBackgroundResource(R.drawable.gift_indicator_default);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // In show-only mode taps leave the selection unchanged.
            if (isOnlyForShow){ return; }
            // Clears the first checked gift it finds; at most one gift is checked at a time, so
            // stopping there keeps a single selection.
            for (GiftBean bean : giftList) {
                if (bean.isChecked()) {
                    bean.setChecked(false);
                    break;
                }
            }
            // position is the cell within the current page; for example, cell 3 on page 1 gives 1
            // * 8 + 3 = 11.
            currentItem = viewPager.getCurrentItem() * NUM_PER_PAGE + position;
            currentSelectGift = giftList.get(currentItem);
            currentSelectGift.setChecked(true);
            // The old and new checked gifts may sit on different pages, so every page adapter is
            // refreshed.
            notifyDataSetChanged();
        }
    };

    public GiftsDialog(Context context, List<GiftBean> giftList, boolean isOnlyForShow) {
        super(context, R.style.bottom_in_dialog);

        this.context = context;
        this.giftList = giftList;
        // Unless show-only, giftList must not be empty, because its first gift is checked here;
        // the list is stored as given, so checked flags land on the caller's GiftBean objects.
        if (!isOnlyForShow)this.giftList.get(0).setChecked(true);
        this.inflater = LayoutInflater.from(context);
        // initView fills in dialogHeight, which initWindow then applies, so this order is
        // required.
        initView();
        initWindow();
    }

    private void initView() {
        setContentView(R.layout.dialog_send_gift);
        ButterKnife.bind(this);

        // Rounds up so a partial last page still gets a page: 17 gifts give ceil(2.125) = 3 pages,
        // and an empty list gives none.
        pageCount = (int) Math.ceil(giftList.size() * 1.0 / NUM_PER_PAGE);
        viewList = new ArrayList<>();

        // The starting balance comes from the stored "coinAmount" preference and defaults to 0.
        int coinAmount = UserPreferenceUtil.getInt("coinAmount", 0);
        tvGoldNum.setText(String.valueOf(coinAmount));

        for (int i = 0; i < pageCount; i++) {
            View inflate = inflater.inflate(R.layout.gift_grid_view, null);
            GridView gridView = inflate.findViewById(R.id.grid_view);
            // Each page adapter receives the whole list plus its page index i.
            GiftsItemAdapter adapter = new GiftsItemAdapter(context, giftList, i);
            adapters.add(adapter);
            adapter.setOnGiveClickListener(new GiftsItemAdapter.OnGiveClickListener() {
                @Override
                public void giveClick(int position) {
                    if (onGiftClickListener != null){
                        // Reports currentItem, the last tapped selection, not the position passed
                        // to this callback.
                        onGiftClickListener.sendGift(currentItem);
                    }
                }
            });
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);
            viewList.add(gridView);

            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The margins are raw pixels, while the 6dp size is converted to pixels.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.height = DisplayUtils.dp2px(context, 6.0f);
            layoutParams.width = DisplayUtils.dp2px(context, 6.0f);

            // Only the first dot starts selected, matching the pager opening on page 0.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.gift_indicator_select);
            } else {
                imageView.setBackgroundResource(R.drawable.gift_indicator_default);
            }
            llIndicator.addView(imageView, layoutParams);
            indicatorList.add(imageView);
        }

        pagerAdapter = new ViewPagerAdapter(context, viewList);
        // Must run before the window is set up, because it computes dialogHeight.
        setViewPagerHeight();

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void setViewPagerHeight() {
        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        int[] whArray = SystemUtils.getDeviceWh(context);
        // Width is the first element of the device size array from SystemUtils.
        pagerParams.width = whArray[0];
        // The pager is two 118dp blocks plus 42dp tall; the dialog height adds another 72dp to
        // that.
        pagerParams.height = ConvertUtils.dp2px(118) * 2 + ConvertUtils.dp2px(42);
        viewPager.setLayoutParams(pagerParams);
        dialogHeight = pagerParams.height + ConvertUtils.dp2px(72);
    }

    private void initWindow() {
        Window window = this.getWindow();
        // Pins the dialog to the bottom edge at full width, using the height computed in
        // setViewPagerHeight.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = dialogHeight;
        window.setAttributes(wlp);
        //窗口背后不变暗
        window.setDimAmount(0.0f);
        window.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
    }

    private void notifyDataSetChanged() {
        for (GiftsItemAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener;
    }

    @OnClick(R.id. send_tv)
    public void sendGift() {
        if (onGiftClickListener != null){
            // Sends the index into giftList, whichever page is currently shown.
            onGiftClickListener.sendGift(currentItem);
        }
    }

    @OnClick(R.id. charge_tv)
    public void charge() {
        if (onGiftClickListener != null){
            onGiftClickListener.onChargeTvClick();
        }
    }

    /**
     * 设置金豆数
     */
    public void setGoldNum(String goldNum){
        tvGoldNum.setText(goldNum);
    }

    /**
     * 设置金豆数
     */
    public void updateGoldNum(int num){
        // Same as setGoldNum, but takes the count as an int.
        tvGoldNum.setText(String.valueOf(num));
    }


    /**
     * 只显示礼物数目   不给赠送
     */
    public void setOnlyForShow(boolean isOnlyForShow) {
        this.isOnlyForShow = isOnlyForShow;
        // Hides the charge, send and balance views in show-only mode and shows them again
        // otherwise; the gift grid stays visible either way.
        if (isOnlyForShow){
            tvCharge.setVisibility(View.GONE);
            tvSend.setVisibility(View.GONE);
            tvGoldNum.setVisibility(View.GONE);
        }else {
            tvCharge.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.VISIBLE);
            tvGoldNum.setVisibility(View.VISIBLE);
        }
    }

    public interface OnGiftClickListener {
        void sendGift(int position);
        void onChargeTvClick();
    }

    /**
     * Holds the height applied to the window, set during construction.
     */
    public int getDialogHeight(){
        return dialogHeight;
    }

}
