/*
 * Robolectric tests that ViewerActivity shows the connected device's name, switches to the
 * disconnected text and finishes when closed, and that it finishes at once when its intent carries
 * no device.
 */
package renvaren.android.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static renvaren.android.viewer.TestDevices.easycap;
import static renvaren.android.viewer.TestDevices.intent;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {
    @Test
    public void showsTheDeviceAndFinishesOnClose() {
        // The user type is static, so it is set here rather than left to whatever an earlier test
        // set.
        AdManager.setUserType(AdManager.USER_TYPE_PREMIUM);
        final ViewerActivity activity = Robolectric.buildActivity(ViewerActivity.class,
                intent(ViewerActivity.class, easycap())).setup().get();
        final TextView message = activity.findViewById(R.id.viewer_msg_text);
        assertEquals(activity.getString(R.string.device_state_conn_text, "/dev/bus/usb/001/002"),
                message.getText().toString());

        activity.findViewById(R.id.off_toggle).performClick();
        assertEquals(activity.getString(R.string.device_state_disconn_text), message.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesAtOnceWithoutDevice() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only create() runs, and the activity is already finishing after it when no device extra
        // is present.
        assertTrue(Robolectric.buildActivity(ViewerActivity.class, intent).create().get().isFinishing());
    }
}
