/*
 * Full-screen in-app browser for one URL and title, both passed as intent extras. onCreate closes
 * at once on an empty URL, then sizes a status-bar spacer. It refuses to browse when a system HTTP
 * proxy is set, showing a notice and finishing when that notice closes. Otherwise it builds a
 * WebView in code, lets page-load progress drive the swipe layout's spinner, and hands downloads
 * to another app. WebView timers follow onPause and onResume, and the view is destroyed with the
 * activity.
 */
package com.android.web.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AppUtils;
import app.dialog.BaseActivity;
import app.dialog2.ConfirmDialog;

import com.dialog.search.tap.R;

public class WebActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, such as the application
     * context.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public WebView webView;
    public SwipeRefreshLayout swipeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing or empty url ends the activity before any view work, so webView stays null and
        // the lifecycle null checks skip it.
        if (TextUtils.isEmpty(url)){
            this.finish();
            return;
        }
        TextView tv_title = this.findViewById(R.id.tv_title);
        tv_title.setText(title);
        View status_bar = this.findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
        // The height stays 0 if the platform has no status_bar_height dimen. Only an exception
        // switches it to the 25 dp fallback.
        int statusBarHeight = 0;
        Context context = getContext();
        try {
            int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = AppUtils.dpToPx(25);
        }
        layoutParams.height = statusBarHeight;
        // a system HTTP proxy counts as set when both host and port are present
        boolean proxy;
        try {
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPort = System.getProperty("http.proxyPort");
            // A missing port becomes -1 and counts as unset, and a non-numeric port throws, which
            // the catch treats as no proxy. For example, a set host with port 8080 gives true, and
            // a set host with no port gives false.
            int port = Integer.parseInt(proxyPort == null ? "-1" : proxyPort);
            proxy = !TextUtils.isEmpty(proxyHost) && port != -1;
        } catch (Throwable e) {
            proxy = false;
        }
        // In the proxy case the page is never loaded and webView stays null.
        if (proxy){
            ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WebActivity.this.finish();
                }
            });
            // The logo is hidden in this dialog only, and any way of closing the dialog finishes
            // the activity.
            dialog.findViewById(R.id.ic_logo).setVisibility(View.GONE);
            dialog.setContent("使用提示", AppUtils.getKeyJson().getAgreement_error(), "确定", null);
            dialog.show();
            return;
        }
        View btn_back = this.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeLayout = findViewById(R.id.swiper_layout);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        // The pull-to-refresh gesture is off, so the layout serves only as a loading spinner
        // driven by onProgressChanged.
        swipeLayout.setEnabled(false);
        webView = new WebView(getContext());
        FrameLayout container = this.findViewById(R.id.container);
        // The WebView is created in code and fills the container, replacing whatever the layout
        // placed there.
        container.removeAllViews();
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may not load HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // A text zoom of 100 keeps page text at its own size, whatever the system font scale.
        webSettings.setTextZoom(100);
        webView.setInitialScale(1);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (swipeLayout != null) {
                    // The spinner shows while progress is below 100 and stops at 100. The
                    // isRefreshing check avoids setting it again on every progress step.
                    if (progress == 100) {
                        swipeLayout.setRefreshing(false);
                    } else if (!swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(true);
                    }
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A download is handed to whatever app handles the URL as a browsable view intent;
                // no file is saved by this activity.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                WebActivity.this.startActivity(intent);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Here the view is destroyed after super.onDestroy, and the field is not cleared.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers pauses timers for every WebView in the process, not only this one;
            // onResume below restarts them.
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }
}
