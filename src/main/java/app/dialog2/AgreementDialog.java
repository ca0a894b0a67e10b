/*
 * Shows a modal, non-cancelable agreement prompt whose title and body come from the shared KeyJson
 * config, with two clickable ranges in the body that open web pages. The dialog itself is the
 * click listener for those ranges, and onItemClick picks the agreement or privacy URL by position
 * and starts WebActivity. The refuse and agree buttons share one listener. Only agree records
 * consent in Prefs, and both buttons close the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ads.AppUtils;
import app.ads.Prefs;
import app.ads.SpanHelper;
import app.callback.OnItemClickListener;
import app.dialog.BaseDialog;

import com.android.web.model.KeyJson;
import com.android.web.view.WebActivity;
import com.dialog.search.tap.R;

public class AgreementDialog extends BaseDialog implements OnItemClickListener {

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    @Override
    public void initViews() {
        setDialogWidth(AppUtils.dpToPx(60.0F));
        // The back button and outside taps are both disabled, so the dialog can only close through
        // one of its two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvTitle = findViewById(R.id.dg_title);
        tvTitle.setText(AppUtils.getKeyJson().getAgreement_title());

        int color = ContextCompat.getColor(getContext(), R.color.colorAccent);

        SpannableString spannableString = new SpannableString(AppUtils.getKeyJson().getAgreement_content());
        // Span ranges are end-exclusive. The clickable spans cover indices 13 to 18 and 20 to 25,
        // and the bold span below covers 0 to 28, so the configured content must be at least 29
        // characters or setSpan throws.
        int[] starts = new int[]{13, 20};
        int[] ends = new int[]{19, 26};
        int[] colors = new int[]{color, color};
        new SpanHelper().applyClickableSpans(spannableString, starts, ends, colors, this);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvContent = findViewById(R.id.dg_content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored flash that LinkMovementMethod would otherwise
        // draw on a tapped span.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(spannableString);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewID = view.getId();
                // Refuse falls through to dismiss, agree stores the agreement flag as true before
                // dismissing, and any other id returns without closing.
                switch (viewID) {
                    case R.id.btn_refuse:
                        break;
                    case R.id.btn_agree:
                        Prefs prefs = Prefs.getInstance();
                        prefs.editor.putBoolean("agreement", true);
                        prefs.editor.commit();
                        break;
                    default:
                        return;
                }
                dismiss();
            }
        };
        findViewById(R.id.btn_refuse).setOnClickListener(listener);
        findViewById(R.id.btn_agree).setOnClickListener(listener);
    }

    @Override
    public void onItemClick(View v, Object data, int position) {
        Context context = getContext();
        KeyJson key = AppUtils.getKeyJson();
        String url, title;
        // Position 0 opens the agreement_xy page and every other position opens agreement_zc, each
        // with its own fixed title string.
        if (position == 0) {
            url = key.getAgreement_xy();
            title = "用户协议";
        } else {
            url = key.getAgreement_zc();
            title = "隐私政策";
        }
        WebActivity.start(context, url, title);
    }
}
