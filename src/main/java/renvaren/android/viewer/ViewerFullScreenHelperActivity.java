/*
 * Companion activity that ViewerService starts next to its overlay window. It stays open until it
 * receives the ACTION_FINISH_VIEWER_FULLSCREEN_ACTIVITY broadcast. ViewerService sends that
 * broadcast from its onDestroy. On receipt it may show an interstitial ad before finishing.
 */
package renvaren.android.viewer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class ViewerFullScreenHelperActivity extends Activity {
    /**
     * The action string is the only link between this activity and ViewerService's broadcast, so
     * both sides must use this constant.
     */
    public static final String ACTION_FINISH_VIEWER_FULLSCREEN_ACTIVITY = "ACTION_FINISH_VIEWER_FULLSCREEN_ACTIVITY";
    InterstitialAd mIntsAdView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The receiver is registered for the activity's whole life and unregistered in onDestroy.
        registerReceiver(mFinishReceiver, new IntentFilter(
                ACTION_FINISH_VIEWER_FULLSCREEN_ACTIVITY));

        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mIntsAdView = AdManager.getAdmobInterstitialAdView(ViewerFullScreenHelperActivity.this);
            }
        };
        AdManager.checkAdEnable(this, handler, runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final View root = this.getWindow().getDecorView();
        // Hides the navigation bar in sticky immersive mode on each resume.
        final int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        root.setSystemUiVisibility(flags);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mFinishReceiver);
    }

    private final BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Show an interstitial ad else close

            if(ViewerScreen.show_ad && mIntsAdView != null && mIntsAdView.isLoaded()){
                mIntsAdView.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        ViewerFullScreenHelperActivity.this.finish();
                    }
                });
                mIntsAdView.show();

            }else{
                ViewerFullScreenHelperActivity.this.finish();
            }
        }
    };
}
