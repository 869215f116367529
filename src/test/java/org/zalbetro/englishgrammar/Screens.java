/*
 * Each helper ends in start, which builds the activity named by an intent's component and runs
 * setup on it. tap and tapItem click in the current screen and then hand on the intent that this
 * screen recorded, so a tap and the screen it opens are tied together.
 */
package org.zalbetro.englishgrammar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Moves through the app as a user does: the launcher intent, taps, and the screen each tap starts.
 */
final class Screens {

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The class comes from the intent's component name, so an intent with no explicit
        // component throws NullPointerException here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast to T is unchecked; a wrong screen type only fails at the caller's assignment.
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    static MainMenu launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static <T extends Activity> T tap(Activity from, int buttonId) throws Exception {
        from.findViewById(buttonId).performClick();
        // getNextStartedActivity removes the oldest recorded intent. If the click started nothing,
        // it returns null and start throws.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static <T extends Activity> T tapItem(Activity from, int listId, int position) throws Exception {
        shadowOf((ListView) from.findViewById(listId)).performItemClick(position);
        return start(shadowOf(from).getNextStartedActivity());
    }

    static String page(Activity screen, int webViewId) {
        // Reads only the latest data loaded with a base URL; if a screen has loaded nothing that
        // way, the record is null and this throws.
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
    }
}
