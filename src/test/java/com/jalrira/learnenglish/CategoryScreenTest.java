/*
 * Runs the same checks under Robolectric against each of the 23 category screens, one parameter
 * row per screen. Before every test, launch builds and resumes a fresh activity. The tests then
 * inspect its RecyclerView rows, tap rows to drive audio playback, and read both the screen's
 * player, through its private mMediaPlayer field, and the shadowed AudioManager to check focus
 * requests and releases. Every clip is given a one-second duration, so idling the main looper
 * advances playback without any real audio.
 */
package com.jalrira.learnenglish;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each category screen as the launcher opens it: its rows, and the playback of a tapped word.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CategoryScreenTest {

    /**
     * Marks a parameter row whose first entry has no picture; 0 is never a valid resource id, so
     * it cannot clash with a real drawable.
     */
    private static final int NO_PICTURE = 0;

    /**
     * The name pattern labels each case by its activity class. Each row gives, in constructor
     * order: the screen, its expected row count, the color resource behind a row's text, the first
     * row's two strings and picture, and the clips of rows 0 and 1.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {AnimalsActivity.class, 18, R.color.category_colors, R.string.animal_bear, R.string.english_animal_bear, R.drawable.animals_bear, R.raw.f537, R.raw.f538},
                {BelongingsActivity.class, 32, R.color.category_colors, R.string.belongings_sunglasses, R.string.english_belongings_sunglasses, R.drawable.belongings_sunglasses, R.raw.f553, R.raw.f554},
                {BodyActivity.class, 36, R.color.category_colors, R.string.body_eyes, R.string.english_body_eyes, R.drawable.body_eyes, R.raw.f189, R.raw.f190},
                {ClothingActivity.class, 16, R.color.category_colors, R.string.clothing_dress, R.string.english_clothing_dress, R.drawable.clothing_dress, R.raw.f582, R.raw.f583},
                {ColorsActivity.class, 9, R.color.category_colors, R.string.color_red, R.string.english_color_red, R.drawable.color_red, R.raw.color_red, R.raw.color_mustard_yellow},
                {DateActivity.class, 23, R.color.category_colors, R.string.date_spring, R.string.english_date_spring, R.drawable.date_spring, R.raw.f123, R.raw.f124},
                {DirectionsActivity.class, 8, R.color.category_colors, R.string.directions_north, R.string.english_directions_north, R.drawable.directions_north, R.raw.f261, R.raw.f262},
                {DrinksActivity.class, 13, R.color.category_colors, R.string.drinks_milk, R.string.english_drinks_milk, R.drawable.drinks_milk, R.raw.f447, R.raw.f448},
                {EatingActivity.class, 75, R.color.category_colors, R.string.eating_breakfast, R.string.english_eating_breakfast, R.drawable.eating_breakfast, R.raw.f269, R.raw.f270},
                {EducationActivity.class, 27, R.color.category_colors, R.string.education_school, R.string.english_education_school, R.drawable.education_school, R.raw.f512, R.raw.f513},
                {EmergencyActivity.class, 12, R.color.category_colors, R.string.emergency_calladoctor, R.string.english_emergency_calladoctor, R.drawable.emergency_calladoctor, R.raw.f250, R.raw.f251},
                {FamilyActivity.class, 10, R.color.category_family, R.string.family_father, R.string.english_family_father, R.drawable.family_father, R.raw.family_father, R.raw.family_mother},
                {FruitsActivity.class, 18, R.color.category_colors, R.string.fruits_watermelon, R.string.english_fruits_watermelon, R.drawable.fruits_watermelon, R.raw.f40, R.raw.f41},
                {HealthActivity.class, 30, R.color.category_colors, R.string.health_hospital, R.string.english_health_hospital, R.drawable.health_hospital, R.raw.f222, R.raw.f223},
                {HotelActivity.class, 42, R.color.category_colors, R.string.hotel_hotel, R.string.english_hotel_hotel, R.drawable.hotel_hotel, R.raw.f387, R.raw.f388},
                {JobsActivity.class, 47, R.color.category_colors, R.string.jobs_teacher, R.string.english_jobs_teacher, R.drawable.jobs_teacher, R.raw.f146, R.raw.f147},
                {LocationsActivity.class, 28, R.color.category_colors, R.string.locations_airport, R.string.english_locations_airport, R.drawable.locations_airport, R.raw.f339, R.raw.f340},
                {NumbersActivity.class, 49, R.color.category_numbers, R.string.number_one, R.string.english_number_one, R.drawable.number_one, R.raw.numbers_one, R.raw.numbers_two},
                {PhrasesActivity.class, 35, R.color.category_phrases, R.string.phrase_where_are_you_going, R.string.english_phrase_where_are_you_going, NO_PICTURE, R.raw.phrase_where_are_you_going, R.raw.phrase_what_is_your_name},
                {TimeActivity.class, 51, R.color.category_colors, R.string.time_morning, R.string.english_time_morning, R.drawable.time_morning, R.raw.f75, R.raw.f76},
                {TravelActivity.class, 23, R.color.category_colors, R.string.travel_bridge, R.string.english_travel_bridge, R.drawable.travel_bridge, R.raw.f426, R.raw.f427},
                {WeatherActivity.class, 16, R.color.category_colors, R.string.weather_hot, R.string.english_weather_hot, R.drawable.weather_hot, R.raw.f24, R.raw.f25},
                {WordsActivity.class, 56, R.color.category_colors, R.string.words_patient, R.string.english_words_patient, NO_PICTURE, R.raw.f460, R.raw.f461},
        });
    }

    /**
     * Parameters from one row of screens(), fixed for the whole case.
     */
    private final Class<? extends AppCompatActivity> screen;
    private final int rows;
    private final int color;
    private final int firstWord;
    private final int firstEnglishWord;
    private final int firstPicture;
    private final int firstClip;
    private final int secondClip;

    /**
     * Per-case state rebuilt by launch: the controller drives later lifecycle steps such as pause
     * and stop, and audio is the shadow of that activity's AudioManager.
     */
    private ActivityController<? extends AppCompatActivity> controller;
    private AppCompatActivity activity;
    private ShadowAudioManager audio;

    public CategoryScreenTest(Class<? extends AppCompatActivity> screen, int rows, int color, int firstWord,
                              int firstEnglishWord, int firstPicture, int firstClip, int secondClip) {
        this.screen = screen;
        this.rows = rows;
        this.color = color;
        this.firstWord = firstWord;
        this.firstEnglishWord = firstEnglishWord;
        this.firstPicture = firstPicture;
        this.firstClip = firstClip;
        this.secondClip = secondClip;
    }

    /**
     * The media info provider is set before the activity is built, so every player the screen
     * creates during the case gets the same one-second info.
     */
    @Before
    public void launch() {
        // Every clip lasts a second; Robolectric reads no file for it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() runs create, start, postCreate, resume and visible, so the rows are laid out and
        // can be tapped at once.
        controller = Robolectric.buildActivity(screen).setup();
        activity = controller.get();
        // The shadow records focus requests and abandonments, which the playback tests read back.
        audio = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerview);
    }

    /**
     * Reads the activity's private field by name, so renaming that field in any screen breaks
     * every playback test; null means the screen holds no player.
     */
    private MediaPlayer player() {
        return ReflectionHelpers.getField(activity, "mMediaPlayer");
    }

    /**
     * Works only for rows already laid out, since findViewHolderForAdapterPosition returns null
     * otherwise; the tests tap only rows 0 and 1. Returns whatever player the screen holds right
     * after the click.
     */
    private MediaPlayer tap(int position) {
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
        return player();
    }

    /**
     * The expected source is the android.resource URI built from the package name and the numeric
     * raw id, so this passes only when the screen sets the clip in that URI form and has started
     * it.
     */
    private void assertPlays(int clip, MediaPlayer player) {
        assertEquals(DataSource.toDataSource("android.resource://com.jalrira.learnenglish/" + clip),
                shadowOf(player).getDataSource());
        assertEquals(State.STARTED, shadowOf(player).getState());
    }

    /**
     * A full release has three parts: the player reached END, the screen's field was cleared to
     * null, and the abandoned focus listener is the same object that requested focus.
     */
    private void assertReleasedWithFocus(MediaPlayer player) {
        assertEquals(State.END, shadowOf(player).getState());
        assertNull(player());
        assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void opensWithUpAndListsItsRowsFirstWordFirst() {
        ActionBar bar = activity.getSupportActionBar();
        assertNotNull(bar);
        // Display options are a bit set, so the Up flag is tested with a mask.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(rows, list().getAdapter().getItemCount());

        View row = list().findViewHolderForAdapterPosition(0).itemView;
        TextView word = row.findViewById(R.id.default_text_view);
        TextView englishWord = row.findViewById(R.id.english_text_view);
        assertEquals(activity.getString(firstWord), word.getText().toString());
        assertEquals(activity.getString(firstEnglishWord), englishWord.getText().toString());
        assertEquals(View.VISIBLE, englishWord.getVisibility());
        ImageView picture = row.findViewById(R.id.image);
        // With no picture the image view must be GONE, not merely empty.
        if (firstPicture == NO_PICTURE) {
            assertEquals(View.GONE, picture.getVisibility());
        } else {
            assertEquals(View.VISIBLE, picture.getVisibility());
            // getCreatedFromResId ties the shown drawable to the expected resource id.
            assertEquals(firstPicture, shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        // The cast fails if the text container's background is not a plain color.
        ColorDrawable background = (ColorDrawable) row.findViewById(R.id.text_container).getBackground();
        assertEquals(activity.getColor(color), background.getColor());
    }

    @Test
    public void tapPlaysTheWordsOwnClipUnderTransientFocus() {
        MediaPlayer player = tap(0);
        assertPlays(firstClip, player);
        // The last request the shadow saw is the one this tap made, since launch began with a
        // fresh activity.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, audio.getLastAudioFocusRequest().durationHint);
        assertEquals(AudioManager.STREAM_MUSIC, audio.getLastAudioFocusRequest().streamType);
    }

    @Test
    public void refusedFocusPlaysNothing() {
        // The shadow refuses the next focus request, so the tap must leave mMediaPlayer null
        // instead of starting a player.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        assertNull(tap(0));
    }

    @Test
    public void clipEndReleasesThePlayerAndFocus() {
        MediaPlayer player = tap(0);
        // Idling for the full 1000 ms duration set in launch lets the player reach the clip's end
        // and run its completion handling.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertReleasedWithFocus(player);
    }

    @Test
    public void secondTapReleasesTheFirstPlayer() {
        // The first player is still playing when row 1 is tapped. It must be in END afterwards,
        // and the second player must play row 1's clip.
        MediaPlayer first = tap(0);
        MediaPlayer second = tap(1);
        assertEquals(State.END, shadowOf(first).getState());
        assertPlays(secondClip, second);
    }

    @Test
    public void focusChangesPauseAndRewindResumeOrRelease() {
        MediaPlayer player = tap(0);
        // The listener is taken from the tap's own request, so the test calls the screen's handler
        // directly.
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        // Both transient losses are expected to behave alike.
        for (int loss : new int[]{AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK}) {
            // 200 ms of playback first, so the zero position checked after the loss proves a
            // rewind and not a player that never moved.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            assertNotEquals(0, player.getCurrentPosition());
            focus.onAudioFocusChange(loss);
            // Runs anything the listener posted to the main looper before the state is read.
            shadowOf(getMainLooper()).idle();
            assertEquals(State.PAUSED, shadowOf(player).getState());
            assertEquals(0, player.getCurrentPosition());
            // Regaining focus must resume playback from the rewound start.
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            assertEquals(State.STARTED, shadowOf(player).getState());
        }
        // A permanent loss must end playback fully, just as the clip's end does.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertReleasedWithFocus(player);
    }

    @Test
    public void leavingTheScreenReleasesTheClipAndFocus() {
        MediaPlayer player = tap(0);
        // Pause then stop models leaving the screen; the check runs only after stop, so releasing
        // in either callback passes.
        controller.pause().stop();
        assertReleasedWithFocus(player);
    }

    @Test
    public void upClosesTheScreen() {
        // Clicking the home item acts as pressing the action bar's Up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
