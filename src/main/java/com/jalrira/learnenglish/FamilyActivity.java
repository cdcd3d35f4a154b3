/*
 * Lists ten family words, each shown with its English form and picture and backed by its own sound
 * clip, coloured with the category_family colour resource. Unlike the other word lists, every row
 * here is an ITEM row and no other view type is added. A tap releases any clip in progress,
 * requests transient focus and plays the tapped word only when the request is granted. The
 * mMediaPlayer field ties together the click handler, the completion and focus listeners, onStop
 * and releaseMediaPlayer, which alone frees the player and abandons focus.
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

public class FamilyActivity extends AppCompatActivity {
    /**
     * Null whenever no clip is loaded; a clip that completes, is stopped, or is replaced resets it
     * through releaseMediaPlayer.
     */
    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;
    /**
     * Releases the player the moment a word finishes so it does not hold focus afterwards.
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
            // Transient losses pause and rewind the word rather than lowering its volume, and a
            // later gain restarts it from zero.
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

    //recyclerview ı başlatır.
    private void initRecyclerView() {
        // Only the ITEM code is defined here, because every row in this list is a plain word row.
        final int ITEM = 0;
        final List<Integer> viewTypeList = new ArrayList<>();
        // The two lists stay the same length, one entry per row, which gives 10 entries here at
        // indexes 0 to 9.
        final List<Data> data = new ArrayList<>();
        data.add(new Data(R.string.family_father, R.string.english_family_father, R.drawable.family_father, R.raw.family_father));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.family_mother, R.string.english_family_mother, R.drawable.family_mother, R.raw.family_mother));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.family_son, R.string.english_family_son, R.drawable.family_son, R.raw.family_son));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.family_daughter, R.string.english_family_daughter, R.drawable.family_daughter, R.raw.family_daughter));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.family_older_brother, R.string.english_family_older_brother, R.drawable.family_older_brother, R.raw.family_older_brother));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.family_younger_brother, R.string.english_family_younger_brother, R.drawable.family_younger_brother, R.raw.family_younger_brother));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.family_older_sister, R.string.english_family_older_sister, R.drawable.family_older_sister, R.raw.family_older_sister));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.family_younger_sister, R.string.english_family_younger_sister, R.drawable.family_younger_sister, R.raw.family_younger_sister));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.family_grandmother, R.string.english_family_grandmother, R.drawable.family_grandmother, R.raw.family_grandmother));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.family_grandfather, R.string.english_family_grandfather, R.drawable.family_grandfather, R.raw.family_grandfather));
        viewTypeList.add(ITEM);
        // The lookup depends on setContentView having run in onCreate before this method.
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Listeyi RV_Adapter ile RecyclerView'a bağla
        RV_Adapter adapter = new RV_Adapter(data, viewTypeList, R.color.category_family, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Releasing first ensures that a quick second tap stops the word already playing
                // and drops its focus before asking again.
                releaseMediaPlayer();
                //Konuşmak için kelimeyi al
                Data mydata = data.get(position);
                // Bu sesi çalmak için ses odağını iste.
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        // Müzik ses akışı
                        AudioManager.STREAM_MUSIC,
                        // Odağı geçici olarak istiyoruz.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // Without granted focus the tap is silent, and mMediaPlayer stays null because the
                // release above cleared it.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    //Odağı aldık böylece sesi serbestçe çalabiliriz.
                    // Seçilen kelimenin ses dosyasıyla MediaPlayer oluştur.
                    mMediaPlayer = MediaPlayer.create(FamilyActivity.this, mydata.getAudioResourceId());
                    //Sesi çal.
                    mMediaPlayer.start();
                    // Ses bitince oynatıcıyı serbest bırakacak dinleyiciyi ekle.
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Places the rows in one scrolling vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before initRecyclerView, which looks up the list view in this layout.
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Needed before any tap, because the click handler requests focus through this field.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initRecyclerView();
    }
    //Aktivite durduğunda medya oynatıcının kaynaklarını serbest bırak.
    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the screen frees the player and focus, so a word does not keep playing behind
        // another screen.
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
        // Ends this screen and returns to the previous one; returning true tells the support
        // library that up navigation was handled.
        finish();
        return true;
    }
}
