/*
 * Drives the attendance screens as staff HM000012 and as students S1001 to S1003, against a
 * per-test server holding one Mathematics lecture on 2026-12-01 in which S1001 was present and
 * S1002 absent. Logs are taken through a form, loaded with the class's students, ticked and
 * submitted; opening a log lets staff change the ticks and save. Offline, a taken log is kept on
 * the device and listed from there.
 */
package vss.myandroid.dhruvil.vivahm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;

/** Attendance: logs online and offline, taking it, changing a log, and the two reports. */
public class AttendanceTest extends AppTestCase {

    private static Activity logs() throws Exception {
        signIn("HM000012");
        return tap(launch(MainActivity.class), R.id.attendance);
    }

    /**
     * Each call builds a fresh row with a null convertView, so a tick clicked on it or read from
     * it reflects the adapter's own data rather than one on-screen view.
     */
    private static View row(ListView rows, int position) {
        return rows.getAdapter().getView(position, null, rows);
    }

    private static CheckBox tick(ListView rows, int position) {
        return (CheckBox) row(rows, position).findViewById(R.id.checkall1);
    }

    /**
     * Fills every field of a new log but leaves loading and submitting to the caller.
     */
    private static Activity takeAttendance(Activity logs, String subject) throws Exception {
        Activity take = tap(logs, R.id.newpost);
        type(take, R.id.group_id, "G1");
        type(take, R.id.division, "A");
        type(take, R.id.subject, subject);
        type(take, R.id.start_time, "11:00");
        type(take, R.id.end_time, "12:00");
        type(take, R.id.log_type, "Lecture");
        return take;
    }

