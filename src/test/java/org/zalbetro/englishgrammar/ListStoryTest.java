/*
 * Checks ListStory from the main menu: each lesson button opens its menu under its label, entries
 * of type "none" stay hidden, search ignores case and reports its count, "list" entries open
 * sub-menus, and lesson pages step with wrap-around. Its last test pins Rc4Cipher to a known RC4
 * vector and checks the count rule of deriveKey. Two helpers read the story list and cast its
 * items to VocabularyEntry.
 */
package org.zalbetro.englishgrammar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ListStoryTest {

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.lstStory);
    }

    /**
     * The story adapter's items must be VocabularyEntry objects; any other item type makes the
     * cast throw ClassCastException.
     */
    private static VocabularyEntry entry(Activity screen, int position) {
        return (VocabularyEntry) list(screen).getItemAtPosition(position);
    }

    @Test
    public void eachLessonButtonListsItsMenuUnderItsLabel() throws Exception {
        // One main menu serves all four taps, and each tap takes its own started intent from
        // Robolectric's queue, so each pass reads the screen it opened itself.
        MainMenu menu = Screens.launch();
        int[] buttons = {R.id.cmdGrammarLessons, R.id.cmdIdioms, R.id.cmdIVerb, R.id.cmdIVerbFull};
        String[] labels = {"Grammar lessons", "Idioms", "Irregular verbs", "Irregular verbs full"};
        // These arrays are index-aligned with buttons and labels: for example, i = 1 taps
        // cmdIdioms and expects the title "Idioms" and the first entry "Break the ice".
        String[] firstTitles = {"Present simple", "Break the ice", "be, begin, break", "Verbs A to F"};
        for (int i = 0; i < buttons.length; i++) {
            ListStory screen = Screens.tap(menu, buttons[i]);
            assertEquals(labels[i], screen.getTitle().toString());
            assertTrue(list(screen).getCount() >= 2);
            assertEquals(firstTitles[i], entry(screen, 0).getTitle());
        }
    }

    @Test
    public void noneEntriesAreNeverListed() throws Exception {
        ListStory grammar = Screens.tap(Screens.launch(), R.id.cmdGrammarLessons);
        // The menu holds five entries; the fifth is of type "none".
        assertEquals(4, list(grammar).getCount());
        ((EditText) grammar.findViewById(R.id.txtListSearch)).setText("next version");
        // The test expects no match at all, so a search never brings a hidden "none" entry back
        // into the list.
        grammar.findViewById(R.id.cmdListSearch).performClick();
        assertEquals(0, list(grammar).getCount());
    }

    @Test
    public void searchMatchesTitleOrDescriptionInAnyCaseAndTellsTheCount() throws Exception {
        ListStory grammar = Screens.tap(Screens.launch(), R.id.cmdGrammarLessons);
        EditText box = grammar.findViewById(R.id.txtListSearch);
        // The upper-case query still finds Present simple, which shows that matching ignores case.
        box.setText("HABITS");
        grammar.findViewById(R.id.cmdListSearch).performClick();
        assertEquals(1, list(grammar).getCount());
        assertEquals("Present simple", entry(grammar, 0).getTitle());
        // The result dialog shows msgSearchComplete formatted with the match count, here 1.
        assertEquals(grammar.getString(R.string.msgSearchComplete, 1),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        grammar.findViewById(R.id.cmdListClearSearch).performClick();
        assertEquals("", box.getText().toString());
        // The number of dialogs is saved before searching, so the test can show that an empty
        // search restores all four entries without opening a new result dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        grammar.findViewById(R.id.cmdListSearch).performClick();
        assertEquals(4, list(grammar).getCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void listEntryOpensItsSubMenu() throws Exception {
        ListStory grammar = Screens.tap(Screens.launch(), R.id.cmdGrammarLessons);
        assertEquals("list", entry(grammar, 3).getType());
        // The unchecked cast in Screens takes effect at this assignment, so an entry that opened
        // another screen type would fail here with ClassCastException.
        ListStory tenses = Screens.tapItem(grammar, R.id.lstStory, 3);
        assertEquals("Verb tenses", tenses.getTitle().toString());
        assertEquals(2, list(tenses).getCount());
        assertEquals("Present continuous", entry(tenses, 0).getTitle());
    }

    @Test
    public void lessonShowsItsPageAndPreviousNextWrap() throws Exception {
        ListStory idioms = Screens.tap(Screens.launch(), R.id.cmdIdioms);
        DisplayStory lesson = Screens.tapItem(idioms, R.id.lstStory, 1);
        assertEquals("Piece of cake", lesson.getTitle().toString());
        assertTrue(Screens.page(lesson, R.id.wvStoryData).contains("The test was a piece of cake."));

        // The idioms list has three lessons. From index 1, Next goes to 2 and then wraps to 0,
        // Break the ice; Previous from 0 then wraps back to 2, Under the weather.
        lesson.findViewById(R.id.cmdStoryNext).performClick();
        lesson.findViewById(R.id.cmdStoryNext).performClick();
        assertEquals("Break the ice", lesson.getTitle().toString());
        lesson.findViewById(R.id.cmdStoryPrevious).performClick();
        assertEquals("Under the weather", lesson.getTitle().toString());
        assertTrue(Screens.page(lesson, R.id.wvStoryData).contains("under the weather today"));

        // Back must finish the lesson. Entry 0 is then reopened to check that the Up item,
        // android.R.id.home, also finishes it.
        lesson.onBackPressed();
        assertTrue(lesson.isFinishing());
        lesson = Screens.tapItem(idioms, R.id.lstStory, 0);
        shadowOf(lesson).clickMenuItem(android.R.id.home);
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void rc4MatchesPublishedVectorAndDeriveKeyNeedsAPositiveCount() {
        // Key "Key", plaintext "Plaintext": the widely published RC4 test vector.
        byte[] expected = {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3};
        Rc4Cipher cipher = new Rc4Cipher("Key".getBytes(StandardCharsets.US_ASCII));
        assertArrayEquals(expected, cipher.process("Plaintext".getBytes(StandardCharsets.US_ASCII)));
        // A count of 0 gives null, while a count of 1 turns the 6-byte password into a 16-byte
        // key.
        assertNull(Rc4Cipher.deriveKey("secret".getBytes(StandardCharsets.US_ASCII), 0));
        assertEquals(16, Rc4Cipher.deriveKey("secret".getBytes(StandardCharsets.US_ASCII), 1).length);
    }
}
