/*
 * Robolectric tests of ViewerService as an overlay. Started with a device, it adds one view to the
 * window manager, runs in the foreground with a notification and starts
 * ViewerFullScreenHelperActivity. A later start command with another device changes the shown
 * device, while one without a device leaves it unchanged. Closing the overlay stops the service,
 * destroying the service removes the overlay and finishes the helper, and when overlays are
 * refused, creation shows the overlay permission toast.
 */
package renvaren.android.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renvaren.android.viewer.TestDevices.device;
import static renvaren.android.viewer.TestDevices.easycap;
import static renvaren.android.viewer.TestDevices.intent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewerServiceTest {
    @Test
    public void overlayShowsEachNewDeviceUntilClosed() {
        AdManager.setUserType(AdManager.USER_TYPE_PREMIUM);
        // startCommand(0, 1) delivers the intent with no flags and start ID 1; the later calls use
        // IDs 2 and 3.
        final ServiceController<ViewerService> controller = Robolectric.buildService(ViewerService.class,
                intent(ViewerService.class, easycap())).create().startCommand(0, 1);
        final ViewerService service = controller.get();
        final ShadowWindowManagerImpl windowManager =
                Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        final List<View> overlays = windowManager.getViews();
        assertEquals(1, overlays.size());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(ViewerFullScreenHelperActivity.class.getName(),
                shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        final ViewerFullScreenHelperActivity helper =
                Robolectric.buildActivity(ViewerFullScreenHelperActivity.class).setup().get();

        // Afterwards the second device's name is shown in the first overlay.
        service.onStartCommand(intent(ViewerService.class, device("/dev/bus/usb/002/005", 0x1b71, 0x3002)), 0, 2);
        // The notification's tap reaches the service through the launcher, with no device.
        service.onStartCommand(intent(ViewerService.class, null), 0, 3);
        final View overlay = overlays.get(0);
        assertEquals(service.getString(R.string.device_state_conn_text, "/dev/bus/usb/002/005"),
                ((TextView) overlay.findViewById(R.id.viewer_msg_text)).getText().toString());

        // The close button makes the service stop itself, but the helper stays open until
        // onDestroy runs.
        overlay.findViewById(R.id.off_toggle).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(helper.isFinishing());
        // Destroying the service removes its overlay and finishes the helper activity.
        controller.destroy();
        assertFalse(windowManager.getViews().contains(overlay));
        assertTrue(helper.isFinishing());
    }

    @Test
    @Config(shadows = DeniedWindowManager.class)
    public void overlayWithoutPermissionAsksForItAndStops() {
        final ServiceController<ViewerService> controller =
                Robolectric.buildService(ViewerService.class).create();
        assertEquals(controller.get().getString(R.string.toast_msg_system_overlay_permission_for_marshmallow),
                ShadowToast.getTextOfLatestToast());
        // Destroy must still run cleanly after the overlay was never added.
        controller.destroy();
    }

    /** Refuses overlays as Android does without the overlay permission. */
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class DeniedWindowManager extends ShadowWindowManagerImpl {
        /**
         * Every addView call throws, so no overlay view is ever attached under this shadow.
         */
        @Implementation
        @Override
        public void addView(final View view, final ViewGroup.LayoutParams params) {
            throw new WindowManager.BadTokenException("permission denied for window type");
        }
    }
}
