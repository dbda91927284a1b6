/*
 * Bridges Retrofit calls whose responses are GsonBaseBean into RxJava and sorts their outcomes by
 * the body's replyCode. toRxJava wraps a Call so the request runs when subscribed and emits only
 * bodies with replyCode "0". execute then runs the work on the IO scheduler and delivers the
 * callbacks on the main thread. Both functions post the string "401" to the default EventBus when
 * replyCode is "401".
 */
package com.evrirex.playsing

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.HttpException
import ysgq.yuehyf.com.communication.bean.GsonBaseBean

fun <T : GsonBaseBean> Call<T>.toRxJava(): Observable<T> {
    return Observable.create {
        // Disposing the subscription cancels the underlying HTTP call.
        it.setCancellable { cancel() }
        try {
            // execute() blocks the subscribing thread, so the request runs on whatever scheduler
            // subscribeOn supplies.
            val result = execute()
            if (it.isDisposed || isCanceled) {
                //取消了就什么都不干了
                //更新ui 绑定资源 收集数据你都不用管
            } else {
                //未取消操作
                result.body()?.run {
                    if (replyCode == "0") {
                        it.onNext(this)
                        it.onComplete()
                    } else if (replyCode == "401"){
                        //登录信息已失效，请重新登录
                        EventBus.getDefault().post("401")
                        it.onError(Exception(replyMsg))
                    } else {
                        it.onError(Exception(replyMsg))
                    }
                } ?: it.onError(HttpException(result))
            }
        } catch (e: Exception) {
            // Skipping onError after disposal keeps the error away from RxJavaPlugins' global
            // error handler.
            if (it.isDisposed) {
                //取消了就什么都不干了
                //更新ui 绑定资源 收集数据你都不用管
            } else {
                it.onError(e)
            }
        }
    }
}

fun <T : GsonBaseBean> Observable<T>.execute(
    onSuccess: ((T) -> Unit)?,
    onError: ((String, Throwable) -> Unit)? = null,
    onComplete: (() -> Unit)? = null
): Disposable {
    return this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            it?.run {
                when {
                    replyCode == "0" -> {
                        onSuccess?.invoke(this)
                    }
                    replyCode == "401" -> {
                        onError?.invoke("401",Exception(this.replyMsg))
                        //登录信息已失效，请重新登录
                        EventBus.getDefault().post("401")
                    }
                    else -> {
                        onError?.invoke(replyCode,Exception(this.replyMsg))
                    }
                }
            }

        }, {
            it.printStackTrace()
            // Stream errors reach onError with an empty code, so a 401 raised inside toRxJava
            // arrives here as "" with the replyMsg exception, not as "401".
            onError?.invoke("",it)
        }, {
            // Runs only on normal completion, never after an error.
            onComplete?.invoke()
        })
}
