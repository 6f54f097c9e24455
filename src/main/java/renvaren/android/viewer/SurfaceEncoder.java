/*
 * Encodes video frames drawn onto a Surface into H.264 and prepares an MPEG-4 muxer for the output
 * file. The constructor only stores the output path and frame geometry. prepare() then builds the
 * codec, the input surface and the muxer, in that order. getInputSurface() returns null until
 * prepare() has succeeded. release() first lets Encoder release its parts and then frees the input
 * surface.
 */
package renvaren.android.viewer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class SurfaceEncoder extends Encoder {
    private static final boolean DEBUG = true;
    private static final String TAG = "SurfaceEncoder";

    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video
    static final int FRAME_WIDTH = 720;
    static final int FRAME_HEIGHT = 480;
    static final int CAPTURE_FPS = 25;
    private static final int IFRAME_INTERVAL = 10;
    private static final int BIT_RATE = 5184000;

    private int mFrameWidth = FRAME_WIDTH;
    private int mFrameHeight = FRAME_HEIGHT;
    private int mFrameFPS = CAPTURE_FPS;

    protected Surface mInputSurface;
    /**
     * コンストラクタ
     */
    public SurfaceEncoder(String output_path, int width, int height, int fps) {
        setOutputFile(output_path);
        mFrameWidth = width;
        mFrameHeight = height;
        mFrameFPS = fps;
    }

    /**
     * get input surface object as input of encoder
     */
    public Surface getInputSurface() {
        return mInputSurface;
    }

    @Override
    public void prepare() throws IOException {
        if (DEBUG) Log.i(TAG, "prepare:");
        // Resets the fields inherited from Encoder so every prepare() call begins a fresh encoding
        // run.
        mTrackIndex = -1;
        mMuxerStarted = false;
        mIsCapturing = true;
        mIsEOS = false;
        // prepare MediaCodec for AVC encoding of frames from a Surface.
        final MediaCodecInfo codecInfo = selectCodec(MIME_TYPE);
        if (codecInfo == null) {
            // Unable to find an appropriate codec for this format.
            Log.e(TAG, "Unable to find an appropriate codec for " + MIME_TYPE);
            // Returns early with no codec, input surface or muxer created, and the listener is not
            // notified.
            return;
        }
        if (DEBUG) Log.i(TAG, "selected codec: " + codecInfo.getName());
        mBufferInfo = new MediaCodec.BufferInfo();
        final MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mFrameWidth, mFrameHeight);
        // COLOR_FormatSurface makes the codec take its input from the Surface created below
        // instead of from byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, calcBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameFPS);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        if (DEBUG) Log.i(TAG, "format: " + format);
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);	// API >= 16
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // get Surface for encoder input
        // this method only can call between #configure and #start
        mInputSurface = mMediaCodec.createInputSurface();	// API >= 18
        // The muxer is only created here and gets no track in this method.
        mMediaCodec.start();
        if (DEBUG) Log.i(TAG, "output will go to " + mOutputPath);
        mMuxer = new MediaMuxer(mOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        if (mEncodeListener != null) {
            try {
                // Listener exceptions are logged and swallowed, so a faulty listener cannot abort
                // prepare().
                mEncodeListener.onPreapared(this);
            } catch (final Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    @Override
    protected void release() {
        if (DEBUG) Log.i(TAG, "release:");
        // Surface release comes after super.release(), which stops the codec that feeds from this
        // surface.
        super.release();
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }

    private int calcBitRate() {
        // Half a bit per pixel per frame, e.g. 0.5 * 25 * 720 * 480 = 4,320,000 bps, logged as
        // about 4.12 Mbps.
        final int bitrate = (int)(0.5f * mFrameFPS * mFrameWidth * mFrameHeight);
        Log.i(TAG, String.format("bitrate=%5.2f[Mbps]", bitrate / 1024f / 1024f));
        return bitrate;
    }
}
