/*
 * Builds the bottom control panel for face beautification during a video call. A check group
 * switches a horizontal list between skin-beauty items and filters, and a seek bar, a reset button
 * and an on/off switch sit alongside it. All intensities and the current filter index are read
 * from and written to the bound data factory. The view itself keeps only the selected skin and
 * shape positions and the bottom panel's shown state. Seek bar progress maps to an intensity
 * through each item's standard value and max range from the range map. bindDataFactory must run
 * before any interaction, since the adapters and listeners dereference the factory and that map.
 */
package com.faceunity.nama.control;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.core.utils.DecimalUtils;
import com.faceunity.nama.R;
import com.faceunity.nama.base.BaseDelegate;
import com.faceunity.nama.base.BaseListAdapter;
import com.faceunity.nama.base.BaseViewHolder;
import com.faceunity.nama.checkbox.CheckGroup;
import com.faceunity.nama.dialog.ToastHelper;
import com.faceunity.nama.entity.FaceBeautyBean;
import com.faceunity.nama.entity.FaceBeautyFilterBean;
import com.faceunity.nama.entity.ModelAttributeData;
import com.faceunity.nama.infe.AbstractFaceBeautyDataFactory;
import com.faceunity.nama.seekbar.DiscreteSeekBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields and helpers such as mContext, isBottomShow, bottomLayoutAnimator,
 * onBottomAnimatorChangeListener, showDialog and changeAdapterSelected are not declared here, so
 * they come from BaseControlView.
 */
public class FaceBeautyControlForCallView extends BaseControlView {

    private BaseListAdapter<FaceBeautyBean> mBeautyAdapter;

    private ArrayList<FaceBeautyBean> mSkinBeauty;
    /**
     * Maps each item key to its standard value, max range and default value. Every key in
     * mSkinBeauty must be present, otherwise get returns null and the range lookups throw.
     */
    private HashMap<String, ModelAttributeData> mModelAttributeRange;
    /**
     * Position in mSkinBeauty of the selected skin item. The seek bar, the reset check and
     * recoverData all read it, so it must stay a valid index into that list.
     */
    private int mSkinIndex = 0;

    /**
     * Selected position used by the beauty adapter whenever a tab other than skin is checked.
     */
    private int mShapeIndex = 1;

    private ImageView recoverImageView;
    private TextView recoverTextView;
    private LinearLayout recoverLayout;
    private View lineView;
    private LinearLayout bottomLayout;


    private RecyclerView recyclerView;
    private DiscreteSeekBar discreteSeekBar;
    private CheckGroup checkGroup;

    private ArrayList<FaceBeautyFilterBean> mFilters;
    private BaseListAdapter<FaceBeautyFilterBean> mFiltersAdapter;

    private SwitchCompat switchCompat;

    private AbstractFaceBeautyDataFactory mDataFactory;

    public FaceBeautyControlForCallView(Context context) {
        super(context);
        init();
    }

    public FaceBeautyControlForCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FaceBeautyControlForCallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Loads the range map, skin list and filter list from the factory, fills the filter adapter,
     * and then selects the skin tab. Later calls replace the lists but keep the current skin and
     * shape positions.
     */
    public void bindDataFactory(AbstractFaceBeautyDataFactory faceBeautyDataFactory) {
        mDataFactory = faceBeautyDataFactory;
        mModelAttributeRange = faceBeautyDataFactory.getModelAttributeRange();
        mSkinBeauty = faceBeautyDataFactory.getSkinBeauty();
        mFilters = faceBeautyDataFactory.getBeautyFilters();
        mFiltersAdapter.setData(mFilters);
        checkGroup.check(R.id.beauty_radio_face_beauty);
    }

