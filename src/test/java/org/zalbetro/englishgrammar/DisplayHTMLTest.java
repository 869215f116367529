/*
 * Checks DisplayHTML against its intent extras. The markup in "data" is loaded with the base URL
 * from extra "1", the refresh button loads the same markup again, and the "cmdHTMLRefresh" extra
 * sets that button's visibility.
 */
package org.zalbetro.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DisplayHTMLTest {

    @Test
    public void givenMarkupLoadsWithBaseUrlRefreshReloadsAndInvisibleHidesButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayHTML.class)
                .putExtra("data", "<p>Hello</p>").putExtra("1", "file:///android_asset/res/");
        // setup() runs create, start and resume, so the first load has already happened when the
        // shadow is read.
        DisplayHTML screen = Robolectric.buildActivity(DisplayHTML.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webData));
        ShadowWebView.LoadDataWithBaseURL loaded = web.getLastLoadDataWithBaseURL();
        assertEquals("<p>Hello</p>", loaded.data);
        assertEquals("file:///android_asset/res/", loaded.baseUrl);

        View refresh = screen.findViewById(R.id.cmdHTMLRefresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        // Robolectric records a new object for each load, so a different record proves that
        // refresh made a second call rather than doing nothing.
        assertNotSame(loaded, web.getLastLoadDataWithBaseURL());
        assertEquals("<p>Hello</p>", web.getLastLoadDataWithBaseURL().data);

        // The same intent, now carrying the visibility constant, starts a second screen, and the
        // test expects that value on the button.
        intent.putExtra("cmdHTMLRefresh", View.INVISIBLE);
        screen = Robolectric.buildActivity(DisplayHTML.class, intent).setup().get();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.cmdHTMLRefresh).getVisibility());
    }
}
