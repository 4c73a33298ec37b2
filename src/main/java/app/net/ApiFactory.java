/*
 * Builds and caches one Retrofit client for RiskControlApi, with Gson converting JSON bodies and
 * callbacks posted to ThreadUtils.handler.
 */
package app.net;

import com.meldelor.admodule.R;
import com.meldelor.admodule.resp.api.RiskControlApi;
import com.meldelor.admodule.someutils.ThreadUtils;
import com.meldelor.admodule.someutils.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 风控服务的 Retrofit 代理；地址取系统属性 risk.base.url，否则取字符串资源 risk_base_url
 */
public final class ApiFactory {
    private static String baseUrl;
    private static RiskControlApi service;

    /**
     * Rebuilds the client whenever the resolved base URL differs from the cached one, so a changed
     * system property takes effect on the next call; synchronized keeps two threads from building
     * at once.
     */
    public static synchronized RiskControlApi getService() {
        String url = System.getProperty("risk.base.url");
        if (url == null) {
            url = Utils.application.getString(R.string.risk_base_url);
        }
        if (service == null || !url.equals(baseUrl)) {
            baseUrl = url;
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .callbackExecutor(ThreadUtils.handler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RiskControlApi.class);
        }
        return service;
    }
}
