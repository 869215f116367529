/*
 * Checks both vocabulary paths: IELTS words listed straight from the menu, and TOEFL words reached
 * through a lesson list. Both detail screens show the word, phonetic and short meaning with an
 * HTML page, step through the whole list with wrap-around, and play the word's audio. The helpers
 * read text views and list counts, run a search, and press a detail button, returning the word
 * shown afterwards.
 */
package org.zalbetro.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int count(Activity screen) {
        return ((ListView) screen.findViewById(R.id.lstVocabulary)).getCount();
    }

    private static void search(Activity list, String word) {
        ((EditText) list.findViewById(R.id.txtListSearchVocabulary)).setText(word);
        list.findViewById(R.id.cmdListSearchVocabulary).performClick();
    }

    /**
     * Returning the word shown after each press lets the tests check the stepping order one press
     * at a time.
     */
    private static String press(Activity detail, int buttonId) {
        detail.findViewById(buttonId).performClick();
        return text(detail, R.id.txtDetailWord);
    }

    /**
     * Expects exactly one match and a count dialog of 1. Clear must then empty the box and restore
     * the full list, whose size is all: 4 for IELTS, 3 for a TOEFL lesson.
     */
    private static void assertSearchAndClear(Activity list, String word, int all) {
        search(list, word);
        assertEquals(1, count(list));
        assertEquals(list.getString(R.string.msgSearchComplete, 1),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        list.findViewById(R.id.cmdListClearSearchVocabulary).performClick();
        assertEquals("", text(list, R.id.txtListSearchVocabulary));
        assertEquals(all, count(list));
    }

    @Test
    public void ieltsListShowsWordsAndSearches() throws Exception {
        ListVocabulary list = Screens.tap(Screens.launch(), R.id.cmdIeltsVocabulary);
        assertEquals("IELTS vocabulary", list.getTitle().toString());
        assertEquals(4, count(list));
        ListView words = list.findViewById(R.id.lstVocabulary);
        // getView with no recycled row builds row 1 fresh, so its three text views can be read
        // directly.
        android.view.View row = words.getAdapter().getView(1, null, words);
        assertEquals("benefit", ((TextView) row.findViewById(R.id.entry_word)).getText().toString());
        assertEquals("/ˈbenɪfɪt/", ((TextView) row.findViewById(R.id.entry_phonetic)).getText().toString());
        assertEquals("an advantage or good effect", ((TextView) row.findViewById(R.id.entry_shortmeaning)).getText().toString());
        // The upper-case prefix BENE still finds benefit, so search ignores case.
        assertSearchAndClear(list, "BENE", 4);
    }

    @Test
    public void ieltsWordTappedAfterSearchShowsItsPageAndStepsThroughWholeList() throws Exception {
        ListVocabulary list = Screens.tap(Screens.launch(), R.id.cmdIeltsVocabulary);
        search(list, "cons");
        // In the filtered list, position 0 is consequence, so the detail opens the word that was
        // tapped, not the word at index 0 of the full list.
        DisplayIELTSVocabulary detail = Screens.tapItem(list, R.id.lstVocabulary, 0);
        assertEquals("consequence", text(detail, R.id.txtDetailWord));
        assertEquals("/ˈkɒnsɪkwəns/", text(detail, R.id.txtDetailPhonetic));
        assertEquals("a result of an action", text(detail, R.id.txtDetailShortMeaning));
        String page = Screens.page(detail, R.id.wvDetailMeaning);
        assertTrue(page.contains("<h3><i>noun</i></h3><ol><li><b>a result of something that has happened</b></li>"
                + "<i>Ex: Pollution is a consequence of heavy traffic.</i><li><b>importance</b></li>"));
        assertTrue(page.contains("href='core.css'"));

        // Stepping runs over the whole list of four, abandon, benefit, consequence and diverse,
        // not the filtered one. From consequence at 2, Next gives diverse at 3 and then wraps to
        // abandon at 0.
        assertEquals("diverse", press(detail, R.id.cmdDetailMeaningNext));
        assertEquals("abandon", press(detail, R.id.cmdDetailMeaningNext));
        assertEquals("/əˈbændən/", text(detail, R.id.txtDetailPhonetic));
        assertTrue(Screens.page(detail, R.id.wvDetailMeaning).contains("The crew abandoned the sinking ship."));
    }

    @Test
    public void ieltsPreviousWrapsFromTheFirstWordHoweverOftenPressed() throws Exception {
        ListVocabulary list = Screens.tap(Screens.launch(), R.id.cmdIeltsVocabulary);
        DisplayIELTSVocabulary detail = Screens.tapItem(list, R.id.lstVocabulary, 0);
        assertEquals("abandon", text(detail, R.id.txtDetailWord));
        // From index 0, Previous wraps to 3 and keeps moving down. The fifth press wraps a second
        // time, so wrapping works however often Previous is pressed.
        String[] backwards = {"diverse", "consequence", "benefit", "abandon", "diverse"};
        for (String word : backwards) {
            assertEquals(word, press(detail, R.id.cmdDetailMeaningPrevious));
        }
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void toeflLessonsListWordsAndSearch() throws Exception {
        ListStory lessons = Screens.tap(Screens.launch(), R.id.cmdToeflVocabulary);
        assertEquals("TOEFL vocabulary", lessons.getTitle().toString());
        assertEquals(2, ((ListView) lessons.findViewById(R.id.lstStory)).getCount());
        // Position 1 opens Lesson 2, whose title and three words are checked next.
        ListTOEFLWords words = Screens.tapItem(lessons, R.id.lstStory, 1);
        assertEquals("Lesson 2", words.getTitle().toString());
        assertEquals(3, count(words));
        // Rows in a TOEFL lesson list are WordItem objects.
        WordItem first = (WordItem) ((ListView) words.findViewById(R.id.lstVocabulary)).getItemAtPosition(0);
        assertEquals("contemporary", first.getWord());
        assertEquals("belonging to the present time", first.getMeaning());
        assertSearchAndClear(words, "Cruc", 3);
    }

    @Test
    public void toeflWordTappedAfterSearchShowsSectionsAndWraps() throws Exception {
        ListStory lessons = Screens.tap(Screens.launch(), R.id.cmdToeflVocabulary);
        ListTOEFLWords words = Screens.tapItem(lessons, R.id.lstStory, 0);
        // Lesson 1 holds accumulate, adequate and analyze in that order. After filtering, the
        // detail still steps through all three words: from adequate, Next gives analyze and then
        // wraps to accumulate.
        search(words, "adeq");
        DisplayTOEFLVocabulary detail = Screens.tapItem(words, R.id.lstVocabulary, 0);
        assertEquals("adequate", text(detail, R.id.txtDetailWord));
        // On the TOEFL detail screen, the phonetic field shows the part-of-speech tag.
        assertEquals("(adj)", text(detail, R.id.txtDetailPhonetic));
        assertEquals("enough for a need", text(detail, R.id.txtDetailShortMeaning));
        String page = Screens.page(detail, R.id.wvDetailMeaning);
        assertTrue(page.contains("<p><b>Example:</b> The room has adequate light for reading.</p>"
                + "<p><b>Part of speech:</b> adequately (adv), adequacy (n)</p></body>"));
        // Usage tips appears only for words that have it: not for adequate, but yes for analyze.
        assertFalse(page.contains("Usage tips"));

        assertEquals("analyze", press(detail, R.id.cmdDetailMeaningNext));
        assertTrue(Screens.page(detail, R.id.wvDetailMeaning).contains("<p><b>Usage tips:</b> British spelling: analyse.</p>"));
        assertEquals("accumulate", press(detail, R.id.cmdDetailMeaningNext));
        assertEquals("analyze", press(detail, R.id.cmdDetailMeaningPrevious));
        assertEquals("adequate", press(detail, R.id.cmdDetailMeaningPrevious));
        // Previous from adequate at index 1 goes to 0 and then wraps to analyze at 2.
        assertEquals("accumulate", press(detail, R.id.cmdDetailMeaningPrevious));
        assertEquals("analyze", press(detail, R.id.cmdDetailMeaningPrevious));
    }

    private static void assertVoicePlays(Activity detail, String audio) {
        // Registers media info, 1000 ms long with no preparation delay, for this URL;
        // ShadowMediaPlayer rejects data sources it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every player created from here on, so the test can require exactly one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        detail.findViewById(R.id.cmdDetailVoice).performClick();
        // Idling lets the asynchronous prepare finish and playback start before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players.size());
        ShadowMediaPlayer shadow = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource(audio), shadow.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
    }

    @Test
    public void voiceButtonPlaysTheWordsAudioOnBothDetailScreens() throws Exception {
        MainMenu menu = Screens.launch();
        ListVocabulary ielts = Screens.tap(menu, R.id.cmdIeltsVocabulary);
        // IELTS row 1 is benefit, and row 2 of TOEFL Lesson 2 is the word whose audio file is
        // named.
        assertVoicePlays(Screens.tapItem(ielts, R.id.lstVocabulary, 1), "https://audio.example.org/words/benefit.mp3");
        ListTOEFLWords toefl = Screens.tapItem(Screens.tap(menu, R.id.cmdToeflVocabulary), R.id.lstStory, 1);
        assertVoicePlays(Screens.tapItem(toefl, R.id.lstVocabulary, 2), "https://audio.example.org/words/emerge.mp3");
    }
}
