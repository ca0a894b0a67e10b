/*
 * Launch screen that shows the configured splash text. If the agreement flag is already stored, it
 * goes straight to MainActivity. Otherwise it shows the agreement dialog first and ends the app if
 * the flag is still false after the dialog closes. goToMain starts the ad SDK before opening
 * MainActivity, and a permission result also leads there after storing a permission flag.
 */
package com.android.web.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.AppUtils;
import app.ads.Prefs;
import app.dialog.BaseActivity;
import app.dialog2.AgreementDialog;

import com.android.web.Game;
import com.android.web.MainActivity;
import com.dialog.search.tap.R;

public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TextView textTips = findViewById(R.id.tv_tips);
        textTips.setText(AppUtils.getKeyJson().getSplash());
        boolean agreed = Prefs.getInstance().prefs.getBoolean("agreement", false);
        if (agreed) {
            goToMain();
        }else {
            AgreementDialog dialog = new AgreementDialog(getContext());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The flag is read afresh here rather than reusing the value from above, so a
                    // change made while the dialog was open counts.
                    boolean agreed = Prefs.getInstance().prefs.getBoolean("agreement", false);
                    if (agreed) {
                        goToMain();
                    }else {
                        SplashActivity.this.finish();
                        Process.killProcess(Process.myPid());
                    }
                }
            });
            dialog.show();
        }
    }

    public final void goToMain() {
        // Uses the application context rather than this activity, which finishes a few lines
        // below.
        AdManager.getInstance().initSdk(Game.instance.getApplicationContext());

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(intent);
        SplashActivity.this.finish();
        // Passing 0, 0 removes the transition animation between the two screens.
        SplashActivity.this.overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putBoolean("permission", true);
        // commit writes synchronously, so the flag is saved before goToMain leaves this screen.
        prefs.editor.commit();
        goToMain();
    }

}
