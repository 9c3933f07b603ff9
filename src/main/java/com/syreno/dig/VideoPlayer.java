/*
 * Shows the bundled intro video in a VideoView built in code and attached to a MediaController for
 * playback controls; the action bar's up arrow closes the screen.
 */
package com.syreno.dig;

import androidx.appcompat.app.AppCompatActivity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the app's how-it-works video with media controls.
 */
public class VideoPlayer extends AppCompatActivity {

    /**
     * Public so that LaunchTest can read the view's URI and play state from the built activity.
     */
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The controller is anchored to the video view so its bar sits over the video; the URI
        // names the raw resource by package name and resource id.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro));
        videoView.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen, so whichever screen started it is shown again.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
