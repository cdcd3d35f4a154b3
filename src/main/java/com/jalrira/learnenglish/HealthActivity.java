/*
 * Lists health-related words and plays each word's audio clip when its row is tapped.
 * initRecyclerView fills a Data list and a matching list of view-type codes, with two ad rows
 * mixed in, and passes both to RV_Adapter. A click releases any current player, asks for transient
 * audio focus and, only if it is granted, creates and starts a player for that row's clip.
 * releaseMediaPlayer is the one place the player is freed and focus abandoned. Clip completion,
 * permanent focus loss, the next click and onStop all go through it.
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

public class HealthActivity extends AppCompatActivity {

    /**
     * Null whenever no clip is loaded. It is set by a granted click and cleared by
     * releaseMediaPlayer.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Frees the player and abandons focus right after the clip finishes, so a finished clip does
     * not keep holding either.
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
                // Seeking to zero means that when focus returns, start replays the whole clip from
                // the beginning.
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
     * Set in onCreate before the list is built. The click handler needs it to request focus, and
     * releaseMediaPlayer needs it to abandon focus.
     */
    private AudioManager mAudioManager;

    private void initRecyclerView() {

        // ITEM and NATIVE_AD are the codes stored in viewType. Entry i of viewType must describe
        // entry i of data, so every add to one list is paired with an add to the other.
        final int ITEM = 0, NATIVE_AD = 1;
        List<Integer> viewType = new ArrayList<>();
        final List<Data> data = new ArrayList<Data>();

        data.add(new Data(R.string.health_hospital, R.string.english_health_hospital, R.drawable.health_hospital, R.raw.f222));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_injection, R.string.english_health_injection, R.drawable.health_injection, R.raw.f223));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_blood, R.string.english_health_blood, R.drawable.health_blood, R.raw.f224));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_bandaid, R.string.english_health_bandaid, R.drawable.health_bandaid, R.raw.f225));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_bloodgrouptype, R.string.english_health_bloodgrouptype, R.drawable.health_bloodgrouptype, R.raw.f226));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_cough, R.string.english_health_cough, R.drawable.health_cough, R.raw.f227));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_lifeguard, R.string.english_health_lifeguard, R.drawable.health_lifeguard, R.raw.f228));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_medicaloperation, R.string.english_health_medicaloperation, R.drawable.health_medicaloperation, R.raw.f229));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_medicine, R.string.english_health_medicine, R.drawable.health_medicine, R.raw.f230));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_cotton, R.string.english_health_cotton, R.drawable.health_cotton, R.raw.f231));
        viewType.add(ITEM);

        //insert a native ad row
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        // Ten health rows take positions 0 to 9, so this first ad row is at position 10. Only the
        // three-argument Data constructor is used here, with no image.
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.health_drop, R.string.english_health_drop, R.drawable.health_drop, R.raw.f232));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_patient, R.string.english_health_patient, R.drawable.health_patient, R.raw.f233));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_prescription, R.string.english_health_prescription, R.drawable.health_prescription, R.raw.f234));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_pill, R.string.english_health_pill, R.drawable.health_pill, R.raw.f235));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_pulse, R.string.english_health_pulse, R.drawable.health_pulse, R.raw.f236));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_pain, R.string.english_health_pain, R.drawable.health_pain, R.raw.f237));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_diarrhea, R.string.english_health_diarrhea, R.drawable.health_diarrhea, R.raw.f238));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_treatment, R.string.english_health_treatment, R.drawable.health_treatment, R.raw.f239));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_examination, R.string.english_health_examination, R.drawable.health_examination, R.raw.f240));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_cream, R.string.english_health_cream, R.drawable.health_cream, R.raw.f241));
        viewType.add(ITEM);

        //insert a native ad row
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        // Ten more health rows fill positions 11 to 20, so this second ad row lands at position
        // 21. The eight rows after it fill 22 to 29, for 30 rows in total.
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.health_stretcher, R.string.english_health_stretcher, R.drawable.health_stretcher, R.raw.f242));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_diagnosis, R.string.english_health_diagnosis, R.drawable.health_diagnosis, R.raw.f243));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_pregnant, R.string.english_health_pregnant, R.drawable.health_pregnant, R.raw.f244));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_radiograpy, R.string.english_health_radiograpy, R.drawable.health_radiography, R.raw.f245));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_tinctureofiodine, R.string.english_health_tinctureofiodine, R.drawable.health_tinctureofiodine, R.raw.f246));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_bloodpressure, R.string.english_health_bloodpressure, R.drawable.health_bloodpressure, R.raw.f247));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_pharmacy, R.string.english_health_pharmacy, R.drawable.health_pharmacy, R.raw.f248));
        viewType.add(ITEM);
        data.add(new Data(R.string.health_bandage, R.string.english_health_bandage, R.drawable.health_bandage, R.raw.f249));
        viewType.add(ITEM);

        RecyclerView myRecyclerView = findViewById(R.id.recyclerview);
        // RV_Adapter gets both lists plus the click callback. The callback treats the clicked
        // position as an index into data, so the adapter's row order must match data's.
        RV_Adapter adapter = new RV_Adapter(data, viewType, R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Stop and release audio file
                releaseMediaPlayer();
                // Looking up the row by position picks that row's audio resource. A tap on row 3
                // plays the clip stored in the fourth Data entry.
                Data mydata = data.get(position);
                //requested audio focus
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                // The clip plays only when focus is granted. On refusal the handler returns with
                // the player already null and no focus held by this click.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    //everything's fine! we have the focus
                    mMediaPlayer = MediaPlayer.create(HealthActivity.this, mydata.getAudioResourceId());
                    mMediaPlayer.start();
                    // Each click creates a new MediaPlayer, so the completion listener is attached
                    // again every time.
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }
            }
        });

        myRecyclerView.setAdapter(adapter);
        // A LinearLayoutManager shows the rows as one vertical scrolling list.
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

        // The call comes after setContentView so findViewById can locate the RecyclerView. It
        // comes after the AudioManager lookup so clicks have a manager to request focus from.
        initRecyclerView();

    }

    @Override
    protected void onStop() {
        // The superclass call comes first, then the player is released, so audio stops whenever
        // this screen leaves view.
        super.onStop();


        // Stop and release audio file
        releaseMediaPlayer();
    }

    // Clean up resources when the player need to stop playing
    private void releaseMediaPlayer() {
        // With the null guard, calling this more than once, or with nothing playing, does nothing.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Clearing the reference right after release makes later calls skip the block instead
            // of touching a released player.
            mMediaPlayer = null;
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    // Enbable Up button to move back to Main Page
    @Override
    public boolean onSupportNavigateUp() {
        // finish ends this activity and returns to the previous screen. Returning true marks the
        // Up event as handled.
        finish();
        return true;
    }
}
