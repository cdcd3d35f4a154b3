/*
 * Shows a scrollable list of body-part vocabulary and plays each word's recording when a row is
 * tapped. initRecyclerView builds two parallel lists, the entries and their view types, and hands
 * them to RV_Adapter along with a click callback. A tap releases any current player and asks the
 * system for transient audio focus. Only if focus is granted does it create and start a
 * MediaPlayer for that entry's audio resource. The single mMediaPlayer field is shared by the
 * click handler, the focus listener, the completion listener and onStop, and teardown goes through
 * releaseMediaPlayer, which also gives focus back.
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

public class BodyActivity extends AppCompatActivity {

    /**
     * Holds the player for the sound now playing, or null when none is; it is set only after focus
     * is granted and cleared by releaseMediaPlayer.
     */
    private MediaPlayer mMediaPlayer;

    /** Handles audio focus when playing a sound file */
    private AudioManager mAudioManager;

    /**
     * Frees the player and abandons focus as soon as a clip finishes, so a finished clip does not
     * keep focus until the next tap or onStop.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
        }
    };

    /**
     * Passed with each focus request, so it hears when another app takes or returns focus while a
     * clip is in play.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                /* the AUDIOFOCUS_LOSS_TRANSIENT case means that we've lost audio focus for a short time
                but we'll get it back shortly so you can save th resources or stop the pplayback for a short time
                and restart it when we regain the focus */
                mMediaPlayer.pause();
                // Rewinding to zero means a later AUDIOFOCUS_GAIN plays the word again from its
                // beginning rather than resuming midway.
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

    private void initRecyclerView() {
        // Codes stored per row in viewType: 0 marks a vocabulary row, 1 an ad slot.
        final int ITEM = 0, NATIVE_AD = 1;
        List<Integer> viewType = new ArrayList<>();
        // Final so the anonymous click listener can read it; the listener indexes it with the
        // tapped position.
        final List<Data> data = new ArrayList<Data>();

        // Every data.add is followed by exactly one viewType.add, keeping both lists the same
        // length so index i in one describes index i in the other; adding or removing a row means
        // changing both together.
        data.add(new Data(R.string.body_eyes, R.string.english_body_eyes, R.drawable.body_eyes, R.raw.f189));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_hair, R.string.english_body_hair, R.drawable.body_hair, R.raw.f190));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_hand, R.string.english_body_hand, R.drawable.body_hand, R.raw.f191));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_finger, R.string.english_body_finger, R.drawable.body_finger, R.raw.f192));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_lips, R.string.english_body_lips, R.drawable.body_lips, R.raw.f193));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_mustache, R.string.english_body_mustache, R.drawable.body_mustache, R.raw.f194));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_heart, R.string.english_body_heart, R.drawable.body_heart, R.raw.f195));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_nose, R.string.english_body_nose, R.drawable.body_nose, R.raw.f196));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_stomach, R.string.english_body_stomach, R.drawable.body_stomach, R.raw.f197));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_ear, R.string.english_body_ear, R.drawable.body_ear, R.raw.f198));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_wrist, R.string.english_body_wrist, R.drawable.body_wrist, R.raw.f199));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_beard, R.string.english_body_beard, R.drawable.body_beard, R.raw.f200));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_mouth, R.string.english_body_mouth, R.drawable.body_mouth, R.raw.f201));
        viewType.add(ITEM);
        // An ad slot uses the three-argument Data constructor with no drawable and is tagged
        // NATIVE_AD; counting the thirteen rows above, it sits at position 13.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.body_elbow, R.string.english_body_elbow, R.drawable.body_elbow, R.raw.f202));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_head, R.string.english_body_head, R.drawable.body_head, R.raw.f203));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_hip, R.string.english_body_hip, R.drawable.body_hip, R.raw.f204));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_neck, R.string.english_body_neck, R.drawable.body_neck, R.raw.f205));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_face, R.string.english_body_face, R.drawable.body_face, R.raw.f206));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_leg, R.string.english_body_leg, R.drawable.body_legs, R.raw.f207));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_shoulder, R.string.english_body_shoulder, R.drawable.body_shoulder, R.raw.f208));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_skin, R.string.english_body_skin, R.drawable.body_skin, R.raw.f209));
        viewType.add(ITEM);
        // Second ad slot, at position 22, after eight more body-part rows at positions 14 to 21.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.body_breast, R.string.english_body_breast, R.drawable.body_breast, R.raw.f210));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_nail, R.string.english_body_nail, R.drawable.body_nail, R.raw.f211));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_eyebrow, R.string.english_body_eyebrow, R.drawable.body_eyebrow, R.raw.f212));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_chest, R.string.english_body_chest, R.drawable.body_chest, R.raw.f213));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_chin, R.string.english_body_chin, R.drawable.body_chin, R.raw.f214));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_foot, R.string.english_body_foot, R.drawable.body_foot, R.raw.f215));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_tongue, R.string.english_body_tongue, R.drawable.body_tongue, R.raw.f216));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_abdomen, R.string.english_body_abdomen, R.drawable.body_abdomen, R.raw.f217));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_arm, R.string.english_body_arm, R.drawable.body_arm, R.raw.f218));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_back, R.string.english_body_back, R.drawable.body_back, R.raw.f219));
        viewType.add(ITEM);
        // Third ad slot, at position 33; the last two rows follow at 34 and 35, making 36 entries
        // in all.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.body_brain, R.string.english_body_brain, R.drawable.body_brain, R.raw.f220));
        viewType.add(ITEM);
        data.add(new Data(R.string.body_knee, R.string.english_body_knee, R.drawable.body_knee, R.raw.f221));
        viewType.add(ITEM);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Both lists go to the adapter together with R.color.category_colors; the callback below
        // runs once per reported tap with that row's position.
        RV_Adapter adapter = new RV_Adapter(data, viewType, R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                /* release the media player if it currently exists because we are about to
                 * play a different sound file */
                releaseMediaPlayer();
                // position indexes the same data list the adapter was given, so if the adapter
                // reports a tap at 13 this fetches the ad-slot entry and its audio resource.
                Data mydata = data.get(position);
                // Request audio focus so in order to play the audio file. The app needs to play a
                // short audio file, so we will request audio focus with short amount of time
                // with AUDIOFOCUS_GAIN_TRANSIENT
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // If focus is denied nothing plays; the earlier releaseMediaPlayer call has
                // already cleared any old player, so the screen stays silent.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // We have the audio focus now
                    mMediaPlayer = MediaPlayer.create(BodyActivity.this, mydata.getAudioResourceId());
                    // MediaPlayer.create returns a player that is already prepared, so start can
                    // follow directly.
                    mMediaPlayer.start();
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // LinearLayoutManager lays the rows out as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initRecyclerView, because that method looks up
        // R.id.recyclerview in this content view.
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Assigned before any tap can happen; the click handler and releaseMediaPlayer both use
        // it.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initRecyclerView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops and frees any playing clip once the screen is no longer visible, so sound does not
        // go on behind another activity.
        releaseMediaPlayer();
    }

    /** Clean up the media player by releasing its resources */
    private void releaseMediaPlayer() {
        // The null check turns repeated calls into no-ops; completion, permanent focus loss,
        // onStop and a new tap may each call this.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulling after release keeps the field from pointing at a released player, which the
            // null check above depends on.
            mMediaPlayer = null;
            // Focus is returned together with the player, so it is abandoned only when a player
            // existed.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing this activity answers the Up arrow enabled in onCreate; returning true marks the
        // navigation as handled.
        finish();
        return true;
    }
}
