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
 * Screen listing descriptive words. Tapping a row plays that word's clip, and at most one
 * MediaPlayer is alive at a time.
 */
public class WordsActivity extends AppCompatActivity {

    //Handles audio playout
    private MediaPlayer mMediaPlayer;

    //Handles audio focus
    private AudioManager mAudioManager;

    //This listener gets triggered when the {@link MediaPlayer} has completed
    //playing the audio file
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {

        // Releasing here also gives up audio focus, so a finished clip leaves mMediaPlayer null
        // and the next tap starts from a clean state.
        public void onCompletion(MediaPlayer mp) {
            releaseMediaPlayer();
        }
    };

    //This listener gets triggered when the {@linkAudioManager.AudioFocusListener}
    //chenages
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both transient losses pause and rewind instead of ducking, so when focus returns the
            // clip is heard again from its first syllable.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                //the AUDIOFOCUS_LOSS_TRANSIENT case mean that we've lost audio focus for a short
                //amount of time,
                // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK case means that our app can statil play its sound
                // but witha low volume.
                //we treat both cases the same way beacause our app is playing short audio files

                //pause playback and reset player to the start od the file.
                //that way,we can play the word from the beginning when we resume playback
                mMediaPlayer.pause();
                // Rewinding now means the start() in the GAIN branch replays the whole clip rather
                // than resuming mid-word.
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //here, our app has gotten audio focus again,so we can start playing sound again
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //the AUDIOFOCUS_LOSS case can mean that our app has lost audiofocus, possibly
                // for a long time. Alternatively, it could be a request from the user to
                //stop playback, even though that audio focus hasn't been lost or
                //the MADIOFOCUS_LOSS_TRANSIENT request was aborted

