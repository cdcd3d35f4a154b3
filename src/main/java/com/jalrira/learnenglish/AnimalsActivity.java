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
 * Screen listing animal words. Tapping a row plays its clip, and at most one MediaPlayer exists at
 * a time.
 */
public class AnimalsActivity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;

    private AudioManager mAudioManager;


    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Each clip is freed as soon as it ends, which also returns audio focus.
            releaseMediaPlayer();
        }
    };

    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Short losses pause and rewind, so when focus returns the word plays again from its
            // start.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);

            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // On permanent loss the player is freed and focus abandoned, so only a new tap
                // plays sound again.
                releaseMediaPlayer();
            }
        }
    };

    private void initRecyclerView(){
        // These values are stored per row in viewType and passed to RV_Adapter. Word rows and ad
        // rows must keep different values.
        final int ITEM= 0;
        final int NATIVE_AD=1;

        // create empty list of data
        final List<Integer> viewType = new ArrayList<>();
        // data and viewType are parallel lists. Every data.add is followed by exactly one
        // viewType.add, so index i in both describes the same row, and a clicked position can
        // index data directly.
        final List<Data> data = new ArrayList<>();

        // add data to data list

        data.add(new Data(R.string.animal_bear, R.string.english_animal_bear, R.drawable.animals_bear,R.raw.f537 ));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_cat, R.string.english_animal_cat, R.drawable.animals_cat,R.raw.f538));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_dog, R.string.english_animal_dog, R.drawable.animals_dog,R.raw.f539));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_duck, R.string.english_animal_duck, R.drawable.animals_duck,R.raw.f540));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_chicken, R.string.english_animal_chicken, R.drawable.animals_chicken,R.raw.f541));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_cow, R.string.english_animal_cow, R.drawable.animals_cow,R.raw.f542));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_fish, R.string.english_animal_fish, R.drawable.animals_fish,R.raw.f543));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_horse, R.string.english_animal_horse, R.drawable.animals_horse,R.raw.f544));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_monkey, R.string.english_animal_monkey, R.drawable.animals_monkey,R.raw.f545));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_pig, R.string.english_animal_pig, R.drawable.animals_pig,R.raw.f546));
        viewType.add(ITEM);

        //add first native ad row
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        // This ad row sits at index 10, after the ten animals at 0 to 9, so the rabbit below is at
        // 11.
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.animal_rabbit, R.string.english_animal_rabbit, R.drawable.animals_rabbit,R.raw.f547));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_turtle, R.string.english_animal_turtle, R.drawable.animals_turtle,R.raw.f548));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_wolf, R.string.english_animal_wolf, R.drawable.animals_wolf,R.raw.f549));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_bird, R.string.english_animal_bird, R.drawable.animals_bird,R.raw.f550));
        viewType.add(ITEM);
        data.add(new Data(R.string.animal_frog, R.string.english_animal_frog, R.drawable.animals_frog,R.raw.f551));
        viewType.add(ITEM);

        //add second native ad row
        data.add(new Data(R.string.addAds, R.string.addAds,R.raw.f1));
        // The second ad row is at index 16. The sheep after it is the last row, at 17, giving 18
        // rows.
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.animal_sheep, R.string.english_animal_sheep, R.drawable.animals_sheep,R.raw.f552));
        viewType.add(ITEM);

        final RecyclerView recyclerView = findViewById(R.id.recyclerview);

        // initialize the adapter, and pass the required argument
        RV_Adapter adapter = new RV_Adapter(data, viewType,R.color.category_colors, new CustomItemClickListener() {
            // Releasing first stops any earlier clip and returns its focus before the new request,
            // so two clips never play at once. Transient focus suits a short word clip.
            @Override
            public void onItemClick(View v, int position) {
                // Clean up the media player by releasing its resources.
                releaseMediaPlayer();

                //Get the data for the clicked position
                Data mydata = data.get(position);

                // Request audio focus for playback
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                // Playback starts only when focus was granted. Otherwise the tap plays nothing and
                // mMediaPlayer stays null.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // Create and setup the {@link MediaPlayer} for the audio resource
                    mMediaPlayer = MediaPlayer.create(AnimalsActivity.this, mydata.getAudioResourceId());
                    mMediaPlayer.start();
                    //Setup a listener on the media player, so that we can stop and relelase the media once the sound has finished playing
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);

                }
            }
        });
        // set the adapter
        recyclerView.setAdapter(adapter);
        // set layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The click listener and releaseMediaPlayer both use mAudioManager, so it is set before
        // the list is built.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // initialize the recycler view in oncreat
        initRecyclerView();
    }

    /**
     * release the media player when the activity is stop for freeing the memory.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Also gives audio focus back if a clip was still playing.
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
            // Giving focus back lets paused apps resume. This runs on completion, on stop, on
            // permanent loss, and before each new clip.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen and returns to the one below it. Returning true marks the up press as
        // handled.
        finish();
        return true;
    }

}
