/*
 * Holds one viewer view with a preview surface, a status text and record and close buttons, for a
 * USB device opened in setDevice(). Frames go to the surfaces registered on mCapture: the
 * preview's, and during a recording the encoder's input surface, added once the encoder reports it
 * is prepared. mEncoder is non-null from a successful prepare() until stopRecording(), and the
 * record button toggles on it. releaseDevice() tears down in order: recording, then capture, then
 * connection.
 */
package renvaren.android.viewer;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import usbvideo.UsbVideoCapture;

/**
 * The viewer: shows a USB video device's frames, records them, and closes through its listener.
 * Used full screen by ViewerActivity and as an overlay by ViewerService.
 */
public class ViewerScreen {
    private static final String TAG = "ViewerScreen";

    /**
     * Set once a device has been opened, so an interstitial is shown on close only after a viewing.
     */
    public static boolean show_ad = false;

    public interface OnViewerCloseListener {
        void onViewerCloseListener();
    }

    private final Context mContext;
    private final View mViewer;
    private final SurfaceView mSurfaceView;
    private final TextView mMsgText;
    private final Button mRecordButton;
    private UsbDeviceConnection mConnection;
    private UsbVideoCapture mCapture;
    private SurfaceEncoder mEncoder;

    public ViewerScreen(final Context context, final OnViewerCloseListener listener) {
        mContext = context;
        // Inflated with no parent, so the caller attaches the view from getViewer() wherever it
        // needs it.
        mViewer = LayoutInflater.from(context).inflate(R.layout.viewer_layout, null);
        mSurfaceView = mViewer.findViewById(R.id.glsurfaceview);
        mMsgText = mViewer.findViewById(R.id.viewer_msg_text);
        mRecordButton = mViewer.findViewById(R.id.record_btn);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mEncoder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        mViewer.findViewById(R.id.off_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The device is closed before the listener hears of the close.
                releaseDevice();
                listener.onViewerCloseListener();
            }
        });
    }

    public View getViewer() {
        return mViewer;
    }

    public void setDevice(final UsbDevice device) {
        final UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        // openDevice() returns null when the device cannot be opened; the screen then has no
        // capture, and the record button only shows a toast.
        mConnection = manager.openDevice(device);
        if (mConnection == null) {
            mMsgText.setText(R.string.toast_msg_no_device);
            return;
        }
        mCapture = new UsbVideoCapture(mConnection);
        mCapture.addSurface(mSurfaceView.getHolder().getSurface());
        mMsgText.setText(mContext.getString(R.string.device_state_conn_text, device.getDeviceName()));
        show_ad = true;
    }

    public void releaseDevice() {
        // Must come before mCapture is cleared, because stopRecording() removes the encoder's
        // surface from mCapture.
        if (mEncoder != null) {
            stopRecording();
        }
        if (mCapture != null) {
            mCapture.close();
            mCapture = null;
        }
        if (mConnection != null) {
            mConnection.close();
            mConnection = null;
        }
        // Shown even when nothing was open.
        mMsgText.setText(R.string.device_state_disconn_text);
    }

    public static boolean isEasycapDevice(final UsbDevice device) {
        if (device == null) return false;
        final int vendorId = device.getVendorId();
        final int productId = device.getProductId();
        // True only for these three vendor and product ID pairs; a null device gives false.
        return (vendorId == 0x1b71 && productId == 0x3002)
                || (vendorId == 0xeb1a && productId == 0x2861)
                || (vendorId == 0x05e1 && productId == 0x0408);
    }

    private void startRecording() {
        if (mCapture == null) {
            Toast.makeText(mContext, R.string.toast_msg_no_device, Toast.LENGTH_SHORT).show();
            return;
        }
        final File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        final SurfaceEncoder encoder = new SurfaceEncoder(
                new File(dir, System.currentTimeMillis() + ".mp4").getPath(),
                SurfaceEncoder.FRAME_WIDTH, SurfaceEncoder.FRAME_HEIGHT, SurfaceEncoder.CAPTURE_FPS);
        // The encoder's input surface exists only once it is prepared, so it is added to the
        // capture from this callback.
        encoder.setEncodeListener(new Encoder.EncodeListener() {
            @Override
            public void onPreapared(final Encoder encoder) {
                mCapture.addSurface(((SurfaceEncoder) encoder).getInputSurface());
            }
        });
        try {
            encoder.prepare();
        } catch (final IOException e) {
            Log.e(TAG, "record:", e);
            // Releases a codec that prepare() started before it failed.
            encoder.stopRecording();
            return;
        }
        encoder.startRecording();
        // Assigned only after prepare() succeeds, so a failed prepare leaves the screen idle with
        // its button label unchanged.
        mEncoder = encoder;
        mRecordButton.setText(R.string.record_end);
    }

    /**
     * Requires mCapture and mEncoder to be non-null: startRecording() refuses to run without a
     * capture, and releaseDevice() calls this before it clears mCapture.
     */
    private void stopRecording() {
        // The surface goes before the encoder releases it.
        mCapture.removeSurface(mEncoder.getInputSurface());
        mEncoder.stopRecording();
        // Cleared so that the next record click starts a new encoder with a new file.
        mEncoder = null;
        mRecordButton.setText(R.string.record_start);
    }
}
