package com.veldalio.beautifulchina.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * TextView that shows a text with every occurrence of a keyword in its own colour.
 */
public class FilterTextView extends AppCompatTextView {

    public FilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text, colouring each place where specifiedText occurs in it.
     */
    public void setSpecifiedTextsColor(String text, String specifiedText, int color) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(specifiedText)) {
            int start = text.indexOf(specifiedText);
            while (start >= 0) {
                int end = start + specifiedText.length();
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(specifiedText, end);
            }
        }
        setText(spannable);
    }
}
