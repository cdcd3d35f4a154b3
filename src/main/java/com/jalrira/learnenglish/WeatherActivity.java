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
 * Screen listing weather words. Tapping a row plays that word's clip, and at most one MediaPlayer
 * is alive at a time.
 */
public class WeatherActivity extends AppCompatActivity {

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
     * data.add needs exactly one viewType.add right after it. This screen has 16 rows, all plain
     * items.
     */
    private void initRecyclerView(){
        final List<Integer> viewType=new ArrayList<>();
        // ITEM (0) marks a regular word row.
        final int ITEM=0;//this is used to decide whether to visit native ads and this case is not ads
        final List<Data> data=new ArrayList<>();
        data.add(new Data(R.string.weather_hot, R.string.english_weather_hot, R.drawable.weather_hot, R.raw.f24));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_cold, R.string.english_weather_cold, R.drawable.weather_cold, R.raw.f25));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_cool, R.string.english_weather_cool, R.drawable.weather_cool, R.raw.f26));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_lukewarm, R.string.english_weather_lukewarm, R.drawable.weather_lukewarm, R.raw.f27));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_frost, R.string.english_weather_frost, R.drawable.weather_frost, R.raw.f28));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_hail, R.string.english_weather_hail, R.drawable.weather_hail, R.raw.f29));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_moon, R.string.english_weather_moon, R.drawable.weather_moon, R.raw.f30));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_lightning, R.string.english_weather_lightning, R.drawable.weather_lightning, R.raw.f31));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_sky, R.string.english_weather_sky, R.drawable.weather_sky, R.raw.f32));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_climate, R.string.english_weather_climate, R.drawable.weather_climate, R.raw.f33));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_snowy, R.string.english_weather_snowy, R.drawable.weather_snowy, R.raw.f34));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_sunny, R.string.english_weather_sunny, R.drawable.weather_sunny, R.raw.f35));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_cloudy, R.string.english_weather_cloudy, R.drawable.weather_cloudy, R.raw.f36));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_windy, R.string.english_weather_windy, R.drawable.weather_windy, R.raw.f37));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_foggy, R.string.english_weather_foggy, R.drawable.weather_foggy, R.raw.f38));
        viewType.add(ITEM);
        data.add(new Data(R.string.weather_stormy, R.string.english_weather_stormy, R.drawable.weather_stormy, R.raw.f39));
        viewType.add(ITEM);
        RecyclerView recyclerView=findViewById(R.id.recyclerview);
        // The click handler indexes data by adapter position, so row positions must match list
        // indexes one for one.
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
                    mMediaPlayer=MediaPlayer.create(WeatherActivity.this,mydata.getAudioResourceId());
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
