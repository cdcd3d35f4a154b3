/*
 * Shows a scrolling list of food vocabulary entries and plays an entry's audio clip when it is
 * tapped. initRecyclerView builds two parallel lists, the entries and their row-type codes, and
 * passes them to the adapter along with a click callback. The callback releases any previous
 * player, requests transient audio focus, and creates and starts a new MediaPlayer only if focus
 * is granted. The single mMediaPlayer field is shared by the click callback, the focus listener,
 * the completion listener and onStop. releaseMediaPlayer is the one place that frees the player,
 * clears the field and abandons focus, and onCreate must set mAudioManager before any tap can
 * reach the callback.
 */
package com.jalrira.learnenglish;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EatingActivity extends AppCompatActivity{

    /**
     * Assigned once in onCreate and used both to request focus in the click callback and to
     * abandon it in releaseMediaPlayer.
     */
    private AudioManager mAudioManager;
    /**
     * Null whenever no clip is loaded. It is set only in the click callback after focus is granted
     * and cleared only by releaseMediaPlayer, so a non-null value means a clip is loaded and may
     * still be playing or paused.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Frees the player as soon as a clip finishes, so a finished clip does not keep holding player
     * resources or audio focus until the next tap or onStop.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
        }
    };

    /**
     * Registered with each focus request and unregistered in releaseMediaPlayer. It reacts to
     * three focus codes, and any other code leaves the player untouched.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener=new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // The AUDIOFOCUS_LOSS_TRANSIENT case means that we've lost audio focus for a
                // short amount of time, and we will be able to resume playback soon.
                // The AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK state means that our app is allowed to
                // continue playing sound but at a lower volume. We'll treat both cases the same way
                // because our app is playing short sound files.

                // Pause playback and reset player to the start of the file. That way, we can
                // play the word from the beginning when we resume playback.
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // The AUDIOFOCUS_GAIN case means we have regained focus and can resume playback.
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // The AUDIOFOCUS_LOSS case means we've lost audio focus and
                // Stop playback and clean up resources
                releaseMediaPlayer();
            }
        }
    };

    /**
     * Builds the entry list and the row-type list in lockstep, so index i of data always describes
     * the same row as index i of viewType. Both the adapter and the click callback look rows up by
     * that shared position.
     */
    private void initRecyclerView(){
        // Each data.add below is followed by exactly one viewType.add, which keeps the two lists
        // the same length. Adding an entry without its code would shift every later row's type.
        List<Integer> viewType = new ArrayList<>();//0-item 1-ads
        // Declared final because the anonymous click callback reads it later to find the tapped
        // entry's audio.
        final List<Data> data = new ArrayList<>();

        // A word row carries the native text, the English text, an image and an audio clip, in
        // that constructor order.
        data.add(new Data(R.string.eating_breakfast, R.string.english_eating_breakfast, R.drawable.eating_breakfast, R.raw.f269));
        viewType.add(0);
        data.add(new Data(R.string.eating_lunch, R.string.english_eating_lunch, R.drawable.eating_lunch, R.raw.f270));
        viewType.add(0);
        data.add(new Data(R.string.eating_dinner, R.string.english_eating_dinner, R.drawable.eating_dinner, R.raw.f271));
        viewType.add(0);
        data.add(new Data(R.string.eating_fish, R.string.english_eating_fish, R.drawable.eating_fish, R.raw.f272));
        viewType.add(0);
        data.add(new Data(R.string.eating_meat, R.string.english_eating_meat, R.drawable.eating_meat, R.raw.f273));
        viewType.add(0);
        data.add(new Data(R.string.eating_butter, R.string.english_eating_butter, R.drawable.eating_butter, R.raw.f274));
        viewType.add(0);
        data.add(new Data(R.string.eating_cabbage, R.string.english_eating_cabbage, R.drawable.eating_cabbage, R.raw.f275));
        viewType.add(0);
        data.add(new Data(R.string.eating_chickensoup, R.string.english_eating_chickensoup, R.drawable.eating_chickensoup, R.raw.f276));
        viewType.add(0);
        data.add(new Data(R.string.eating_greensalad, R.string.english_eating_greensalad, R.drawable.eating_greensalad, R.raw.f277));
        viewType.add(0);
        data.add(new Data(R.string.eating_lentilsoup, R.string.english_eating_lentilsoup, R.drawable.eating_lentilsoup, R.raw.f278));
        viewType.add(0);

        // Placeholder row built with the three-argument constructor, which takes no image, and
        // paired with type code 1. Ten word rows come first, so this row sits at position 10, and
        // data.get(10) in the callback returns it with R.raw.f1 as its audio.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(1);

        data.add(new Data(R.string.eating_fruitsalad, R.string.english_eating_fruitsalad, R.drawable.eating_fruitsalad, R.raw.f279));
        viewType.add(0);
        data.add(new Data(R.string.eating_potato, R.string.english_eating_potato, R.drawable.eating_potato, R.raw.f280));
        viewType.add(0);
        data.add(new Data(R.string.eating_table, R.string.english_eating_table, R.drawable.eating_table, R.raw.f281));
        viewType.add(0);
        data.add(new Data(R.string.eating_tablecloth, R.string.english_eating_tablecloth, R.drawable.eating_tablecloth, R.raw.f282));
        viewType.add(0);
        data.add(new Data(R.string.eating_sausage, R.string.english_eating_sausage, R.drawable.eating_sausage, R.raw.f283));
        viewType.add(0);
        data.add(new Data(R.string.eating_cake, R.string.english_eating_cake, R.drawable.eating_cake, R.raw.f284));
        viewType.add(0);
        data.add(new Data(R.string.eating_russiansalad, R.string.english_eating_russiansalad, R.drawable.eating_russiansalad, R.raw.f285));
        viewType.add(0);
        data.add(new Data(R.string.eating_cheese, R.string.english_eating_cheese, R.drawable.eating_cheese, R.raw.f286));
        viewType.add(0);
        data.add(new Data(R.string.eating_friedchicken, R.string.english_eating_friedchicken, R.drawable.eating_friedchicken, R.raw.f287));
        viewType.add(0);

        // Second placeholder. Positions 0 to 9 are words, 10 is the first placeholder and 11 to 19
        // are nine words, so this row lands at position 20.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(1);

        data.add(new Data(R.string.eating_seasonalsalad, R.string.english_eating_seasonalsalad, R.drawable.eating_seasonalsalad, R.raw.f288));
        viewType.add(0);
        data.add(new Data(R.string.eating_honey, R.string.english_eating_honey, R.drawable.eating_honey, R.raw.f289));
        viewType.add(0);
        data.add(new Data(R.string.eating_garlic, R.string.english_eating_garlic, R.drawable.eating_garlic, R.raw.f290));
        viewType.add(0);
        data.add(new Data(R.string.eating_bread, R.string.english_eating_bread, R.drawable.eating_bread, R.raw.f291));
        viewType.add(0);
        data.add(new Data(R.string.eating_salmon, R.string.english_eating_salmon, R.drawable.eating_salmon, R.raw.f292));
        viewType.add(0);
        data.add(new Data(R.string.eating_vegetablesoup, R.string.english_eating_vegetablesoup, R.drawable.eating_vegetablesoup, R.raw.f293));
        viewType.add(0);
        data.add(new Data(R.string.eating_olive, R.string.english_eating_olive, R.drawable.eating_olive, R.raw.f294));
        viewType.add(0);
        data.add(new Data(R.string.eating_mushroomsoup, R.string.english_eating_mushroomsoup, R.drawable.eating_mushroomsoup, R.raw.f295));
        viewType.add(0);
        data.add(new Data(R.string.eating_rice, R.string.english_eating_rice, R.drawable.eating_rice, R.raw.f296));
        viewType.add(0);
        data.add(new Data(R.string.eating_kebab, R.string.english_eating_kebab, R.drawable.eating_kebab, R.raw.f297));
        viewType.add(0);

        // Third placeholder, at position 31 after the ten words at positions 21 to 30. Each later
        // placeholder follows a block of nine or ten words, so positions cannot be computed from a
        // fixed block size.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(1);

        data.add(new Data(R.string.eating_onion, R.string.english_eating_onion, R.drawable.eating_onion, R.raw.f298));
        viewType.add(0);
        data.add(new Data(R.string.eating_spinach, R.string.english_eating_spinach, R.drawable.eating_spinach, R.raw.f299));
        viewType.add(0);
        data.add(new Data(R.string.eating_salami, R.string.english_eating_salami, R.drawable.eating_salami, R.raw.f300));
        viewType.add(0);
        data.add(new Data(R.string.eating_mint, R.string.english_eating_mint, R.drawable.eating_mint, R.raw.f301));
        viewType.add(0);
        data.add(new Data(R.string.eating_cucumber, R.string.english_eating_cucumber, R.drawable.eating_cucumber, R.raw.f302));
        viewType.add(0);
        data.add(new Data(R.string.eating_pasta, R.string.english_eating_pasta, R.drawable.eating_pasta, R.raw.f303));
        viewType.add(0);
        data.add(new Data(R.string.eating_lentil, R.string.english_eating_lentil, R.drawable.eating_lentil, R.raw.f304));
        viewType.add(0);
        data.add(new Data(R.string.eating_napkin, R.string.english_eating_napkin, R.drawable.eating_napkin, R.raw.f305));
        viewType.add(0);
        data.add(new Data(R.string.eating_salt, R.string.english_eating_salt, R.drawable.eating_salt, R.raw.f306));
        viewType.add(0);
        data.add(new Data(R.string.eating_pepper, R.string.english_eating_pepper, R.drawable.eating_pepper, R.raw.f307));
        viewType.add(0);

        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(1);

        data.add(new Data(R.string.eating_liver, R.string.english_eating_liver, R.drawable.eating_liver, R.raw.f308));
        viewType.add(0);
        data.add(new Data(R.string.eating_icecream, R.string.english_eating_icecream, R.drawable.eating_icecream, R.raw.f309));
        viewType.add(0);
        data.add(new Data(R.string.eating_chickpea, R.string.english_eating_chickpea, R.drawable.eating_chickpea, R.raw.f310));
        viewType.add(0);
        data.add(new Data(R.string.eating_corn, R.string.english_eating_corn, R.drawable.eating_corn, R.raw.f311));
        viewType.add(0);
        data.add(new Data(R.string.eating_pickle, R.string.english_eating_pickle, R.drawable.eating_pickle, R.raw.f312));
        viewType.add(0);
        data.add(new Data(R.string.eating_shrimp, R.string.english_eating_shrimp, R.drawable.eating_shrimp, R.raw.f313));
        viewType.add(0);
        data.add(new Data(R.string.eating_perch, R.string.english_eating_perch, R.drawable.eating_perch, R.raw.f314));
        viewType.add(0);
        data.add(new Data(R.string.eating_tripesoup, R.string.english_eating_tripesoup, R.drawable.eating_tripesoup, R.raw.f315));
        viewType.add(0);
        data.add(new Data(R.string.eating_beans, R.string.english_eating_beans, R.drawable.eating_beans, R.raw.f316));
        viewType.add(0);
        data.add(new Data(R.string.eating_bill, R.string.english_eating_bill, R.drawable.eating_bill, R.raw.f317));
        viewType.add(0);

        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(1);

        // The audio ids jump from f318 to f320 between this entry and the next, so audio resource
        // numbers do not track list positions.
        data.add(new Data(R.string.eating_carrot, R.string.english_eating_carrot, R.drawable.eating_carrot, R.raw.f318));
        viewType.add(0);
        data.add(new Data(R.string.eating_cheers, R.string.english_eating_cheers, R.drawable.eating_cheers, R.raw.f320));
        viewType.add(0);
        data.add(new Data(R.string.eating_cup, R.string.english_eating_cup, R.drawable.eating_cup, R.raw.f321));
        viewType.add(0);
        data.add(new Data(R.string.eating_eggplant, R.string.english_eating_eggplant, R.drawable.eating_eggplant, R.raw.f322));
        viewType.add(0);
        data.add(new Data(R.string.eating_full, R.string.english_eating_full, R.drawable.eating_full, R.raw.f323));
        viewType.add(0);
        data.add(new Data(R.string.eating_view, R.string.english_eating_view, R.drawable.eating_view, R.raw.f324));
        viewType.add(0);
        data.add(new Data(R.string.eating_hungry, R.string.english_eating_hungry, R.drawable.eating_hungry, R.raw.f325));
        viewType.add(0);
        data.add(new Data(R.string.eating_lettuce, R.string.english_eating_lettuce, R.drawable.eating_lettuce, R.raw.f326));
        viewType.add(0);
        data.add(new Data(R.string.eating_peas, R.string.english_eating_peas, R.drawable.eating_peas, R.raw.f327));
        viewType.add(0);

        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(1);

        data.add(new Data(R.string.eating_potatosalad, R.string.english_eating_potatosalad, R.drawable.eating_potatosalad, R.raw.f328));
        viewType.add(0);
        data.add(new Data(R.string.eating_pumpkin, R.string.english_eating_pumpkin, R.drawable.eating_pumpkin, R.raw.f329));
        viewType.add(0);
        data.add(new Data(R.string.eating_ricepudding, R.string.english_eating_ricepudding, R.drawable.eating_ricepudding, R.raw.f330));
        viewType.add(0);
        data.add(new Data(R.string.eating_sardines, R.string.english_eating_sardines, R.drawable.eating_sardines, R.raw.f331));
        viewType.add(0);
        data.add(new Data(R.string.eating_shepherdssalad, R.string.english_eating_shepherdssalad, R.drawable.eating_shepherdssalad, R.raw.f332));
        viewType.add(0);
        data.add(new Data(R.string.eating_springsoup, R.string.english_eating_springsoup, R.drawable.eating_springsoup, R.raw.f333));
        viewType.add(0);
        data.add(new Data(R.string.eating_omelette, R.string.english_eating_omelette, R.drawable.eating_omelette, R.raw.f334));
        viewType.add(0);
        data.add(new Data(R.string.eating_sugar, R.string.english_eating_sugar, R.drawable.eating_sugar, R.raw.f335));
        viewType.add(0);
        data.add(new Data(R.string.eating_tomato, R.string.english_eating_tomato, R.drawable.eating_tomato, R.raw.f336));
        viewType.add(0);
        data.add(new Data(R.string.eating_tomatosoup, R.string.english_eating_tomatosoup, R.drawable.eating_tomatosoup, R.raw.f337));
        viewType.add(0);
        data.add(new Data(R.string.eating_yogurt, R.string.english_eating_yogurt, R.drawable.eating_yoghurt, R.raw.f338));
        viewType.add(0);

        // The view can only be found after setContentView(R.layout.main2) has run in onCreate,
        // which is why initRecyclerView is called last there.
        RecyclerView recyclerView=findViewById(R.id.recyclerview);
        // The adapter receives both lists, a color resource and the click callback. The callback
        // plays audio through the activity's shared player fields rather than through anything
        // owned by the adapter.
        RV_Adapter adapter=new RV_Adapter(data, viewType, R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Releasing first stops a clip that is still playing and gives back focus before
                // the new request. Without this, a second quick tap would overwrite mMediaPlayer
                // while the old player kept running and was never freed.
                releaseMediaPlayer();
                Data mydata=data.get(position);
                // Asks for transient focus on the music stream, suited to a short clip. The
                // listener passed here is the same object that releaseMediaPlayer later
                // unregisters.
                int result=mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                // When focus is refused, nothing plays and mMediaPlayer stays null from the
                // release above, so the focus and completion paths have no player to act on.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    mMediaPlayer = MediaPlayer.create(EatingActivity.this, mydata.getAudioResourceId());
                    mMediaPlayer.start();
                    // Once this clip finishes, the completion listener calls releaseMediaPlayer,
                    // which frees the player and abandons the focus requested above.
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters: the layout must be set before the list view is looked up, and
        // the audio manager must exist before initRecyclerView attaches the click callback that
        // uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);

        // Shows the up arrow in the action bar, and a press on it is handled by
        // onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Stored in a field because both the click callback and releaseMediaPlayer need the same
        // manager to request and abandon focus with the same listener.
        mAudioManager=(AudioManager) getSystemService(AUDIO_SERVICE);

        initRecyclerView();
    }

    @Override
    protected void onStop() {
        // Releasing here stops playback and returns audio focus whenever the activity leaves the
        // screen, including after the up arrow finishes it.
        super.onStop();
        releaseMediaPlayer();
    }

    /**
     * The null check makes repeated calls do nothing, so the click callback, the completion
     * listener, the focus-loss branch and onStop can all call it in any order. Focus is abandoned
     * only when a player existed, since focus is requested only on the path that creates one.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // Regardless of the current state of the media player, release its resources
            // because we no longer need it.
            mMediaPlayer.release();

            // Set the media player back to null. For our code, we've decided that
            // setting the media player to null is an easy way to tell that the media player
            // is not configured to play an audio file at the moment.
            mMediaPlayer = null;

            // Tell the audio focus to stop listening for audio focus changes.
            // Regardless of whether we have audio focus or not, we no longer need
            // to know about the changes at this point.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    /**
     * Finishing the activity returns to the previous screen, and returning true reports the up
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }

}
