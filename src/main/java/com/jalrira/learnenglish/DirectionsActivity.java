package com.jalrira.learnenglish;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of compass directions where tapping a row plays its clip. At most one MediaPlayer exists
 * at a time, held in mMediaPlayer; focus is requested before each clip and abandoned on release.
 */
public class DirectionsActivity extends AppCompatActivity {
    // Mediaplayer object
    private MediaPlayer mMediaPlayer;
    //AudioManager handles audio focus
    private AudioManager mAudioManager;
    //OnCompletionListener of the player
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Releasing on completion also abandons focus, so other apps regain audio once the
            // clip ends.
            releaseMediaPlayer();
        }
    };

    //OnAudioFocusChangeListener for audio focus
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        // Callbacks arrive only between requestAudioFocus in the click handler and
        // abandonAudioFocus in releaseMediaPlayer.
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // The AUDIOFOCUS_LOSS_TRANSIENT case means that we've lost audio focus for a
                // short amount of time. The AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK case means that
                // our app is allowed to continue playing sound but at a lower volume. We'll treat
                // both cases the same way because our app is playing short sound files.

                // Pause playback and reset player to the start of the file. That way, we can
                // play the word from the beginning when we resume playback.
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // The AUDIOFOCUS_GAIN case means we have regained focus and can resume playback.
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // The AUDIOFOCUS_LOSS case means we've lost audio focus and
                // Stop playback and clean up resources
                releaseMediaPlayer();
            }
        }
    };

    /**
     * data and viewType are parallel lists: entry i of viewType is the view type of entry i of
     * data. Add to both together and in the same order.
     */
    private void initRecyclerView() {
        final List<Data> data;
        List<Integer> viewType;
        // Every row on this screen uses view type 0.
        int ITEM = 0;
        viewType = new ArrayList<>();
        data = new ArrayList<>();
        data.add(new Data(R.string.directions_north, R.string.english_directions_north, R.drawable.directions_north, R.raw.f261));
        viewType.add(ITEM);
        data.add(new Data(R.string.directions_south, R.string.english_directions_south, R.drawable.directions_south, R.raw.f262));
        viewType.add(ITEM);
        data.add(new Data(R.string.directions_west, R.string.english_directions_west, R.drawable.directions_west, R.raw.f263));
        viewType.add(ITEM);
        data.add(new Data(R.string.directions_east, R.string.english_directions_east, R.drawable.directions_east, R.raw.f264));
        viewType.add(ITEM);
        data.add(new Data(R.string.directions_northeast, R.string.english_directions_northeast, R.drawable.directions_northeast, R.raw.f265));
        viewType.add(ITEM);
        data.add(new Data(R.string.directions_northwest, R.string.english_directions_northwest, R.drawable.directions_northwest, R.raw.f266));
        viewType.add(ITEM);
        data.add(new Data(R.string.directions_southeast, R.string.english_directions_southeast, R.drawable.directions_southeast, R.raw.f267));
        viewType.add(ITEM);
        data.add(new Data(R.string.directions_southwest, R.string.english_directions_southwest, R.drawable.directions_southwest, R.raw.f268));
        viewType.add(ITEM);
        
        // This lookup needs setContentView to have run first, which onCreate does before calling
        // this method.
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        RV_Adapter adapter = new RV_Adapter(data, viewType, R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Release the media player if it currently exists because we are about to
                // play a different sound file
                releaseMediaPlayer();

                // releaseMediaPlayer has already abandoned the previous focus. Requesting only
                // after it keeps that abandon from cancelling the focus granted for this clip. The
                // click position indexes data directly.
                Data mydata = data.get(position);

                // Request audio focus for playback
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                // If the request is refused, nothing plays and mMediaPlayer stays null.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                    // Create and setup the {@link MediaPlayer} for the audio resource associated
                    // with the current word
                    mMediaPlayer = MediaPlayer.create(DirectionsActivity.this, mydata.getAudioResourceId());

                    // Start the audio file
                    mMediaPlayer.start();

                    // Setup a listener on the media player, so that we can stop and release the
                    // media player once the sound has finished playing.
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }
            }

        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain the view with id recyclerview.
        setContentView(R.layout.main2);
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create and setup the {@link AudioManager} to request audio focus
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
        // Runs after mAudioManager is set, which the click handler needs whenever a row is tapped.
        initRecyclerView();
    }
    
    @Override
    protected void onStop() {
        // Stopping drops any clip in progress and gives focus back, so sound does not continue
        // after the screen is left.
        super.onStop();
        // When the activity is stopped, release the media player resources because we won't
        // be playing any more sounds.
        releaseMediaPlayer();
    }

    /**
     * Clean up the media player by releasing its resources.
     * 停止释放播放
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mMediaPlayer != null) {
            // Regardless of the current state of the media player, release its resources
            // because we no longer need it.
            mMediaPlayer.release();

            // Set the media player back to null. For our code, we've decided that
            // setting the media player to null is an easy way to tell that the media player
            // is not configured to play an audio file at the moment.
            mMediaPlayer = null;

            // Regardless of whether or not we were granted audio focus, abandon it. This also
            // unregisters the AudioFocusChangeListener so we don't get anymore callbacks.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    // Navigating Up in an App Hierarchy
    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen and returns to the one below it in the back stack; true reports the
        // Up event as handled.
        finish();
        return true; // return true if Up navigation completed successfully
    }
}
