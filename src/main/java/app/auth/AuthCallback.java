/*
 * Handles the identity check response for an AuthorizeDialog. A missing body or data, or a
 * transport failure, goes to the dialog's showAuthError. A result code of "1" shows a toast,
 * updates the agree button text, stores the authorize flag in Prefs and closes the dialog. Any
 * other code restores the submit text and shows the server message.
 */
package app.auth;

import android.widget.TextView;
import android.widget.Toast;

import app.ads.AppUtils;
import app.ads.Prefs;
import app.dialog2.AuthorizeDialog;

import com.android.web.model.Authorize;
import com.android.web.model.ResultData;
import com.dialog.search.tap.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AuthCallback implements Callback<ResultData<Authorize>> {

    /**
     * Treated as an AuthorizeDialog whenever it is not null.
     */
    public final AuthView view;

    public AuthCallback(AuthView view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<ResultData<Authorize>> call, Response<ResultData<Authorize>> response) {
        ResultData<Authorize> resp = response.body();
        // An unsuccessful HTTP reply has a null body, so it also lands here, with the HTTP reason
        // phrase as the message.
        if (resp == null || resp.getData() == null) {
            if (view != null) {
                ((AuthorizeDialog) view).showAuthError(0, response.message());
            }
            return;
        }
        if (view != null) {
            Authorize authorize = resp.getData();
            AuthorizeDialog authorizeDialog = (AuthorizeDialog) view;
            // If the user has already closed the dialog, the result is ignored.
            if (authorizeDialog.isShowing()) {
                if ("1".equals(authorize.getResp_code())) {
                    Toast.makeText(authorizeDialog.getContext(), "\u8ba4\u8bc1\u901a\u8fc7", Toast.LENGTH_SHORT).show();
                    ((TextView) authorizeDialog.findViewById(R.id.btn_agree)).setText(AppUtils.getKeyJson().getAuthorize_success());
                    // Prefs.init must have run earlier or the editor is null here; commit writes
                    // synchronously, before the dialog closes.
                    Prefs prefs = Prefs.getInstance();
                    prefs.editor.putBoolean("authorize", true);
                    prefs.editor.commit();
                    authorizeDialog.dismiss();
                } else {
                    ((TextView) authorizeDialog.findViewById(R.id.btn_agree)).setText(AppUtils.getKeyJson().getAuthorize_submit());
                    Toast.makeText(authorizeDialog.getContext(), authorize.getResp_message(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ResultData<Authorize>> call, Throwable t) {
        if (view != null) {
            ((AuthorizeDialog) view).showAuthError(0, t.getMessage());
        }
    }
}
