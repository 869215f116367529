/*
 * Checks the main menu: its buttons and version after launch, an exit prompt reached from the
 * button, from Back and from Up, the store link in the share item, the shipped help page, and list
 * banners that follow AppConfig.adsEnabled. Because that flag is static and outlives each test,
 * restoreAds puts it back after every test.
 */
package org.zalbetro.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * JUnit runs this even when a test fails, so a test that turns ads off cannot leak that
     * setting into later tests.
     */
    @After
    public void restoreAds() {
        AppConfig.adsEnabled = true;
    }

    @Test
    public void startShowsButtonsAndVersionWithAssetKeySet() throws Exception {
        MainMenu menu = Screens.launch();
        // Robolectric creates the application before the activity, so the key is already set once
        // the menu exists.
        assertNotNull(AppConfig.key);
        int[] buttons = {R.id.cmdGrammarLessons, R.id.cmdIdioms, R.id.cmdIVerb, R.id.cmdIVerbFull, R.id.cmdIeltsVocabulary,
                R.id.cmdToeflVocabulary, R.id.cmdChatBot, R.id.cmdHelp, R.id.cmdExit};
        for (int id : buttons) {
            Button button = menu.findViewById(id);
            // isShown needs the button and every parent to be visible, and each label must be
            // non-empty.
            assertTrue(button.isShown() && button.getText().length() > 0);
        }
        assertEquals("Grammar lessons", ((Button) menu.findViewById(R.id.cmdGrammarLessons)).getText().toString());
        assertEquals("1.0", ((TextView) menu.findViewById(R.id.txtAppVersion)).getText().toString());
    }

    /**
     * Checks that a new exit prompt is showing with the close title and message, then presses the
     * given button. It idles the main looper so the click's effects run, and returns the dialog so
     * the next call can see that a fresh one appeared.
     */
    private static AlertDialog answerExit(AlertDialog previous, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // When previous is null, any non-null dialog passes; in later calls the check fails if no
        // new prompt replaced the old one.
        assertNotSame(previous, dialog);
        assertEquals(dialog.getContext().getString(R.string.lblCloseApp), shadowOf(dialog).getTitle().toString());
        assertEquals(dialog.getContext().getString(R.string.lblConfirmClose), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void exitButtonBackAndHomeAskAndOnlyYesFinishes() throws Exception {
        MainMenu menu = Screens.launch();
        menu.findViewById(R.id.cmdExit).performClick();
        // No on the button's prompt, then Back must ask again; after two No answers the menu must
        // still be running.
        AlertDialog dialog = answerExit(null, DialogInterface.BUTTON_NEGATIVE);
        menu.onBackPressed();
        dialog = answerExit(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        // The Up item asks too, and only a Yes answer there finishes the menu.
        shadowOf(menu).clickMenuItem(android.R.id.home);
        answerExit(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void shareProviderHoldsStoreLink() throws Exception {
        MainMenu menu = Screens.launch();
        MenuItem item = shadowOf(menu).getOptionsMenu().findItem(R.id.menu_item_share);
        ShareActionProvider provider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        // ShareActionProvider keeps its intent in a chooser model found by its history file name.
        // The test reaches that model through private androidx appcompat members, by reflection,
        // using the provider's own file name.
        Object model = ReflectionHelpers.callStaticMethod(Class.forName("androidx.appcompat.widget.ActivityChooserModel"), "get",
                ClassParameter.from(Context.class, menu),
                ClassParameter.from(String.class, ReflectionHelpers.getField(provider, "mShareHistoryFileName")));
        Intent share = ReflectionHelpers.callInstanceMethod(model, "getIntent");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text must be the store page for the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=org.zalbetro.englishgrammar",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpOpensShippedAboutPageAndBackCloses() throws Exception {
        DisplayHTML help = Screens.tap(Screens.launch(), R.id.cmdHelp);
        WebView web = help.findViewById(R.id.webData);
        // Help loads its page by URL, not as data, so the last loaded URL is the record to check.
        assertEquals("file:///android_asset/help/about.htm", shadowOf(web).getLastLoadedUrl());
        // Reads the shipped asset itself to confirm that it exists and mentions Grammar lessons.
        assertTrue(new String(common.app.util.StreamUtils.readBytes(help.getAssets().open("help/about.htm")), "UTF-8")
                .contains("Grammar lessons"));
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    @Test
    public void listScreensShowBannerOnlyWithAdsEnabled() throws Exception {
        ListStory list = Screens.tap(Screens.launch(), R.id.cmdIdioms);
        // With ads on, the first child of the container is an AdView that carries the banner unit
        // id from resources.
        AdView banner = (AdView) ((ViewGroup) list.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(list.getString(R.string.admobBannerUnitId), banner.getAdUnitId());

        // With the flag off before the next launch, the container must stay empty; restoreAds
        // turns ads back on afterwards.
        AppConfig.adsEnabled = false;
        list = Screens.tap(Screens.launch(), R.id.cmdIdioms);
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.ad_view_container)).getChildCount());
    }
}
