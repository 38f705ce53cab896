/*
 * Counts down a whole number of seconds on an Android CountDownTimer, passing each one-second tick
 * and the final expiry to an OnSleepListener; an atomic flag gates start, stop and both callbacks,
 * so repeated calls do nothing and a stopped timer reports nothing.
 */
package com.velvonex.plugin.floatmenu.floatwindow;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 悬浮窗休眠定时器
 * 使用时，先实例化，再setOnSleepListener回调
 */
public class FloatSleepCountDown {
    private final AtomicBoolean isStart = new AtomicBoolean(false);
    private final int mMillisInFuture;
    private OnSleepListener mOnSleepListener;
    private final CountDownTimer countDownTimer;

    public FloatSleepCountDown(int sleepTime) {
        this.mMillisInFuture = sleepTime;
        // sleepTime is in seconds, scaled to milliseconds, with one tick per second.
        this.countDownTimer = new CountDownTimer(this.mMillisInFuture * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isStart.get()) {
                    return;
                }
                // halfSleep is true when the whole remaining seconds equal half the total, rounded
                // down: for 10 s it is true when 5400 ms remain (5400 / 1000 = 5 == 10 / 2).
                if (mOnSleepListener != null) {
                    //一半进入半休眠状态，所以这里是取的除以2
                    mOnSleepListener.onTick(millisUntilFinished, millisUntilFinished / 1000L == mMillisInFuture / 2);
                }
            }

            @Override
            public void onFinish() {
                // Clearing the flag here lets a later start() run again, and onFinish reaches the
                // listener once per run.
                if (isStart.compareAndSet(true, false)) {
                    if (mOnSleepListener != null) {
                        mOnSleepListener.onFinish();
                    }
                }
            }
        };
    }

    public void start() {
        if (isStart.compareAndSet(false, true)) {
            countDownTimer.start();
        }
    }

    public void stop() {
        if (isStart.compareAndSet(true, false)) {
            countDownTimer.cancel();
        }
    }

    /**
     * Cancels and starts again, so the count begins from the full time.
     */
    public void reset() {
        stop();
        start();
    }

    public boolean isStart() {
        return isStart.get();
    }

    public void setOnSleepListener(OnSleepListener onSleepListener) {
        this.mOnSleepListener = onSleepListener;
    }

    public interface OnSleepListener {
        void onTick(long millisUntilFinished, boolean halfSleep);

        void onFinish();
    }
}
