/*
 * Retrofit declaration of the risk service endpoints. Each method posts the caller's header map
 * and request body to a path relative to the Retrofit base URL. Each returns a Call that has not
 * yet run, and its result arrives wrapped in AdBaseResponse.
 */
package com.meldelor.admodule.resp.api;

import com.meldelor.admodule.control.output.SzOutPrePrivacyConfig;
import com.meldelor.admodule.control.output.SzOutRiskHitDeviceResult;
import com.meldelor.admodule.resp.base.AdBaseResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 风控服务接口
 */
public interface RiskControlApi {
    @POST("api/pre_privacy_config")
    Call<AdBaseResponse<SzOutPrePrivacyConfig>> getPrePrivacyConfig(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @POST("api/risk_result")
    Call<AdBaseResponse<SzOutRiskHitDeviceResult>> getRiskAdjustResult(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * This call and the three below it carry their data payload as a plain String.
     */
    @POST("api/hit_app")
    Call<AdBaseResponse<String>> hitTargetApp(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @POST("api/comm_log")
    Call<AdBaseResponse<String>> reportCommLog(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @POST("api/event")
    Call<AdBaseResponse<String>> reportEvent(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @POST("api/feedback")
    Call<AdBaseResponse<String>> userFeedback(@HeaderMap Map<String, String> header, @Body RequestBody body);
}
