package renvaren.android.viewer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Runs the viewer as a system overlay window on top of other apps. onCreate builds the
 * ViewerScreen, adds its view to the WindowManager, launches ViewerFullScreenHelperActivity and
 * goes to the foreground. onStartCommand then hands each incoming device to the screen. The
 * screen's close listener calls destroyService(), which stops the service. onDestroy removes the
 * overlay, tells the helper activity to finish and sets mDestroyFlag to end the waiting thread.
 */
public class ViewerService extends Service {

    /**
     * Notification id passed to startForeground.
     */
    public static final int NOTIFICATION_ID_SERVICE = 100;
    private ViewerScreen mViewerScreen;
    private WindowManager mWindowManager;

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported; the service is only driven through startService intents.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            final UsbDevice device = intent.getParcelableExtra("device");
            // A start without a "device" extra, as from the notification, keeps the viewer as it is.
            if (device == null) {
                return Service.START_NOT_STICKY;
            }
            // onCreate has already created mViewerScreen, and the device currently in use is
            // released before a new one is set.
            if (mViewerScreen != null) {
                mViewerScreen.releaseDevice();

            }

            mViewerScreen.setDevice(device);

        }
        // START_NOT_STICKY: after being killed, the service is not restarted until a new intent
        // arrives.
        return Service.START_NOT_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate() {
        super.onCreate();
        mViewerScreen = new ViewerScreen(this, new ViewerScreen.OnViewerCloseListener() {

            @Override
            public void onViewerCloseListener() {
                destroyService();
            }
        });

        setTheme(R.style.AppTheme);
        mWindowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));

        // Full-screen overlay that never takes key focus. FLAG_NOT_TOUCH_MODAL passes touches
        // outside it on to the windows below.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP;

        params.x = 0;

        params.y = 0;

        // Keeps the overlay in landscape and lets the sensor choose which way.
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

        // From Marshmallow on, addView throws BadTokenException without overlay permission. In
        // that case the user is sent to the settings screen and no overlay is added in this run.
        try{
            mWindowManager.addView(mViewerScreen.getViewer(), params);
        }catch (SecurityException | WindowManager.BadTokenException e){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(this, R.string.toast_msg_system_overlay_permission_for_marshmallow, Toast.LENGTH_LONG).show();
                }
            }
        }

        //launch full screen activity
        final Intent intent = new Intent(this, ViewerFullScreenHelperActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        setSetviceToForeground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay, if it was added, is removed and the helper activity is told to finish.
        // Setting mDestroyFlag ends the wait in destroyService().
        if (mViewerScreen.getViewer().getParent() != null) {
            mWindowManager.removeView(mViewerScreen.getViewer());
        }
        sendBroadcast(new Intent(ViewerFullScreenHelperActivity.ACTION_FINISH_VIEWER_FULLSCREEN_ACTIVITY));
        mDestroyFlag = true;
    }

    boolean mDestroyFlag;

    /**
     * Calls stopSelf and then waits on a background thread for onDestroy to set mDestroyFlag. The
     * thread polls every 100 ms and gives up after 50 polls, about 5 seconds, or on interruption.
     */
    final void destroyService() {

        stopSelf();
        final Thread thread = new Thread() {
            @Override
            public void run() {
                // wait a while for onDestroy to be called
                mDestroyFlag = false;
                int cnt = 0;
                while (!mDestroyFlag && (cnt++ < 50)) {
                    try {
                        Thread.sleep(100);
                    } catch (final InterruptedException e) {
                        break;
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Builds the notification required for a foreground service. Tapping it opens
     * ViewerLauncherActivity with no "device" extra (request code 0, flags 0).
     */
    private void setSetviceToForeground() {
        final Intent notificationIntent = new Intent(this,
                ViewerLauncherActivity.class);

        final PendingIntent pendingintent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Notification notification = new Notification.Builder(this)

                .setContentIntent(pendingintent).setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis()).setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.app_name))

                .getNotification();

        startForeground(NOTIFICATION_ID_SERVICE, notification);
    }
}
