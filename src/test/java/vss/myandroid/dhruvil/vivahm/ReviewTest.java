/*
 * Robolectric tests of staff review lists. What one staff member decides is checked later in the
 * same test from another account, so the order of decisions matters and later assertions depend on
 * earlier ones. Rows are identified by their ApplicationList ids, joined with spaces by ids(), and
 * decide() drives one request screen before calling back on the list.
 */
package vss.myandroid.dhruvil.vivahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import vss.myandroid.dhruvil.vivahm.utils.ApplicationList;

/** Staff review: a coordinator approves, disapproves and forwards; the principal decides what was forwarded. */
public class ReviewTest extends AppTestCase {

    /**
     * Signs the staff member in and returns the screen started by the given home button, e.g.
     * R.id.leave for leave requests.
     */
    private static Activity requests(String staff, int buttonId) throws Exception {
        signIn(staff);
        return tap(launch(MainActivity.class), buttonId);
    }

    /**
     * Gives the ids in adapter order, e.g. "3 4 6"; an empty adapter gives "".
     */
    private static String ids(ListView rows) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ids.append(((ApplicationList) rows.getAdapter().getItem(i)).getId()).append(' ');
        }
        return ids.toString().trim();
    }

    /** Opens the request with this id and taps one of its buttons. */
    private static void decide(Activity list, String id, int buttonId, String said) throws Exception {
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // Clicks the row whose id matches. indexOf gives -1 when the id is absent, so the id must
        // be in the list.
        shadowOf(rows).performItemClick(java.util.Arrays.asList(ids(rows).split(" ")).indexOf(id));
        Activity single = next(list);
        assertEquals(id, single.getIntent().getStringExtra("id"));
        single.findViewById(buttonId).performClick();
        // Waits for the single screen to finish before comparing toast() with the expected
        // message.
        waitFor(single::isFinishing);
        assertEquals(said, toast());
        back(list);
    }

    private static String studentStatuses(String student) throws Exception {
        signIn(student);
        return shown(list(tap(launch(MainActivity.class), R.id.leave), R.id.listview));
    }

    @Test
    public void coordinatorReviewsAndPrincipalDecidesTheForwardedOne() throws Exception {
        wifiOnly();
        Activity list = requests("HM000012", R.id.leave);
        // pending (0) and disapproved (2) of the coordinator's group: not the approved 1, not group G2's 5
        assertEquals("3 4 6", ids(list(list, R.id.listview)));
        assertTrue(shown(list).contains("Ravi Kumar\nFY BSc IT\n"));

        // Approving 3 removes it from the list. Disapproving 6 keeps it, as the filter above says,
        // and forwarding 4 removes it, which leaves "6".
        decide(list, "3", R.id.approvedbtn, "Approved");
        ListView rows = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> ids(rows).equals("4 6"));
        decide(list, "6", R.id.disapprovedbtn, "Disapproved");
        decide(list, "4", R.id.forward, "Forwarded to Principal");
        waitFor(() -> ids((ListView) list.findViewById(R.id.listview)).equals("6"));

        // The menu's request item opens the approved requests: 1, already approved, and now 3.
        shadowOf(list).clickMenuItem(R.id.request);
        Activity approved = next(list);
        assertEquals("1 3", ids((ListView) approved.findViewById(R.id.approvelist)));

        // The principal's leave list is expected to hold only the forwarded 4, and their single
        // screen hides the forward button.
        Activity principal = requests("HM000009", R.id.leave);
        ListView forwarded = list(principal, R.id.listview);
        assertEquals("4", ids(forwarded));
        shadowOf(forwarded).performItemClick(0);
        Activity single = next(principal);
        assertEquals(View.GONE, single.findViewById(R.id.forward).getVisibility());
        single.findViewById(R.id.approvedbtn).performClick();
        waitFor(single::isFinishing);

        // Students then see the outcomes. S1003 is checked with contains, so other rows may be
        // listed for them too.
        assertEquals("From\n2026-12-21\nTo\n2026-12-23\nAPPROVED\n", studentStatuses("S1002"));
        String meera = studentStatuses("S1003");
        assertTrue(meera, meera.contains("2027-01-11\nTo\n2027-01-12\nDISAPPROVED\n"));
        assertTrue(meera, meera.contains("2026-12-15\nTo\n2026-12-16\nAPPROVED\n"));
    }

    @Test
    public void principalSeesLettersWithTheirAppliedDateOnly() throws Exception {
        // For a bank letter the single screen is expected to relabel the from field as "Applied
        // Date" and hide the to date and the reason.
        Activity list = requests("HM000009", R.id.bank);
        ListView rows = list(list, R.id.listview);
        assertEquals("2", ids(rows));
        shadowOf(rows).performItemClick(0);
        Activity single = next(list);
        assertEquals("Applied Date", text(single, R.id.from));
        assertEquals("2026-11-20", text(single, R.id.fromText));
        assertEquals(View.GONE, single.findViewById(R.id.toText).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.reasonDescription).getVisibility());
    }

    @Test
    public void staffWithNothingToReviewIsTold() throws Exception {
        requests("HM000015", R.id.noc);
        // The toast is polled because it appears only after the list has loaded.
        waitFor(() -> "No Applications Received".equals(toast()));

        // deciding the last request empties the list under the same toast
        Activity list = requests("HM000015", R.id.leave);
        assertEquals("5", ids(list(list, R.id.listview)));
        decide(list, "5", R.id.forward, "Forwarded to Principal");
        waitFor(() -> "No Applications Received".equals(toast()));
        assertEquals("", ids((ListView) list.findViewById(R.id.listview)));
    }

    @Test
    public void decisionsNeedAConnection() throws Exception {
        Activity list = requests("HM000012", R.id.leave);
        shadowOf(list(list, R.id.listview)).performItemClick(0);
        Activity single = next(list);
        // Going offline only after the single screen is open puts the check on the button, and the
        // screen must stay open.
        offline();
        single.findViewById(R.id.approvedbtn).performClick();
        assertEquals("Please Check Your Internet Connection", toast());
        assertFalse(single.isFinishing());
    }
}
