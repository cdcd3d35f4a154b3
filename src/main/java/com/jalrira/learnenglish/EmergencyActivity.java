/*
 * Shows emergency phrases in a scrolling list, each row with its phrase, English form, picture and
 * sound clip, followed by one row of the NATIVE_AD type. initRecyclerView fills two parallel lists
 * and gives them to RV_Adapter along with a click callback that plays the tapped row's clip.
 * Playback only starts after transient audio focus is granted, and the shared mMediaPlayer field
 * is freed in one place, releaseMediaPlayer. That method runs when a clip completes, when focus is
 * lost for good, before each new clip and in onStop.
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

public class EmergencyActivity extends AppCompatActivity {
    /**
     * Non-null only while a clip is loaded; the null check in releaseMediaPlayer relies on this.
     */
    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;
    /**
     * Runs when the clip reaches its end and hands back both the player and the focus.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
        }
    };
    /**
     * Ses odağı değiştiğinde çağrılan dinleyici. Sesin ne zaman kaybedildiğini ya da geri alındığını izler.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // On a short interruption the clip is paused and rewound to zero, so that regaining
            // focus plays the phrase again from the start.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                //AUDIOFOCUS_LOSS_TRANSIENT yani geçici kayıp nedeniyle odak kaybediyoruz.
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //AUDIOFOCUS_GAIN nedeniyle odağı yeniden kazandık.
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //Odağı uzun süre kaybediyoruz, durmamız gerekiyor.
                releaseMediaPlayer();
            }
        }
    };

    private void initRecyclerView() {
        // These view type codes are recorded per row; ITEM marks a phrase row and NATIVE_AD marks
        // the closing row.
        final int ITEM = 0;
        final int NATIVE_AD = 1;
        // This list and data grow in lockstep, one entry each per row. Here that gives 12 entries,
        // indexes 0 to 10 for phrases and 11 for the last row.
        final List<Integer> viewTypeList = new ArrayList<>();
        final List<Data> data = new ArrayList<>();
        data.add(new Data(R.string.emergency_calladoctor, R.string.english_emergency_calladoctor, R.drawable.emergency_calladoctor, R.raw.f250));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.emergency_callanambulance, R.string.english_emergency_callanambulance, R.drawable.emergency_callanambulance, R.raw.f251));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.emergency_fire, R.string.english_emergency_fire, R.drawable.emergency_fire, R.raw.f252));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.emergency_goaway, R.string.english_emergency_goaway, R.drawable.emergency_goaway, R.raw.f253));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.emergency_help, R.string.english_emergency_help, R.drawable.emergency_help, R.raw.f254));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.emergency_hurry, R.string.english_emergency_hurry, R.drawable.emergency_hurry, R.raw.f255));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.emergency_imlost, R.string.english_emergency_imlost, R.drawable.emergency_imlost, R.raw.f256));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.emergency_please, R.string.english_emergency_please, R.drawable.emergency_please, R.raw.f257));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.emergency_stop, R.string.english_emergency_stop, R.drawable.emergency_stop, R.raw.f258));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.emergency_thief, R.string.english_emergency_thief, R.drawable.emergency_thief, R.raw.f259));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.emergency_watchout, R.string.english_emergency_watchout, R.drawable.emergency_watchout, R.raw.f260));
        viewTypeList.add(ITEM);
        // The NATIVE_AD row is built with the three-argument Data constructor, without a picture,
        // and sits last at index 11.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewTypeList.add(NATIVE_AD);

        // This relies on onCreate having already called setContentView with the layout that holds
        // this view.
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Listeyi RV_Adapter ile RecyclerView'a bağla
        RV_Adapter adapter = new RV_Adapter(data, viewTypeList, R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Stopping the current clip first drops its player and its focus before a new
                // request is made for the tapped row.
                releaseMediaPlayer();
                //Konuşmak için kelimeyi al
                Data mydata = data.get(position);
                // Bu sesi çalmak için ses odağını iste.
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        // Müzik ses akışı
                        AudioManager.STREAM_MUSIC,
                        // Odağı geçici olarak istiyoruz.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // When the request is refused, the tap produces no sound and mMediaPlayer remains
                // null from the release above.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    //Odağı aldık böylece sesi serbestçe çalabiliriz.
                    // Seçilen kelimenin ses dosyasıyla MediaPlayer oluştur.
                    mMediaPlayer = MediaPlayer.create(EmergencyActivity.this, mydata.getAudioResourceId());
                    //Sesi çal.
                    mMediaPlayer.start();
                    // Ses bitince oynatıcıyı serbest bırakacak dinleyiciyi ekle.
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Rows are arranged in a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initRecyclerView, whose lookup needs this layout.
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set before the list exists, so every click handler call finds the audio manager ready.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initRecyclerView();
    }
    //Aktivite durduğunda medya oynatıcının kaynaklarını serbest bırak.
    @Override
    protected void onStop() {
        super.onStop();
        // Freeing here stops any clip once the screen is no longer visible and returns focus to
        // other apps.
        releaseMediaPlayer();
    }

    //Medya oynatıcının kaynaklarını serbest bırakır.
    private void releaseMediaPlayer() {

        // Eğer medya oynatıcı boş değilse
        if (mMediaPlayer != null) {
            // Medya oynatıcı kaynaklarını serbest bırakın çünkü artık ses çalmayacağız.
            mMediaPlayer.release();

            // Medya oynatıcı değişkenini null olarak ayarlayın.
            mMediaPlayer = null;
            //Odağı bıraktık.
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen instead of starting a new parent, so the up arrow behaves like going
        // back; true reports the event handled.
        finish();
        return true;
    }
}
