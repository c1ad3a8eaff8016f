/*
 * Takes a new attendance log from typed fields. Load fetches the class's students for the typed
 * group id and division and lists them unticked through InteractiveArrayAdapter. Submit either
 * posts the form with the ticked ids or, with no network, writes the form to the device's table
 * through DBManager. Both paths read the staff id and ayid loaded from MyPrefsFile in onCreate.
 * The static presentIds helper is shared with StudentLogAttendance, so both screens send presence
 * in the same comma-separated form.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
 * Takes a new attendance log: the staff member types the class (group id), division, subject,
 * times, log type and remark, loads the class's students, ticks those present and submits. With no
 * connection the log is stored on the device through DBManager instead.
 */
public class Student_attendance extends AppCompatActivity {
    EditText group_id, division, subject, start_time, end_time, log_type, remark;
    ListView listView;
    /**
     * Read once from MyPrefsFile in onCreate. Either may be empty if nothing was stored, and both
     * the online post and the offline row then carry the empty value.
     */
    String userids, ayid;
    private RequestQueue mRequestQueue;
    /**
     * Base path. The load adds "attendanceStudents/…" and the submit adds "attendance/".
     */
    private String url = "http://college.example/API/API/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Take Attendance");

        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        userids = settings.getString("staffuserid", "");
        ayid = settings.getString("ayid", "");
        mRequestQueue = Volley.newRequestQueue(this);

        group_id = (EditText) findViewById(R.id.group_id);
        division = (EditText) findViewById(R.id.division);
        subject = (EditText) findViewById(R.id.subject);
        start_time = (EditText) findViewById(R.id.start_time);
        end_time = (EditText) findViewById(R.id.end_time);
        log_type = (EditText) findViewById(R.id.log_type);
        remark = (EditText) findViewById(R.id.remark);
        listView = (ListView) findViewById(R.id.listview);

        findViewById(R.id.load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading needs the network. Without it only a toast shows and the list keeps its
                // previous contents.
                if (isInternetOn()) {
                    loadStudents();
                } else {
                    Toast.makeText(Student_attendance.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check runs again at each tap. Offline, the form is stored locally
                // and the screen closes at once. Online, it closes only on the server's success
                // reply.
                if (isInternetOn()) {
                    submit();
                } else {
                    saveOffline();
                }
            }
        });
    }

    /**
     * Trimmed text of a field, so surrounding spaces never reach a URL, a post or the local row.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void loadStudents() {
        // A group id of 7 and division A give "…/attendanceStudents/7/A". Empty fields leave empty
        // path segments.
        String link = url + "attendanceStudents/" + text(group_id) + "/" + text(division);
        mRequestQueue.add(new StringRequest(Request.Method.GET, link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<Information> students = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("students");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Information information = new Information(obj.getString("stud_name"), obj.getString("roll_no"), obj.getString("division"));
                        information.setStud_id(obj.getString("stud_id"));
                        students.add(information);
                    }
                } catch (JSONException e) {
                    Toast.makeText(Student_attendance.this, "No Students Found", Toast.LENGTH_SHORT).show();
                }
                // Each student starts unticked because box defaults to false. Each load replaces
                // the adapter, so earlier ticks are lost.
                listView.setAdapter(new InteractiveArrayAdapter(Student_attendance.this, students));
            }
        }, new ErrorToast(Student_attendance.this)));
    }

    /**
     * The ids of the students ticked present, joined by commas, as the attendance endpoints take them.
     */
    static String presentIds(ArrayList<Information> students) {
        StringBuilder present = new StringBuilder();
        for (Information information : students) {
            if (information.getBox()) {
                // The comma goes before every id except the first. Ticked ids 3 and 8 with 5
                // unticked give "3,8". With no ticks, or an empty list, the result is the empty
                // string.
                present.append(present.length() == 0 ? "" : ",").append(information.getStud_id());
            }
        }
        return present.toString();
    }

    /**
     * Posts the log with the students ticked present.
     */
    private void submit() {
        // With no students loaded there is no adapter, and the log is still posted with an empty
        // present list. The ids are fixed at the tap, before the request runs.
        final String present = listView.getAdapter() == null ? "" : presentIds(((InteractiveArrayAdapter) listView.getAdapter()).arrayList);
        mRequestQueue.add(new StringRequest(Request.Method.POST, url + "attendance/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success means the exact quoted reply text. Anything else leaves the form open
                // with its ticks, so the user can try again.
                if (response.equals("\"Inserted Successfully!!\"")) {
                    Toast.makeText(Student_attendance.this, "Attendance Submitted", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(Student_attendance.this, "Error Occured", Toast.LENGTH_SHORT).show();
                }
            }
        }, new ErrorToast(Student_attendance.this)) {
            @Override
            protected Map<String, String> getParams() {
                // Volley builds the body when it sends the request, so the text fields are read at
                // that moment, while present was fixed at the tap.
                Map<String, String> params = new HashMap<>();
                params.put("staff_id", userids);
                params.put("ayid", ayid);
                params.put("group_id", text(group_id));
                params.put("division", text(division));
                params.put("subject_name", text(subject));
                params.put("start_time", text(start_time));
                params.put("end_time", text(end_time));
                params.put("log_type", text(log_type));
                params.put("remark", text(remark));
                params.put("present", present);
                return params;
            }
        });
    }

    /**
     * Stores only the typed fields and stored ids. Presence ticks have no column, log_id, sem_id
     * and sub_id stay null, and the group id fills both the class and group_id columns.
     */
    private void saveOffline() {
        ContentValues values = new ContentValues();
        values.put("class", text(group_id));
        values.put("ayid", ayid);
        values.put("div_batch_id", text(division));
        values.put("log_type", text(log_type));
        values.put("emp_id", userids);
        values.put("end_time", text(end_time));
        values.put("group_id", text(group_id));
        // Marks rows saved by this path; online logs are posted and never reach the local table.
        values.put("log_entry_type", "offline");
        values.put("remark", text(remark));
        values.put("start_time", text(start_time));
        values.put("subject", text(subject));
        // open must come before insert, and close releases the database right after the single
        // write.
        DBManager dbManager = new DBManager(this).open();
        dbManager.insert(values);
        dbManager.close();
        Toast.makeText(this, "No Connection: Attendance Saved On This Device", Toast.LENGTH_SHORT).show();
        finish();
    }

    public final boolean isInternetOn() {
        // getActiveNetworkInfo returns null when no network is active. A network that is still
        // connecting already counts as on.
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * The Up arrow acts as Back and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
