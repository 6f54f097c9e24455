/*
 * Robolectric tests of how ViewerLauncherActivity routes a USB device. The easycap() device goes
 * to ViewerActivity, or to ViewerService when the always-on-top preference is set, and is passed
 * along as the "device" extra. The other device gets a notice dialog and starts nothing, and the
 * launcher finishes only once the dialog is dismissed.
 */
package renvaren.android.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renvaren.android.viewer.TestDevices.device;
import static renvaren.android.viewer.TestDevices.easycap;
import static renvaren.android.viewer.TestDevices.intent;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewerLauncherActivityTest {
    /**
     * Only create() runs, which is enough for the launcher to start its target or show its notice.
     */
    private static ViewerLauncherActivity launch(final UsbDevice device) {
        return Robolectric.buildActivity(ViewerLauncherActivity.class,
                intent(ViewerLauncherActivity.class, device)).create().get();
    }

    @Test
    public void easycapDeviceStartsTheViewerThatAlwaysOnTopPicks() {
        final UsbDevice device = easycap();
        ViewerLauncherActivity launcher = launch(device);
        final Intent viewer = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(device, viewer.getParcelableExtra("device"));
        assertTrue(launcher.isFinishing());

        // The preference persists, so the second launch reads it.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean(launcher.getString(R.string.pref_key_always_on_top), true).commit();
        launcher = launch(device);
        // With the preference set, the device goes to the service instead of an activity.
        final Intent service = shadowOf(launcher).getNextStartedService();
        assertEquals(ViewerService.class.getName(), service.getComponent().getClassName());
        assertEquals(device, service.getParcelableExtra("device"));
    }

    @Test
    public void otherDeviceGetsTheNoticeAndStartsNothing() {
        final ViewerLauncherActivity launcher = launch(device("/dev/bus/usb/001/003", 0x046d, 0x0825));
        final AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(shadowOf(launcher).getNextStartedService());
        assertFalse(launcher.isFinishing());

        // Dismissing the notice finishes the launcher once the main looper has handled the
        // dismissal.
        notice.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }
}
