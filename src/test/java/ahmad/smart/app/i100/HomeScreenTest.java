/*
 * Tests MainActivity's home screen under Robolectric: the chapter index and saved name loaded at
 * start, the share, rate, close and about buttons, in-app message clicks, Common's time texts, and
 * the score list with its uploads and device total. setUp empties the score tree, stops and zeroes
 * the stopwatch and sets ANDROID_ID before any test starts an activity. ReadingTest reuses
 * startHome, click and resetScoresAndStopwatch.
 */
package ahmad.smart.app.i100;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.InAppMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stopwatch.TimeService;

/**
 * The tall screen lets the RecyclerView lay out every score row, since shownScores reads only
 * laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeScreenTest {

    /**
     * setup takes the activity through create, start, resume and visible, so it is in front and
     * takes clicks.
     */
    static ActivityController<MainActivity> startHome() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as dialog handlers, before the
        // test checks.
        shadowOf(getMainLooper()).idle();
    }

    static void resetScoresAndStopwatch() {
        // Null removes every stored score. Pausing before reset leaves the stopwatch stopped at
        // zero, because reset alone keeps a running one running.
        MainActivity.usersRef.setValue(null);
        TimeService.TimeContainer.getInstance().pause();
        TimeService.TimeContainer.getInstance().reset();
    }

    @Before
    public void setUp() {
        resetScoresAndStopwatch();
        // device-1 is this device's id for the score tests: the total in
        // deviceTotalSumsOnlyThisDevicesScores counts only scores stored with it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
    }

    @Test
    public void homeScreenLoadsIndexAndSavedNameOnEveryStart() {
        ActivityController<MainActivity> first = startHome();
        ((EditText) first.get().findViewById(R.id.userNameEditView)).setText("Sara");
        // This is checked before pause, so typing alone must have saved the name.
        assertEquals("Sara", MainActivity.sharedPreferences.getString("user_name", ""));
        first.pause().stop().destroy();

        MainActivity activity = startHome().get();
        assertEquals(3, MainActivity.array_index.size());
        assertEquals("First rule", MainActivity.array_index.get(0).getTitle());
        assertEquals("Part three", MainActivity.array_index.get(2).getSubTitle());
        // indexId is the chapter's own number, here 3 for list position 2.
        assertEquals(3, MainActivity.array_index.get(2).indexId);
        assertEquals("Sara", ((EditText) activity.findViewById(R.id.userNameEditView)).getText().toString());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(((RecyclerView) activity.findViewById(R.id.scoreRecyclerView)).getAdapter() instanceof ScoreAdapter);
    }

    @Test
    public void shareButtonsStartChooserForShareTextAndSetFlag() {
        MainActivity activity = startHome().get();
        // Both share buttons must start the same chooser and set the same flag.
        for (int id : new int[]{R.id.id_share, R.id.id_share2}) {
            MainActivity.sharedPreferences.edit().clear().commit();
            click(activity, id);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The text must carry the store link with this app's package id.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=ahmad.smart.app.i100"));
            assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("is_sharei100", 0));
        }
    }

    @Test
    public void rateAppLaunchesReviewFlowOnlyOnceReviewInfoArrived() {
        MainActivity activity = startHome().get();
        // Keeps the ReviewInfo that arrived at startup; while it is null, a click must launch no
        // review.
        ReviewInfo arrived = Common.reviewInfo;
        Common.reviewInfo = null;
        click(activity, R.id.id_rateApp);
        assertNull(Common.manager.launchedFor);

        Common.reviewInfo = arrived;
        click(activity, R.id.id_rateApp);
        // launchedFor holds the activity passed to launchReviewFlow.
        assertSame(activity, Common.manager.launchedFor);
    }

    @Test
    public void closeAndBackAskFirstAndOnlyYesFinishes() {
        MainActivity activity = startHome().get();
        click(activity, R.id.id_close);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // No only dismisses the dialog.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Back asks the same question instead of finishing.
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inAppMessageClickSharesOnlyForItsCampaign() {
        MainActivity activity = startHome().get();
        FirebaseInAppMessaging.getInstance().clickMessage(
                new InAppMessage(new CampaignMetadata("42")), new Action());
        // A click on another campaign's message starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        FirebaseInAppMessaging.getInstance().clickMessage(
                new InAppMessage(new CampaignMetadata("15324944689430265856")), new Action());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutButtonShowsAboutScreen() {
        MainActivity activity = startHome().get();
        click(activity, R.id.id_about);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        About_alfki about = Robolectric.buildActivity(About_alfki.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        // Checks the text of the second view in the about screen's root layout.
        assertEquals("مائة قاعدة لتربية أطفال سعداء", ((TextView) layout.getChildAt(1)).getText().toString());
    }

    @Test
    public void timeTextsFollowTheirComments() {
        Common common = new Common();
        // 3725000 ms is 1 h 2 min 5 s. Below an hour the hour part is dropped, so 65000 ms gives
        // 01:05, yet zero gives 00:00:00.
        assertEquals("1:02:05", common.getTimeString(3725000));
        assertEquals("01:05", common.getTimeString(65000));
        assertEquals("1:00:00", common.getTimeString(3600000));
        assertEquals("00:00:00", common.getTimeString(0));
        // 61234 ms is 1 min, 1 s and 23 hundredths.
        assertEquals("01:01:23", common.getTimeStringMs(61234));
        assertEquals("1:02:05", common.msToHourMinSec(3725000));
        // msToHourMinSec gives 00:00 for zero, unlike getTimeString.
        assertEquals("00:00", common.msToHourMinSec(0));
    }

    private static void store(String userName, long millis, String androidId) {
        Score score = new Score();
        score.userName = userName;
        score.millis = millis;
        score.androidId = androidId;
        // push makes a new key for each score, so a repeated name or device adds a row instead of
        // replacing one.
        MainActivity.usersRef.push().setValue(score);
    }

    private static List<String> shownScores(RecyclerView list) {
        // Idles first so any posted adapter update is applied before the rows are read.
        shadowOf(getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // Rows are sorted by top edge so the result follows screen order, not child order.
        rows.sort(Comparator.comparingInt(View::getTop));
        List<String> shown = new ArrayList<>();
        for (View row : rows) {
            shown.add(((TextView) row.findViewById(R.id.userNameView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.millisView)).getText());
        }
        return shown;
    }

    @Test
    public void leavingHomeUploadsReadingTimeWithNameAndDeviceThenResets() {
        ActivityController<MainActivity> home = startHome();
        RecyclerView list = home.get().findViewById(R.id.scoreRecyclerView);
        // A pause with no reading time must upload nothing.
        home.pause().resume();
        assertEquals(List.of(), shownScores(list));

        ((EditText) home.get().findViewById(R.id.userNameEditView)).setText("Sara");
        TimeService.TimeContainer.getInstance().start();
        // Robolectric's SystemClock.sleep moves its clock forward at once, and the stopwatch reads
        // that clock, so exactly 5000 ms count.
        SystemClock.sleep(5000);
        TimeService.TimeContainer.getInstance().pause();
        // Leaving home must upload the 5000 ms under Sara's name and this device, then zero the
        // stopwatch.
        home.pause().stop().destroy();
        list = startHome().get().findViewById(R.id.scoreRecyclerView);
        // 5000 ms shows as 00:05.
        assertEquals(List.of("Sara 00:05"), shownScores(list));
        assertEquals(5000, MainActivity.sum);
        assertEquals(0, TimeService.TimeContainer.getInstance().getElapsedTime());
    }

    @Test
    public void topScoresShowLargestFirstAndRefreshOnNewScore() {
        store("Ali", 65000, "device-2");
        store("Mona", 3725000, "device-3");
        ActivityController<MainActivity> home = startHome();
        RecyclerView list = home.get().findViewById(R.id.scoreRecyclerView);
        // Largest first: 3725000 ms above 65000 ms.
        assertEquals(List.of("Mona 1:02:05", "Ali 01:05"), shownScores(list));

        // The restart checks that the list still follows new scores after the screen comes back.
        home.pause().stop().start().resume();
        int[] refreshes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        store("Huda", 130000, "device-4");
        assertEquals(List.of("Mona 1:02:05", "Huda 02:10", "Ali 01:05"), shownScores(list));
        // One new score gives exactly one data-change notice.
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void deviceTotalSumsOnlyThisDevicesScores() {
        store("Sara", 1000, "device-1");
        store("Ali", 2000, "device-2");
        store("Sara", 3000, "device-1");
        startHome();
        // 1000 + 3000 from device-1; Ali's 2000 from device-2 is left out.
        assertEquals(4000, MainActivity.sum);
    }
}
