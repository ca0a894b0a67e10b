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

import androidx.core.app.AppOpsManagerCompat;

import com.android.web.Game;
import com.android.web.model.Authorize;
import com.android.web.model.KeyJson;
import com.android.web.view.WebActivity;
import com.dialog.search.tap.R;
import com.google.gson.Gson;

import i.a0;
import i.b0;
import i.s;
import i.w;

import app.ads.AppUtils;
import app.ads.SpanHelper;
import app.auth.AuthApi;
import app.auth.AuthCallback;
import app.auth.AuthView;
import app.callback.OnItemClickListener;
import app.dialog.BaseDialog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class AuthorizeDialog extends BaseDialog implements OnItemClickListener, View.OnClickListener, AuthView<Authorize> {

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

        Context context = Game.instance.getContext();
        String appName;
        // Any failure while reading the label leaves the title empty rather than aborting setup.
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
        tvContent.setText(AppUtils.fromHtml(AppUtils.getKeyJson().getAuthorize_title()));

        TextView tvTips = findViewById(R.id.tv_tips);
        tvTips.setText(AppUtils.getKeyJson().getAuthorize_tips());

        TextView tvAgree = findViewById(R.id.btn_agree);
        tvAgree.setText(AppUtils.getKeyJson().getAuthorize_submit());

        EditText etName = findViewById(R.id.et_name);
        etName.setHint(AppUtils.getKeyJson().getAuthorize_input_name());

        EditText etId = findViewById(R.id.et_id);
        etId.setHint(AppUtils.getKeyJson().getAuthorize_input_id());

        int color = b.e.c.a.b(getContext(), R.color.colorAccent);
        String agreementText = AppUtils.getKeyJson().getAuthorize_agreement();
        SpannableString spannableString = new SpannableString(agreementText);
        // The first clickable range is characters 5 to 11. The second runs from 12 to the end of
        // the text, so the configured text must be at least 12 characters long.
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

        findViewById(R.id.btn_agree).setOnClickListener(this);
    }

    /**
     * This only does something while the dialog is showing. Restoring the submit label re-enables
     * onClick, which ignores taps while any other label is shown.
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
        // While a request is in flight the button shows the "in progress" label. Taps are ignored
        // until the label matches the submit text again.
        if (!AppUtils.getKeyJson().getAuthorize_submit().equals(text)) {
            return;
        }

        EditText etName = findViewById(R.id.et_name);
        EditText etId = findViewById(R.id.et_id);

        String name = etName.getText().toString().trim();
        String id = etId.getText().toString().trim();

        String msg;
        // The checks run in order: name, then id, then the checkbox. Only the first failure's
        // message is shown.
        if (TextUtils.isEmpty(name)) {
            msg = AppUtils.getKeyJson().getAuthorize_error_name();
        } else if (TextUtils.isEmpty(id)) {
            msg = AppUtils.getKeyJson().getAuthorize_error_id();
        } else {
            CheckBox checkBox = findViewById(R.id.checkbox);
            if (!checkBox.isChecked()) {
                msg = AppUtils.getKeyJson().getAuthorize_error_box();
            } else {
                // This label switch is what blocks repeated submissions.
                tvAgree.setText(AppUtils.getKeyJson().getAuthorize_ing());

                // Builds the HTTP service for the auth API and submits the name and id
                w platform = w.a;
                ArrayList converterFactories = new ArrayList<>();
                ArrayList callAdapterFactories = new ArrayList<>();
                String baseUrl = AppUtils.getKeyJson().getApi_authorize();
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                HttpUrl httpUrl = HttpUrl.get(baseUrl);
                Objects.requireNonNull(httpUrl, "baseUrl == null");
                List<String> pathSegments = httpUrl.pathSegments();
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
                }
                // The client builder is created once with 15-second write, read and connect
                // timeouts, and is reused on later submissions.
                if (AppOpsManagerCompat.o_2 == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    AppOpsManagerCompat.o_2 = builder.writeTimeout(15L, unit).readTimeout(15L, unit)
                            .connectTimeout(15L, unit).retryOnConnectionFailure(true);
                }
                OkHttpClient client = AppOpsManagerCompat.o_2.build();
                Objects.requireNonNull(client, "client == null");
                Objects.requireNonNull(client, "factory == null");
                i.e0.a.f_2 callAdapterFactory = new i.e0.a.f_2(false);
                Objects.requireNonNull(callAdapterFactory, "factory == null");
                callAdapterFactories.add(callAdapterFactory);
                Gson gson = new Gson();
                i.f0.a.a converterFactory = new i.f0.a.a(gson);
                Objects.requireNonNull(converterFactory, "factory == null");
                converterFactories.add(converterFactory);
                OkHttpClient callFactory = client == null ? new OkHttpClient() : client;
                Executor callbackExecutor = platform.a();
                ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
                i.i_2 defaultAdapterFactory = new i.i_2(callbackExecutor);
                adapterFactories.addAll(platform.b
                        ? Arrays.asList(new i.e_2.a[]{i.g_2.a, defaultAdapterFactory})
                        : Collections.singletonList(defaultAdapterFactory));
                ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.b ? 1 : 0));
                converters.add(new i.c_2());
                converters.addAll(converterFactories);
                converters.addAll(platform.b ? Collections.singletonList(s.a) : Collections.emptyList());
                b0 retrofit = new b0(callFactory, httpUrl, Collections.unmodifiableList(converters),
                        Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
                if (!AuthApi.class.isInterface()) {
                    throw new IllegalArgumentException("API declarations must be interfaces.");
                }
                // This walks AuthApi and all of its superinterfaces breadth-first. It rejects any
                // of them that declares type parameters.
                ArrayDeque deque = new ArrayDeque<>(1);
                deque.add(AuthApi.class);
                while (!deque.isEmpty()) {
                    Class candidate = (Class) deque.removeFirst();
                    if (candidate.getTypeParameters().length != 0) {
                        StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                        builder.append(candidate.getName());
                        if (candidate != AuthApi.class) {
                            builder.append(" which is an interface of ");
                            builder.append(AuthApi.class.getName());
                        }
                        throw new IllegalArgumentException(builder.toString());
                    }
                    Collections.addAll(deque, candidate.getInterfaces());
                }
                // When this flag is set, every non-static method, and every non-default method
                // where default methods count, is processed now rather than on first call.
                if (retrofit.f) {
                    w eagerPlatform = w.a;
                    for (Method method : AuthApi.class.getDeclaredMethods()) {
                        if ((eagerPlatform.b && method.isDefault() ? 1 : 0) == 0 && !Modifier.isStatic(method.getModifiers())) {
                            retrofit.b(method);
                        }
                    }
                }
                ((AuthApi) Proxy.newProxyInstance(AuthApi.class.getClassLoader(), new Class[]{AuthApi.class},
                        new a0(retrofit, AuthApi.class))).authenticate(name, id).a(new AuthCallback(this));
                return;
            }
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
