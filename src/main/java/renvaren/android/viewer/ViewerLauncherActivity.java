/*
 * Entry activity that decides how to open the viewer for the USB device in the "device" extra. It
 * either starts ViewerService as an overlay or ViewerActivity full screen. It always finishes
 * itself, either right away or once its warning dialog is dismissed.
 */
package renvaren.android.viewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class ViewerLauncherActivity extends Activity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final UsbDevice device = getIntent().getParcelableExtra("device");

        // Only on versions newer than Marshmallow: a device that is not an EasyCap gets a notice
        // dialog instead of the viewer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (!ViewerScreen.isEasycapDevice(device)){
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_notifications)
                        .setMessage(R.string.uvc_not_work_nougat_msg)
                        .setPositiveButton(R.string.dialog_ok, null)
                        .create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ViewerLauncherActivity.this.finish();
                    }
                });
                dialog.show();
                // Returning here skips the launch below; the activity finishes when the dialog is
                // dismissed.
                return;
            }

        }
        SharedPreferences options = PreferenceManager.getDefaultSharedPreferences(this);

        // The always-on-top preference, false by default, picks the overlay service over the
        // activity.
        final boolean alwaysOnTop = options.getBoolean(getString(R.string.pref_key_always_on_top), false);

        // The same intent, with the device attached, serves both targets.
        final Intent intent = new Intent(this, alwaysOnTop ? ViewerService.class : ViewerActivity.class);
        intent.putExtra("device", device);
        if (alwaysOnTop) {
            startService(intent);
        } else {
            startActivity(intent);
        }
        finish();
    }

}