    @Test
    public void staffListsLogsAndTakesAttendanceOnline() throws Exception {
        Activity logs = logs();
        ListView rows = list(logs, R.id.listview);
        assertEquals("FY BSc IT\nMathematics\nA\n", shown(rows));

        Activity take = takeAttendance(logs, "Physics");
        take.findViewById(R.id.load).performClick();
        ListView students = list(take, R.id.listview);
        // The empty line after each student is the label of its tick box.
        assertEquals("1\nAsha Patel\nA\n\n2\nRavi Kumar\nA\n\n", shown(students));
        // Only the second student, at position 1, is ticked before submitting.
        tick(students, 1).performClick();
        take.findViewById(R.id.submit).performClick();
        waitFor(take::isFinishing);

        back(logs);
        // After the reload the new log sits at position 1, after the existing one.
        waitFor(() -> ((ListView) logs.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        ListView updated = (ListView) logs.findViewById(R.id.listview);
        assertEquals("FY BSc IT\nPhysics\nA\n", shown(row(updated, 1)));
        shadowOf(updated).performItemClick(1);
        ListView present = list(next(logs), R.id.listview);
        // The opened log shows the ticks that were sent: position 0 absent, position 1 present.
        assertEquals(false, tick(present, 0).isChecked());
        assertEquals(true, tick(present, 1).isChecked());
    }

    @Test
    public void attendanceTakenOfflineIsStoredAndListedOffline() throws Exception {
        offline();
        Activity logs = logs();
        Activity take = takeAttendance(logs, "Chemistry");
        take.findViewById(R.id.submit).performClick();
        // Offline, the form finishes during the click itself, so no wait is needed.
        assertTrue(take.isFinishing());
        assertEquals("No Connection: Attendance Saved On This Device", toast());

        Activity again = tap(launch(MainActivity.class), R.id.attendance);
        ListView rows = list(again, R.id.listview);
        // The stored log shows the typed group id G1 where the online log shows the class title.
        assertEquals("G1\nChemistry\nA\n", shown(rows));
    }

    @Test
    public void staffOpensLogAndChangesWhoWasPresent() throws Exception {
        wifiOnly();
        Activity logs = logs();
        shadowOf(list(logs, R.id.listview)).performItemClick(0);
        Activity log = next(logs);
        assertEquals("FY BSc IT A\nMathematics (Lecture)\n09:00 - 10:00\n", text(log, R.id.details));
        ListView students = list(log, R.id.listview);
        assertTrue(tick(students, 0).isChecked());
        // Position 0 goes from ticked to unticked and position 1 becomes ticked, so S1002, absent
        // in the initial report, then reads present.
        tick(students, 0).performClick();
        tick(students, 1).performClick();
        log.findViewById(R.id.save).performClick();
        waitFor(log::isFinishing);
        assertEquals("Attendance Updated", toast());

        signIn("S1002");
        Activity report = tap(tap(launch(MainActivity.class), R.id.attendance), R.id.attendanceReport);
        assertEquals("Mathematics\n09:00\npresent\n", shown(list(report, R.id.listview)));
    }

    @Test
    public void screensOpenedTwiceKeepTheirOwnTicks() throws Exception {
        // a double tap opens a screen twice: what is ticked on the first stays on the first
        Activity logs = logs();
        // Two form screens are open at once; the tick on the second one's row 0 must not reach the
        // first, which submits with only row 1 ticked.
        Activity first = takeAttendance(logs, "Physics");
        first.findViewById(R.id.load).performClick();
        ListView firstRows = list(first, R.id.listview);
        Activity second = takeAttendance(logs, "Physics");
        second.findViewById(R.id.load).performClick();
        tick(list(second, R.id.listview), 0).performClick();
        tick(firstRows, 1).performClick();
        first.findViewById(R.id.submit).performClick();
        waitFor(first::isFinishing);

        back(logs);
        ListView rows = (ListView) logs.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        shadowOf(rows).performItemClick(1);
        Activity log = next(logs);
        ListView logRows = list(log, R.id.listview);
        assertEquals(false, tick(logRows, 0).isChecked());
        assertEquals(true, tick(logRows, 1).isChecked());
        // A second copy of the same log is opened and its row 1 unticked, while the first copy
        // ticks row 0 and saves.
        shadowOf(rows).performItemClick(1);
        tick(list(next(logs), R.id.listview), 1).performClick();
        tick(logRows, 0).performClick();
        log.findViewById(R.id.save).performClick();
        waitFor(log::isFinishing);

        shadowOf(rows).performItemClick(1);
        ListView saved = list(next(logs), R.id.listview);
        // The saved ticks are the first copy's, both present, untouched by the second copy's
        // untick.
        assertEquals(true, tick(saved, 0).isChecked());
        assertEquals(true, tick(saved, 1).isChecked());
    }

    @Test
    public void staffLogReportShowsNoRemarksForAnEmptyRemark() throws Exception {
        signIn("HM000012");
        Activity report = tap(tap(launch(MainActivity.class), R.id.reports), R.id.attendanceLogReport);
        // An empty remark is shown as No Remarks.
        assertEquals("Date\n2026-12-01\nClass\nFY BSc IT A\nTime\n09:00\nLog Type\nLecture\nRemark\nNo Remarks\n",
                shown(list(report, R.id.listview)));
    }

    @Test
    public void studentReportShowsPresentAndAbsentLectures() throws Exception {
        // Each entry is a student id, the word its report row shows and that row's background
        // colour.
        String[][] students = {{"S1001", "present", "#008000"}, {"S1002", "absent", "#FF0000"}};
        for (String[] student : students) {
            signIn(student[0]);
            Activity report = tap(tap(launch(MainActivity.class), R.id.attendance), R.id.attendanceReport);
            ListView rows = list(report, R.id.listview);
            View row = row(rows, 0);
            assertEquals("Mathematics\n09:00\n" + student[1] + "\n", shown(row));
            assertEquals(Color.parseColor(student[2]), ((ColorDrawable) row.findViewById(R.id.relative1).getBackground()).getColor());
        }
        signIn("S1003");
        tap(tap(launch(MainActivity.class), R.id.attendance), R.id.attendanceReport);
        // S1003 has no lectures, so only a toast appears; it arrives after the download and is
        // awaited.
        waitFor(() -> "No Attendance To Show".equals(toast()));
    }
}
