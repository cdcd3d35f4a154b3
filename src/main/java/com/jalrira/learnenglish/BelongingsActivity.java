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
 * Screen listing words for personal belongings. Tapping a row plays its clip, and mMediaPlayer
 * holds at most one player, which is null whenever nothing is loaded.
 */
public class BelongingsActivity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;

    private AudioManager mAudioManager;


    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The player is freed as soon as its clip ends, which also hands back audio focus.
            releaseMediaPlayer();
        }
    };

    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Short losses pause and rewind, so when focus comes back the word is heard again from
            // the beginning.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);

            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Resumes the clip paused by a transient loss.
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // On permanent loss the player is freed and focus abandoned. Sound resumes only
                // when the user taps another row.
                releaseMediaPlayer();
            }
        }
    };

    private void initRecyclerView(){
        // These per-row values go into viewType and on to RV_Adapter. Word rows and ad rows must
        // keep distinct values.
        final int ITEM= 0;
        final int NATIVE_AD=1;

        // create empty list of data
        final List<Integer> viewType = new ArrayList<>();
        // data and viewType are parallel lists. Each data.add must be followed by exactly one
        // viewType.add. Otherwise the row types shift against the data, and a clicked position
        // would read the wrong entry.
        final List<Data> data = new ArrayList<>();

        // add data to data list

        data.add(new Data(R.string.belongings_sunglasses, R.string.english_belongings_sunglasses, R.drawable.belongings_sunglasses,R.raw.f553));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_ring, R.string.english_belongings_ring, R.drawable.belongings_ring,R.raw.f554));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_hat, R.string.english_belongings_hat, R.drawable.belongings_hat,R.raw.f555));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_lipstick, R.string.english_belongings_lipstick, R.drawable.belongings_lipstick,R.raw.f556));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_bead, R.string.english_belongings_bead, R.drawable.belongings_bead,R.raw.f557));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_earring, R.string.english_belongings_earring, R.drawable.belongings_earring,R.raw.f558));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_belt, R.string.english_belongings_belt, R.drawable.belongings_belt,R.raw.f559));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_hairclip, R.string.english_belongings_hairclip, R.drawable.belongings_hairclip,R.raw.f560));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_comb, R.string.english_belongings_comb, R.drawable.belongings_comb,R.raw.f561));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_lighter, R.string.english_belongings_lighter, R.drawable.belongings_lighter,R.raw.f562));
        viewType.add(ITEM);

        //add first native ad row
        data.add(new Data(R.string.addAds, R.string.addAds,R.raw.f1));
        // The first ad row is at index 10, after the ten belongings at 0 to 9.
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.belongings_gloves, R.string.english_belongings_gloves, R.drawable.belongings_gloves,R.raw.f563));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_shavingfoam, R.string.english_belongings_shavingfoam, R.drawable.belongings_shavingfoam,R.raw.f564));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_bracelet, R.string.english_belongings_bracelet, R.drawable.belongings_bracelet,R.raw.f565));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_creditcard, R.string.english_belongings_creditcard, R.drawable.belongings_creditcard,R.raw.f566));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_eyeglasses, R.string.english_belongings_eyeglasses, R.drawable.belongings_eyeglasses,R.raw.f567));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_umbrella, R.string.english_belongings_umbrella, R.drawable.belongings_umbrella,R.raw.f568));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_hairdye, R.string.english_belongings_hairdye, R.drawable.belongings_hairdye,R.raw.f569));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_handbag, R.string.english_belongings_handbag, R.drawable.belongings_handbag,R.raw.f570));
        viewType.add(ITEM);

        //add second native ad row
        data.add(new Data(R.string.addAds, R.string.addAds,R.raw.f1));
        // The second ad row is at index 19, after the eight belongings at 11 to 18.
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.belongings_handkerchief, R.string.english_belongings_handkerchief, R.drawable.belongings_handkerchief,R.raw.f571));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_keychain, R.string.english_belongings_keychain, R.drawable.belongings_keychain,R.raw.f572));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_mobilephone, R.string.english_belongings_mobilephone, R.drawable.belongings_mobilephone,R.raw.f573));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_necklace, R.string.english_belongings_necklace, R.drawable.belongings_necklace,R.raw.f574));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_parfume, R.string.english_belongings_parfume, R.drawable.belongings_parfume,R.raw.f575));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_watch, R.string.english_belongings_watch, R.drawable.belongings_watch,R.raw.f576));
        viewType.add(ITEM);

        //add third native ad row
        data.add(new Data(R.string.addAds, R.string.addAds,R.raw.f1));
        // The third ad row is at index 26, after the six belongings at 20 to 25. The five
        // belongings below fill 27 to 31, giving 32 rows.
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.belongings_shampoo, R.string.english_belongings_shampoo, R.drawable.belongings_shampoo,R.raw.f577));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_toothbrush, R.string.english_belongings_toothbrush, R.drawable.belongings_toothbrush,R.raw.f578));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_toothpaste, R.string.english_belongings_toothpaste, R.drawable.belongings_toothpaste,R.raw.f579));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_tweezers, R.string.english_belongings_tweezers, R.drawable.belongings_tweezers,R.raw.f580));
        viewType.add(ITEM);
        data.add(new Data(R.string.belongings_soap, R.string.english_belongings_soap, R.drawable.belongings_soap,R.raw.f581));
        viewType.add(ITEM);

        final RecyclerView recyclerView = findViewById(R.id.recyclerview);

        // initialize the adapter, and pass the required argument
        RV_Adapter adapter = new RV_Adapter(data, viewType,R.color.category_colors, new CustomItemClickListener() {
            // Releasing first stops any clip still playing and returns its focus before asking
            // again, so quick taps never overlap. Transient focus fits a short word clip.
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

                // Playback starts only if focus was granted. A refused request leaves mMediaPlayer
                // null and nothing plays.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // Create and setup the {@link MediaPlayer} for the audio resource
                    mMediaPlayer = MediaPlayer.create(BelongingsActivity.this, mydata.getAudioResourceId());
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
        // R.layout.main2 must contain the R.id.recyclerview view that initRecyclerView looks up.
        setContentView(R.layout.main2);
        // Shows the up arrow. Pressing it calls onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The click listener and releaseMediaPlayer both call mAudioManager, so it is fetched
        // before the list is set up.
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
        // Also returns audio focus if a clip was still playing when the screen went away.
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
            // Focus is returned here on every path that ends playback: completion, onStop,
            // permanent loss, and the next tap. This lets apps that paused for the clip continue.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen rather than opening a new parent. Returning true marks the up press
        // as handled.
        finish();
        return true;
    }

}
