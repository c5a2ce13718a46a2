/*
 * Shows a splash screen for two seconds, then opens either the guide or the home screen and
 * finishes itself. Before scheduling, it initializes the image loader and screen info, and
 * compares the current version name with the one saved by SpUtil. If they match it goes home; any
 * mismatch goes to the guide. The delay runs through a Handler message, which onDestroy cancels.
 */
package me.obbero.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import me.obbero.android.utils.AppUtil;
import me.obbero.android.utils.ScreenUtil;
import me.obbero.android.utils.SpUtil;

public class LaunchActivity extends Activity {

    private static final String TAG = LaunchActivity.class.getSimpleName();

    // 延迟启动 2s
    private static final int SPLASH_DISPLAY_LENGHT = 2000;

    /**
     * Message codes for mHandler, posted with a delay from onCreate.
     */
    private static final int GO_GUIDE = 1;
    private static final int GO_HOME = 2;

    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        // 初始化图片配置信息
        UILApplication.initImageLoader(activity);

        ScreenUtil.GetInfo(activity);
        //获得当前app的版本号
        String currentAppVersion = AppUtil.getVersionName(getApplicationContext());

        //获得保存的版本信息
        String savaAppVersion = SpUtil.getAppVersion(getApplicationContext());

        // The current version is the receiver of equals, so the check goes to the guide whenever
        // the saved value differs from it, including when it is absent.
        if (currentAppVersion.equals(savaAppVersion)) {
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DISPLAY_LENGHT);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DISPLAY_LENGHT);
        }
    }

    /**
     * Runs on the main thread. Each target method finishes the splash after starting the next
     * screen, so back does not return to it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_GUIDE:
                    GoGuide();
                    break;
                case GO_HOME:
                    GoHome();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onDestroy() {
        // Drops the pending delayed message, so a splash closed within the two seconds does not
        // later launch another screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void GoGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    public void GoHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

}
