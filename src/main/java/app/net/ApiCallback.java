/*
 * Result callback for a server call: either a typed success or a bare error.
 */
package app.net;

/**
 * 接口结果回调
 */
public interface ApiCallback<T> {
    void onSuccess(T t);

    void onError();
}
