/*
 * Robolectric tests of the staff student search. search() fills the three fields on a fresh home
 * screen and taps search, and each test checks the started list, detail or popup screen. Results
 * are compared as the names of the Information rows in adapter order.
 */
package vss.myandroid.dhruvil.vivahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

/** A staff member's student search, and one student's details. */
public class SearchTest extends AppTestCase {

    /**
     * A fresh home screen is launched on each call, so no field text carries over from one search
     * to the next.
     */
    private static Activity search(String studId, String first, String last) throws Exception {
        MainActivity home = launch(MainActivity.class);
        type(home, R.id.studentid, studId);
        type(home, R.id.firstname, first);
        type(home, R.id.lastname, last);
        return tap(home, R.id.search);
    }

    @Test
    public void staffFindsStudentsByIdFirstAndLastNameAndOpensOne() throws Exception {
        signIn("HM000012");
        // Each row holds the student ID, first name, last name and the expected space-joined
        // names. For example, lower-case "asha" still finds "Asha Patel", and "Patel" alone finds
        // two students.
        String[][] searches = {
                {"S1003", "", "", "Meera Patel"}, {"", "asha", "", "Asha Patel"}, {"", "", "Patel", "Asha Patel Meera Patel"},
                {"", "Meera", "Patel", "Meera Patel"}, {"S1001", "", "Patel", "Asha Patel"}, {"S1002", "Ravi", "", "Ravi Kumar"},
                {"S2001", "Kiran", "Desai", "Kiran Desai"}};
        for (String[] search : searches) {
            ListView rows = list(search(search[0], search[1], search[2]), R.id.lvPcsPost);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                // Names are joined with single spaces and no leading one, so they can be compared
                // with the fourth column.
                names.append(i == 0 ? "" : " ").append(((Information) rows.getAdapter().getItem(i)).getName());
            }
            assertEquals(search[3], names.toString());
        }

        wifiOnly();
        Activity found = search("S1003", "", "");
        ListView rows = list(found, R.id.lvPcsPost);
        // The row is expected to show name, ID, roll number and group title.
        assertEquals("Meera Patel\nS1003\n3\nFY BSc IT\n", shown(rows));
        shadowOf(rows).performItemClick(0);
        Activity details = next(found);
        // Detail fields fill after loading, so the check waits for a non-empty date of birth; the
        // photo must then decode to a bitmap.
        waitFor(() -> text(details, R.id.dobtext).length() > 0);
        assertEquals("2007-07-21", text(details, R.id.dobtext));
        assertEquals("9 Hill Street", text(details, R.id.addresstext));
        assertNotNull(((BitmapDrawable) ((ImageView) details.findViewById(R.id.stud_Image)).getDrawable()).getBitmap());
    }

    @Test
    public void searchMatchingNobodyOrWithNoFieldSaysNoStudentFound() throws Exception {
        signIn("HM000012");
        // Both a name that matches nobody and all fields empty are expected to finish the list and
        // open CommonPopup.
        for (String[] search : new String[][]{{"", "Nobody", ""}, {"", "", ""}}) {
            Activity list = search(search[0], search[1], search[2]);
            waitFor(list::isFinishing);
            Activity popup = next(list);
            assertEquals("CommonPopup", popup.getClass().getSimpleName());
            assertEquals("No Student Found ", text(popup, R.id.message));
        }
    }

    @Test
    public void searchOfflineShowsPopup() throws Exception {
        signIn("HM000012");
        offline();
        Activity list = search("S1001", "", "");
        // Offline, the list opens Popup with the connection message; no wait is needed before
        // reading it.
        Activity popup = next(list);
        assertEquals("Popup", popup.getClass().getSimpleName());
        assertEquals("Weak Connection , Please Try Again Later", text(popup, R.id.message));
    }
}
