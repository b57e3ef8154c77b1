/*
 * Plays the path or URL given through getStartIntent and keeps the playback position across pause
 * and recreation. onCreate restores the saved position, attaches the media controls and listeners,
 * then sets the path. When the player is prepared, the spinner hides and playback seeks to
 * position and starts. onPause records the current position in the shared field, which
 * onSaveInstanceState writes to the bundle.
 */
package com.dalritix.bkkbn.android.activities.misc;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.utils.Toaster;

/**
 * Plays one video, from a local path or a remote URL, with the platform's VideoView and media
 * controls.
 */
public class ExoPlayerActivity extends AppCompatActivity {
    private static final String EXTRA_PATH = ExoPlayerActivity.class.getName() + ".path";
    private static final String STATE_POSITION = "position";

    private VideoView videoView;
    /**
     * Playback offset in milliseconds, 0 on first launch.
     */
    private int position = 0;

    public static Intent getStartIntent(Context context, String pathOrUrl) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra(EXTRA_PATH, pathOrUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION, 0);
        }

        final ProgressBar progress = findViewById(R.id.progress);
        videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progress.setVisibility(View.GONE);
                // Seeking before start resumes where the last pause or recreation left off.
                videoView.seekTo(position);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progress.setVisibility(View.GONE);
                Toaster.show(ExoPlayerActivity.this, "Video tidak dapat diputar");
                // Returning true marks the error as handled, so the player does not go on to call
                // a completion listener.
                return true;
            }
        });
        // Set last so both listeners are in place before preparation can finish.
        videoView.setVideoPath(getIntent().getStringExtra(EXTRA_PATH));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read before pausing so the saved offset is the exact stop point.
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
