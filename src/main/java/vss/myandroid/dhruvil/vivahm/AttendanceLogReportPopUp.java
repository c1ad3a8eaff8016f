/*
 * Presents two cards. One opens the attendance log report screen and the other opens the
 * attendance report screen, each as a new activity on top of this one. The up arrow in the action
 * bar behaves like the back button and returns to the previous screen.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

public class AttendanceLogReportPopUp extends AppCompatActivity {
    CardView attendanceLogReport,attendanceReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_log_report_pop_up);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance");

        attendanceLogReport =(CardView)findViewById(R.id.attendanceLogReport);

        attendanceReport =(CardView)findViewById(R.id.attendanceReport);

        attendanceLogReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(AttendanceLogReportPopUp.this,AttendanceLogReport.class);
                startActivity(a);
            }
        });

        attendanceReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent b = new Intent(AttendanceLogReportPopUp.this,AttendanceReport.class);
                startActivity(b);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the action bar that the up press was handled.
        onBackPressed();

        return true;
    }
}
