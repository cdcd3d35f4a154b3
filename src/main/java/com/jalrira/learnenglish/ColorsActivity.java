/*
 * Shows nine color names in a list and plays each color's recording when its row is tapped. It
 * follows the same flow as BodyActivity. initRecyclerView builds the entries and a matching
 * view-type list, and a tap releases the old player, requests transient audio focus and plays the
 * entry's raw audio. releaseMediaPlayer frees the player and returns focus on completion,
 * permanent focus loss or onStop. Here every row is a plain item, and no ad slots are added.
 */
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

public class ColorsActivity extends AppCompatActivity {

    /** Handles playback of all the sound files */
    private MediaPlayer mMediaPlayer;

    /** Handles audio focus when playing a sound file */
    private AudioManager mAudioManager;

    /**
     * Calls releaseMediaPlayer when playback ends, freeing the player and giving up focus right
     * away.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
        }
    };

    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both transient losses, including one that would allow ducking, pause and rewind to
            // zero, so regaining focus plays the color from the start.
            if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) || (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)) {
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Resume playback
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Permanent loss tears the player down; a later tap creates a fresh one.
                releaseMediaPlayer();
            }
        }
    };

    private void initRecyclerView() {
        // Only the item code exists here, so every entry in viewType is 0.
        final int ITEM = 0;
        List<Integer> viewType = new ArrayList<>();
        final List<Data> data = new ArrayList<Data>();

        // Each add pairs with one viewType.add, so both lists stay the same length; this screen
        // has nine of each, at positions 0 to 8.
        data.add(new Data(R.string.color_red, R.string.english_color_red, R.drawable.color_red, R.raw.color_red));
        viewType.add(ITEM);
        data.add(new Data(R.string.color_mustard_yellow, R.string.english_color_mustard_yellow, R.drawable.color_mustard_yellow, R.raw.color_mustard_yellow));
        viewType.add(ITEM);
        data.add(new Data(R.string.color_dusty_yellow, R.string.english_color_dusty_yellow, R.drawable.color_dusty_yellow, R.raw.color_dusty_yellow));
        viewType.add(ITEM);
        data.add(new Data(R.string.color_green, R.string.english_color_green, R.drawable.color_green, R.raw.color_green));
        viewType.add(ITEM);
        data.add(new Data(R.string.color_blue, R.string.english_color_blue, R.drawable.color_blue, R.raw.color_blue));
        viewType.add(ITEM);
        data.add(new Data(R.string.color_brown, R.string.english_color_brown, R.drawable.color_brown, R.raw.color_brown));
        viewType.add(ITEM);
        data.add(new Data(R.string.color_gray, R.string.english_color_gray, R.drawable.color_gray, R.raw.color_gray));
        viewType.add(ITEM);
        data.add(new Data(R.string.color_black, R.string.english_color_black, R.drawable.color_black, R.raw.color_black));
        viewType.add(ITEM);
        data.add(new Data(R.string.color_white, R.string.english_color_white, R.drawable.color_white, R.raw.color_white));
        viewType.add(ITEM);


        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        RV_Adapter adapter = new RV_Adapter(data, viewType, R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                /* release the media player if it currently exists because we are about to
                 * play a different sound file */
                releaseMediaPlayer();
                // position comes from the adapter and indexes this same list, so tapping the third
                // row, position 2, plays the dusty yellow recording.
                Data mydata = data.get(position);
                // Request audio focus so in order to play the audio file. The app needs to play a
                // short audio file, so we will request audio focus with short amount of time
                // with AUDIOFOCUS_GAIN_TRANSIENT
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // Playback starts only when focus is granted; on refusal the tap does nothing
                // further.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // We have the audio focus now
                    mMediaPlayer = MediaPlayer.create(ColorsActivity.this, mydata.getAudioResourceId());
                    mMediaPlayer.start();
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initRecyclerView so that findViewById can find the list in this layout.
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initRecyclerView();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here ends any clip once the screen is hidden.
        releaseMediaPlayer();
    }

    /** Clean up the media player by releasing its resources */
    private void releaseMediaPlayer() {
        // The check turns a second call into a no-op, since completion, focus loss and onStop can
        // all arrive.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            // Focus is handed back together with the player.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen; returning true reports the event as handled.
        finish();
        return true;
    }
}
