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
 * Shows the locations word list. Tapping a row plays that word's recording, and the activity holds
 * at most one MediaPlayer at a time.
 */
public class LocationsActivity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;
    /**
     * Releasing on completion frees the player and also abandons audio focus, so a finished clip
     * leaves nothing held.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Now that the sound file has finished playing, release the media player resources.
            releaseMediaPlayer();
        }
    };
    private AudioManager mAudioManager;

    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // The clip is rewound after pausing, so a later AUDIOFOCUS_GAIN plays it from the
            // start rather than from where it stopped.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // The AUDIOFOCUS_LOSS_TRANSIENT case means that we've lost audio focus for a
                // short amount of time, and the AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK case means that
                // another app wants us to lower our volume. In both cases pause the audio
                // and rewind to the start.
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // The AUDIOFOCUS_GAIN case means that we have regained focus and can resume
                // playback.
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // The AUDIOFOCUS_LOSS case means that we've lost focus and Android most likely has
                // given another app focus. So free the media resources.
                releaseMediaPlayer();
            }
        }
    };

    private void initRecyclerView() {

        // These codes go to the adapter through viewType, one code per entry in data.
        final int ITEM = 0;
        final int NATIVE_AD = 1;
        // viewType and data must keep the same length and order, because entry i of viewType
        // describes entry i of data. Every data.add needs a matching viewType.add.
        List<Integer> viewType = new ArrayList<Integer>();

        // This is final because the click handler below captures it and reads entries by adapter
        // position.
        final List<Data> data = new ArrayList<Data>();

        // Ad entries take positions too. The ten words from airport to bank are positions 0-9, the
        // first ad is 10, cafe to exit are 11-18, the second ad is 19, and push to closed are
        // 20-27. Inserting a word shifts every later position.
        data.add(new Data(R.string.locations_airport,R.string.english_locations_airport,R.drawable.locations_airport,R.raw.f339));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_open,R.string.english_locations_open,R.drawable.locations_open,R.raw.f340));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_citycenter,R.string.english_locations_citycenter,R.drawable.locations_citycenter,R.raw.f341));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_forrent,R.string.english_locations_forrent,R.drawable.locations_forrent,R.raw.f342));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_forsale,R.string.english_locations_forsale,R.drawable.locations_forsale,R.raw.f343));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_informationdesk,R.string.english_locations_informationdesk,R.drawable.locations_informationdesk,R.raw.f344));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_church,R.string.english_locations_church,R.drawable.locations_church,R.raw.f345));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_mosque,R.string.english_locations_mosque,R.drawable.locations_mosque,R.raw.f346));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_synagogue,R.string.english_locations_synagogue,R.drawable.locations_synagogue,R.raw.f347));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_bank,R.string.english_locations_bank,R.drawable.locations_bank,R.raw.f348));
        viewType.add(ITEM);

        // Add a native ad view entry.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.locations_cafe,R.string.english_locations_cafe,R.drawable.locations_cafe,R.raw.f349));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_supermarket,R.string.english_locations_supermarket,R.drawable.locations_supermarket,R.raw.f350));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_full,R.string.english_locations_full,R.drawable.locations_full,R.raw.f351));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_postoffice,R.string.english_locations_postoffice,R.drawable.locations_postoffice,R.raw.f352));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_trainstation,R.string.english_locations_trainstation,R.drawable.locations_trainstation,R.raw.f353));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_man,R.string.english_locations_man,R.drawable.locations_man,R.raw.f354));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_woman,R.string.english_locations_woman,R.drawable.locations_woman,R.raw.f355));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_exit,R.string.english_locations_exit,R.drawable.locations_exit,R.raw.f356));
        viewType.add(ITEM);

        // Like the first ad, this entry uses the three-argument Data constructor with R.raw.f1 and
        // no drawable.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);


        data.add(new Data(R.string.locations_push,R.string.english_locations_push,R.drawable.locations_push,R.raw.f357));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_stop,R.string.english_locations_stop,R.drawable.locations_stop,R.raw.f358));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_available,R.string.english_locations_available,R.drawable.locations_available,R.raw.f359));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_nosmoking,R.string.english_locations_nosmoking,R.drawable.locations_nosmoking,R.raw.f360));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_noentry,R.string.english_locations_noentry,R.drawable.locations_noentry,R.raw.f361));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_roadclosed,R.string.english_locations_roadclosed,R.drawable.locations_roadclosed,R.raw.f362));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_danger,R.string.english_locations_danger,R.drawable.locations_danger,R.raw.f363));
        viewType.add(ITEM);

        data.add(new Data(R.string.locations_closed,R.string.english_locations_closed,R.drawable.locations_closed,R.raw.f364));
        viewType.add(ITEM);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        // Both lists and this category's colour resource go to the adapter, which receives the
        // type code for each position.
        RV_Adapter adapter = new RV_Adapter(data,viewType,R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Release the media player if it currently exists because we are about to
                // play a different sound file.
                releaseMediaPlayer();

                // The position indexes data directly, ad entries included. The handler does not
                // check viewType, so it plays the audio resource of whatever entry sits at that
                // position.
                Data mydata = data.get(position);

                // Transient focus suits a short clip. If another app later takes focus, the
                // listener above handles it.
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                // If focus is refused, no player is created and mMediaPlayer stays null after the
                // release above.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // We have audio focus now.

                    // Create and setup the {@link MediaPlayer} for the audio resource associated
                    // with the current word
                    mMediaPlayer = MediaPlayer.create(LocationsActivity.this, mydata.getAudioResourceId());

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
        // The layout must be set before initRecyclerView, which looks up R.id.recyclerview inside
        // it.
        setContentView(R.layout.main2);

        // This assumes the theme supplies an action bar. The up arrow it shows is handled in
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This must be set before any row can be clicked, because the click handler and
        // releaseMediaPlayer both use it.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        initRecyclerView();
    }
    /**
     * Releasing here stops any clip once the screen is no longer visible and gives audio focus
     * back.
     */
    @Override
    protected void onStop() {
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

    @Override
    public boolean onSupportNavigateUp(){
        // Finishing returns to whichever screen opened this one, without going through a declared
        // parent activity. Returning true marks the up action as handled.
        finish();
        return true;
    }
}
