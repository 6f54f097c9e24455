/*
 * Full-screen activity that shows the viewer for the USB device passed in the "device" extra. It
 * is used when the viewer is not run as an overlay service. Closing the viewer goes through its
 * close listener, which may first show an interstitial ad before finishing.
 */
package renvaren.android.viewer;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class ViewerActivity extends Activity {

    private ViewerScreen mViewerScreen;
    InterstitialAd mIntsAdView;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final UsbDevice device = getIntent().getParcelableExtra("device");
        // Without a device there is nothing to show, so the activity ends at once.
        if (device == null) {
            finish();
        } else {

            // The title feature must be requested before setContentView below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            mViewerScreen = new ViewerScreen(this, new ViewerScreen.OnViewerCloseListener() {

                @Override
                public void onViewerCloseListener() {
                    // Show an interstitial ad else close
                    if(ViewerScreen.show_ad && mIntsAdView != null && mIntsAdView.isLoaded()){
                        mIntsAdView.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                ViewerActivity.this.finish();
                            }
                        });
                        mIntsAdView.show();
                    }else{
                        ViewerActivity.this.finish();
                    }
                }
            });
            setContentView(mViewerScreen.getViewer());

            mViewerScreen.setDevice(device);

            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mIntsAdView = AdManager.getAdmobInterstitialAdView(ViewerActivity.this);
                }
            };
            // The runnable that creates the interstitial is handed to AdManager together with this
            // activity's handler.
            AdManager.checkAdEnable(this, handler, runnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        final View root = this.getWindow().getDecorView();
        final int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Reapplied on every resume because the system can drop immersive mode while the activity
        // is in the background.
        root.setSystemUiVisibility(flags);
    }


    @Override
    public void onBackPressed() {
    }
}
