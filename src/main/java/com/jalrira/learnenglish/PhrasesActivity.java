/*
 * Shows a scrolling list of phrases, where each row pairs two translation strings with a raw audio
 * clip, and mixes in three ad rows; tapping a phrase row plays its clip. onCreate sets the layout,
 * fetches the AudioManager and then builds the list, so mAudioManager is ready before any tap or
 * release uses it. A tap first releases any earlier player, then asks for transient audio focus,
 * and only when focus is granted does it create and start a new MediaPlayer. Playback completion,
 * permanent focus loss and onStop all go through releaseMediaPlayer, which frees the player and
 * gives focus back. mMediaPlayer is the one shared player and is null whenever nothing is playing.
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

public class PhrasesActivity extends AppCompatActivity{
    /**
     * The order of the add calls is the on-screen order: 35 rows in all, with ad rows at positions
     * 9, 19 and 29 and nine phrases before each ad.
     */
    private void initRecyclerView() {
        // These values must match the adapter's own ITEM and NATIVE_AD constants, 0 and 1, because
        // the adapter's getItemViewType returns entries of viewType unchanged.
        final int ITEM = 0;
        final int NATIVE_AD = 1;

        // viewType and data are parallel lists: entry i of viewType decides how row i of data is
        // drawn. Each data.add needs exactly one matching viewType.add, or every later row is
        // drawn with the wrong layout. The adapter takes its row count from data.
        List<Integer> viewType = new ArrayList<>();
        final List<Data> data =new ArrayList<>();
        data.add(new Data(R.string.phrase_where_are_you_going,R.string.english_phrase_where_are_you_going,R.raw.phrase_where_are_you_going));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_what_is_your_name,R.string.english_phrase_what_is_your_name,R.raw.phrase_what_is_your_name));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_my_name_is,R.string.english_phrase_my_name_is,R.raw.phrase_my_name_is));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_how_are_you_feeling,R.string.english_phrase_how_are_you_feeling,R.raw.phrase_how_are_you_feeling));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_im_feeling_good,R.string.english_phrase_im_feeling_good,R.raw.phrase_im_feeling_good));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_are_you_coming,R.string.english_phrase_are_you_coming,R.raw.phrase_are_you_coming));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_yes_im_coming,R.string.english_phrase_yes_im_coming,R.raw.phrase_yes_im_coming));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_im_coming,R.string.english_phrase_im_coming,R.raw.phrase_im_coming));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_lets_go,R.string.english_phrase_lets_go,R.raw.phrase_lets_go));
        viewType.add(ITEM);
        // For NATIVE_AD rows the adapter does not read the Data, so these resource ids are never
        // shown. The row still takes a position in both lists, which keeps later positions
        // aligned.
        data.add(new Data(R.string.addAds,R.string.addAds,R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.phrase_come_here,R.string.english_phrase_come_here,R.raw.phrase_come_here));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_what_happened,R.string.english_phrase_what_happened,R.raw.f365));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_I_did_not_understand,R.string.english_phrase_I_did_not_understand,R.raw.f366));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_i_understand,R.string.english_phrase_i_understand,R.raw.f367));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_congratulations,R.string.english_phrase_congratulations,R.raw.f368));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_enjoy_your_meal,R.string.english_phrase_enjoy_your_meal,R.raw.f369));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_very_delicious,R.string.english_phrase_very_delicious,R.raw.f370));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_good_evening,R.string.english_phrase_good_evening,R.raw.f371));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_good_night,R.string.english_phrase_good_night,R.raw.f372));
        viewType.add(ITEM);
        data.add(new Data(R.string.addAds,R.string.addAds,R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.phrase_have_a_nice_day,R.string.english_phrase_have_a_nice_day,R.raw.f373));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_have_a_nice_journey,R.string.english_phrase_have_a_nice_journey,R.raw.f374));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_how_old_are_you,R.string.english_phrase_how_old_are_you,R.raw.f375));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_im_years_old,R.string.english_phrase_im_years_old,R.raw.f376));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_where_are_you_from,R.string.english_phrase_where_are_you_from,R.raw.f377));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_im_from,R.string.english_phrase_im_from,R.raw.f378));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_nice_to_meet_you,R.string.english_phrase_nice_to_meet_you,R.raw.f379));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_i_love_you,R.string.english_phrase_i_love_you,R.raw.f380));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_you_are_beautiful,R.string.english_phrase_you_are_beautiful,R.raw.f381));
        viewType.add(ITEM);
        data.add(new Data(R.string.addAds,R.string.addAds,R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.phrase_you_are_welcome,R.string.english_phrase_you_are_welcome,R.raw.f382));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_no,R.string.english_phrase_no,R.raw.f383));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_yes,R.string.english_phrase_yes,R.raw.f384));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_thanks,R.string.english_phrase_thanks,R.raw.f385));
        viewType.add(ITEM);
        data.add(new Data(R.string.phrase_no_thanks,R.string.english_phrase_no_thanks,R.raw.f386));
        viewType.add(ITEM);


        // Lookup the recyclerview in activity layout
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        //create adapter passing in the phrase data
        RV_Adapter adapter = new RV_Adapter(data, viewType, R.color.category_phrases, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //MediaPlayer for word sounds(Releases Media player for current view in place)
                releaseMediaPlayer();
                // The position is the adapter's layout position, which counts ad rows too, so it
                // indexes data directly. For example, tapping the row just after the first ad
                // gives position 10, the "come here" phrase. Ad rows get no click listener, so
                // their Data is never played.
                Data mydata = data.get(position);


                //Request audio focus
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // If focus is denied, no player is created and mMediaPlayer stays null from the
                // release above, so the tap plays nothing.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    //Audiofocus granted
                    mMediaPlayer = MediaPlayer.create(PhrasesActivity.this, mydata.getAudioResourceId());
                    mMediaPlayer.start();
                    // When the clip ends, the completion listener frees this player and abandons
                    // focus, so a finished clip does not keep holding either.
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }
            }
        });
        //attach the adapter to the recyclerview to populate items
        recyclerView.setAdapter(adapter);
        // The LinearLayoutManager lays out the rows as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The AudioManager fetched here is used by every tap to request focus and by
        // releaseMediaPlayer to abandon it.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initRecyclerView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen frees the player and focus, so a clip does not keep playing after the
        // activity is no longer visible.
        releaseMediaPlayer();
    }

    /**
     * This is the single active player, set by a tap and reset to null by releaseMediaPlayer.
     */
    private MediaPlayer mMediaPlayer;

    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
        }
    };
    private AudioManager mAudioManager;
    /**
     * Listener for audio focus changes
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // On a transient loss, including one where ducking is allowed, playback pauses and
            // rewinds, so a later AUDIOFOCUS_GAIN replays the phrase from its start rather than
            // from the middle. A permanent loss releases everything instead.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                //pause playback and reset playback to begining of file, to reaudio after resuming
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //our app regains focus resume playback
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //app has lost audio focus
                releaseMediaPlayer();
            }

        }

    };
    /**
     * Clean up the media player by releasing its resources. and audiofocus
     */
    private void releaseMediaPlayer() {
        // The null check lets a tap, completion, focus loss and onStop all call this in any order.
        // Focus is abandoned only when a player existed.
        if (mMediaPlayer != null) {
            //Regardless of audio focus granted/denied, always execute release method
            mMediaPlayer.release();
            // Clearing the field marks that no player is active, so later calls skip the release
            // and the focus listener's checks line up with the state.
            mMediaPlayer = null;
            //regardless of whether or not we were granted audio focus abandon it
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow enabled in onCreate ends this activity here, and returning true reports
        // that the navigation was handled.
        finish();
        return true;
    }
}
