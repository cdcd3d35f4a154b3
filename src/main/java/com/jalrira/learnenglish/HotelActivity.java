/*
 * Shows a scrolling list of hotel vocabulary entries, each pairing two strings, a picture and a
 * sound clip, with three ad rows mixed in, and plays an entry's clip when it is tapped. onCreate
 * loads the layout, gets the audio service and builds the list. The click handler, the completion
 * listener, the focus listener, onStop and releaseMediaPlayer all share one MediaPlayer field. A
 * clip starts only after audio focus is granted, and releaseMediaPlayer both frees the player and
 * returns focus, so each path that ends a clip goes through it.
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

public class HotelActivity extends AppCompatActivity {

    /**
     * The player for the clip now loaded, or null when there is none; releaseMediaPlayer uses null
     * as its test for whether anything needs freeing.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Frees the player as soon as a clip finishes, so neither the player nor the audio focus is
     * held between taps.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

            releaseMediaPlayer();
        }
    };

    /**
     * Set in onCreate before the list is built, because the click handler and releaseMediaPlayer
     * both call it.
     */
    private AudioManager mAudioManager;

    /**
     * Passed with each focus request in the click handler, so it hears when other audio takes
     * focus or gives it back.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Short losses, including ones that would allow ducking, pause the clip instead of
            // playing it at a lower volume.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                mMediaPlayer.pause();
                // Rewinding makes the clip replay from its start when focus returns, instead of
                // resuming partway through.
                mMediaPlayer.seekTo(0);

            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Focus is back after a transient loss, so the rewound clip plays again from the
                // beginning.
                mMediaPlayer.start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // A permanent loss frees the player and abandons focus, since focus will not come
                // back.
                releaseMediaPlayer();
            }
        }
    };

    /**
     * Builds two parallel lists for the adapter: data holds the entries, and viewType marks the
     * row at the same index as ITEM or NATIVE_AD. Each entry is followed by exactly one viewType
     * add, so both lists stay the same length.
     */
    private void initRecyclerView(){
        // Row kind codes stored in viewType: 0 for vocabulary rows, 1 for ad rows.
        final int ITEM=0;
        final int NATIVE_AD=1;

        final List<Integer> viewType=new ArrayList<>();

        // Final so the click handler can read it; the handler looks rows up by position, so the
        // order of these adds is the order the handler expects.
        final List<Data> data = new ArrayList<>();

        data.add(new Data(R.string.hotel_hotel, R.string.english_hotel_hotel, R.drawable.hotel_hotel, R.raw.f387));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_key, R.string.english_hotel_key, R.drawable.hotel_key, R.raw.f388));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_garden, R.string.english_hotel_garden, R.drawable.hotel_garden, R.raw.f389));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_door, R.string.english_hotel_door, R.drawable.hotel_door, R.raw.f390));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_shower, R.string.english_hotel_shower, R.drawable.hotel_shower, R.raw.f391));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_roof, R.string.english_hotel_roof, R.drawable.hotel_roof, R.raw.f392));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_house, R.string.english_hotel_house, R.drawable.hotel_house, R.raw.f393));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_iron, R.string.english_hotel_iron, R.drawable.hotel_iron, R.raw.f394));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_bell, R.string.english_hotel_bell, R.drawable.hotel_bell, R.raw.f395));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_fridge, R.string.english_hotel_fridge, R.drawable.hotel_fridge, R.raw.f396));
        viewType.add(ITEM);

        // Ad rows use the constructor without a picture and share the clip R.raw.f1. This row is
        // index 10, so the towel entry after it is index 11.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.hotel_towel, R.string.english_hotel_towel, R.drawable.hotel_towel, R.raw.f397));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_soap, R.string.english_hotel_soap, R.drawable.hotel_soap, R.raw.f398));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_window, R.string.english_hotel_window, R.drawable.hotel_window, R.raw.f399));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_vacuumcleaner, R.string.english_hotel_vacuumcleaner, R.drawable.hotel_vacuumcleaner, R.raw.f400));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_washingmachine, R.string.english_hotel_washingmachine, R.drawable.hotel_washingmachine, R.raw.f401));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_pillow, R.string.english_hotel_pillow, R.drawable.hotel_pillow, R.raw.f402));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_lamp, R.string.english_hotel_lamp, R.drawable.hotel_lamp, R.raw.f403));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_kitchen, R.string.english_hotel_kitchen, R.drawable.hotel_kitchen, R.raw.f404));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_price, R.string.english_hotel_price, R.drawable.hotel_price, R.raw.f405));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_room, R.string.english_hotel_room, R.drawable.hotel_room, R.raw.f406));
        viewType.add(ITEM);

        // Second ad row, at index 21, after ten more entries.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.hotel_roomservice, R.string.english_hotel_roomservice, R.drawable.hotel_roomservice, R.raw.f407));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_curtain, R.string.english_hotel_curtain, R.drawable.hotel_curtain, R.raw.f408));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_blanket, R.string.english_hotel_blanket, R.drawable.hotel_blanket, R.raw.f409));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_bed, R.string.english_hotel_bed, R.drawable.hotel_bed, R.raw.f410));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_bathroom, R.string.english_hotel_bathroom, R.drawable.hotel_bathroom, R.raw.f411));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_bedroom, R.string.english_hotel_bedroom, R.drawable.hotel_bedroom, R.raw.f412));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_airconditioner, R.string.english_hotel_airconditioner, R.drawable.hotel_airconditioner, R.raw.f413));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_beach, R.string.english_hotel_beach, R.drawable.hotel_beach, R.raw.f414));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_centralheating, R.string.english_hotel_centralheating, R.drawable.hotel_centralheating, R.raw.f415));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_diaper, R.string.english_hotel_diaper, R.drawable.hotel_diaper, R.raw.f416));
        viewType.add(ITEM);

        // Third ad row, at index 32; the nine entries after it bring the list to 42 rows, 39 of
        // them vocabulary.
        data.add(new Data(R.string.addAds, R.string.addAds, R.raw.f1));
        viewType.add(NATIVE_AD);

        data.add(new Data(R.string.hotel_service, R.string.english_hotel_service, R.drawable.hotel_service, R.raw.f417));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_sheet, R.string.english_hotel_sheet, R.drawable.hotel_sheet, R.raw.f418));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_sink, R.string.english_hotel_sink, R.drawable.hotel_sink, R.raw.f419));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_stairs, R.string.english_hotel_stairs, R.drawable.hotel_stairs, R.raw.f420));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_toilet, R.string.english_hotel_toilet, R.drawable.hotel_toilet, R.raw.f421));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_toiletpaper, R.string.english_hotel_toiletpaper, R.drawable.hotel_toiletpaper, R.raw.f422));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_wall, R.string.english_hotel_wall, R.drawable.hotel_wall, R.raw.f423));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_ventilation, R.string.english_hotel_ventilation, R.drawable.hotel_ventilation, R.raw.f424));
        viewType.add(ITEM);

        data.add(new Data(R.string.hotel_mirror, R.string.english_hotel_mirror, R.drawable.hotel_mirror, R.raw.f425));
        viewType.add(ITEM);


        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        // Runs on each tap with the tapped position. It does not consult viewType, so tapping an
        // ad row plays that row's clip as well. Example: position 11 resolves to the towel entry
        // and plays R.raw.f397.
        CustomItemClickListener clickListener= new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // Frees any earlier player and its focus first, so a quick second tap replaces the
                // first clip instead of playing over it.
                releaseMediaPlayer();
                Data mydata = data.get(position);
                // Transient focus asks other audio to pause or duck only while this short clip
                // plays; later changes arrive at the focus listener.
                int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // If focus is refused, no player is created and the tap makes no sound.
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
                    mMediaPlayer = MediaPlayer.create(HotelActivity.this, mydata.getAudioResourceId());
                    mMediaPlayer.start();
                    mMediaPlayer.setOnCompletionListener(mCompletionListener);
                }

            }
        };

        // The adapter is given the same data list object that the click handler indexes.
        RV_Adapter adapter = new RV_Adapter(data,viewType, R.color.category_colors, clickListener);
        recyclerView.setAdapter(adapter);

        // A default LinearLayoutManager lays the rows out in one vertical scrolling column.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main2 layout must contain the recyclerview id that initRecyclerView looks up.
        setContentView(R.layout.main2);

        ActionBar bar = getSupportActionBar();
        // Shows the up arrow in the action bar; pressing it calls onSupportNavigateUp.
        bar.setDisplayHomeAsUpEnabled(true);

        // Fetched before initRecyclerView, so the audio manager is set before any tap can request
        // focus.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        initRecyclerView();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ends any clip once the screen is no longer visible and gives focus back.
        releaseMediaPlayer();
    }

    /**
     * Does nothing when no player exists, so a second call or a call with nothing playing is
     * harmless. Otherwise it releases the player, clears the field and abandons focus using the
     * same listener that requested it.
     */
    private void releaseMediaPlayer() {

        if (mMediaPlayer != null) {
            mMediaPlayer.release();

            mMediaPlayer = null;

            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }
    /**
     * Closes this screen when the up arrow is pressed; returning true tells the framework the
     * navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return true;
    }
}
