/*
 * Receives a CSMasterAsyTask result: the reply body, or onCancel for any failure.
 */
package rendavik.cs.com.rendavik.common.http;

/**
 * 网络请求回调, 在主线程调用
 */
public interface CSMasterHttpCallBack {
    void onResponse(String response);

    /**
     * 请求失败
     */
    void onCancel();
}
