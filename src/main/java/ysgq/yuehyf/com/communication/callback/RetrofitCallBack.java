package ysgq.yuehyf.com.communication.callback;

import okhttp3.HttpUrl;

/**
 * Results of a call run through CallBackProxy.
 */
public interface RetrofitCallBack {
    /** The body of a successful reply; url is the request's. */
    void OnSuccess(HttpUrl url, Object t);

    /** 401 for an expired login, 999 for another replyCode with its replyMsg, else the HTTP code. */
    void OnFailed(int CODE, String errormessage);

    /** The call failed without a reply. */
    void OnOtherException(int CODE, String errormessage);
}
