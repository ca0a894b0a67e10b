/*
 * Presents a title, an HTML body and one or two buttons, and records which button closed it in the
 * inherited mode field. Callers fill in the text through setContent, and passing an empty refuse
 * label hides that button, leaving a single-choice dialog.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ads.AppUtils;
import app.dialog.BaseDialog;

import com.dialog.search.tap.R;

public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void initViews() {
        setDialogWidth(AppUtils.dpToPx(60.0F));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewID = view.getId();
                // Refuse sets mode to 0 and submit sets it to 1. Any other view leaves mode as it
                // was, and every path dismisses.
                switch (viewID) {
                    case R.id.btn_refuse:
                        mode = 0;
                        break;
                    case R.id.btn_submit:
                        mode = 1;
                        break;
                    default:
                        break;
                }
                dismiss();
            }
        };

        findViewById(R.id.btn_submit).setOnClickListener(listener);
        findViewById(R.id.btn_refuse).setOnClickListener(listener);
    }

    public void setContent(String title, String content, String yes, String no) {
        ((TextView) findViewById(R.id.dg_title)).setText(title);
        ((TextView) findViewById(R.id.dg_content)).setText(AppUtils.fromHtml(content));
        ((TextView) findViewById(R.id.tv_submit)).setText(yes);
        // An empty or null label hides the refuse button entirely instead of showing a blank one.
        if (TextUtils.isEmpty(no)) {
            findViewById(R.id.btn_refuse).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.btn_refuse)).setText(no);
        }
    }
}
