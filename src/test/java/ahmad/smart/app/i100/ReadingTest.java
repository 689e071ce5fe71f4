/*
 * Follows a reader from MainActivity to IndexActivity and PageActivity under Robolectric, building
 * each next screen from the intent the previous one started. It checks the index rows and search,
 * page turning across chapters, the continue position and the stopwatch. setUp clears scores and
 * the stopwatch and opens a fresh home screen. With no position saved, continue opens the first
 * chapter's first page.
 */
package ahmad.smart.app.i100;

import static ahmad.smart.app.i100.HomeScreenTest.click;
import static ahmad.smart.app.i100.HomeScreenTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stopwatch.TimeService;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    private MainActivity home;

    @Before
    public void setUp() {
        HomeScreenTest.resetScoresAndStopwatch();
        home = startHome().get();
    }

    private IndexActivity openIndex() {
        click(home, R.id.id_1);
        // Robolectric only records the started intent, so the index screen is built from it here.
        return Robolectric.buildActivity(IndexActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private ActivityController<PageActivity> continueReading() {
        click(home, R.id.id_continue);
        return Robolectric.buildActivity(PageActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static String shown(PageActivity page) {
        return ((TextView) page.findViewById(R.id.titleView)).getText() + " / "
                + ((TextView) page.findViewById(R.id.pageView)).getText();
    }

    @Test
    public void indexListsEveryChapterWithTitleAndSubtitle() {
        ListView list = openIndex().findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        // The adapter builds row 1 directly, with no layout pass needed.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Second rule", ((TextView) row.findViewById(R.id.titleid)).getText().toString());
        assertEquals("Part two", ((TextView) row.findViewById(R.id.partid)).getText().toString());
    }

    @Test
    public void searchKeepsMatchingTitlesAndLeavesIndexAlone() {
        IndexActivity index = openIndex();
        ListView list = index.findViewById(R.id.listView);
        EditText search = index.findViewById(R.id.searchEditView);
        search.setText("SECOND");
        // Matching ignores case: SECOND keeps Second rule.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Second rule", ((Data) list.getAdapter().getItem(0)).getTitle());
        assertEquals(3, MainActivity.array_index.size());

        search.setText("");
        // Empty search text brings every chapter back.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Second rule", MainActivity.array_index.get(1).getTitle());
    }

    @Test
    public void tappingRowOpensThatChapter() {
        IndexActivity index = openIndex();
        ((EditText) index.findViewById(R.id.searchEditView)).setText("third");
        ListView list = index.findViewById(R.id.listView);
        // The click is handled on the row view itself, so clicking the built row opens the
        // chapter.
        list.getAdapter().getView(0, null, list).performClick();
        PageActivity page = Robolectric.buildActivity(PageActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        assertEquals("Third rule / Rule 3, paragraph 1.", shown(page));
        // Third rule is at position 2 of array_index, saved as soon as the page shows.
        assertEquals(2, MainActivity.sharedPreferences.getInt("i_num", -1));
    }

    @Test
    public void pagesGoInOrderIntoNextChapterAndStopAtBothEnds() {
        PageActivity page = continueReading().get();
        assertEquals("First rule / Rule 1, paragraph 1.", shown(page));
        // Previous on the first page of the first chapter stays put.
        click(page, R.id.id_previous);
        assertEquals("First rule / Rule 1, paragraph 1.", shown(page));
        click(page, R.id.id_next);
        assertEquals("First rule / Rule 1, paragraph 2.", shown(page));
        click(page, R.id.id_next);
        click(page, R.id.id_next);
        // Chapter one has three pages: the third Next goes past its last page into chapter two's
        // first page, saved as i_num 1, p_num 0.
        assertEquals("Second rule / Rule 2, paragraph 1.", shown(page));
        assertEquals(1, MainActivity.sharedPreferences.getInt("i_num", -1));
        assertEquals(0, MainActivity.sharedPreferences.getInt("p_num", -1));
        for (int i = 0; i < 5; i++) {
            click(page, R.id.id_next);
        }
        // Clicks beyond the final page of the last chapter leave that page shown.
        assertEquals("Third rule / Rule 3, paragraph 2.", shown(page));
    }

    @Test
    public void continueOpensSavedChapterAndPage() {
        ActivityController<PageActivity> page = continueReading();
        for (int i = 0; i < 4; i++) {
            click(page.get(), R.id.id_next);
        }
        // Four Next clicks go through paragraphs 1.1, 1.2, 1.3, 2.1 and 2.2. Destroying the page
        // screen keeps that saved position for the next continue.
        page.pause().stop().destroy();
        assertEquals("Second rule / Rule 2, paragraph 2.", shown(continueReading().get()));
    }

    @Test
    public void stopwatchCountsOnlyWhileAPageIsShown() {
        TimeService.TimeContainer timer = TimeService.TimeContainer.getInstance();
        // These 3000 ms pass before any page is open and must not count.
        SystemClock.sleep(3000);
        ActivityController<PageActivity> page = continueReading();
        SystemClock.sleep(2000);
        page.pause();
        long read = timer.getElapsedTime();
        // Only the 2000 ms on the page count; staying under 3000 shows the earlier wait was left
        // out.
        assertTrue(read >= 2000 && read < 3000);
        SystemClock.sleep(4000);
        // While paused, 4000 ms pass without changing the total.
        assertEquals(read, timer.getElapsedTime());
        page.resume();
        SystemClock.sleep(1000);
        // Resuming counts on from the paused total.
        assertTrue(timer.getElapsedTime() >= read + 1000);
    }
}
