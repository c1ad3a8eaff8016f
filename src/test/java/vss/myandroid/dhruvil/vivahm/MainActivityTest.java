/*
 * Robolectric tests of the home screen. Each test signs in with a student ID, a staff ID or
 * nobody, launches MainActivity, clicks its buttons and checks where the intent queued by each
 * click leads and what extras it carries. The same button ids lead to different screens for
 * students and staff, and with nobody signed in the buttons are expected to be hidden.
 */
package vss.myandroid.dhruvil.vivahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

    /**
     * Clicks the button and takes the next started intent from Robolectric's record, or null if
     * nothing was started. Taking it removes it from the queue, so each call sees only the intent
     * from its own click.
     */
    private static Intent opened(Activity home, int buttonId) {
        home.findViewById(buttonId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The short class name keeps a leading dot, so ".StudentNotice" becomes "StudentNotice" once
     * every dot is removed.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replace(".", "");
    }

    @Test
    public void studentHomeOpensTheirApplicationsNoticesAndReport() throws Exception {
        signIn("S1001");
        MainActivity home = launch(MainActivity.class);
        // buttons and types are parallel arrays: the click on buttons[i] must carry types[i] in
        // "type", e.g. R.id.bank with "BANK".
        int[] buttons = {R.id.leave, R.id.bank, R.id.noc, R.id.bonafide};
        String[] types = {"Leave", "BANK", "NOC", "Bonafide"};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = opened(home, buttons[i]);
            assertEquals("ApplicationFromsList", screen(intent));
            assertEquals(types[i], intent.getStringExtra("type"));
            assertEquals("S1001", intent.getStringExtra("userid"));
            assertEquals("2026", intent.getStringExtra("ayid"));
        }
        assertEquals("StudentNotice", screen(opened(home, R.id.notices)));
        assertEquals("AttendanceLogReportPopUp", screen(opened(home, R.id.attendance)));
        // For a student, the staff search fields are expected to stay hidden.
        assertEquals(View.GONE, home.findViewById(R.id.searchgroup).getVisibility());
    }

    @Test
    public void staffHomeOpensReviewsAttendanceAndSearch() throws Exception {
        signIn("HM000012");
        MainActivity home = launch(MainActivity.class);
        Intent review = opened(home, R.id.noc);
        assertEquals("StaffLeaveApplication", screen(review));
        assertEquals("NOC", review.getStringExtra("type"));
        // The staff review intent carries the ID under "userids", not under "userid" as the
        // student side does.
        assertEquals("HM000012", review.getStringExtra("userids"));
        assertEquals("AttendanceLog", screen(opened(home, R.id.attendance)));
        assertEquals("AttendanceLogReportPopUp", screen(opened(home, R.id.reports)));

        ((EditText) home.findViewById(R.id.firstname)).setText("Asha ");
        Intent search = opened(home, R.id.search);
        assertEquals("StudentsInformationList", screen(search));
        assertEquals("", search.getStringExtra("studID"));
        assertEquals("Asha", search.getStringExtra("FirstName"));
        assertEquals("", search.getStringExtra("LastName"));
    }

    @Test
    public void nobodySignedInIsAskedToSignIn() {
        MainActivity home = launch(MainActivity.class);
        assertEquals("Please sign in", text(home, R.id.welcome));
        assertTrue(home.findViewById(R.id.leave).getVisibility() == View.GONE);
    }
}
