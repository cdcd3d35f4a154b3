/*
 * Builds the launcher's list in code, with no layout file. Each category's name string is resolved
 * into a plain list row, and a tap on row i starts the activity at index i of the screen array.
 * The two static arrays are the only shared state, so they must stay the same length and in the
 * same order, because the click listener indexes the screen array by the list position.
 */
package com.jalrira.learnenglish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the categories by name and opens the tapped one's screen.
 */
public class MainActivity extends AppCompatActivity {

    // The two arrays are parallel: entry i of CATEGORY_NAMES names the screen at entry i of
    // CATEGORY_SCREENS.
    private static final int[] CATEGORY_NAMES = {
            R.string.category_animals, R.string.category_belongings, R.string.category_body,
            R.string.category_clothing, R.string.category_colors, R.string.category_date,
            R.string.category_directions, R.string.category_drinks, R.string.category_eating,
            R.string.category_education, R.string.category_emergency, R.string.category_family,
            R.string.category_fruits, R.string.category_health, R.string.category_hotel,
            R.string.category_jobs, R.string.category_locations, R.string.category_numbers,
            R.string.category_phrases, R.string.category_time, R.string.category_travel,
            R.string.category_weather, R.string.category_words};
    /**
     * Must hold as many entries as CATEGORY_NAMES, in matching order. A shorter array throws
     * ArrayIndexOutOfBoundsException when a trailing row is tapped, and reordering opens the wrong
     * screen under a name; MainActivityTest checks all 23 pairs.
     */
    private static final Class<?>[] CATEGORY_SCREENS = {
            AnimalsActivity.class, BelongingsActivity.class, BodyActivity.class,
            ClothingActivity.class, ColorsActivity.class, DateActivity.class,
            DirectionsActivity.class, DrinksActivity.class, EatingActivity.class,
            EducationActivity.class, EmergencyActivity.class, FamilyActivity.class,
            FruitsActivity.class, HealthActivity.class, HotelActivity.class,
            JobsActivity.class, LocationsActivity.class, NumbersActivity.class,
            PhrasesActivity.class, TimeActivity.class, TravelActivity.class,
            WeatherActivity.class, WordsActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Names are added in array order, so list position i is also the index into both arrays.
        List<String> names = new ArrayList<>();
        for (int nameId : CATEGORY_NAMES) {
            names.add(getString(nameId));
        }
        // The ListView is set below as the whole content view, so it is the only child of
        // android.R.id.content, which MainActivityTest relies on to find it.
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tapped row's adapter index; for example, tapping row 2 opens
                // BodyActivity.
                startActivity(new Intent(MainActivity.this, CATEGORY_SCREENS[position]));
            }
        });
        setContentView(listView);
    }
}
