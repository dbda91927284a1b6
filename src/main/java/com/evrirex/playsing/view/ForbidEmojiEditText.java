/*
 * An edit text that refuses typed or pasted text containing any character from the surrogate-pair
 * blocks or the U+2600 to U+27FF range named in the pattern, and shows a toast instead.
 */
package com.evrirex.playsing.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.evrirex.playsing.R;
import com.evrirex.playsing.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForbidEmojiEditText extends AppCompatEditText {

    private final Context mContext;

    public ForbidEmojiEditText(Context context) {
        super(context);
        this.mContext = context;
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ForbidEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * The filters passed in are ignored, so the field ends up with only the emoji filter and any
     * other filter, such as a length limit, is dropped.
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstStart, int dstEnd) {

                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE |
                                Pattern.CASE_INSENSITIVE);
                Matcher emojiMatcher = emoji.matcher(charSequence);
                // find() scans the whole source sequence, not just start to end. Returning an
                // empty string discards the entire insertion, so a paste with one match inserts
                // nothing, while returning null keeps the input unchanged.
                if (emojiMatcher.find()) {
                    ToastUtils.showToast(mContext, getContext().getString(R.string.no_emoji));
                    return "";
                }
                return null;
            }
        };

        super.setFilters(new InputFilter[] { emojiFilter });
    }

}
