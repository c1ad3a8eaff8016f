/*
 * Drives the student application screens from the main menu through to the requests they send,
 * with a per-test server whose data differs by student: S1001 has one leave and no NOC, S1002 one
 * leave ending 2026-12-23, S1003 no bonafide, and S2002 no leave. A typical flow opens a list,
 * taps createnew to open a form, fills it, submits, waits for the form to finish and goes back so
 * the list reloads. Refusals and empty lists are checked through their toasts.
 */
package vss.myandroid.dhruvil.vivahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A student's applications: listing them, and applying for leave, bank, NOC and bonafide letters. */
public class ApplicationsTest extends AppTestCase {

    /**
     * Signs in before the main screen is launched; the returned list screen may still be waiting
     * for its download.
     */
    private static Activity applications(String student, int buttonId) throws Exception {
        signIn(student);
        return tap(launch(MainActivity.class), buttonId);
    }

    /**
     * Months are zero-based as in DatePickerDialog, so (2027, 0, 5) is 5 January 2027, which the
     * form shows as 2027-1-5; idling lets the date listener's work run.
     */
    private static void pick(Activity form, int dateId, int year, int month, int day) {
        form.findViewById(dateId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(Activity form, int buttonId) {
        form.findViewById(buttonId).performClick();
        // A submission counts as taken once the form finishes itself; a form that stays open makes
        // waitFor fail.
        waitFor(form::isFinishing);
    }

    /** Picks the leave's days within one month and submits it: it is taken. */
    private static void applyForDays(Activity form, int year, int month, int fromDay, int toDay) {
        pick(form, R.id.fromDate, year, month, fromDay);
        pick(form, R.id.toDate, year, month, toDay);
        submit(form, R.id.appliSubmit);
        assertEquals("Your Leave Application is Successfully submitted.", toast());
    }

    @Test
    public void studentListsLeaveAndOpensOneWithItsStatus() throws Exception {
        Activity list = applications("S1001", R.id.leave);
        ListView rows = list(list, R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        Activity single = next(list);
        assertEquals("APPROVED", text(single, R.id.approvedtext));
        assertEquals("2026-11-02", text(single, R.id.fromText));
        assertEquals("Sick leave", text(single, R.id.remarkDescription));
    }

    @Test
    public void emptyListsSayNotAppliedYet() throws Exception {
        applications("S1001", R.id.noc);
        // The toast comes after the download is answered, so it is awaited rather than asserted at
        // once.
        waitFor(() -> "Not Applied For NOC Yet".equals(toast()));
        applications("S1003", R.id.bonafide);
        waitFor(() -> "Not Applied For Bonafide Yet".equals(toast()));
    }

    @Test
    public void studentAppliesForLeaveAndSeesItListed() throws Exception {
        Activity list = applications("S1002", R.id.leave);
        assertEquals(1, list(list, R.id.listview).getAdapter().getCount());
        Activity form = tap(list, R.id.createnew);
        type(form, R.id.remarkDescription, "Conference");
        type(form, R.id.reasonDescription, "Paper presentation");
        // Month 0 gives 5 to 7 January 2027, clear of the listed leave.
        applyForDays(form, 2027, 0, 5, 7);

        // Going back re-runs onResume, which reloads the list; the new leave then makes two rows.
        back(list);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        String newest = shown(rows.getAdapter().getView(0, null, rows));
        // The new leave is row 0, so the list puts the newest first, with the picker's unpadded
        // dates and a PENDING status.
        assertEquals("From\n2027-1-5\nTo\n2027-1-7\nPENDING\n", newest);
    }

    @Test
    public void leaveFormRefusesMissingFieldsWrongOrderAndOverlap() throws Exception {
        Activity list = applications("S1002", R.id.leave);
        list(list, R.id.listview);
        Activity form = tap(list, R.id.createnew);
        // Checks run in this order, one toast per refused click: remark, reason, from date, to
        // date, date order, then overlap with a listed leave.
        form.findViewById(R.id.appliSubmit).performClick();
        assertEquals("Please Enter Remark", toast());
        type(form, R.id.remarkDescription, "Trip");
        form.findViewById(R.id.appliSubmit).performClick();
        assertEquals("Please Enter Reason", toast());
        type(form, R.id.reasonDescription, "Family trip");
        form.findViewById(R.id.appliSubmit).performClick();
        assertEquals("Please Select From Date", toast());
        // Month 1 is February: from 10 February to 9 February 2027 runs backwards, so the dates
        // are refused.
        pick(form, R.id.fromDate, 2027, 1, 10);
        form.findViewById(R.id.appliSubmit).performClick();
        assertEquals("Please Select To Date", toast());
        pick(form, R.id.toDate, 2027, 1, 9);
        form.findViewById(R.id.appliSubmit).performClick();
        assertEquals("Please Select Proper Date", toast());
        // the listed leave runs to 2026-12-23
        pick(form, R.id.fromDate, 2026, 11, 22);
        pick(form, R.id.toDate, 2026, 11, 24);
        form.findViewById(R.id.appliSubmit).performClick();
        assertEquals("For these days, you have already applied for Leave.", toast());
        // A refused overlap leaves the button enabled and the form open so the dates can be
        // changed.
        assertTrue(form.findViewById(R.id.appliSubmit).isEnabled());
        assertFalse(form.isFinishing());
        // days before the listed leave are free
        applyForDays(form, 2026, 11, 10, 12);
    }

    @Test
    public void firstLeaveAfterALetterListIsTaken() throws Exception {
        Activity letters = applications("S2002", R.id.noc);
        Activity noc = tap(letters, R.id.createnew);
        type(noc, R.id.hotelnametext, "Hotel Sea View");
        type(noc, R.id.hotelplacetext, "Goa");
        submit(noc, R.id.submit);
        back(letters);
        list(letters, R.id.listview);

        Activity leave = applications("S2002", R.id.leave);
        // The NOC just listed must not count as a leave: the leave list is empty and the 10 to 11
        // February 2027 leave is accepted.
        waitFor(() -> "Not Applied For Leave Yet".equals(toast()));
        Activity form = tap(leave, R.id.createnew);
        type(form, R.id.remarkDescription, "Trip");
        type(form, R.id.reasonDescription, "Family trip");
        applyForDays(form, 2027, 1, 10, 11);
    }

    @Test
    public void studentAppliesForBankLetterAndNoc() throws Exception {
        // With no mobile network info at all, the bank and NOC forms must still submit.
        wifiOnly();
        Activity list = applications("S1001", R.id.bank);
        Activity form = tap(list, R.id.createnew);
        type(form, R.id.bankname, "Union Bank");
        // Without a branch name the click is refused and the form stays open.
        form.findViewById(R.id.submit).performClick();
        assertFalse(form.isFinishing());
        type(form, R.id.branchname, "Main Road");
        submit(form, R.id.submit);
        back(list);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null);
        // The list row labels each value it shows, and the new request shows as PENDING.
        assertTrue(shown(rows).contains("BANK NAME\nUnion Bank\nBRANCH NAME\nMain Road\n"));
        assertTrue(shown(rows).contains("PENDING"));

        list = applications("S1001", R.id.noc);
        form = tap(list, R.id.createnew);
        type(form, R.id.hotelnametext, "Hotel Sea View");
        type(form, R.id.hotelplacetext, "Goa");
        submit(form, R.id.submit);
        back(list);
        ListView nocRows = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> nocRows.getAdapter() != null);
        assertTrue(shown(nocRows).contains("HOTEL NAME\nHotel Sea View\nHOTEL PLACE\nGoa\n"));
    }

    @Test
    public void studentAppliesForBonafideAfterSayingYes() throws Exception {
        Activity list = applications("S1003", R.id.bonafide);
        list.findViewById(R.id.createnew).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Answering no closes the dialog and keeps the list open; only yes submits, after which
        // the list screen finishes itself.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isFinishing());
        list.findViewById(R.id.createnew).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(list::isFinishing);

        Activity again = applications("S1003", R.id.bonafide);
        ListView rows = list(again, R.id.listview);
        // Reopening shows the single new bonafide as PENDING.
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(shown(rows).contains("Bonafide\nPENDING\n"));
    }

    @Test
    public void offlineScreensSayToCheckTheConnection() throws Exception {
        offline();
        Activity list = applications("S1001", R.id.bank);
        // The list's warning is already shown when tap returns; the form's message has no final
        // period, and each is matched exactly.
        assertEquals("Please Check Your Internet Connection.", toast());
        Activity form = tap(list, R.id.createnew);
        type(form, R.id.bankname, "Union Bank");
        type(form, R.id.branchname, "Main Road");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please Check Your Internet Connection", toast());
    }
}
