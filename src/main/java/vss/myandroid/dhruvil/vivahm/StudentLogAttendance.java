/*
 * Shows and edits one saved attendance log. The header text is built from extras, and a GET on the
 * log's path fills the list with its students, ticked where the server reports is_present as
 * "true". Save posts the ticked student ids back to the same path. Both requests go through one
 * Volley queue. Save does nothing until the GET response has set an adapter. Only the exact
 * success reply closes the screen.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One attendance log: its details from the extras AttendanceLog puts, and its students with their
 * presence, which the staff member changes and saves.
 */
public class StudentLogAttendance extends AppCompatActivity {
    ListView listView;
    String logid;
    private RequestQueue mRequestQueue;
    /**
     * Both the load and the save append the log id to this base, so they address the same path.
     */
    private String url = "http://college.example/API/API/attendanceLog/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_log_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance Log");

        Intent intent = getIntent();
        // Read once here and used by both requests. A missing extra makes the path end in the text
        // "null".
        logid = intent.getStringExtra("logid");
        ((TextView) findViewById(R.id.details)).setText(intent.getStringExtra("Group_title") + " " + intent.getStringExtra("division")
                + "\n" + intent.getStringExtra("subject_name") + " (" + intent.getStringExtra("logType") + ")"
                + "\n" + intent.getStringExtra("start_time") + " - " + intent.getStringExtra("end_time")
                + "\n" + intent.getStringExtra("remark"));
        listView = (ListView) findViewById(R.id.listview);
        mRequestQueue = Volley.newRequestQueue(this);

        mRequestQueue.add(new StringRequest(Request.Method.GET, url + logid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<Information> students = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("attendanceLog");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Information information = new Information(obj.getString("stud_name"), obj.getString("roll_no"), obj.getString("division"));
                        information.setStud_id(obj.getString("stud_id"));
                        // Only the exact string "true" ticks the box. Values such as "True" or "1"
                        // leave it unticked.
                        information.setBox(obj.getString("is_present").equals("true"));
                        students.add(information);
                    }
                } catch (JSONException e) {
                    Toast.makeText(StudentLogAttendance.this, "No Students Found", Toast.LENGTH_SHORT).show();
                }
                // The adapter is set even after a parse error. From then on Save is active, and it
                // posts whatever is ticked among the rows shown.
                listView.setAdapter(new InteractiveArrayAdapter2(StudentLogAttendance.this, students));
            }
        }, new ErrorToast(StudentLogAttendance.this)));

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is only set in the GET listener. A Save tap before the reply, or
                // after a failed request, is ignored.
                if (listView.getAdapter() != null) {
                    save();
                }
            }
        });
    }

    /**
     * Posts the students now ticked present.
     */
    private void save() {
        // The id list is built when Save is tapped, so ticks changed while the request is pending
        // don't alter it. Ticked ids 4 and 9, for example, give "4,9".
        final String present = Student_attendance.presentIds(((InteractiveArrayAdapter2) listView.getAdapter()).arrayList);
        mRequestQueue.add(new StringRequest(Request.Method.POST, url + logid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is compared with a JSON string literal, quotes included. Any other
                // text, even a differently worded success, shows the error toast and keeps the
                // screen open.
                if (response.equals("\"Inserted Successfully!!\"")) {
                    Toast.makeText(StudentLogAttendance.this, "Attendance Updated", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(StudentLogAttendance.this, "Error Occured", Toast.LENGTH_SHORT).show();
                }
            }
        }, new ErrorToast(StudentLogAttendance.this)) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams to build the form-encoded POST body. The only field is
                // the comma-joined present list.
                Map<String, String> params = new HashMap<>();
                params.put("present", present);
                return params;
            }
        });
    }

    /**
     * The Up arrow performs Back, and true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
