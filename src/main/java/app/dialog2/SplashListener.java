/*
 * Receives splash ad callbacks and keeps the SplashDialog it was created for.
 */
package app.dialog2;

import app.callback.AdCallback;

public class SplashListener implements AdCallback {

    public final SplashDialog dialog;

    public SplashListener(SplashDialog dialog) {
        this.dialog = dialog;
    }
}
