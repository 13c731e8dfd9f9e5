/*
 * Lets the user set a message price and a video price, each chosen from a list supplied by the
 * presenter. `initData` requests both lists, and they come back through `livePriceList` and
 * `msgPriceList`, which store them and show the entry marked as selected. Tapping a row opens an
 * options picker over the matching list. An operable choice becomes the single selected entry, is
 * sent to `presenter.setPrice` with type "live" or "msg", and is shown at once in the row's label.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.PriceBean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.PriceSettingContract;
import tf.miyue.xh.presenter.PriceSettingPresenter;
import tf.miyue.xh.util.ToastUtils;

public class PriceSettingActivity extends BaseMVPActivity<PriceSettingPresenter> implements PriceSettingContract.View {

    @BindView(R.id.message_price_tv)
    TextView tvMessagePrice;

    @BindView(R.id.video_price_tv)
    TextView tvVideoPrice;

    private List<PriceBean> msgPriceList;
    private List<PriceBean> livePriceList;
    private OptionsPickerView pricePickerView;

    @Override
    protected void initView() {
    }

    @Override
    protected PriceSettingPresenter createPresenter() {
        return new PriceSettingPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getLivePriceList();
        presenter.getMsgPriceList();
    }

    @OnClick(R.id.message_price_layout)
    public void messagePrice() {
        // Until the list arrives, a tap on the row does nothing.
        if (msgPriceList == null) return;
        showPriceSetPickerView(msgPriceList, "msg");
    }

    @OnClick(R.id.video_price_setting_layout)
    public void videoPriceSetting() {
        if (livePriceList == null) return;
        showPriceSetPickerView(livePriceList, "live");
    }

    private void showPriceSetPickerView(List<PriceBean> priceList, String type) {
        // A new picker is built on every tap, so it always reflects the current list and its
        // selected flags.
        pricePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                PriceBean selectPriceBean = priceList.get(options1);
                // For a choice that can't be used, its description is shown and nothing changes:
                // the flags, the label and the server request are all left alone.
                if (!selectPriceBean.isOperable()) {
                    ToastUtils.showToast(selectPriceBean.getDescribe());
                    return;
                } else {
                    // All flags are cleared first, so exactly one entry stays selected. That entry
                    // is the one the picker opens at next time.
                    for (PriceBean priceBean : priceList) {
                        priceBean.setSelected(false);
                    }
                    selectPriceBean.setSelected(true);
                }
                presenter.setPrice(selectPriceBean.getPrice(), type);
                // The label is updated as soon as the request is made, without waiting for any
                // reply.
                if (type.equals("live")) {
                    tvVideoPrice.setText(selectPriceBean.getPickerViewText());
                } else {
                    tvMessagePrice.setText(selectPriceBean.getPickerViewText());
                }
            }
        }).setTitleText("设置价格")
                .setDividerColor(0)
                .setContentTextSize(14)
                .build();
        // The picker opens at the first selected entry. For example, if index 2 is flagged, the
        // picker starts on index 2; if none is flagged, it starts at its default.
        for (int i = 0; i < priceList.size(); i++) {
            if (priceList.get(i).isSelected()) {
                pricePickerView.setSelectOptions(i);
                break;
            }
        }
        pricePickerView.setPicker(priceList);
        pricePickerView.show();
    }

    @Override
    public void livePriceList(List<PriceBean> list) {
        livePriceList = list;
        // Every entry is checked, so if more than one is flagged, the last one's text stays in the
        // label.
        for (PriceBean priceBean : livePriceList) {
            if (priceBean.isSelected()) {
                tvVideoPrice.setText(priceBean.getPickerViewText());
            }
        }
    }

    @Override
    public void msgPriceList(List<PriceBean> list) {
        msgPriceList = list;
        // Same as the live list: the last selected entry wins the label.
        for (PriceBean interval : msgPriceList) {
            if (interval.isSelected()) {
                tvMessagePrice.setText(interval.getPickerViewText());
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_price_setting;
    }
}
