/*
 * Robolectric tests of recording from the viewer. With a Surface-input AVC encoder registered, the
 * record button creates one .mp4 in the app's external Movies folder and flips its label. With no
 * device the button only shows a toast, and with no encoder registered no file appears.
 */
package renvaren.android.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static renvaren.android.viewer.TestDevices.easycap;
import static renvaren.android.viewer.TestDevices.intent;

import android.app.Activity;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.os.Environment;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewerScreenRecordingTest {
    private static String[] movies(final Activity activity) {
        return activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES).list();
    }

    /**
     * Sets the static user type before building the activity, as the other viewer tests do.
     */
    private static ViewerActivity viewer() {
        AdManager.setUserType(AdManager.USER_TYPE_PREMIUM);
        return Robolectric.buildActivity(ViewerActivity.class,
                intent(ViewerActivity.class, easycap())).setup().get();
    }

    @Test
    public void recordButtonRecordsToAnMp4InMovies() {
        // Registers an encoder that lists video/avc with COLOR_FormatSurface among its color
        // formats, so the encoder lookup finds a match.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatSurface})
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 720, 480)).build())
                .build());
        final ViewerActivity activity = viewer();
        final Button record = activity.findViewById(R.id.record_btn);

        record.performClick();
        // MediaMuxer creates its output file when it is constructed, so the file exists right
        // after the first click.
        final String[] files = movies(activity);
        assertEquals(1, files.length);
        assertTrue(files[0].endsWith(".mp4"));
        assertEquals(activity.getString(R.string.record_end), record.getText().toString());

        // The second click stops the recording and restores the label.
        record.performClick();
        assertEquals(activity.getString(R.string.record_start), record.getText().toString());
    }

    @Test
    public void nothingRecordsWithoutDeviceOrEncoder() {
        // No device was set, so mCapture is null; the null close listener is never reached because
        // only the record button is clicked.
        final ViewerScreen screen = new ViewerScreen(RuntimeEnvironment.getApplication(), null);
        screen.getViewer().findViewById(R.id.record_btn).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_msg_no_device),
                ShadowToast.getTextOfLatestToast());

        // No codec is registered in this test, so the record click leaves the Movies folder empty.
        final ViewerActivity activity = viewer();
        activity.findViewById(R.id.record_btn).performClick();
        assertEquals(0, movies(activity).length);
    }
}
