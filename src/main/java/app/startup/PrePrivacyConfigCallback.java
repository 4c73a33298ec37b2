/*
 * Retrofit callback for the pre-review privacy config request that passes the outcome to an
 * ApiCallback. Only a successful HTTP response whose body carries code 200 reaches onSuccess.
 * Every other response and every network failure goes to onError.
 */
package app.startup;

import com.meldelor.admodule.control.manager.ControlManager;
import com.meldelor.admodule.control.output.SzOutPrePrivacyConfig;
import com.meldelor.admodule.resp.base.AdBaseResponse;


import app.net.ApiCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预审隐私配置接口回调
 */
public final class PrePrivacyConfigCallback implements Callback<AdBaseResponse<SzOutPrePrivacyConfig>> {
    /**
     * The pre-config handler that ControlManager.startExecutePreConfig builds.
     */
    public final ApiCallback<AdBaseResponse<SzOutPrePrivacyConfig>> listener;

    public PrePrivacyConfigCallback(ApiCallback<AdBaseResponse<SzOutPrePrivacyConfig>> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<AdBaseResponse<SzOutPrePrivacyConfig>> call, Response<AdBaseResponse<SzOutPrePrivacyConfig>> response) {
        // All three checks must pass: HTTP 200 with body code 500, for example, goes to onError.
        if (response.isSuccessful() && response.body() != null && response.body().code == 200) {
            AdBaseResponse<SzOutPrePrivacyConfig> result = response.body();
            // A null listener is allowed, and the result is then dropped.
            if (listener != null) {
                listener.onSuccess(result);
            }
        } else if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onFailure(Call<AdBaseResponse<SzOutPrePrivacyConfig>> call, Throwable t) {
        // Transport failures such as no network or timeouts go to the same onError as rejected
        // responses.
        if (listener != null) {
            listener.onError();
        }
    }
}
