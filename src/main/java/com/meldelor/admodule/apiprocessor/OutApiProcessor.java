/*
 * Sends feedback text to the server. The text is wrapped in a FeedBean and posted with the
 * standard request headers through Retrofit's asynchronous enqueue. Both the response and any
 * failure are ignored, so the caller gets no result.
 */
package com.meldelor.admodule.apiprocessor;

import com.meldelor.admodule.bean.FeedBean;

import app.net.ApiFactory;
import app.net.RequestHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutApiProcessor {

    public static void feedback(String data) {
        FeedBean feedBean = new FeedBean();
        feedBean.content = data;
        ApiFactory.getService().userFeedback(RequestHelper.getHeader(),
                RequestHelper.toBody(feedBean)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

            }

            @Override
            public void onResponse(Call call, Response response) {

            }
        });
    }
}
