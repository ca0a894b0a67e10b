/*
 * Marks ranges of a SpannableString as coloured, underline-free links whose taps report the
 * range's index to a single OnItemClickListener.
 */
package app.ads;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.callback.OnItemClickListener;

public class SpanHelper {


    /**
     * The arrays are parallel and walked by start's length, so end and colors must be at least as
     * long and each range must fit the string. The loop index i becomes the position passed to the
     * listener.
     */
    public void applyClickableSpans(SpannableString spannableString, int[] start, int[] end, int[] colors, OnItemClickListener listener) {
        for (int i = 0, len = start.length; i < len; i++) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colors[i]);
            // With INCLUSIVE_EXCLUSIVE, text inserted at a range's start takes the span, while
            // text inserted at its end does not.
            spannableString.setSpan(colorSpan, start[i], end[i], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableLinkSpan linkSpan = new ClickableLinkSpan(i, listener);
            spannableString.setSpan(linkSpan, start[i], end[i], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    ///////////////////////Inner Class///////////////////////
    public class ClickableLinkSpan extends ClickableSpan {

        public int index;
        public OnItemClickListener listener;

        public ClickableLinkSpan(int index, OnItemClickListener listener) {
            this.listener = listener;
            this.index = index;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                // The bean argument is always null; only the position identifies the tapped range.
                listener.onItemClick(widget, null, index);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips the default link colour and underline, so the colour comes
            // from the ForegroundColorSpan set on the same range.
            ds.setUnderlineText(false);
        }

    }
}
