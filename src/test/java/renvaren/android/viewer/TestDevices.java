/*
 * Builds UsbDevice objects through the platform builder, and the intents that carry one as the
 * "device" extra, for the viewer tests.
 */
package renvaren.android.viewer;

import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;

import org.robolectric.RuntimeEnvironment;

/** USB devices as Android hands them to the app, and the intents that carry them. */
final class TestDevices {
    static UsbDevice device(final String name, final int vendorId, final int productId) {
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[0], null, false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
    }

    static UsbDevice easycap() {
        // Its name is the text that the viewer tests expect in the connected-state message.
        return device("/dev/bus/usb/001/002", 0xeb1a, 0x2861);
    }

    static Intent intent(final Class<?> component, final UsbDevice device) {
        // Uses the same key that the launcher puts on the intents it starts.
        return new Intent(RuntimeEnvironment.getApplication(), component).putExtra("device", device);
    }
}
