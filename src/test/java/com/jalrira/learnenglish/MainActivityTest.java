/*
 * Checks the launcher end to end in one test. The package's launch intent must resolve to
 * MainActivity, its list must have 23 entries, and tapping each entry must start an activity whose
 * manifest label equals the entry's text. Collecting the started class names in a set then proves
 * that the 23 entries open 23 different screens.
 */
package com.jalrira.learnenglish;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherListsTheCategoriesAndATapOpensTheNamedOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PackageManager packageManager = activity.getPackageManager();
        Intent launch = packageManager.getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // MainActivity sets a bare ListView as its content, so it is the first child of the
        // content frame.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(23, list.getAdapter().getCount());
        Set<String> opened = new HashSet<>();
        for (int position = 0; position < 23; position++) {
            // A null view works because the listener reads only the position; each click queues
            // one started intent, which getNextStartedActivity then takes.
            list.performItemClick(null, position, position);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(started);
            // The entry's name is the label that the manifest gives the screen it opens.
            CharSequence label = packageManager.getActivityInfo(started.getComponent(), 0).loadLabel(packageManager);
            assertEquals(list.getAdapter().getItem(position), label.toString());
            opened.add(started.getComponent().getClassName());
        }
        assertEquals(23, opened.size());
    }
}
