/*
 * Robolectric tests of the notices screens, each reached from MainActivity's notices button after
 * signing in. The "MyPrefsFile" shared preferences are written before launch to plant state and
 * read afterwards to check it. Tests that go through notices() wait for the latest dialog to close
 * before acting, while the account-switch test reads the started screen at once. Expected list
 * text is each notice's title, date, body and author, joined by newlines.
 */
package vss.myandroid.dhruvil.vivahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Reading notices: the four cards, their new-message markers, the list, switching accounts and Back. */
public class NoticesTest extends AppTestCase {

    /**
     * Holds the keys the tests plant and check, such as "messagefromprincipal" and
     * "studentuserid".
     */
    private static SharedPreferences prefs() {
        return context().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    /**
     * Opens the notices screen from a fresh home screen and waits until the latest dialog is no
     * longer showing, so cards and markers are read after loading. A dialog must have been shown
     * first, since getLatestDialog gives null when none has been.
     */
    private static Activity notices() throws Exception {
        Activity notices = tap(launch(MainActivity.class), R.id.notices);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return notices;
    }

    @Test
    public void studentSeesMarkerOpensEachCardAndReadsTheirGroupsNotices() throws Exception {
        signIn("S1001");
        // A stored "messagefromprincipal" flag is expected to show the marker on the second card,
        // and opening that card must hide the marker and remove the key.
        prefs().edit().putString("messagefromprincipal", "1").commit();
        Activity notices = notices();
        assertEquals(View.VISIBLE, notices.findViewById(R.id.lineartext2).getVisibility());

        Activity list = tap(notices, R.id.linear2);
        // Two notices are expected, the later date first.
        assertEquals("Lab Session\n2026-12-03\nDivision A meets in Lab 2 on Friday.\nR. Shah\n"
                + "Exam Timetable\n2026-12-01\nThe semester exams start on 5 January.\nPrincipal\n", shown((ListView) list.findViewById(R.id.listview)));
        assertEquals(View.GONE, notices.findViewById(R.id.lineartext2).getVisibility());
        assertFalse(prefs().contains("messagefromprincipal"));

        // The other three cards are each expected to open a single-notice screen rather than the
        // list.
        for (int card : new int[]{R.id.linear1, R.id.linear3, R.id.linear4}) {
            assertEquals("StudentSingleNotice", tap(notices, card).getClass().getSimpleName());
        }
    }

    @Test
    public void staffReadsStaffNotices() throws Exception {
        signIn("HM000012");
        wifiOnly();
        Activity list = tap(notices(), R.id.linear1);
        assertEquals("Staff Meeting\n2026-12-02\nAll staff meet in the hall on Monday at 4 pm.\nPrincipal\n",
                shown((ListView) list.findViewById(R.id.listview)));
    }

    @Test
    public void messageForAnotherAccountSwitchesToIt() throws Exception {
        signIn("S1001");
        // A notification ID for another account, "S1002", makes the notices screen start a
        // question that names it. "No" closes the question and leaves "S1001" stored.
        prefs().edit().putString("firebaseNotificationId", "S1002").commit();
        Activity notices = tap(launch(MainActivity.class), R.id.notices);
        Activity ask = next(notices);
        assertTrue(text(ask, R.id.message).contains("S1002"));
        ask.findViewById(R.id.no).performClick();
        assertTrue(ask.isFinishing());
        assertEquals("S1001", prefs().getString("studentuserid", ""));

        // On a second try, "Yes" stores "S1002" and starts StudentNotice again. Once its dialog
        // closes, no further screen is expected, so the switch is not asked again, and two notices
        // are expected to be loaded.
        ask = next(tap(launch(MainActivity.class), R.id.notices));
        ask.findViewById(R.id.yes).performClick();
        assertEquals("S1002", prefs().getString("studentuserid", ""));
        Intent backTo = shadowOf(ask).getNextStartedActivity();
        assertEquals(StudentNotice.class.getName(), backTo.getComponent().getClassName());
        Activity switched = launch(StudentNotice.class, backTo);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(switched).getNextStartedActivity());
        assertEquals(2, StudentNotice.getArrayList().size());
    }

    @Test
    public void backReturnsHome() throws Exception {
        signIn("S1001");
        Activity notices = notices();
        // Back is expected to start MainActivity, not merely finish the screen.
        notices.onBackPressed();
        assertEquals("MainActivity", next(notices).getClass().getSimpleName());
    }

    @Test
    public void emptyListOrNoConnectionSaySo() throws Exception {
        signIn("S2002");
        Activity notices = notices();
        // For "S2002" the third card starts no screen; the weak connection text is expected on the
        // notices screen instead.
        notices.findViewById(R.id.linear3).performClick();
        assertNull(shadowOf(notices).getNextStartedActivity());
        waitFor(() -> shown(notices).contains("Weak Connection , Please Try Again Later"));

        // Offline, the list screen launched directly shows a different message from the weak
        // connection one.
        offline();
        Activity offline = launch(StudentNotice.class);
        waitFor(() -> shown(offline).contains("Check the Internet And Try Again Later"));
    }
}
