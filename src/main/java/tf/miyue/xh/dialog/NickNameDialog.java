/*
 * Bottom dialog for editing a nickname. The caller fills the public fields nickName, isInVerify
 * and nicknameUpdateTime, then calls setMyClickListener. That call fills the edit text, records
 * the original name, and may lock editing. Editing is locked while a review is pending, or until
 * seven days after nicknameUpdateTime, and the lock message appears on the confirm text. Each text
 * change stores the trimmed input in nickName. Confirm always dismisses. It reports the name only
 * when the name is non-empty, differs from the original and editing is enabled. An empty name
 * shows a toast instead.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tf.miyue.xh.R;
import tf.miyue.xh.util.ToastUtils;

public class NickNameDialog extends BaseDialog {

    private MyClickListener myClickListener;

    /**
     * Holds an epoch timestamp in milliseconds as a string, since stampToDate parses it with new
     * Long.
     */
    public String nicknameUpdateTime;

    public boolean isInVerify;
    /**
     * Starts true and is set to false by setMyClickListener when a review is pending or the
     * seven-day wait has not passed. While false, confirm never calls the listener.
     */
    public boolean isEnabled = true;
    public String nickName;
    private String originalName;
    @BindView(R.id.edit_text)
    EditText edtNickName;
    @BindView(R.id.clear_iv)
    ImageView ivClear;
    @BindView(R.id.confirm_tv)
    TextView tvConfirm;


    public NickNameDialog(Context context) {
        super(context, R.style.bottom_in_dialog);
    }

    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_nickname;
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        // The dialog closes first, whatever the outcome of the checks below.
        dismiss();
        if (!TextUtils.isEmpty(nickName)) {
            if (!nickName.equals(originalName)) {
                if (myClickListener != null && isEnabled) {
                    myClickListener.confirm(nickName);
                }
            }
        } else {
            ToastUtils.showToast("昵称不能为空！");
        }
    }

    public void setMyClickListener(MyClickListener callback) {
        this.myClickListener = callback;
        // originalName is captured before setText. setText fires onTextChanged, which overwrites
        // nickName with the trimmed text.
        originalName = nickName == null ? "" : nickName;
        edtNickName.setText(nickName);
        edtNickName.setEnabled(!isInVerify);
        if (isInVerify) {
            tvConfirm.setText("昵称审核中");
            isEnabled = false;
        } else if (nicknameUpdateTime != null && !isInVerify) {
            long timeMillis = System.currentTimeMillis();
            //时间戳转换成时间
            String sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeMillis);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            Date oldDate = null;
            Date nowDate = null;
            try {
                // getOldDate(7) gives the last update time plus seven days. It comes back as a
                // formatted string and is parsed back here.
                oldDate = df.parse(getOldDate(7));
                nowDate = df.parse(sd);
                // diff is the time left until the seven-day mark, in milliseconds. If it is zero
                // or less, editing stays enabled.
                Long diff = oldDate.getTime() - nowDate.getTime();
                if (diff <= 0) { // 已可再次修改
                    return;
                } else {
                    isEnabled = false;
                    edtNickName.setEnabled(false);
                    ivClear.setVisibility(View.GONE);
                }
                // The counts use integer division, so seconds are dropped. For diff = 184,500,000:
                // day = 2, hour = 51 - 48 = 3, min = 3075 - 2880 - 180 = 15, which shows 2 days, 3
                // hours, 15 minutes.
                Long day = diff / (24 * 60 * 60 * 1000);
                Long hour = (diff / (60 * 60 * 1000) - day * 24);
                Long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                tvConfirm.setText("距离下次修改还要" + day + "天" + hour + "小时" + min + "分");
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While a review is pending, nickName keeps the value given by the caller and the clear
        // icon is left as it is.
        if (!isInVerify) {
            nickName = s.toString().trim();
            if (!TextUtils.isEmpty(nickName)) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.clear_iv)
    public void clearInput() {
        edtNickName.setText("");
    }

    /**
     * Converts nicknameUpdateTime to a formatted string, parses it into a Calendar, and adds
     * distanceDay days. The format-and-parse round trip drops milliseconds.
     */
    public String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(stringToDate(stampToDate(nicknameUpdateTime), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The lenient Calendar rolls day overflow into later months. For example, January 28 plus
        // 7 days becomes February 4.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    public String stampToDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A non-numeric or null string throws here. NumberFormatException is unchecked, so the
        // ParseException catch in getOldDate does not handle it.
        long timeStamp = new Long(time);
        Date date = new Date(timeStamp);
        return simpleDateFormat.format(date);
    }

    public Date stringToDate(String s, String format) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.parse(s);
    }

    public interface MyClickListener {
        void confirm(String nickName);
    }
}
