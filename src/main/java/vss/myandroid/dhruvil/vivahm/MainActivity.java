/*
 * Launcher screen that adapts to whoever is signed in according to MyPrefsFile. onCreate reads the
 * student and staff flags and ids. With neither flag it hides every action and stops. Otherwise it
 * hides the staff-only buttons for students and wires each button to its screen. openApplications
 * adds the ids and the application type as extras, while open starts a screen with no extras. The
 * search button passes the three trimmed search fields to StudentsInformationList.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The launcher and home screen of the user signed in through MyPrefsFile: a student's applications,
 * notices and attendance report, or a staff member's requests to review, notices, attendance logs,
 * reports and the student search.
 */
public class MainActivity extends AppCompatActivity {
    SharedPreferences settings;
    String userids, ayid;
    /**
     * Read once in onCreate. The click listeners consult these stored values, so a change to
     * MyPrefsFile takes effect only on the next onCreate.
     */
    boolean hasStudentLoggedIn, hasStaffLoggedIn;
    EditText studentid, firstname, lastname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        hasStudentLoggedIn = settings.getBoolean("hasStudentLoggedIn", false);
        hasStaffLoggedIn = settings.getBoolean("hasStaffLoggedIn", false);
        // The student flag wins. If both flags are set, the student id is used. If neither is set,
        // the value is empty, but the early return below means it is never shown.
        userids = settings.getString(hasStudentLoggedIn ? "studentuserid" : "staffuserid", "");
        ayid = settings.getString("ayid", "");

        TextView welcome = (TextView) findViewById(R.id.welcome);
        studentid = (EditText) findViewById(R.id.studentid);
        firstname = (EditText) findViewById(R.id.firstname);
        lastname = (EditText) findViewById(R.id.lastname);

        // Signed out: every action group is hidden, and returning before the wiring below leaves
        // those buttons without listeners.
        if (!hasStudentLoggedIn && !hasStaffLoggedIn) {
            welcome.setText("Please sign in");
            findViewById(R.id.leave).setVisibility(View.GONE);
            findViewById(R.id.bank).setVisibility(View.GONE);
            findViewById(R.id.noc).setVisibility(View.GONE);
            findViewById(R.id.bonafide).setVisibility(View.GONE);
            findViewById(R.id.notices).setVisibility(View.GONE);
            findViewById(R.id.attendance).setVisibility(View.GONE);
            findViewById(R.id.reports).setVisibility(View.GONE);
            findViewById(R.id.searchgroup).setVisibility(View.GONE);
            return;
        }
        // For example, a stored staff id of 42 makes the greeting read "Staff 42".
        welcome.setText((hasStudentLoggedIn ? "Student " : "Staff ") + userids);
        // Students keep applications, notices and attendance, but not staff reports or the student
        // search.
        if (hasStudentLoggedIn) {
            findViewById(R.id.reports).setVisibility(View.GONE);
            findViewById(R.id.searchgroup).setVisibility(View.GONE);
        }

        // The four application buttons share one handler. Only the type string passed on as the
        // "type" extra differs.
        openApplications(R.id.leave, "Leave");
        openApplications(R.id.bank, "BANK");
        openApplications(R.id.noc, "NOC");
        openApplications(R.id.bonafide, "Bonafide");
        open(R.id.notices, StudentNotice.class);
        // A student's attendance button opens the report popup, and a staff member's opens
        // AttendanceLog. Staff reach the popup through the reports button below.
        open(R.id.attendance, hasStudentLoggedIn ? AttendanceLogReportPopUp.class : AttendanceLog.class);
        open(R.id.reports, AttendanceLogReportPopUp.class);

        ((Button) findViewById(R.id.search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each search field is trimmed before it is sent. Empty fields travel as empty
                // strings, not null.
                Intent intent = new Intent(MainActivity.this, StudentsInformationList.class);
                intent.putExtra("studID", studentid.getText().toString().trim());
                intent.putExtra("FirstName", firstname.getText().toString().trim());
                intent.putExtra("LastName", lastname.getText().toString().trim());
                startActivity(intent);
            }
        });
    }

    /**
     * A student lists their own applications of the type; a staff member reviews those of the type
     * that reached them.
     */
    private void openApplications(int buttonId, final String type) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The two targets expect different extras: the student list gets "userid" and
                // "ayid", and the staff review screen gets "userids".
                if (hasStudentLoggedIn) {
                    intent = new Intent(MainActivity.this, ApplicationFromsList.class);
                    intent.putExtra("userid", userids);
                    intent.putExtra("ayid", ayid);
                } else {
                    intent = new Intent(MainActivity.this, StaffLeaveApplication.class);
                    intent.putExtra("userids", userids);
                }
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts the screen with no extras, so the target has to read anything it needs from
     * MyPrefsFile or static state.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
