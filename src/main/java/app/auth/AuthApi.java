/*
 * Retrofit declaration of the identity check: a GET that sends name and ID number as query
 * parameters and returns a wrapped Authorize result.
 */
package app.auth;

import com.android.web.model.Authorize;
import com.android.web.model.ResultData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AuthApi {

    @GET("api/user_web/iden_authentication")
    Call<ResultData<Authorize>> authenticate(@Query("name") String name, @Query("id_no") String idCard);

}
