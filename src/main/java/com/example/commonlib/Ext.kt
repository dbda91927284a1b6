/*
 * Bridges Retrofit calls into RxJava and subscribes to them with reply-code handling. toRxJava
 * wraps a Call in an Observable that runs the request only when subscribed. execute, execute2 and
 * httpRun subscribe on the io scheduler and deliver callbacks on the Android main thread. execute
 * and httpRun send replyCode "0" to onSuccess and announce "401" by posting that string on the
 * default EventBus. checkType and isLandscape are standalone helpers.
 */
package com.example.commonlib

import android.content.Context
import android.content.res.Configuration
import com.example.commonlib.utils.ScreenUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.HttpException
import ysgq.yuehyf.com.communication.bean.GsonBaseBean
import ysgq.yuehyf.com.communication.bean.HttpResult

/**
 * Runs the call synchronously on the subscribing thread. Only replyCode "0" emits, followed by
 * onComplete; any other reply or a null body ends in onError.
 */
fun <T : GsonBaseBean> Call<T>.toRxJava(): Observable<T> {

    // Subscribe once per Call: Retrofit refuses a second execute() of the same Call, and that
    // failure reaches onError through the catch below.
    return Observable.create { emitter ->

        emitter.setCancellable{
            // Disposing the subscription cancels the in-flight request, which makes the blocking
            // execute() throw.
            cancel()
        }

        try {
            val res = this.execute()
            // Once disposed or cancelled, the emitter returns without sending any signal.
            if (emitter.isDisposed || this.isCanceled) {
                return@create
            }

            // also returns the non-null body, so the Elvis branch runs only when body() is null,
            // as with a non-2xx status. HttpException then carries that response.
            res.body()?.also {

                // A null body or "401" ends the stream with onError.
                when(it.replyCode){

                    "0" -> {
                        emitter.onNext(it)
                        emitter.onComplete()
                    }

                    "401" -> {
                        //发送token失效通知
                        EventBus.getDefault().post("401")
                        // The EventBus post comes before onError, so listeners on "401" are told
                        // even if this stream's error is ignored.
                        emitter.onError(CarodHttpException(it.replyCode, it.replyMsg))
                    }

                    else ->  emitter.onError(CarodHttpException(it.replyCode, it.replyMsg))
                }

            } ?: emitter.onError(HttpException(res))

        } catch (e: Exception) {
            // A throw caused by cancellation is swallowed here, because in RxJava 2 an onError on
            // a disposed emitter goes to the global error handler.
            if (emitter.isDisposed) {
                return@create
            }

            emitter.onError(e)
        }
    }
}


/**
 *
 * @param onSuccess ((T) -> Unit)?
 * @param onError ((String, Throwable) -> Unit)?
 * @param onComplete (() -> Unit)?
 */
fun <T : GsonBaseBean> Observable<T>.execute(
        onSuccess: ((T) -> Unit)?,
        onError: ((String, Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
): Disposable =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // A null item is skipped without invoking any callback.
                            it ?: return@subscribe

                            // The first argument to onError is the replyCode here, but the
                            // Throwable's message in the error path below.
                            when(it.replyCode){

                                "0" -> onSuccess?.invoke(it)

                                "401" -> {
                                    //发送token失效通知
                                    onError?.invoke(it.replyCode, Exception(it.replyMsg))
                                    // Here onError runs before the EventBus post, the reverse of
                                    // the order in toRxJava.
                                    EventBus.getDefault().post("401")
                                }

                                else -> onError?.invoke(it.replyCode, Exception(it.replyMsg)) }

                        }, {
                    it.printStackTrace()
                    // A Throwable with a null message passes an empty string as the first
                    // argument.
                    onError?.invoke(it.message ?: "", it)
                },
                        {
                            // Runs only on normal completion, never after onError.
                            onComplete?.invoke()
                        })


/**
 * Same threading as execute but with no replyCode checks, so every item reaches onSuccess
 * unchanged.
 */
fun <T> Observable<T>.execute2(onSuccess: ((T) -> Unit)?, onError: ((String, Throwable) -> Unit)? = null, onComplete: (() -> Unit)? = null): Disposable =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onSuccess?.invoke(it)
                        }, {
                    it.printStackTrace()
                    onError?.invoke(it.message ?: "", it)
                },
                        {
                            onComplete?.invoke()
                        })


/**
 * For HttpResult streams, a "401" only posts on EventBus and calls neither onSuccess nor onError.
 */
fun <T> Observable<HttpResult<T>>.httpRun(onSuccess: ((HttpResult<T>) -> Unit)?, onError: ((String, Throwable) -> Unit)? = null, onComplete: (() -> Unit)? = null): Disposable =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // A null replyMsg becomes an empty message in CarodHttpException.
                            when (it.replyCode) {
                                "0" -> onSuccess?.invoke(it)
                                "401" ->
                                    //发送token失效通知
                                    EventBus.getDefault().post("401")
                                else -> onError?.invoke(it.replyCode
                                        , CarodHttpException(it.replyCode, it.replyMsg ?: ""))
                            }
                        }, {
                    it.printStackTrace()
                    onError?.invoke(it.message ?: "", it)
                },
                        {
                            onComplete?.invoke()
                        })

/**
 * 模拟数组存放类型检查
 *
 */
inline fun <reified T> List<*>?.checkType() =
        this?.firstOrNull() is T


fun Context.isLandscape(): Boolean {

   val orientation = resources.configuration.orientation

    // The configuration is trusted only when it reports landscape or portrait; any other value,
    // such as undefined, falls through to the size check.
    return if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
        orientation == Configuration.ORIENTATION_LANDSCAPE
    }else{
        // A square screen counts as landscape: for example, 1080 by 1080 gives true, and 1080 wide
        // by 1920 high gives false.
        ScreenUtils.getScreenWidth(this) >= ScreenUtils.getScreenHeight(this)
    }
}
