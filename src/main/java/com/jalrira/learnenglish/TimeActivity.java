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
 * Plays the spoken clip for a tapped word row. At most one MediaPlayer exists at a time, and audio
 * focus is held only while that player exists.
 */
public class TimeActivity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;
    /**
     * Releasing on completion also abandons audio focus, so other audio can resume as soon as the
     * short clip ends.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Now that the sound file has finished playing, release the media player resources.
            releaseMediaPlayer();
        }
    };
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Ducking is handled like a transient loss. The clip is paused and rewound so
                    // that, when focus comes back, it replays from the start instead of mid-word.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                            || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        mMediaPlayer.pause();
                        mMediaPlayer.seekTo(0);
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        // This resumes from position 0, because seekTo(0) ran when focus was lost.
                        mMediaPlayer.start();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // A permanent loss is not followed by a gain, so the player and the focus
                        // request are both dropped.
                        releaseMediaPlayer();
                    }
                }
            };

    private void initRecyclerView(){

        // These are the values stored in viewType, one per row, and passed to the adapter.
        final int ITEM=0;
        final int NATIVE_AD=1;
        // viewType and data are parallel lists. Every data.add must be followed by exactly one
        // viewType.add, because the click handler indexes data with the adapter position. Here the
        // NATIVE_AD rows sit at positions 14, 27 and 42 of 51 rows, so inserting a word above one
        // shifts every later position by one.
        List<Integer> viewType=new ArrayList<>();
        final List<Data> data = new ArrayList<>();

        // Only the first five rows pass a drawable. Later rows use the constructor without an
        // image.
        data.add(new Data(R.string.time_morning, R.string.english_time_morning, R.drawable.time_morning,R.raw.f75));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_noon, R.string.english_time_noon, R.drawable.time_noon,R.raw.f76));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_afternoon, R.string.english_time_afternoon, R.drawable.time_afternoon,R.raw.f77));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_evening, R.string.english_time_evening, R.drawable.time_evening,R.raw.f78));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_night, R.string.english_time_night, R.drawable.time_night,R.raw.f79));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_what_time_is_it, R.string.english_time_what_time_is_it,R.raw.f80));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_its_five, R.string.english_time_its_five, R.raw.f81));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_year, R.string.english_time_year,R.raw.f82));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_month, R.string.english_time_month, R.raw.f83));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_week, R.string.english_time_week,R.raw.f84));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_day, R.string.english_time_day,R.raw.f85));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_hour, R.string.english_time_hour, R.raw.f86));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_minute, R.string.english_time_minute, R.raw.f87));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_second, R.string.english_time_second, R.raw.f88));
        viewType.add(ITEM);
        // This ad slot still takes an entry in data so that positions stay aligned. It reuses
        // R.string.addAds for both strings and R.raw.f1 for audio.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.time_present, R.string.english_time_present,R.raw.f89));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_past, R.string.english_time_past,R.raw.f90));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_future, R.string.english_time_future, R.raw.f91));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_time, R.string.english_time_time, R.raw.f92));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_now, R.string.english_time_now, R.raw.f93));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_today, R.string.english_time_today, R.raw.f94));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_this_morning, R.string.english_time_this_morning, R.raw.f95));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_this_afternoon, R.string.english_time_this_afternoon, R.raw.f96));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_tonight, R.string.english_time_tonight, R.raw.f97));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_this_week, R.string.english_time_this_week, R.raw.f98));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_this_month, R.string.english_time_this_month, R.raw.f99));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_this_year, R.string.english_time_this_year,R.raw.f100));
        viewType.add(ITEM);
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.time_yesterday, R.string.english_time_yesterday,R.raw.f101));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_yesterday_morning, R.string.english_time_yesterday_morning, R.raw.f102));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_yesterday_afternoon, R.string.english_time_yesterday_afternoon, R.raw.f103));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_yesterday_evening, R.string.english_time_yesterday_evening, R.raw.f104));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_day_before_yesterday, R.string.english_time_day_before_yesterday,R.raw.f105));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_last_night, R.string.english_time_last_night, R.raw.f106));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_last_week, R.string.english_time_last_week,R.raw.f107));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_last_month, R.string.english_time_last_month,R.raw.f108));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_last_year, R.string.english_time_last_year, R.raw.f109));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_tomorrow, R.string.english_time_tomorrow, R.raw.f110));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_tomorrow_morning, R.string.english_time_tomorrow_morning, R.raw.f111));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_tomorrow_afternoon, R.string.english_time_tomorrow_afternoon,R.raw.f112));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_tomorrow_evening, R.string.english_time_tomorrow_evening, R.raw.f113));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_day_after_tomorrow, R.string.english_time_day_after_tomorrow,R.raw.f114));
        viewType.add(ITEM);
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.time_next_week, R.string.english_time_next_week,R.raw.f115));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_next_month, R.string.english_time_next_month,R.raw.f116));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_next_year, R.string.english_time_next_year,R.raw.f117));
        viewType.add(ITEM);

        data.add(new Data(R.string.time_never, R.string.english_time_never, R.raw.f118));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_sometimes, R.string.english_time_sometimes, R.raw.f119));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_always, R.string.english_time_always, R.raw.f120));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_often, R.string.english_time_often, R.raw.f121));
        viewType.add(ITEM);
        data.add(new Data(R.string.time_early, R.string.english_time_early,R.raw.f122));
        viewType.add(ITEM);


        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        RV_Adapter adapter = new RV_Adapter(data,viewType, R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //Release the media player if it currently exists because we are about to
                // play a different sound file
                releaseMediaPlayer();

                // Get the {@link Data} object at the given position the user clicked on
                Data mydata = data.get(position);

                // Request audio focus so in order to play the audio file. The app needs to play a
                // short audio file, so we will request audio focus with a short amount of time
                // with AUDIOFOCUS_GAIN_TRANSIENT.
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                // If focus is refused nothing plays, and mMediaPlayer stays null because it was
                // just released.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // We have audio focus now.
                    // Create and setup the {@link MediaPlayer} for the audio resource associated
                    // with the current word
                    mMediaPlayer = MediaPlayer.create(TimeActivity.this, mydata.getAudioResourceId());

                    // Start the audio file
                    mMediaPlayer.start();

                    // Setup a listener on the media player, so that we can stop and release the
                    // media player once the sound has finished playing.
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
        // setContentView must run before initRecyclerView, which looks up R.id.recyclerview in
        // this layout.
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create and setup an {@link AudioManager} to request audio focus
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // mAudioManager is assigned before the list is built because every row click uses it.
        initRecyclerView();
    }

    /**
     * Clean up the media player by releasing its resources.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // When the activity is stopped, release the media player resources because we won't
        // be playing any more sounds.
        releaseMediaPlayer();
    }

    /**
     * With no player this does nothing, and it does not abandon focus either. That lets onStop,
     * completion and focus loss all call it in any order.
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

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this screen and returns to the activity below it. Returning true
        // marks the event as handled.
        finish();
        return true;
    }
}
