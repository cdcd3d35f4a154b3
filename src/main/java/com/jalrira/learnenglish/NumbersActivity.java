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
 * Shows the numbers word list: cardinals from one to one million, then ordinals. Tapping a row
 * plays its recording, and the activity holds at most one MediaPlayer at a time.
 */
public class NumbersActivity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;
    /**
     * When a clip ends, its player is released and audio focus is abandoned, so the next tap
     * starts from a null player.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Now that the sound file has finished playing, release the media player resources.
            releaseMediaPlayer();
        }
    };
    private AudioManager mAudioManager;

    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both transient losses pause and rewind rather than lowering the volume. When
            // AUDIOFOCUS_GAIN arrives, the same player replays the word from its beginning.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // The AUDIOFOCUS_LOSS_TRANSIENT case means that we've lost audio focus for a
                // short amount of time, and the AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK case means that
                // another app wants us to lower our volume. In both cases pause the audio
                // and rewind to the start.
                mMediaPlayer.pause();
                // Without the rewind, regaining focus would resume the word partway through.
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // The AUDIOFOCUS_GAIN case means that we have regained focus and can resume
                // playback.
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // The AUDIOFOCUS_LOSS case means that we've lost focus and Android most likely has
                // given another app focus. So free the media resources.
                releaseMediaPlayer();
            }
        }
    };

    private void initRecyclerView() {

        // Only ITEM is defined here. This list has no ad entries, so every value in viewType is 0.
        final int ITEM = 0;
        // viewType must grow in step with data: one code per entry, in the same order. An entry
        // added to data without its code would leave the two lists with different lengths.
        List<Integer> viewType = new ArrayList<Integer>();

        // This is final so the click handler can capture it; the handler reads the tapped entry by
        // position.
        final List<Data> data = new ArrayList<Data>();

        // There are 49 entries in display order. Cardinals one to twenty are positions 0-19,
        // thirty to ninety are 20-26, one hundred to one million are 27-34, and the ordinals first
        // to hundredth are 35-48.
        data.add(new Data(R.string.number_one,R.string.english_number_one,R.drawable.number_one,R.raw.numbers_one));
        viewType.add(ITEM);

        data.add(new Data(R.string.number_two,R.string.english_number_two,R.drawable.number_two,R.raw.numbers_two));
        viewType.add(ITEM);

        data.add(new Data(R.string.number_three,R.string.english_number_three,R.drawable.number_three,R.raw.numbers_three));
        viewType.add(ITEM);

        data.add(new Data(R.string.number_four,R.string.english_number_four,R.drawable.number_four,R.raw.numbers_four));
        viewType.add(ITEM);

        data.add(new Data(R.string.number_five,R.string.english_number_five,R.drawable.number_five,R.raw.numbers_five));
        viewType.add(ITEM);

        data.add(new Data(R.string.number_six,R.string.english_number_six,R.drawable.number_six,R.raw.numbers_six));
        viewType.add(ITEM);

        data.add(new Data(R.string.number_seven,R.string.english_number_seven,R.drawable.number_seven,R.raw.numbers_seven));
        viewType.add(ITEM);

        data.add(new Data(R.string.number_eight,R.string.english_number_eight,R.drawable.number_eight,R.raw.numbers_eight));
        viewType.add(ITEM);

        data.add(new Data(R.string.number_nine,R.string.english_number_nine, R.drawable.number_nine,R.raw.numbers_nine));
        viewType.add(ITEM);

        data.add(new Data(R.string.number_ten,R.string.english_number_ten, R.drawable.number_ten,R.raw.numbers_ten));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_eleven,R.string.english_numbers_eleven, R.drawable.numbers_eleven,R.raw.numbers_eleven));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_twelve,R.string.english_numbers_twelve, R.drawable.numbers_twelve,R.raw.numbers_twelve));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_thirteen,R.string.english_numbers_thirteen, R.drawable.numbers_thirteen,R.raw.numbers_thirteen));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_fourteen,R.string.english_numbers_fourteen, R.drawable.numbers_fourteen,R.raw.numbers_fourteen));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_fifteen,R.string.english_numbers_fifteen, R.drawable.numbers_fifteen,R.raw.numbers_fifteen));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_sixteen,R.string.english_numbers_sixteen, R.drawable.numbers_sixteen,R.raw.numbers_sixteen));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_seventeen,R.string.english_numbers_seventeen, R.drawable.numbers_seventeen,R.raw.numbers_seventeen));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_eighteen,R.string.english_numbers_eighteen, R.drawable.numbers_eighteen,R.raw.numbers_eighteen));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_nineteen,R.string.english_numbers_nineteen, R.drawable.numbers_nineteen,R.raw.numbers_nineteen));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_twenty,R.string.english_numbers_twenty, R.drawable.numbers_twenty,R.raw.numbers_twenty));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_thirty,R.string.english_numbers_thirty, R.drawable.numbers_thirty,R.raw.numbers_thirty));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_fourty,R.string.english_numbers_fourty, R.drawable.numbers_fourty,R.raw.numbers_fourty));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_fifty,R.string.english_numbers_fifty, R.drawable.numbers_fifty,R.raw.numbers_fifty));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_sixty,R.string.english_numbers_sixty, R.drawable.numbers_sixty,R.raw.numbers_sixty));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_seventy,R.string.english_numbers_seventy, R.drawable.numbers_seventy,R.raw.numbers_seventy));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_eighty,R.string.english_numbers_eighty, R.drawable.numbers_eighty,R.raw.numbers_eighty));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_ninety,R.string.english_numbers_ninety, R.drawable.numbers_ninety,R.raw.numbers_ninety));
        viewType.add(ITEM);

        // From here the raw audio names separate words with underscores, for example
        // numbers_one_hundred, while the string and drawable names do not. Each R.raw name follows
        // its file name in res/raw.
        data.add(new Data(R.string.numbers_onehundred,R.string.english_numbers_onehundred, R.drawable.numbers_onehundred,R.raw.numbers_one_hundred));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_twohundred,R.string.english_numbers_twohundred, R.drawable.numbers_twohundred,R.raw.numbers_two_hundred));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_twohundredfifty,R.string.english_numbers_twohundredfifty, R.drawable.numbers_twohundredfifty,R.raw.numbers_two_hundred_fifty));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_onethousand,R.string.english_numbers_onethousand, R.drawable.numbers_onethousand,R.raw.numbers_one_thousand));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_onethousandfivehundred,R.string.english_numbers_onethousandfivehundred, R.drawable.numbers_onethousandfivehundred,R.raw.numbers_one_thousand_five_hundred));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_twothousand,R.string.english_numbers_twothousand, R.drawable.numbers_twothousand,R.raw.numbers_two_thousand));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_tenthousand,R.string.english_numbers_tenthousand, R.drawable.numbers_tenthousand,R.raw.numbers_ten_thousand));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_onemillion,R.string.english_numbers_onemillion, R.drawable.numbers_onemillion,R.raw.numbers_one_million));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_first,R.string.english_numbers_first, R.drawable.numbers_first,R.raw.numbers_first));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_second,R.string.english_numbers_second, R.drawable.numbers_second,R.raw.numbers_second));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_third,R.string.english_numbers_third, R.drawable.numbers_third,R.raw.numbers_third));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_fourth,R.string.english_numbers_fourth, R.drawable.numbers_fourth,R.raw.numbers_fourth));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_fifth,R.string.english_numbers_fifth, R.drawable.numbers_fifth,R.raw.numbers_fifth));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_twelfth,R.string.english_numbers_twelfth, R.drawable.numbers_twelfth,R.raw.numbers_twelfth));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_twentieth,R.string.english_numbers_twentieth, R.drawable.numbers_twentieth,R.raw.numbers_twentieth));
        viewType.add(ITEM);

        // The same naming split applies here: numbers_twentyfirst strings and drawables pair with
        // R.raw.numbers_twenty_first.
        data.add(new Data(R.string.numbers_twentyfirst,R.string.english_numbers_twentyfirst, R.drawable.numbers_twentyfirst,R.raw.numbers_twenty_first));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_twentysecond,R.string.english_numbers_twentysecond, R.drawable.numbers_twentysecond,R.raw.numbers_twenty_second));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_twentythird,R.string.english_numbers_twentythird, R.drawable.numbers_twentythird,R.raw.numbers_twenty_third));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_thirtieth,R.string.english_numbers_thirtieth, R.drawable.numbers_thirtieth,R.raw.numbers_thirtieth));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_fortieth,R.string.english_numbers_fortieth, R.drawable.numbers_fortieth,R.raw.numbers_fortieth));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_fiftieth,R.string.english_numbers_fiftieth, R.drawable.numbers_fiftieth,R.raw.numbers_fiftieth));
        viewType.add(ITEM);

        data.add(new Data(R.string.numbers_hundredth,R.string.english_numbers_hundredth, R.drawable.numbers_hundredth,R.raw.numbers_hundredth));
        viewType.add(ITEM);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        // The adapter gets both lists and this category's colour resource, category_numbers.
        RV_Adapter adapter = new RV_Adapter(data,viewType,R.color.category_numbers, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Release the media player if it currently exists because we are about to
                // play a different sound file.
                releaseMediaPlayer();

                // The position is used as a direct index into data. It is valid only while data
                // and the adapter's list stay in the same order.
                Data mydata = data.get(position);

                // Transient focus is requested for each tap, because each clip is a single short
                // word.
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                // When focus is refused, nothing is created or started, and mMediaPlayer stays
                // null.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // We have audio focus now.

                    // Create and setup the {@link MediaPlayer} for the audio resource associated
                    // with the current word
                    mMediaPlayer = MediaPlayer.create(NumbersActivity.this, mydata.getAudioResourceId());

                    // Start the audio file
                    mMediaPlayer.start();

                    // Setup a listener on the media player, so that we can stop and release the
                    // media player once the sound has finished playing.
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }

            }
        });

        recyclerView.setAdapter(adapter);

        // LinearLayoutManager defaults to a vertical list, one row per entry.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initRecyclerView looks up R.id.recyclerview.
        setContentView(R.layout.main2);

        // This relies on the theme supplying an action bar. Up presses arrive in
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This must be assigned before any tap, because the click handler requests focus through
        // it and releaseMediaPlayer abandons focus through it.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        initRecyclerView();
    }
    /**
     * Releasing on stop ends playback when the screen leaves view, and it also returns audio
     * focus.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // When the activity is stopped, release the media player resources because we won't
        // be playing any more sounds.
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

            // Regardless of whether or not we were granted audio focus, abandon it. This also
            // unregisters the AudioFocusChangeListener so we don't get anymore callbacks.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The activity simply finishes, so up behaves like back here. Returning true reports the
        // navigation as handled.
        finish();
        return true;
    }
}
