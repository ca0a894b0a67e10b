/*
 * Covers the whole screen with a transparent, non-cancelable splash that shows configured tips,
 * and starts a splash ad load as soon as it is shown. SplashListener receives the ad callbacks
 * with a reference back to this dialog.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dialog.search.tap.R;

import app.ads.AdManager;
import app.ads.AppUtils;
import app.dialog.BaseDialog;

public class SplashDialog extends BaseDialog {
    public SplashDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_splash;
    }

    @Override
    public void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams wp = window.getAttributes();
        wp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(colorDrawable);
        wp.gravity = Gravity.CENTER;

        // From Android P the window may draw into short-edge display cutouts. Together with the
        // system-bar flag and the stable fullscreen layout flags, this lets the content lay out
        // behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            wp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiFlag);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvTips = findViewById(R.id.tv_tips);
        tvTips.setText(AppUtils.getKeyJson().getSplash());
    }

    @Override
    public void show() {
        // The dialog is shown before the ad request. If the request throws, the dialog is
        // dismissed so the screen is not left covered.
        super.show();
        try {
            AdManager.getInstance().loadSplashAd(new SplashListener(SplashDialog.this));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            dismiss();
        }
    }
}
