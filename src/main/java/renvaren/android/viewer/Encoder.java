/*
 * Moves encoded output from a MediaCodec into a MediaMuxer, with subclasses creating the codec,
 * the muxer and the buffer info in prepare(). startRecording() runs drain() on a thread of its own
 * while mIsCapturing is set and no end-of-stream buffer has come. stopRecording() clears the flag,
 * joins that thread, signals end of input and drains on the calling thread for at most
 * EOS_TIMEOUT_MS before release() frees both objects. The muxer starts only when the codec reports
 * its output format, and output dequeued before then is released unwritten.
 */
package renvaren.android.viewer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base of the encoders: drains a MediaCodec into a MediaMuxer on a thread of its own while
 * capturing. Subclasses set up the codec and the muxer in prepare().
 */
@SuppressWarnings("deprecation")
public abstract class Encoder {
    private static final String TAG = "Encoder";
    /**
     * Microseconds, so each dequeue waits up to 10 ms and both drain loops check their exit
     * conditions often.
     */
    private static final long TIMEOUT_USEC = 10000;
    // No end of stream may come when no frame was drawn, so the last drain is bounded.
    private static final long EOS_TIMEOUT_MS = 1000;

    public interface EncodeListener {
        void onPreapared(Encoder encoder);
    }

    protected String mOutputPath;
    protected EncodeListener mEncodeListener;
    protected MediaCodec mMediaCodec;
    protected MediaMuxer mMuxer;
    protected MediaCodec.BufferInfo mBufferInfo;
    protected int mTrackIndex;
    protected boolean mMuxerStarted;
    /**
     * Written by stopRecording() on the caller's thread and read by the drain thread's loop, hence
     * volatile.
     */
    protected volatile boolean mIsCapturing;
    /**
     * Set only by drain(); stopRecording() reads it after joining the drain thread, and the join
     * makes that thread's write visible.
     */
    protected boolean mIsEOS;

    private Thread mDrainThread;

    public void setOutputFile(final String output_path) {
        mOutputPath = output_path;
    }

    public void setEncodeListener(final EncodeListener listener) {
        mEncodeListener = listener;
    }

    public abstract void prepare() throws IOException;

    public void startRecording() {
        // prepare() leaves no codec when none supports the type.
        if (mMediaCodec == null) return;
        mDrainThread = new Thread(TAG) {
            @Override
            public void run() {
                while (mIsCapturing && !mIsEOS) {
                    drain();
                }
            }
        };
        mDrainThread.start();
    }

    public void stopRecording() {
        mIsCapturing = false;
        if (mDrainThread != null) {
            try {
                mDrainThread.join();
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mDrainThread = null;
            // Comes only after the join, so this thread is the only one draining; this call
            // applies to a codec fed through an input Surface.
            mMediaCodec.signalEndOfInputStream();
            final long end = System.currentTimeMillis() + EOS_TIMEOUT_MS;
            while (!mIsEOS && System.currentTimeMillis() < end) {
                drain();
            }
        }
        release();
    }

    private void drain() {
        final int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // A muxer takes tracks only before start(), so the track is added and the muxer
            // started on the format-change notice.
            mTrackIndex = mMuxer.addTrack(mMediaCodec.getOutputFormat());
            mMuxer.start();
            mMuxerStarted = true;
        } else if (index >= 0) {
            // Codec config data is already in the output format given to the muxer.
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
                    && mBufferInfo.size > 0 && mMuxerStarted) {
                final ByteBuffer data = mMediaCodec.getOutputBuffers()[index];
                mMuxer.writeSampleData(mTrackIndex, data, mBufferInfo);
            }
            // Each dequeued buffer goes back to the codec, written or not; otherwise the codec
            // runs out of output buffers.
            mMediaCodec.releaseOutputBuffer(index, false);
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                mIsEOS = true;
            }
        }
    }

    protected void release() {
        if (mMediaCodec != null) {
            mMediaCodec.stop();
            mMediaCodec.release();
            mMediaCodec = null;
        }
        if (mMuxer != null) {
            try {
                if (mMuxerStarted) mMuxer.stop();
            } catch (final IllegalStateException e) {
                // A muxer that got no sample refuses to stop.
                Log.w(TAG, e);
            }
            mMuxer.release();
            mMuxer = null;
            mMuxerStarted = false;
        }
    }

    protected static MediaCodecInfo selectCodec(final String mimeType) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) continue;
            for (final String type : codecInfo.getSupportedTypes()) {
                // Returns the first encoder in MediaCodecList order that lists the type, ignoring
                // case; null when none does.
                if (type.equalsIgnoreCase(mimeType)) return codecInfo;
            }
        }
        return null;
    }
}
