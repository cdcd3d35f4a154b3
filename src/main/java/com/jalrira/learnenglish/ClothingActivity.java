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
 * Lists clothing words, each row playing its own audio clip on tap.
 */
public class ClothingActivity extends AppCompatActivity {
    /** Handles playback of all the sound files */
    private MediaPlayer mMediaPlayer;

    /** Handles audio focus when playing a sound file */
    private AudioManager mAudioManager;

    /**
     * Releasing at the end of a clip also abandons focus, so focus lasts one clip.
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
            // Ducking is treated like a transient loss and stops the clip. Seeking to 0 makes
            // AUDIOFOCUS_GAIN restart the word from the beginning.
            if (focusChange == android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                /* the AUDIOFOCUS_LOSS_TRANSIENT case means that we've lost audio focus for a short time
                but we'll get it back shortly so you can save th resources or stop the pplayback for a short time
                and restart it when we regain the focus */
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                /* the AUDIOFOCUS_GAIN  case means that we've gained audio focus,
                therefore we can resume the playback*/
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                /* the AUDIOFOCUS_LOSS case, mend that we've lost the audio focus for an unbounded amount of time,
                therefore we release the resources */
                releaseMediaPlayer();
            }
        }
    };

    /**
     * data and viewType are parallel, so entry i of each describes the same row. Add to both lists
     * together or every later row gets the wrong type.
     */
    private void initRecyclerView() {
        final int ITEM = 0, NATIVE_AD = 1;
        List<Integer> viewType = new ArrayList<>();
        final List<Data> data = new ArrayList<Data>();

        data.add(new Data(R.string.clothing_dress, R.string.english_clothing_dress, R.drawable.clothing_dress, R.raw.f582));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_tie, R.string.english_clothing_tie, R.drawable.clothing_tie, R.raw.f583));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_shoes, R.string.english_clothing_shoes, R.drawable.clothing_shoes, R.raw.f584));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_socks, R.string.english_clothing_socks, R.drawable.clothing_socks, R.raw.f585));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_slippers, R.string.english_clothing_slippers, R.drawable.clothing_slippers, R.raw.f586));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_bikini, R.string.english_clothing_bikini, R.drawable.clothing_bikini, R.raw.f587));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_shorts, R.string.english_clothing_shorts, R.drawable.clothing_shorts, R.raw.f588));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_shirt, R.string.english_clothing_shirt, R.drawable.clothing_shirt, R.raw.f589));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_bra, R.string.english_clothing_bra, R.drawable.clothing_bra, R.raw.f590));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_pyjamas, R.string.english_clothing_pyjamas, R.drawable.clothing_pyjamas, R.raw.f591));
        viewType.add(ITEM);
        // The single ad row sits at position 10, between ten words before it and five after,
        // giving 16 positions in total.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.clothing_trousers, R.string.english_clothing_trousers, R.drawable.clothing_trousers, R.raw.f592));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_sneakers, R.string.english_clothing_sneakers, R.drawable.clothing_sneakers, R.raw.f593));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_suit, R.string.english_clothing_suit, R.drawable.clothing_suit, R.raw.f594));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_underwear, R.string.english_clothing_underwear, R.drawable.clothing_underwear, R.raw.f595));
        viewType.add(ITEM);
        data.add(new Data(R.string.clothing_weddingdress, R.string.english_clothing_weddingdress, R.drawable.clothing_weddingdress, R.raw.f596));
        viewType.add(ITEM);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        RV_Adapter adapter = new RV_Adapter(data, viewType, R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                /* release the media player if it currently exists because we are about to
                 * play a different sound file */
                releaseMediaPlayer();
                // position counts the ad row too, because it indexes this same list.
                Data mydata = data.get(position);
                // Request audio focus so in order to play the audio file. The app needs to play a
                // short audio file, so we will request audio focus with short amount of time
                // with AUDIOFOCUS_GAIN_TRANSIENT
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // We have the audio focus now
                    mMediaPlayer = MediaPlayer.create(ClothingActivity.this, mydata.getAudioResourceId());
                    mMediaPlayer.start();
                    // The clip's natural end triggers the release, so nothing else has to stop it.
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
        // The layout must exist before initRecyclerView looks up the RecyclerView.
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initRecyclerView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing when hidden stops playback and gives audio focus back.
        releaseMediaPlayer();
    }

    /** Clean up the media player by releasing its resources */
    private void releaseMediaPlayer() {
        // Safe to call twice, since after the first call the player is null and nothing happens.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
