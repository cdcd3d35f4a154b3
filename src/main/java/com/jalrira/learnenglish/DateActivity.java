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
 * Screen of seasons, months and weekdays where tapping a row plays its clip. At most one
 * MediaPlayer exists at a time, held in mMediaPlayer; focus is requested before each clip and
 * abandoned when the player is released.
 */
public class DateActivity extends AppCompatActivity {

    // Mediaplayer object
    private MediaPlayer mMediaPlayer;
    //AudioManager handles audio focus
    private AudioManager mAudioManager;
    //OnCompletionListener of the player
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Releasing on completion also abandons focus, so other apps get their audio back as
            // soon as the clip ends, and the next tap starts from a null player.
            releaseMediaPlayer();
        }
    };

    //OnAudioFocusChangeListener for audio focus
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // This listener is registered only by requestAudioFocus in the click handler and
            // unregistered by abandonAudioFocus in releaseMediaPlayer, so callbacks arrive only
            // between those two calls.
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
     * data. Every add to one needs a matching add to the other, in the same order.
     */
    private void initRecyclerView() {
        final List<Data> data;
        List<Integer> viewType;
        // Every row on this screen uses view type 0.
        int ITEM = 0;
        viewType = new ArrayList<>();
        data = new ArrayList<>();
        data.add(new Data(R.string.date_spring, R.string.english_date_spring, R.drawable.date_spring, R.raw.f123));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_summer, R.string.english_date_summer, R.drawable.date_summer, R.raw.f124));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_autumn, R.string.english_date_autumn, R.drawable.date_autumn, R.raw.f125));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_winter, R.string.english_date_winter, R.drawable.date_winter, R.raw.f126));
        viewType.add(ITEM);
        // Months reuse the drawable of their season; for example, January, February and December
        // all show the winter picture.
        data.add(new Data(R.string.date_january, R.string.english_date_january, R.drawable.date_winter, R.raw.f127));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_february, R.string.english_date_february, R.drawable.date_winter, R.raw.f128));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_march, R.string.english_date_march, R.drawable.date_spring, R.raw.f129));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_april, R.string.english_date_april, R.drawable.date_spring, R.raw.f130));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_may, R.string.english_date_may, R.drawable.date_spring, R.raw.f131));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_june, R.string.english_date_june, R.drawable.date_summer, R.raw.f132));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_july, R.string.english_date_july, R.drawable.date_summer, R.raw.f133));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_august, R.string.english_date_august, R.drawable.date_summer, R.raw.f134));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_september, R.string.english_date_september, R.drawable.date_autumn, R.raw.f135));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_october, R.string.english_date_october, R.drawable.date_autumn, R.raw.f136));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_november, R.string.english_date_november, R.drawable.date_autumn, R.raw.f137));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_december, R.string.english_date_december, R.drawable.date_winter, R.raw.f138));
        viewType.add(ITEM);
        // Weekdays use the constructor without a drawable argument.
        data.add(new Data(R.string.date_monday, R.string.english_date_monday, R.raw.f139));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_tuesday, R.string.english_date_tuesday, R.raw.f140));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_wednesday, R.string.english_date_wednesday, R.raw.f141));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_thursday, R.string.english_date_thursday, R.raw.f142));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_friday, R.string.english_date_friday, R.raw.f143));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_saturday, R.string.english_date_saturday, R.raw.f144));
        viewType.add(ITEM);
        data.add(new Data(R.string.date_sunday, R.string.english_date_sunday, R.raw.f145));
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

                // releaseMediaPlayer has already abandoned focus for the previous clip. Requesting
                // focus only after it keeps that abandon call from cancelling the focus granted
                // for this clip. The click position indexes data directly, so rows must be shown
                // in the order of data.
                Data mydata = data.get(position);

                // Request audio focus for playback
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                // If the request is refused, nothing plays and mMediaPlayer stays null because it
                // was released just above.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                    // Create and setup the {@link MediaPlayer} for the audio resource associated
                    // with the current word
                    mMediaPlayer = MediaPlayer.create(DateActivity.this, mydata.getAudioResourceId());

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
        // This layout must contain the view with id recyclerview that initRecyclerView looks up.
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
        // Stopping drops any clip in progress and gives focus back, so a clip does not keep
        // playing after the screen is left.
        super.onStop();
        // When the activity is stopped, release the media player resources because we won't
        // be playing any more sounds.
        releaseMediaPlayer();
    }

    /**
     * Clean up the media player by releasing its resources.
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
        // Closes this screen and returns to the one below it in the back stack; returning true
        // reports the Up event as handled.
        finish();
        return true; // return true if Up navigation completed successfully
    }
}
