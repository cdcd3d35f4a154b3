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
 * Plays the spoken clip for a tapped travel word. Only one MediaPlayer lives at a time, and audio
 * focus is held only while it does.
 */
public class TravelActivity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;
    /**
     * Releasing on completion also gives audio focus back once the clip ends.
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
                    // Ducking is treated as a pause. The rewind makes a regained focus replay the
                    // word from its start.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                            || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        mMediaPlayer.pause();
                        mMediaPlayer.seekTo(0);
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        mMediaPlayer.start();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // No gain follows a permanent loss, so the player and the focus request
                        // are dropped.
                        releaseMediaPlayer();
                    }
                }
            };

    private void initRecyclerView(){

        final int ITEM=0;
        final int NATIVE_AD=1;
        // data and viewType must stay the same length and in the same order, because clicks index
        // data by adapter position. The NATIVE_AD rows are at positions 8 and 17 of 23, and every
        // word row above them moves them.
        List<Integer> viewType=new ArrayList<>();
        final List<Data> data = new ArrayList<>();

        data.add(new Data(R.string.travel_bridge, R.string.english_travel_bridge, R.drawable.travel_bridge,R.raw.f426));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_airplane, R.string.english_travel_airplane, R.drawable.travel_airplane,R.raw.f427));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_bus, R.string.english_travel_bus, R.drawable.travel_bus,R.raw.f428));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_luggace, R.string.english_travel_luggace, R.drawable.travel_luggace,R.raw.f429));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_car, R.string.english_travel_car,R.drawable.travel_car,R.raw.f430));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_lifevest, R.string.english_travel_lifevest,R.drawable.travel_lifevest,R.raw.f431));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_passenger, R.string.english_travel_passenger,R.drawable.travel_passenger,R.raw.f432));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_railway, R.string.english_travel_railway,R.drawable.travel_railway,R.raw.f433));
        viewType.add(ITEM);

        // The ad slot needs its own data entry to keep positions aligned. It carries
        // R.string.addAds and R.raw.f1 instead of a word.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.travel_seaport, R.string.english_travel_seaport, R.drawable.travel_seaport, R.raw.f434));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_square, R.string.english_travel_square, R.drawable.travel_square, R.raw.f435));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_map, R.string.english_travel_map, R.drawable.travel_map, R.raw.f436));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_departuretime, R.string.english_travel_departuretime,R.drawable.travel_departuretime, R.raw.f437));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_arrivaltime, R.string.english_travel_arrivaltime,R.drawable.travel_arrivaltime, R.raw.f438));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_accident, R.string.english_travel_accident,R.drawable.travel_accident, R.raw.f439));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_gasstation, R.string.english_travel_gasstation,R.drawable.travel_gasstation, R.raw.f440));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_interchange, R.string.english_travel_interchange,R.drawable.travel_interchange, R.raw.f441));
        viewType.add(ITEM);
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.travel_taxi, R.string.english_travel_taxi, R.drawable.travel_taxi, R.raw.f442));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_ticket, R.string.english_travel_ticket, R.drawable.travel_ticket, R.raw.f443));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_waitinghall, R.string.english_travel_waitinghall, R.drawable.travel_waitinghall, R.raw.f444));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_tram, R.string.english_travel_tram,R.drawable.travel_tram, R.raw.f445));
        viewType.add(ITEM);
        data.add(new Data(R.string.travel_train, R.string.english_travel_train,R.drawable.travel_train, R.raw.f446));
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

                // When focus is refused, nothing is created and mMediaPlayer remains null.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // We have audio focus now.
                    // Create and setup the {@link MediaPlayer} for the audio resource associated
                    // with the current word
                    mMediaPlayer = MediaPlayer.create(TravelActivity.this, mydata.getAudioResourceId());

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
        // The layout must be set before initRecyclerView looks up R.id.recyclerview.
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create and setup an {@link AudioManager} to request audio focus
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // mAudioManager must be assigned before any row can be clicked.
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
     * Repeated calls do nothing once the player is null, and focus is abandoned only when a player
     * existed.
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
        // Returning true tells the support library that Up was handled by closing this screen.
        finish();
        return true;
    }
}
