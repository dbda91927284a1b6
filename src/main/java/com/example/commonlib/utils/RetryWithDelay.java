/*
 * Feeds retryWhen: each upstream error either becomes a timer of delayMillis, whose emission makes
 * retryWhen resubscribe, or is emitted again to end the chain.
 */
package com.example.commonlib.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: retries up to maxRetries times, waiting delayMillis before each, then passes the
 * error on.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Counts errors across every apply call and is never reset; with maxRetries 2, errors one and
     * two retry and the third fails.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(e -> ++retryCount <= maxRetries
                ? Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                : Observable.error(e));
    }
}
