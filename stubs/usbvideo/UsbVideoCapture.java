package usbvideo;

import android.hardware.usb.UsbDeviceConnection;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native USB video capture driver of a device, which is not rebuilt: it keeps
 * the surfaces that frames would be drawn on and draws none.
 */
public class UsbVideoCapture {
    private final List<Surface> mSurfaces = new ArrayList<>();

    public UsbVideoCapture(final UsbDeviceConnection connection) {
    }

    public synchronized void addSurface(final Surface surface) {
        mSurfaces.add(surface);
    }

    public synchronized void removeSurface(final Surface surface) {
        mSurfaces.remove(surface);
    }

    public synchronized void close() {
        mSurfaces.clear();
    }
}
