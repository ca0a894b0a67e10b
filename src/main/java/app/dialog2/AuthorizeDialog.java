/*
 * Collects a name and an ID number in a non-cancelable dialog and submits them to the authorize
 * API configured in KeyJson. The submit button's label doubles as request state: initViews sets it
 * to the submit text, onClick swaps it to the in-progress text before sending, and showAuthError
 * restores it, so taps during a pending request are ignored. Validation runs before any network
 * work, and the Retrofit service is rebuilt on each submission from the shared static client
 * builder. Links in the consent line open web pages through onItemClick, as in AgreementDialog.
 */
package app.dialog2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.web.Game;
import com.android.web.model.Authorize;
import com.android.web.model.KeyJson;
import com.android.web.view.WebActivity;
import com.dialog.search.tap.R;
import com.google.gson.Gson;

import app.ads.AppUtils;
import app.ads.SpanHelper;
import app.auth.AuthApi;
import app.auth.AuthCallback;
import app.auth.AuthView;
import app.callback.OnItemClickListener;
import app.dialog.BaseDialog;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthorizeDialog extends BaseDialog implements OnItemClickListener, View.OnClickListener, AuthView<Authorize> {

    // The HTTP client builder, kept for later submissions
    public static OkHttpClient.Builder clientBuilder;

    public AuthorizeDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_authorize;
    }

    @Override
    public void initViews() {
        setDialogWidth(AppUtils.dpToPx(40.0F));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvTitle = findViewById(R.id.dg_title);

        // The app's display label is read from the package manager through the Game context. Any
        // failure is logged and leaves the title empty rather than aborting setup.
        Context context = Game.instance.getContext();
        String appName;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(Game.instance.getContext().getPackageName(), 0);
            appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Throwable e) {
            e.printStackTrace();
            appName = "";
        }
        tvTitle.setText(appName);

        TextView tvContent = findViewById(R.id.dg_content);
        // The authorize title is passed through AppUtils.fromHtml, so the configured text may
        // carry markup, unlike the plain tips and hints below.
        tvContent.setText(AppUtils.fromHtml(AppUtils.getKeyJson().getAuthorize_title()));

        TextView tvTips = findViewById(R.id.tv_tips);
        tvTips.setText(AppUtils.getKeyJson().getAuthorize_tips());

        TextView tvAgree = findViewById(R.id.btn_agree);
        tvAgree.setText(AppUtils.getKeyJson().getAuthorize_submit());

        EditText etName = findViewById(R.id.et_name);
        etName.setHint(AppUtils.getKeyJson().getAuthorize_input_name());

        EditText etId = findViewById(R.id.et_id);
        etId.setHint(AppUtils.getKeyJson().getAuthorize_input_id());

        int color = ContextCompat.getColor(getContext(), R.color.colorAccent);
        String agreementText = AppUtils.getKeyJson().getAuthorize_agreement();
        SpannableString spannableString = new SpannableString(agreementText);
        // The first link spans indices 5 to 10 and the second runs from 12 to the end of the text;
        // for a 20-character string that is 12 to 19. The same ranges are then bolded, so the
        // configured text must be at least 12 characters long.
        int[] starts = new int[]{5, 12};
        int[] ends = new int[]{11, agreementText.length()};
        int[] colors = new int[]{color, color};
        new SpanHelper().applyClickableSpans(spannableString, starts, ends, colors, this);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), starts[0], ends[0], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), starts[1], ends[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvCheckBox = findViewById(R.id.checkbox_text);
        tvCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        tvCheckBox.setHighlightColor(Color.TRANSPARENT);
        tvCheckBox.setText(spannableString);

        // Only the submit button gets this listener, which is why onClick can cast its view to
        // TextView without checking the id.
        findViewById(R.id.btn_agree).setOnClickListener(this);
    }

    /**
     * The code and message are not used, so the user always sees the same fixed toast. The
     * isShowing check skips the UI work if the dialog is already closed, and restoring the submit
     * label lets onClick accept another attempt.
     */
    public void showAuthError(int code, String msg) {
        if (isShowing()) {
            Toast.makeText(getContext(), "认证失败，请确认身份证号码是否正确！", Toast.LENGTH_SHORT).show();
            TextView tvAgree = findViewById(R.id.btn_agree);
            tvAgree.setText(AppUtils.getKeyJson().getAuthorize_submit());
        }
    }

    @Override
    public void onItemClick(View v, Object data, int position) {
        Context context = getContext();
        KeyJson key = AppUtils.getKeyJson();
        String url, title;
        // Uses the same mapping as AgreementDialog: position 0 opens agreement_xy and any other
        // position opens agreement_zc.
        if (position == 0) {
            url = key.getAgreement_xy();
            title = "用户协议";
        } else {
            url = key.getAgreement_zc();
            title = "隐私政策";
        }
        WebActivity.start(context, url, title);
    }

    @Override
    public void onClick(View view) {
        TextView tvAgree = (TextView) view;
        String text = tvAgree.getText().toString();
        // A label other than the submit text means a request is in flight, because the in-progress
        // label is showing, so the tap is dropped.
        if (!AppUtils.getKeyJson().getAuthorize_submit().equals(text)) {
            return;
        }

        EditText etName = findViewById(R.id.et_name);
        EditText etId = findViewById(R.id.et_id);

        String name = etName.getText().toString().trim();
        String id = etId.getText().toString().trim();

        // Checks run in the order name, ID, consent box, and only the first failure's configured
        // message is toasted at the end. A whitespace-only field counts as empty because of the
        // trim.
        String msg;
        if (TextUtils.isEmpty(name)) {
            msg = AppUtils.getKeyJson().getAuthorize_error_name();
        } else if (TextUtils.isEmpty(id)) {
            msg = AppUtils.getKeyJson().getAuthorize_error_id();
        } else {
            CheckBox checkBox = findViewById(R.id.checkbox);
            if (!checkBox.isChecked()) {
                msg = AppUtils.getKeyJson().getAuthorize_error_box();
            } else {
                // Switching the label here is what blocks repeat submissions until showAuthError
                // puts the submit text back.
                tvAgree.setText(AppUtils.getKeyJson().getAuthorize_ing());

                // Builds the HTTP service for the auth API and submits the name and id
                String baseUrl = AppUtils.getKeyJson().getApi_authorize();
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                HttpUrl httpUrl = HttpUrl.get(baseUrl);
                Objects.requireNonNull(httpUrl, "baseUrl == null");
                List<String> pathSegments = httpUrl.pathSegments();
                // Retrofit needs the base URL to end in a slash. A path ending in /auth/ gives the
                // segments auth and an empty string and passes, while /auth gives only auth and
                // throws here. A malformed URL already throws in HttpUrl.get.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
                }
                // The builder is created once, with 15-second write, read and connect timeouts and
                // retry on connection failure, and is then reused by every later submission. A new
                // client and Retrofit instance are still built each time.
                if (clientBuilder == null) {
                    clientBuilder = new OkHttpClient.Builder().writeTimeout(15L, TimeUnit.SECONDS)
                            .readTimeout(15L, TimeUnit.SECONDS).connectTimeout(15L, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true);
                }
                OkHttpClient client = clientBuilder.build();
                Retrofit retrofit = new Retrofit.Builder().baseUrl(httpUrl).client(client)
                        .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
                // The call runs asynchronously, and AuthCallback receives this dialog as its
                // AuthView.
                retrofit.create(AuthApi.class).authenticate(name, id).enqueue(new AuthCallback(this));
                return;
            }
        }
        // Reached only on a validation failure, since the submit path returns after enqueueing.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
