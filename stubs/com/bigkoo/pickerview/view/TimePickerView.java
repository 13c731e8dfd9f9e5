// Stand-in for Android-PickerView's TimePickerView: wheels of year, month and day (and hours, minutes,
// seconds when the type asks for them) inside the builder's range; "确定" hands the date to
// OnTimeSelectListener, and every wheel move reports the date to OnTimeSelectChangeListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    /** Year, month (1 to 12), day, hour, minute, second now shown. */
    private final int[] values = new int[6];
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 1, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 12, 31);
        if (start.after(end)) {
            throw new IllegalArgumentException("start date is after end date");
        }
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                final int field = i;
                wheels[i] = addWheel();
                wheels[i].setLabel(LABELS[i]);
                wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        NumericWheelAdapter adapter = (NumericWheelAdapter) wheels[field].getAdapter();
                        values[field] = adapter.getMinValue() + index;
                        refreshWheels();
                        if (mPickerOptions.timeSelectChangeListener != null) {
                            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getDate());
                        }
                    }
                });
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    /** Shows date, moved into the range if it lies outside. */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) {
            c = (Calendar) start.clone();
        } else if (c.after(end)) {
            c = (Calendar) end.clone();
        }
        System.arraycopy(fields(c), 0, values, 0, 6);
        refreshWheels();
    }

    /** Sets each wheel's range from the values before it, keeps each value inside it, and shows it. */
    private void refreshWheels() {
        int[] s = fields(start);
        int[] e = fields(end);
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = atStart ? s[i] : minOf(i);
            int max = atEnd ? e[i] : maxOf(i);
            if (i == 2) {
                max = Math.min(max, daysInMonth(values[0], values[1]));
            }
            values[i] = Math.max(min, Math.min(values[i], max));
            atStart = atStart && values[i] == s[i];
            atEnd = atEnd && values[i] == e[i];
            if (wheels[i] != null) {
                wheels[i].setAdapter(new NumericWheelAdapter(min, max));
                wheels[i].setCurrentItem(values[i] - min);
            }
        }
    }

    private static int minOf(int field) {
        return field == 1 || field == 2 ? 1 : 0;
    }

    private int maxOf(int field) {
        switch (field) {
            case 0:
                return 9999;
            case 1:
                return 12;
            case 2:
                return 31;
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private static int daysInMonth(int year, int month) {
        Calendar c = calendar(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The date the wheels show now. */
    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return c.getTime();
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getDate(), clickView);
        }
    }
}
