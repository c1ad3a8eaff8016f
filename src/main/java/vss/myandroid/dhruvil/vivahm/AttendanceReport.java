/*
 * Shows the signed-in student's attendance, one row per lecture. onCreate reads the student id
 * from MyPrefsFile and sends a GET for that id's report through Volley. The listener fills an
 * Informations object per JSON entry with subject, presence and start time, then gives the list to
 * ListViewAdapter. Request failures go to ErrorToast and leave the list without an adapter.
 */
package vss.myandroid.dhruvil.vivahm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vss.myandroid.dhruvil.vivahm.adapters.ListViewAdapter;
import vss.myandroid.dhruvil.vivahm.utils.Informations;

/**
 * The signed-in student's attendance: each lecture's subject and time, present or absent.
 */
public class AttendanceReport extends AppCompatActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance Report");
        listView = (ListView) findViewById(R.id.listview);

        // The student id is read from MyPrefsFile, not the staff id. When it is absent the path
        // ends at the bare slash.
        String userids = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString("studentuserid", "");
        String url = "http://college.example/API/API/attendanceReport/" + userids;
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<Informations> lectures = new ArrayList<>();
                try {
                    // Each entry must carry subject_name, is_present and start_time. is_present is
                    // stored as the string the server sends, not turned into a boolean.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("attendanceReport");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Informations informations = new Informations();
                        informations.setSubject_name(obj.getString("subject_name"));
                        informations.setIs_present(obj.getString("is_present"));
                        informations.setStart_time(obj.getString("start_time"));
                        lectures.add(informations);
                    }
                } catch (JSONException e) {
                    Toast.makeText(AttendanceReport.this, "No Attendance To Show", Toast.LENGTH_SHORT).show();
                }
                // The adapter is set even after a parse error, so partial results still show and
                // an empty reply shows an empty list.
                listView.setAdapter(new ListViewAdapter(AttendanceReport.this, lectures));
            }
        }, new ErrorToast(AttendanceReport.this)));
    }

    /**
     * Up in the action bar acts as Back; returning true marks the event as consumed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
