/*
 * Lists job vocabulary entries, each with two strings, a picture and a sound clip, in a scrolling
 * column broken up by four ad rows, and plays an entry's clip on a tap. onCreate sets up the
 * layout, the up arrow and the audio manager, then builds the rows and the tap handler. One
 * MediaPlayer field is created by the tap handler and cleared by releaseMediaPlayer, which the
 * completion listener, a permanent focus loss, onStop and each new tap all call. Audio focus is
 * requested before every clip and abandoned whenever the player is freed.
 */
package com.jalrira.learnenglish;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class JobsActivity extends AppCompatActivity {

    /**
     * Holds the current clip's player, or null when none is loaded; releaseMediaPlayer checks for
     * null before freeing it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * When a clip plays to the end, this frees the player and gives up focus right away instead of
     * waiting for the next tap.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

            releaseMediaPlayer();
        }
    };

    /**
     * Assigned in onCreate ahead of initRecyclerView, because the tap handler and
     * releaseMediaPlayer both need it.
     */
    private AudioManager mAudioManager;

    /**
     * Registered with each focus request made by the tap handler, so it hears later focus changes
     * from other audio.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both kinds of short loss are handled the same way: the clip is paused, not played
            // more quietly.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                mMediaPlayer.pause();
                // Seeking to 0 means a clip paused by a brief interruption restarts from the
                // beginning when focus is regained.
                mMediaPlayer.seekTo(0);

            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Focus has come back, so the rewound clip plays again from its start.
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // On a lasting loss, the player is freed and focus is abandoned, since focus will
                // not return.
                releaseMediaPlayer();
            }
        }
    };

    /**
     * Fills two lists that must line up index by index: data with the entries and viewType with
     * each row's kind. Every data.add is paired with one viewType.add, and the tap handler indexes
     * data by adapter position.
     */
    private void initRecyclerView(){
        // Codes for the two row kinds written to viewType: 0 for a vocabulary row, 1 for an ad
        // row.
        final int ITEM=0;
        final int NATIVE_AD=1;

        final List<Integer> viewType=new ArrayList<>();

        // Declared final so the tap handler can capture it; the order of the adds below is the
        // order of positions the handler looks up.
        final List<Data> data = new ArrayList<>();

        data.add(new Data(R.string.jobs_teacher, R.string.english_jobs_teacher, R.drawable.jobs_teacher, R.raw.f146));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_author, R.string.english_jobs_author, R.drawable.jobs_author, R.raw.f147));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_photographer, R.string.english_jobs_photographer, R.drawable.jobs_photographer, R.raw.f148));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_farmer, R.string.english_jobs_farmer, R.drawable.jobs_farmer, R.raw.f149));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_postman, R.string.english_jobs_postman, R.drawable.jobs_postman, R.raw.f150));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_nurse, R.string.english_jobs_nurse, R.drawable.jobs_nurse, R.raw.f151));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_architect, R.string.english_jobs_architect, R.drawable.jobs_architect, R.raw.f152));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_doctor, R.string.english_jobs_doctor, R.drawable.jobs_doctor, R.raw.f153));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_accountant, R.string.english_jobs_accountant, R.drawable.jobs_accountant, R.raw.f154));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_lawyer, R.string.english_jobs_lawyer, R.drawable.jobs_lawyer, R.raw.f155));
        viewType.add(ITEM);

        // First ad row, at index 10; ad rows use the constructor without a picture and share the
        // clip R.raw.f1.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.jobs_bookseller, R.string.english_jobs_bookseller, R.drawable.jobs_bookseller, R.raw.f156));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_secretary, R.string.english_jobs_secretary, R.drawable.jobs_secretary, R.raw.f157));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_veterinarian, R.string.english_jobs_veterinarian, R.drawable.jobs_veterinarian, R.raw.f158));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_journalist, R.string.english_jobs_journalist, R.drawable.jobs_journalist, R.raw.f159));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_housewife, R.string.english_jobs_housewife, R.drawable.jobs_housewife, R.raw.f160));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_jeweler, R.string.english_jobs_jeweler, R.drawable.jobs_jeweler, R.raw.f161));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_florist, R.string.english_jobs_florist, R.drawable.jobs_florist, R.raw.f162));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_firefighter, R.string.english_jobs_firefighter, R.drawable.jobs_firefighter, R.raw.f163));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_painter, R.string.english_jobs_painter, R.drawable.jobs_painter, R.raw.f164));
        viewType.add(ITEM);

        // Second ad row, at index 20, after nine entries instead of ten.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.jobs_judge, R.string.english_jobs_judge, R.drawable.jobs_judge, R.raw.f165));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_dyer, R.string.english_jobs_dyer, R.drawable.jobs_dyer, R.raw.f166));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_worker, R.string.english_jobs_worker, R.drawable.jobs_worker, R.raw.f167));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_correspondent, R.string.english_jobs_correspondent, R.drawable.jobs_correspondent, R.raw.f168));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_driver, R.string.english_jobs_driver, R.drawable.jobs_driver, R.raw.f169));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_soldier, R.string.english_jobs_soldier, R.drawable.jobs_soldier, R.raw.f170));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_musician, R.string.english_jobs_musician, R.drawable.jobs_musician, R.raw.f171));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_retired, R.string.english_jobs_retired, R.drawable.jobs_retired, R.raw.f172));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_waiter, R.string.english_jobs_waiter, R.drawable.jobs_waiter, R.raw.f173));
        viewType.add(ITEM);

        // Third ad row, at index 30; the judge entry is index 21 and the waiter entry index 29.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.jobs_pharmacist, R.string.english_jobs_pharmacist, R.drawable.jobs_pharmacist, R.raw.f174));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_realestateagent, R.string.english_jobs_realestateagent, R.drawable.jobs_realestateagent, R.raw.f175));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_pilot, R.string.english_jobs_pilot, R.drawable.jobs_pilot, R.raw.f176));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_tailor, R.string.english_jobs_tailor, R.drawable.jobs_tailor, R.raw.f177));
        viewType.add(ITEM);

        // The string names and the drawable name differ for this entry, so each resource has to be
        // looked up under its own name.
        data.add(new Data(R.string.jobs_flighattendant, R.string.english_jobs_flighattendant, R.drawable.jobs_flightattendant, R.raw.f178));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_plumber, R.string.english_jobs_plumber, R.drawable.jobs_plumber, R.raw.f179));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_carpenter, R.string.english_jobs_carpenter, R.drawable.jobs_carpenter, R.raw.f180));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_translator, R.string.english_jobs_translator, R.drawable.jobs_translator, R.raw.f181));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_businessperson, R.string.english_jobs_businessperson, R.drawable.jobs_businessperson, R.raw.f182));
        viewType.add(ITEM);

        // Fourth ad row, at index 40; the six entries after it bring the total to 47 rows, 43 of
        // them vocabulary.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.jobs_engineer, R.string.english_jobs_engineer, R.drawable.jobs_engineer, R.raw.f183));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_dentist, R.string.english_jobs_dentist, R.drawable.jobs_dentist, R.raw.f184));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_officer, R.string.english_jobs_officer, R.drawable.jobs_officer, R.raw.f185));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_chef, R.string.english_jobs_chef, R.drawable.jobs_chef, R.raw.f186));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_electrician, R.string.english_jobs_electrician, R.drawable.jobs_electrician, R.raw.f187));
        viewType.add(ITEM);

        data.add(new Data(R.string.jobs_hairdresser, R.string.english_jobs_hairdresser, R.drawable.jobs_hairdresser, R.raw.f188));
        viewType.add(ITEM);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        // Called with the position of the tapped row; viewType is not checked, so tapping an ad
        // row plays R.raw.f1. Example: position 21 gives the judge entry and plays R.raw.f165.
        CustomItemClickListener clickListener= new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // Releasing first stops any clip still sounding and returns its focus, so a new
                // tap cuts off the previous clip.
                releaseMediaPlayer();
                Data mydata = data.get(position);
                // Asks for transient focus, so other audio pauses or ducks only for this short
                // clip; the focus listener handles anything that follows.
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // When focus is not granted, no player is made and nothing plays for this tap.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
                    mMediaPlayer = MediaPlayer.create(JobsActivity.this, mydata.getAudioResourceId());
                    mMediaPlayer.start();
                    // Hooks up the listener that frees the player once this clip ends.
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }

            }
        };

        // The adapter receives the same data list that the tap handler reads, together with
        // viewType and R.color.category_colors.
        RV_Adapter adapter = new RV_Adapter(data,viewType, R.color.category_colors, clickListener);
        recyclerView.setAdapter(adapter);

        // A default LinearLayoutManager stacks the rows in a single vertical list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main2 layout has to provide the recyclerview id used in initRecyclerView.
        setContentView(R.layout.main2);

        ActionBar bar = getSupportActionBar();
        // Turns on the action bar's up arrow, which leads to onSupportNavigateUp.
        bar.setDisplayHomeAsUpEnabled(true);

        // Must be set before initRecyclerView, so the audio manager exists before any tap requests
        // focus.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        initRecyclerView();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops and frees any clip when the screen goes out of view, and returns audio focus.
        releaseMediaPlayer();
    }

    /**
     * A no-op when the field is null, so repeated calls cost nothing. Otherwise it releases the
     * player, nulls the field so later checks see it gone, and abandons focus with the listener
     * used in the request.
     */
    private void releaseMediaPlayer() {

        if (mMediaPlayer != null) {
            mMediaPlayer.release();

            mMediaPlayer = null;

            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }
    /**
     * Finishes the activity when the up arrow is pressed; returning true reports that the
     * navigation was handled here.
     */
    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return true;
    }
}
