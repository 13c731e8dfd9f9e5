/*
 * Binds user rows for a follow list or a search result: avatar, nickname with the current keyword
 * highlighted, city, and a like button whose look depends on the list mode. updateKeyWords stores
 * the keyword and rebinds every row so the highlighting follows the search. setAttention switches
 * the mode without a refresh, so it only affects rows bound after it.
 */
package tf.miyue.xh.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.UserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

public class FansAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    private String keyWords;
    private boolean isAttentionList;

    public void updateKeyWords(String keyWords){
        this.keyWords = keyWords;
        notifyDataSetChanged();
    }

    public void setAttention(boolean isAttention){
        isAttentionList = isAttention;
    }

    public FansAdapter() {
        super(R.layout.rv_item_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {

        ImageView imageView = helper.getView(R.id.avatar_iv);
        GlideUtils.loadAvatar(item.getPhoto(),imageView);

        if (!TextUtils.isEmpty(item.getNickname())){
            // Only non-empty nicknames reach matcherSearch, so it never gets a null or empty text.
            helper.setText(R.id.name_tv,matcherSearch(Color.parseColor("#ff9314"),item.getNickname(),keyWords));
        }else {
            helper.setText(R.id.name_tv,"");
        }


        if (TextUtils.isEmpty(item.getCity())){
            // An empty or null city is replaced by a fixed placeholder text.
            helper.setText(R.id.age_and_city_tv,"火星");
        }else {
            helper.setText(R.id.age_and_city_tv,item.getCity());
        }

        TextView textView = helper.getView(R.id.watch_tv);

        // In the attention list every row shows the liked state whatever isFavorite holds.
        // Elsewhere an isFavorite of 0 shows the like button with its icon, and any other value
        // shows the liked state without an icon.
        if (isAttentionList){
            textView.setText("已喜欢");
            textView.setBackgroundResource(R.drawable.solid_d9d9d9_corner_12_bg);
            textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }else {
            if (item.getIsFavorite() == 0){
                textView.setText("喜欢");
                textView.setBackgroundResource(R.drawable.solid_a687f2_corner_12_bg);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_persondetails_like_button,0,0,0);
            }else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                textView.setBackgroundResource(R.drawable.solid_d9d9d9_corner_12_bg);
                textView.setText("已喜欢");
            }
        }

    }


    // Highlights every occurrence of the keyword in the text with the given color
    public static SpannableString matcherSearch(int color, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);

        // Styling is skipped when the keyword is null, empty or absent from the text, leaving an
        // unstyled copy.
        if (!(TextUtils.isEmpty(keyword) || !text.contains(keyword))) {
            try {
                // Quoting the keyword makes characters such as . or * match literally. Each match
                // gets its own span, so in banana the keyword an colors 1 to 3 and 3 to 5.
                Pattern p = Pattern.compile(Pattern.quote(keyword));
                Matcher m = p.matcher(spannableString);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception ignored) {}

        }
        // Any exception during matching is swallowed, and the string comes back with whatever
        // spans were already set.
        return spannableString;
    }
}
