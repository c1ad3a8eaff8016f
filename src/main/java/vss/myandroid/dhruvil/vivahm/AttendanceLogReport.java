/*
 * Shows the signed-in staff member's attendance logs. onCreate reads the staff id from MyPrefsFile
 * and asks for that id's log report with Volley. The response listener turns each JSON entry into
 * an Information row and hands the list to AttendanceLogReportAdapter. The list stays empty until
 * a reply arrives. A failed request goes to ErrorToast, which sets no adapter.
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

/**
 * The signed-in staff member's attendance logs: date, class, time, log type and remark of each.
 */
public class AttendanceLogReport extends AppCompatActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance Log Report");
        listView = (ListView) findViewById(R.id.listview);

        // With no stored staff id the default is the empty string, so the request path ends at the
        // bare slash.
        String userids = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString("staffuserid", "");
        String url = "http://college.example/API/API/attendanceLogReport/" + userids;
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<Information> logs = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("attendanceLogReport");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // The log's date goes into the name slot of Information. Roll number and
                        // division are passed as null because log rows don't show them.
                        Information information = new Information(obj.getString("date"), null, null);
                        information.setBatch_no(obj.getString("batch"));
                        information.setStrTime(obj.getString("start_time"));
                        information.setLogType(obj.getString("log_type"));
                        information.setRemark(obj.getString("remark"));
                        logs.add(information);
                    }
                } catch (JSONException e) {
                    Toast.makeText(AttendanceLogReport.this, "No Logs To Show", Toast.LENGTH_SHORT).show();
                }
                // The adapter is set outside the try, so the rows parsed so far are shown even
                // after a parse error. With no rows the list view is simply empty.
                listView.setAdapter(new AttendanceLogReportAdapter(AttendanceLogReport.this, logs));
            }
        }, new ErrorToast(AttendanceLogReport.this)));
    }

    /**
     * The action bar's Up arrow behaves like Back; returning true tells the framework the event
     * was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
