/*
 * Generic envelope holding a status code, a message and a typed data payload.
 */
package com.meldelor.admodule.resp.base;

/**
 * 接口通用返回体，code 200 为成功
 */
public class AdBaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
