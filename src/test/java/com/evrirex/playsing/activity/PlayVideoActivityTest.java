/*
 * Checks the video screen started with a "videopath" extra, the way the bridge's playVideo starts
 * it: the path should reach the VideoView and play at once, the play button should pause, and back
 * should finish the activity.
 */
package com.evrirex.playsing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.evrirex.playsing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    /** Started as the bridge's playVideo starts it: the video plays, the play button pauses, back closes. */
    @Test
    public void playsTheGivenVideoAndBackCloses() {
        String path = "file:///sdcard/lesson1.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("videopath", path);
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();

        VideoView video = activity.findViewById(R.id.video_view);
        ShadowVideoView player = shadowOf(video);
        // ShadowVideoView records the path given to the view, so it can be checked without real
        // playback.
        assertEquals(path, player.getVideoPath());
        assertTrue(video.isPlaying());

        // The same control toggles playback, so one tap while playing pauses.
        activity.findViewById(R.id.app_video_play).performClick();
        assertFalse(video.isPlaying());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