    /**
     * The layout must be inflated before initView so that findViewById finds its children.
     * Listeners are bound last because they reference the views and both adapters.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_face_beauty_videocall, this);
        initView();
        initAdapter();
        bindListener();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        discreteSeekBar = findViewById(R.id.seek_bar);
        checkGroup = findViewById(R.id.beauty_radio_group);
        recoverLayout = findViewById(R.id.lyt_beauty_recover);
        recoverImageView = findViewById(R.id.iv_beauty_recover);
        recoverTextView = findViewById(R.id.tv_beauty_recover);

        lineView = findViewById(R.id.iv_line);
        bottomLayout = findViewById(R.id.fyt_bottom_view);
        switchCompat = findViewById(R.id.switch_compat);

        initHorizontalRecycleView(recyclerView);
    }


    private void initAdapter() {
        // Starts with an empty list; bindDataFactory supplies the filters.
        mFiltersAdapter = new BaseListAdapter<>(new ArrayList<>(),new BaseDelegate<FaceBeautyFilterBean>(){

            @Override
            public void convert(int type, BaseViewHolder holder, FaceBeautyFilterBean data, int position) {
                holder.setText(R.id.tv_control,data.getDesRes());
                holder.setImageResource(R.id.iv_control,data.getImageRes());
                // Selection comes from the factory's filter index, not from the bean, so it
                // survives a rebind of the holder.
                holder.itemView.setSelected(mDataFactory.getCurrentFilterIndex() == position);
            }

            @Override
            public void onItemClickListener(View view, FaceBeautyFilterBean item, int type) {
                // The type argument is compared with the filter index as the clicked position, so
                // clicking the current filter does nothing.
                if (mDataFactory.getCurrentFilterIndex() != type) {
                    // Runs before setCurrentFilterIndex because it needs the old index to clear
                    // the previous highlight.
                    changeAdapterSelected(mFiltersAdapter, mDataFactory.getCurrentFilterIndex(), type);
                    mDataFactory.setCurrentFilterIndex(type);
                    ToastHelper.showWhiteTextToast(mContext, item.getDesRes());
                    mDataFactory.onFilterSelected(item.getKey(), item.getIntensity(), item.getDesRes());

                    // Position 0 hides the slider with INVISIBLE, which keeps its space. Any other
                    // filter shows the slider on a 0 to 1 scale, so an intensity of 0.4 puts
                    // progress at 40.
                    if (type == 0) {
                        discreteSeekBar.setVisibility(INVISIBLE);
                    } else {
                        seekToSeekBar(item.getIntensity(), 0, 1.0);
                    }
                }
            }
        },R.layout.list_item_control_title_image_square);
        mBeautyAdapter = new BaseListAdapter<>(new ArrayList<>(),new BaseDelegate<FaceBeautyBean>(){

            @Override
            public void convert(int type, BaseViewHolder holder, FaceBeautyBean data, int position) {
                // The label is the 1-based position.
                holder.setText(R.id.tv_model_type, position + 1 + "");
                double intensity = mDataFactory.getParamIntensity(data.getKey());
                double standV = mModelAttributeRange.get(data.getKey()).getStandV();
                boolean isSkin = checkGroup.getCheckedCheckBoxId() == R.id.beauty_radio_face_beauty;
                holder.itemView.setSelected(isSkin ? mSkinIndex == position : mShapeIndex == position);
            }

            @Override
            public void onItemClickListener(View view, FaceBeautyBean item, int type) {
                boolean isSkin = checkGroup.getCheckedCheckBoxId() == R.id.beauty_radio_face_beauty;
                // && binds tighter than ||, so this returns only when the clicked position is
                // already selected for the checked tab.
                if (isSkin && type == mSkinIndex || !isSkin && type == mShapeIndex) {
                    return;
                }
                // An item that cannot be used only shows its toast and leaves the selection
                // unchanged.
                if (item.isCanUseFunction()) {
                    if (isSkin) {
                        changeAdapterSelected(mBeautyAdapter, mSkinIndex, type);
                        mSkinIndex = type;
                        // The slider is re-ranged only when it is already visible, so selecting a
                        // skin item never reveals it by itself.
                        if (discreteSeekBar.getVisibility() == VISIBLE) {
                            ModelAttributeData range = mModelAttributeRange.get(item.getKey());
                            seekToSeekBar(mDataFactory.getParamIntensity(item.getKey()), range.getStandV(), range.getMaxRange());
                        }
                    } else {
                        changeAdapterSelected(mBeautyAdapter, mShapeIndex, type);
                        mShapeIndex = type;
                    }
                } else {
                    ToastHelper.showNormalToast(mContext, item.getToastRes());
                }
            }
        },R.layout.list_item_control_title_image_model);
    }


    private void bindListener() {
        // Returning true consumes touches on the bottom area so they do not fall through to views
        // underneath.
        findViewById(R.id.fyt_bottom_view).setOnTouchListener((v, event) -> true);
        bindBottomRadioListener();
        bindSeekBarListener();
        recoverLayout.setOnClickListener(v -> {
            String toastMessage = mContext.getString(R.string.dialog_reset_avatar_model);
            // Reset goes through showDialog, with recoverData passed as the callback.
            showDialog(toastMessage, () -> recoverData());
        });
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mDataFactory.enableFaceBeauty(isChecked);
        });
    }

    private void bindSeekBarListener() {
        discreteSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnSimpleProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                // Progress set in code, as seekToSeekBar does, is ignored so that it does not
                // write back to the factory.
                if (!fromUser) {
                    return;
                }
                // Subtracting the minimum maps both slider ranges to 0 to 1. For example, progress
                // 10 with min -50 gives 60 / 100 = 0.6, and progress 40 with min 0 gives 0.4.
                double progressD = (progress - seekBar.getMin()) * 1.0 / 100;
                if (checkGroup.getCheckedCheckBoxId() == R.id.beauty_radio_face_beauty) {
                    FaceBeautyBean item = mSkinBeauty.get(mSkinIndex);
                    // Scales by the item's max range, so 0.6 with a max range of 2 gives 1.2.
                    double intensity = progressD * mModelAttributeRange.get(item.getKey()).getMaxRange();

                    // Skips writing when the intensity has not changed. Otherwise it updates the
                    // factory, recomputes the reset state and refreshes the list.
                    if (!DecimalUtils.doubleEquals(intensity, mDataFactory.getParamIntensity(item.getKey()))) {
                        mDataFactory.updateParamIntensity(item.getKey(), intensity);
                        setRecoverEnable(checkFaceSkinChanged());
                        updateBeautyItemUI(mBeautyAdapter.getViewHolderByPosition(mSkinIndex), item);
                    }
                } else if (checkGroup.getCheckedCheckBoxId() == R.id.beauty_radio_filter) {
                    // The filter intensity is stored on the bean as well as sent to the factory,
                    // so reopening the filter tab restores the slider from the bean.
                    FaceBeautyFilterBean item = mFilters.get(mDataFactory.getCurrentFilterIndex());
                    if (!DecimalUtils.doubleEquals(item.getIntensity(), progressD)) {
                        item.setIntensity(progressD);
                        mDataFactory.updateFilterIntensity(progressD);
                    }
                }
            }
        });
    }


    /**
     * Returns false in every case.
     */
    private boolean checkFaceShapeChanged(){

        return false;
    }
    /**
     * 底部控制区的RadioGroup选中监听
     */
    private void bindBottomRadioListener() {
        // The first chain sets visibility for the checked tab, and the second swaps the list
        // content and slides the bottom panel.
        checkGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.beauty_radio_face_beauty) {
                // The skin tab hides the slider, the reset button and the divider entirely.
                discreteSeekBar.setVisibility(GONE);
                recoverLayout.setVisibility(GONE);
                lineView.setVisibility(GONE);
            } else if (checkedId == R.id.beauty_radio_filter) {
                discreteSeekBar.setVisibility(mDataFactory.getCurrentFilterIndex() == 0 ? INVISIBLE : VISIBLE);
                recoverLayout.setVisibility(GONE);
                lineView.setVisibility(GONE);
            } else if (checkedId == -1) {
                mDataFactory.enableFaceBeauty(true);
            }

