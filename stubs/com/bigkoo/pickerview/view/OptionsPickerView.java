// Stand-in for Android-PickerView's OptionsPickerView: one wheel of options, or two linked wheels
// where the second shows the sub-list of the first wheel's item; "确定" hands the positions to
// OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private int option1;
    private int option2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel2.setVisibility(View.GONE);
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                option1 = index;
                option2 = 0;
                showSecond();
            }
        });
        wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                option2 = index;
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        applySelection();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        if (options1Items != null) {
            applySelection();
        }
    }

    private void applySelection() {
        int count = options1Items == null ? 0 : options1Items.size();
        option1 = count == 0 ? 0 : Math.max(0, Math.min(option1, count - 1));
        wheel1.setCurrentItem(option1);
        showSecond();
    }

    private void showSecond() {
        if (options2Items == null) {
            return;
        }
        List<T> sub = option1 < options2Items.size() && options2Items.get(option1) != null
                ? options2Items.get(option1) : new ArrayList<T>();
        wheel2.setAdapter(new ArrayWheelAdapter<>(sub));
        option2 = sub.isEmpty() ? 0 : Math.max(0, Math.min(option2, sub.size() - 1));
        wheel2.setCurrentItem(option2);
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            // The third position is always 0 here, because this stub has only two wheels, while
            // Android-PickerView's OptionsPickerView can show a third linked wheel and report its
            // position.
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, options2Items == null ? 0 : option2, 0, clickView);
        }
    }
}