                //we should stop playback and clean up resources
                releaseMediaPlayer();
            }
        }
    };


    /**
     * Builds two parallel lists where data.get(i) and viewType.get(i) describe the same row. Every
     * data.add needs exactly one viewType.add right after it, or the two lists drift apart and
     * later rows get the wrong type. The result is 56 rows: 51 words and 4 ad rows at indexes 11,
     * 22, 34 and 45.
     */
    private void initRecyclerView(){
        final List<Integer> viewType=new ArrayList<>();
        // ITEM (0) marks a regular word row.
        final int ITEM=0;//this is used to decide whether to visit native ads and this case is not ads
        // NATIVE_AD (1) marks an ad slot. Its Data entry only keeps the lists aligned, using
        // addAds for both strings and f1 as audio.
        final int NATIVE_AD=1;//this use to decide that this is a native ads case
        final List<Data> data=new ArrayList<>();
        // This Data constructor takes no drawable, unlike the weather rows.
        data.add(new Data(R.string.words_patient, R.string.english_words_patient, R.raw.f460));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_weak, R.string.english_words_weak, R.raw.f461));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_young, R.string.english_words_young, R.raw.f462));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_late, R.string.english_words_late, R.raw.f463));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_independent, R.string.english_words_independent, R.raw.f464));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_happy, R.string.english_words_happy, R.raw.f465));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_proud, R.string.english_words_proud, R.raw.f466));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_joyful, R.string.english_words_joyful, R.raw.f467));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_slow, R.string.english_words_slow, R.raw.f468));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_good, R.string.english_words_good, R.raw.f469));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_poor, R.string.english_words_poor, R.raw.f470));
        viewType.add(ITEM);
        // First ad slot, at index 11, after the first 11 words.
        data.add(new Data(R.string.addAds,R.string.addAds,R.raw.f1));
        viewType.add(NATIVE_AD);
        // Because ad rows take up positions, word positions drift from word numbers here. This
        // word sits at index 12, not 11.
        data.add(new Data(R.string.words_full, R.string.english_words_full, R.raw.f471));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_narrow, R.string.english_words_narrow, R.raw.f472));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_open, R.string.english_words_open, R.raw.f473));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_impatient, R.string.english_words_impatient, R.raw.f474));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_friendly, R.string.english_words_friendly, R.raw.f475));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_blonde, R.string.english_words_blonde, R.raw.f476));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_wet, R.string.english_words_wet, R.raw.f477));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_skillful, R.string.english_words_skillful, R.raw.f478));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_careful, R.string.english_words_careful, R.raw.f479));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_famous, R.string.english_words_famous, R.raw.f480));
        viewType.add(ITEM);
        // Second ad slot, at index 22.
        data.add(new Data(R.string.addAds,R.string.addAds,R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.words_bald, R.string.english_words_bald, R.raw.f481));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_lonely, R.string.english_words_lonely, R.raw.f482));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_hardworking, R.string.english_words_hardworking, R.raw.f483));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_careless, R.string.english_words_careless, R.raw.f484));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_creative, R.string.english_words_creative, R.raw.f485));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_thin, R.string.english_words_thin, R.raw.f486));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_unreliable, R.string.english_words_unreliable, R.raw.f487));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_delicious, R.string.english_words_delicious, R.raw.f488));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_mad, R.string.english_words_mad, R.raw.f489));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_sympathetic, R.string.english_words_sympathetic, R.raw.f490));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_shy, R.string.english_words_shy, R.raw.f491));
        viewType.add(ITEM);
        // Third ad slot, at index 34. The block before it holds 11 words, not 10.
        data.add(new Data(R.string.addAds,R.string.addAds,R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.words_helpful, R.string.english_words_helpful, R.raw.f492));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_honest, R.string.english_words_honest, R.raw.f493));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_unlucky, R.string.english_words_unlucky, R.raw.f494));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_attractive, R.string.english_words_attractive, R.raw.f495));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_jealous, R.string.english_words_jealous, R.raw.f496));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_deep, R.string.english_words_deep, R.raw.f497));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_generous, R.string.english_words_generous, R.raw.f498));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_strong, R.string.english_words_strong, R.raw.f499));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_clever, R.string.english_words_clever, R.raw.f500));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_lucky, R.string.english_words_lucky, R.raw.f501));
        viewType.add(ITEM);
        // Fourth ad slot, at index 45. The last 10 words fill indexes 46 to 55.
        data.add(new Data(R.string.addAds,R.string.addAds,R.raw.f1));
        viewType.add(NATIVE_AD);
        data.add(new Data(R.string.words_thick, R.string.english_words_thick, R.raw.f502));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_selfish, R.string.english_words_selfish, R.raw.f503));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_old, R.string.english_words_old, R.raw.f504));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_handsome, R.string.english_words_handsome, R.raw.f505));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_tired, R.string.english_words_tired, R.raw.f506));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_reliable, R.string.english_words_reliable, R.raw.f507));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_empty, R.string.english_words_empty, R.raw.f508));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_dark, R.string.english_words_dark, R.raw.f509));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_bad, R.string.english_words_bad, R.raw.f510));
        viewType.add(ITEM);
        data.add(new Data(R.string.words_rich, R.string.english_words_rich, R.raw.f511));
        viewType.add(ITEM);
        RecyclerView recyclerView=findViewById(R.id.recyclerview);
        // The click handler indexes data by adapter position, ad rows included, so positions must
        // match list indexes one for one.
        RV_Adapter adapter=new RV_Adapter(data,viewType,R.color.category_colors,new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //user clicked on a word,so release the media player if it currentlly plays
                releaseMediaPlayer();

                //get the word object at the given position the user clicked on
                Data mydata=data.get(position);

                // The previous player is released first, which also abandons its focus, so this
                // request never overlaps an older one. Transient gain fits clips that last a few
                // seconds.
                int result=mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // If focus is not granted the tap plays nothing and mMediaPlayer stays null.
                if (result==AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
                    //we got temporary audiofocus.Now we can play the word,
                    mMediaPlayer=MediaPlayer.create(WordsActivity.this,mydata.getAudioResourceId());
                    //start the audio file
                    mMediaPlayer.start();
                    //setup the listener on the media player,so that we can stop and release the
                    //media player once the sound has finished playing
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
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be set before any tap or release, since both dereference mAudioManager.
        mAudioManager= (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initRecyclerView();
    }

    // Clean up the media player by releasing its resources
    @Override
    protected void onStop() {
        // Leaving the screen stops any clip and hands audio focus back.
        super.onStop();
        //when the activity is stopped,release the media player resourcces
        //because we wont be playing any more sounds
        releaseMediaPlayer();
    }

    //cleeaning up the media player by releasing its resources
    private void releaseMediaPlayer() {
        // The null check makes repeat calls harmless, for example onStop after a clip has already
        // finished and released itself.
        if (mMediaPlayer != null) {
            //Regardless of the current state of the media player, release its resources
            //because we no longer need it.
            mMediaPlayer.release();
            //set the media player back to null.for our code ,there is no relationship between
            //the media player and the auio focus listener,so we need to let the auio focus know
            //that its abandoning its audio focus
            mMediaPlayer=null;
            // Focus is abandoned only when a player existed, so each granted request is paired
            // with one abandon.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() returns to the calling screen, and returning true tells the support library the
        // up action was handled.
        finish();
        return true;
    }
}
