/*
 * Shows a scrolling list of education words, where each row pairs a word with its English form, a
 * picture and a sound clip, and two rows of another view type are mixed in. initRecyclerView
 * builds two parallel lists, data and viewTypeList, and passes them to RV_Adapter with a click
 * callback. A click stops any clip in progress and asks AudioManager for transient focus. Only if
 * focus is granted does it play the row's clip in a new MediaPlayer. The single mMediaPlayer field
 * is shared by the click handler, both listeners, onStop and releaseMediaPlayer, and
 * releaseMediaPlayer is the only place that frees the player and gives focus back.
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

public class EducationActivity extends AppCompatActivity {
    /**
     * Holds the player for the clip now playing, or null when nothing plays; each granted click
     * replaces it, and releaseMediaPlayer sets it back to null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Assigned in onCreate before any row can be clicked, and used both to request and to abandon
     * focus.
     */
    private AudioManager mAudioManager;
    /**
     * Frees the player as soon as a clip ends, so a finished clip holds neither the player nor
     * audio focus.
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
            // Both kinds of transient loss are handled the same way: the clip is paused rather
            // than ducked, and it is rewound so that a later AUDIOFOCUS_GAIN replays the word from
            // its start.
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
        // These codes are stored once per row in viewTypeList and passed to RV_Adapter together
        // with that list.
        final int ITEM = 0;
        final int NATIVE_AD = 1;
        // data and viewTypeList are parallel, so index i of one describes the same row as index i
        // of the other. Every data.add is followed by exactly one viewTypeList.add, and both lists
        // end with 27 entries.
        final List<Integer> viewTypeList = new ArrayList<>();
        final List<Data> data = new ArrayList<>();

        //görünüm doldurma
        data.add(new Data(R.string.education_school, R.string.english_education_school, R.drawable.education_school, R.raw.f512));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_calculator, R.string.english_education_calculator, R.drawable.education_calculator, R.raw.f513));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_student, R.string.english_education_student, R.drawable.education_student, R.raw.f514));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_diploma, R.string.english_education_diploma, R.drawable.education_diploma, R.raw.f515));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_book, R.string.english_education_book, R.drawable.education_book, R.raw.f516));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_exam, R.string.english_education_exam, R.drawable.education_exam, R.raw.f517));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_faculty, R.string.english_education_faculty, R.drawable.education_faculty, R.raw.f518));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_notebook, R.string.english_education_notebook, R.drawable.education_notebook, R.raw.f519));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_question, R.string.english_education_question, R.drawable.education_question, R.raw.f520));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_class, R.string.english_education_class, R.drawable.education_class, R.raw.f521));
        viewTypeList.add(ITEM);
        // The first NATIVE_AD row sits at index 10, right after the word rows 0 to 9; it uses the
        // three-argument Data constructor, which takes no picture.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewTypeList.add(NATIVE_AD);
        data.add(new Data(R.string.education_lecture, R.string.english_education_lecture, R.drawable.education_lecture, R.raw.f522));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_graduate, R.string.english_education_graduate, R.drawable.education_graduate, R.raw.f523));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_professor, R.string.english_education_professor, R.drawable.education_professor, R.raw.f524));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_pencil, R.string.english_education_pencil, R.drawable.education_pencil, R.raw.f525));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_highschool, R.string.english_education_highschool, R.drawable.education_highschool, R.raw.f526));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_table, R.string.english_education_table, R.drawable.education_table, R.raw.f527));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_blackboard, R.string.english_education_blackboard, R.drawable.education_blackboard, R.raw.f528));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_eraser, R.string.english_education_eraser, R.drawable.education_eraser, R.raw.f529));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_file, R.string.english_education_file, R.drawable.education_file, R.raw.f530));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_paper, R.string.english_education_paper, R.drawable.education_paper, R.raw.f531));
        viewTypeList.add(ITEM);
        // The second NATIVE_AD row lands at index 21, after word rows 11 to 20. Rows added after
        // it start at 22, and the click handler uses position directly as an index into this same
        // list, so no offset is needed.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewTypeList.add(NATIVE_AD);
        data.add(new Data(R.string.education_pen, R.string.english_education_pen, R.drawable.education_pen, R.raw.f532));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_scissors, R.string.english_education_scissors, R.drawable.education_scissors, R.raw.f533));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_syllabus, R.string.english_education_syllabus, R.drawable.education_syllabus, R.raw.f534));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_university, R.string.english_education_university, R.drawable.education_university, R.raw.f535));
        viewTypeList.add(ITEM);
        data.add(new Data(R.string.education_vocationalschool, R.string.english_education_vocationalschool, R.drawable.education_vocationalschool, R.raw.f536));
        viewTypeList.add(ITEM);


        // This lookup depends on the layout that onCreate sets before it calls this method.
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Listeyi RV_Adapter ile RecyclerView'a bağla
        RV_Adapter adapter = new RV_Adapter(data, viewTypeList, R.color.category_colors, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Frees any clip still playing and abandons its focus before the new request, so
                // the previous clip stops before the next one starts and the old focus request is
                // dropped first.
                releaseMediaPlayer();

                //Konuşmak için kelimeyi al
                Data mydata = data.get(position);

                // Bu sesi çalmak için ses odağını iste.
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        // Müzik ses akışı
                        AudioManager.STREAM_MUSIC,
                        // Odağı geçici olarak istiyoruz.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // If focus is refused, nothing plays and mMediaPlayer stays null, because
                // releaseMediaPlayer has already cleared it above.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    //Odağı aldık böylece sesi serbestçe çalabiliriz.
                    // Seçilen kelimenin ses dosyasıyla MediaPlayer oluştur.
                    mMediaPlayer = MediaPlayer.create(EducationActivity.this, mydata.getAudioResourceId());
                    //Sesi çal.
                    mMediaPlayer.start();
                    // Ses bitince oynatıcıyı serbest bırakacak dinleyiciyi ekle.
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // A LinearLayoutManager stacks the rows in one vertical scrolling column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because initRecyclerView looks up the list view inside
        // it.
        setContentView(R.layout.main2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Assigned before initRecyclerView so that the click handler, which reads this field,
        // finds it set.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initRecyclerView();
    }
    //Aktivite durduğunda medya oynatıcının kaynaklarını serbest bırak.
    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen frees the player and returns focus, so a clip does not keep sounding
        // after the screen is hidden.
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
        // finish closes this screen and goes back to the previous one in the task, and returning
        // true marks up navigation as handled.
        finish();
        return true;
    }
}