            if (checkedId == R.id.beauty_radio_face_beauty) {
                // The skin list is set again on each switch because the filter tab replaced the
                // adapter on the list.
                mBeautyAdapter.setData(mSkinBeauty);
                recyclerView.setAdapter(mBeautyAdapter);
                FaceBeautyBean item1 = mSkinBeauty.get(mSkinIndex);
                setRecoverEnable(checkFaceSkinChanged());
                changeBottomLayoutAnimator(true);
            } else if (checkedId == R.id.beauty_radio_filter) {
                recyclerView.setAdapter(mFiltersAdapter);
                // Scrolls so that the selected filter is on screen.
                recyclerView.scrollToPosition(mDataFactory.getCurrentFilterIndex());
                if (mDataFactory.getCurrentFilterIndex() == 0) {
                    // Overrides the visibility set above: filter 0 uses GONE here, while any other
                    // filter shows the slider through seekToSeekBar.
                    discreteSeekBar.setVisibility(GONE);
                } else {
                    seekToSeekBar(mFilters.get(mDataFactory.getCurrentFilterIndex()).getIntensity(), 0.0, 1.0);
                }
                changeBottomLayoutAnimator(true);
            } else if (checkedId == -1) {
                changeBottomLayoutAnimator(false);
                mDataFactory.enableFaceBeauty(true);
            }
        });
    }

    /**
     * 美颜、美型进度条拖动
     *
     * @param currValue 当前强度
     * @param pos       标准值，为0.5时进度条以中间为零点
     * @param hasValue  强度的最大值
     */
    private void seekToSeekBar(double currValue, double pos, double hasValue) {
        // A standard value of exactly 0.5 gives a centred -50 to 50 scale, so 0.3 of 1.0 becomes
        // 30 - 50 = -20. Otherwise the scale is 0 to 100 and the same value becomes 30. The int
        // cast truncates toward zero, and the slider is always made visible at the end.
        if (pos == 0.5) {
            discreteSeekBar.setMin(-50);
            discreteSeekBar.setMax(50);
            discreteSeekBar.setProgress((int) (currValue * 100 / hasValue - 50));
        } else {
            discreteSeekBar.setMin(0);
            discreteSeekBar.setMax(100);
            discreteSeekBar.setProgress((int) (currValue * 100 / hasValue));
        }
        discreteSeekBar.setVisibility(VISIBLE);
    }


    /**
     * A null holder means the row is not bound and the method returns. Otherwise the whole adapter
     * is refreshed, not just that row.
     */
    private void updateBeautyItemUI(BaseViewHolder holder, FaceBeautyBean item) {
        double intensity = mDataFactory.getParamIntensity(item.getKey());
        double standV = mModelAttributeRange.get(item.getKey()).getStandV();
        if (holder == null) {
            return;
        }
        mBeautyAdapter.notifyDataSetChanged();
    }

    /**
     * 美颜\美型\滤镜 恢复默认 按钮样式
     *
     * @param isEnable true-恢复默认点击可用  false-恢复默认点击不可用
     */
    private void setRecoverEnable(Boolean isEnable) {
        // When disabled the icon and text are dimmed to 0.6 alpha, and setEnabled also blocks
        // clicks on the layout.
        if (isEnable) {
            recoverImageView.setAlpha(1f);
            recoverTextView.setAlpha(1f);
        } else {
            recoverImageView.setAlpha(0.6f);
            recoverTextView.setAlpha(0.6f);
        }
        recoverLayout.setEnabled(isEnable);
    }

    /**
     * Checks the selected item first, then every item in the list. It returns true as soon as any
     * intensity differs from its default value.
     */
    private boolean checkFaceSkinChanged() {
        FaceBeautyBean item = mSkinBeauty.get(mSkinIndex);
        if (!DecimalUtils.doubleEquals(mDataFactory.getParamIntensity(item.getKey()), mModelAttributeRange.get(item.getKey()).getDefaultV())) {
            return true;
        }
        for (FaceBeautyBean faceBeautyBean : mSkinBeauty) {
            if (!DecimalUtils.doubleEquals(mDataFactory.getParamIntensity(faceBeautyBean.getKey()), mModelAttributeRange.get(faceBeautyBean.getKey()).getDefaultV())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 将美肤各项恢复为默认强度
     */
    private void recoverData() {
        if (checkGroup.getCheckedCheckBoxId() == R.id.beauty_radio_face_beauty) {
            recoverData(mSkinBeauty, mSkinIndex);
        }
    }

    /**
     * Writes the default value for every item in the list. It then re-ranges the slider to the
     * item at tagIndex, which also makes the slider visible, refreshes the list and disables
     * reset.
     */
    private void recoverData(ArrayList<FaceBeautyBean> list, int tagIndex) {
        for (FaceBeautyBean faceBeauty : list) {
            double defaultV = mModelAttributeRange.get(faceBeauty.getKey()).getDefaultV();
            mDataFactory.updateParamIntensity(faceBeauty.getKey(), defaultV);
        }
        FaceBeautyBean faceBeauty = list.get(tagIndex);
        double currentIntensity = mDataFactory.getParamIntensity(faceBeauty.getKey());
        double standV = mModelAttributeRange.get(faceBeauty.getKey()).getStandV();
        double maxRange = mModelAttributeRange.get(faceBeauty.getKey()).getMaxRange();
        seekToSeekBar(currentIntensity, standV, maxRange);
        mBeautyAdapter.notifyDataSetChanged();
        setRecoverEnable(false);
    }

    /**
     * Animates the bottom layout height between the x1 and x268 dimensions over 150 ms. It returns
     * early if the panel is already in the requested state.
     */
    private void changeBottomLayoutAnimator(boolean isSHow) {
        if (isBottomShow == isSHow) {
            return;
        }
        int start = getResources().getDimensionPixelSize(isSHow ? R.dimen.x1 : R.dimen.x268);
        int end = getResources().getDimensionPixelSize(isSHow ? R.dimen.x268 : R.dimen.x1);
        if (bottomLayoutAnimator != null && bottomLayoutAnimator.isRunning()) {
            // Ending a running animation applies its final height before the new one starts from
            // the opposite size.
            bottomLayoutAnimator.end();
        }
        bottomLayoutAnimator = ValueAnimator.ofInt(start, end).setDuration(150);
        bottomLayoutAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            layoutParams.height = animatedValue;
            bottomLayout.setLayoutParams(layoutParams);
            if (onBottomAnimatorChangeListener != null) {
                // percent is the fraction of the way from start to end, reported as the visible
                // fraction. When hiding, the start height gives percent 0 and so reports 1.
                float percent = (animatedValue - start) * 1.0f / (end - start);
                onBottomAnimatorChangeListener.onBottomAnimatorChangeListener(isSHow ? percent : 1 - percent);
            }
            DecimalUtils.floatEquals(animation.getAnimatedFraction(), 1f);
        });
        bottomLayoutAnimator.start();
        // The flag is set as soon as the animation starts, so a repeat call made during the
        // animation returns early.
        isBottomShow = isSHow;
    }

}
