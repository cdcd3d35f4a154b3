/*
 * Shows a scrolling list of fruit words, and plays each word's audio clip when its row is tapped.
 * initRecyclerView builds two parallel lists: the Data rows, and a view-type code for each row. It
 * hands both to RV_Adapter. Each click releases the previous player, requests transient audio
 * focus and, if granted, plays the row's clip in a fresh MediaPlayer. The player and the focus are
 * given back together in releaseMediaPlayer, which runs when a clip completes, when focus is lost
 * for good, on the next click, and in onStop.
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

public class FruitsActivity extends AppCompatActivity {

    /**
     * Holds the player for the clip now playing. A granted click sets it, and releaseMediaPlayer
     * resets it to null; both listeners and the click handler act on it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Releasing as soon as the clip ends gives the player and the audio focus back without waiting
     * for another tap or for onStop.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
        }
    };

    //reacts to changes of the requested audio focus
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                //The AUDIOFOCUS_LOSS_TRANSIENT case means that we've lost audio focus for a short amount of time
                //The AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK case means that our app is allowed to continue playing
                mMediaPlayer.pause();
                // Rewinding after the pause means a later AUDIOFOCUS_GAIN replays the clip from
                // its start instead of resuming mid-word.
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //The AUDIOFOCUS_GAIN case means we have regained focus and can resume playback
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //The AUDIOFOCUS_LOSS case means we've lost audio focus and
                //Stop playback and cleanup resources
                releaseMediaPlayer();
            }
        }
    };
    /**
     * Assigned in onCreate before initRecyclerView, so it is set before any row can be clicked or
     * the player released.
     */
    private AudioManager mAudioManager;

    private void initRecyclerView() {

        // View-type codes given to the adapter. Every row adds one entry to viewType at the same
        // index as its entry in data, so the two lists must always grow in lockstep.
        final int ITEM = 0, NATIVE_AD = 1;
        List<Integer> viewType = new ArrayList<>();
        final List<Data> data = new ArrayList<Data>();

        data.add(new Data(R.string.fruits_watermelon, R.string.english_fruits_watermelon, R.drawable.fruits_watermelon, R.raw.f40));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_grape, R.string.english_fruits_grape, R.drawable.fruits_grape, R.raw.f41));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_pomegranate, R.string.english_fruits_pomegranate, R.drawable.fruits_pomegranate, R.raw.f42));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_peach, R.string.english_fruits_peach, R.drawable.fruits_peach, R.raw.f43));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_plum, R.string.english_fruits_plum, R.drawable.fruits_plum, R.raw.f44));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_coconut, R.string.english_fruits_coconut, R.drawable.fruits_coconut, R.raw.f45));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_apple, R.string.english_fruits_apple, R.drawable.fruits_apple, R.raw.f46));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_fig, R.string.english_fruits_fig, R.drawable.fruits_fig, R.raw.f47));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_pineapple, R.string.english_fruits_pineapple, R.drawable.fruits_pineapple, R.raw.f48));
        viewType.add(ITEM);

        //insert a native ad row
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        // Nine fruit rows fill positions 0 to 8, so this ad row sits at position 9. The eight
        // fruits below take 10 to 17, for 18 rows in all. This Data uses the three-argument
        // constructor, which has no drawable.
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.fruits_banana, R.string.english_fruits_banana, R.drawable.fruits_banana, R.raw.f49));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_grapefruit, R.string.english_fruits_grapefruit, R.drawable.fruits_grapefruit, R.raw.f50));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_melon, R.string.english_fruits_melon, R.drawable.fruits_melon, R.raw.f51));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_cherry, R.string.english_fruits_cherry, R.drawable.fruits_cherry, R.raw.f52));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_pear, R.string.english_fruits_pear, R.drawable.fruits_pear, R.raw.f53));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_strawberry, R.string.english_fruits_strawberry, R.drawable.fruits_strawberry, R.raw.f54));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_apricot, R.string.english_fruits_apricot, R.drawable.fruits_apricot, R.raw.f55));
        viewType.add(ITEM);
        data.add(new Data(R.string.fruits_orange, R.string.english_fruits_orange, R.drawable.fruits_orange, R.raw.f56));
        viewType.add(ITEM);

        RecyclerView myRecyclerView = findViewById(R.id.recyclerview);
        // The click callback gets an adapter position and uses it directly as an index into data,
        // which relies on the adapter's rows matching the order of data.
        RV_Adapter adapter = new RV_Adapter(data, viewType, R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // Stop and release audio file
                releaseMediaPlayer();

                Data mydata = data.get(position);
                //requested audio focus
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                // If focus is refused, nothing plays. The earlier player is already released, so
                // the screen stays silent.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    //everything's fine! we have the focus
                    mMediaPlayer = MediaPlayer.create(FruitsActivity.this, mydata.getAudioResourceId());
                    mMediaPlayer.start();
                    // The completion listener is attached to each new player, because every click
                    // creates a separate MediaPlayer.
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }

            }
        });

        myRecyclerView.setAdapter(adapter);
        // A LinearLayoutManager lays the rows out as a single vertical list.
        myRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);

        // Enabling Up button on the Action Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Create and setup an AudioManager to request audio focus.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // This must follow setContentView, since findViewById needs the inflated layout. It must
        // also follow the AudioManager setup that the click handler uses.
        initRecyclerView();

    }

    @Override
    protected void onStop() {
        // Releasing on stop keeps a clip from playing on after the screen is no longer visible.
        super.onStop();


        // Stop and release audio file
        releaseMediaPlayer();
    }

    // Clean up resources when the player need to stop playing
    private void releaseMediaPlayer() {
        // The null check turns repeated calls into no-ops, for example completion followed by
        // onStop.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulling the field after release keeps later calls and listeners from reusing a
            // released player.
            mMediaPlayer = null;
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    // Enbable Up button to move back to Main Page
    @Override
    public boolean onSupportNavigateUp() {
        // finish closes this screen. Returning true tells the support library that Up navigation
        // has been handled.
        finish();
        return true;
    }
}
