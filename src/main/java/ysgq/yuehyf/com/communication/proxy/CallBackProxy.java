/*
 * Adapts Retrofit's Callback to RetrofitCallBack, sorting each reply into success, failure or
 * exception. getCallbackInstance stores its target in the single callBack field and returns a
 * Callback that reads that field only when the reply arrives. As a result, one proxy serves one
 * target at a time, a later call replaces the target for earlier Callbacks too, and
 * unRegisterCallback silences all of them.
 */
package ysgq.yuehyf.com.communication.proxy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ysgq.yuehyf.com.communication.bean.GsonBaseBean;
import ysgq.yuehyf.com.communication.callback.RetrofitCallBack;

/**
 * Turns Retrofit callbacks into RetrofitCallBack calls; after unRegisterCallback late replies
 * reach no one.
 */
public class CallBackProxy {
    private RetrofitCallBack callBack;

    public <T> Callback<T> getCallbackInstance(RetrofitCallBack retrofitCallBack) {
        callBack = retrofitCallBack;
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Read once into a local so that an unRegisterCallback in between cannot null it
                // after the check.
                RetrofitCallBack target = callBack;
                if (target == null) return;
                T body = response.body();
                if (!response.isSuccessful() || body == null) {
                    target.OnFailed(response.code(), response.message());
                } else if (body instanceof GsonBaseBean && !((GsonBaseBean) body).isSuccess()) {
                    GsonBaseBean bean = (GsonBaseBean) body;
                    // A replyCode of "401" becomes 401; any other failing code, such as "500",
                    // becomes 999.
                    target.OnFailed("401".equals(bean.getReplyCode()) ? 401 : 999, bean.getReplyMsg());
                } else {
                    target.OnSuccess(call.request().url(), body);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                RetrofitCallBack target = callBack;
                if (target != null) target.OnOtherException(-1, t.getMessage());
            }
        };
    }

    public void unRegisterCallback() {
        callBack = null;
    }
}
