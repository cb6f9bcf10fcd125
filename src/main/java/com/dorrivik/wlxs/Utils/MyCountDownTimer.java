package com.dorrivik.wlxs.Utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The countdown on a "get SMS code" button after a code was sent: the button shows the seconds
 * left and can't be tapped until the time is up, then shows "重新获取" again.
 */
public class MyCountDownTimer extends CountDownTimer {

    private final Activity activity;
    private final TextView button;

    public MyCountDownTimer(Activity activity, TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        if (activity.isFinishing()) {
            return;
        }
        button.setText("重新获取");
        button.setClickable(true);
    }
}
