/*
 * Shows one student leave or certificate request passed in through the launching Intent, and lets
 * the viewer approve it, disapprove it or forward it to the principal. onCreate copies every extra
 * into string fields, fills the detail views and, for BANK, NOC and Bonafide types, collapses the
 * layout to a single applied date. Each button handler rewrites the shared approval fields, checks
 * connectivity with isInternetOn, then calls sendAndRequestResponse. That method posts those
 * fields as form parameters and closes the screen when the server's reply matches the success
 * string. Volley reads the fields only when it calls getParams, so a handler must set them before
 * the request is queued.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffSingleLeaveApplication extends AppCompatActivity {

    /**
     * Value views filled from the Intent; from, to, totaldays, reasons and remarks further down
     * are the label views that get hidden alongside them.
     */
    TextView fromText,toText,totaldaysText,typesText,reasonDescription,remarkDescription,approvedbyDescription;
    FloatingActionButton approvedbtn,disapprovedbtn;
    /**
     * Request fields copied from the Intent; the click handlers overwrite approved_by and
     * approved_flag, and forward also rewrites coordinator, principal_flag, coordinator_view,
     * principal_view and types, before getParams sends them.
     */
    String id,reason,remark,types,stud_id;
    String from_date,to_date,total_days,approved_flag;
    String approved_by,coordinator,principal_flag;
    String coordinator_view,stud_name,principal_view;
    String curr_dt,ayid,del_flag;
    CardView forward;
    LinearLayout lineartypes;
    TextView from,to,totaldays;
    TextView reasons,remarks;
    /**
     * userids identifies the viewer and is compared against a fixed id to decide what they may do
     * and what approved_by becomes.
     */
    String col1,col2,col3,col4,Group_title,Apply_Date,status,userids;
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    /**
     * One POST endpoint serves approve, disapprove and forward; the action is told apart only by
     * the flag fields in the body.
     */
    private String studentLeaveUrl = "http://college.example/CollegeAPI/CollegeAPI/StudentLeave/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_single_leave_application);

        fromText = (TextView) findViewById(R.id.fromText);
        from = (TextView) findViewById(R.id.from);
        toText = (TextView) findViewById(R.id.toText);
        to = (TextView) findViewById(R.id.to);
        totaldaysText = (TextView) findViewById(R.id.totaldaysText);
        totaldays = (TextView) findViewById(R.id.totaldays);
        typesText = (TextView) findViewById(R.id.typesText);
        reasonDescription = (TextView) findViewById(R.id.reasonDescription);
        remarkDescription = (TextView) findViewById(R.id.remarkDescription);
        approvedbyDescription = (TextView) findViewById(R.id.approvedbyDescription);
        approvedbtn= (FloatingActionButton) findViewById(R.id.approvedbtn);
        disapprovedbtn= (FloatingActionButton) findViewById(R.id.disapprovedbtn);
        forward= (CardView) findViewById(R.id.forward);
        lineartypes= (LinearLayout) findViewById(R.id.lineartypes);
        reasons = (TextView) findViewById(R.id.reason);
        remarks = (TextView) findViewById(R.id.remark);

        // Any extra the caller omits comes back null; userids, types and curr_dt are dereferenced
        // below, so the caller must supply them or onCreate throws NullPointerException.
        Intent intent=getIntent();
        stud_name = intent.getStringExtra("stud_name");
        Group_title = intent.getStringExtra("Group_title");
        id = intent.getStringExtra("id");
        reason = intent.getStringExtra("reason");
        remark = intent.getStringExtra("remark");
        types = intent.getStringExtra("types");
        stud_id = intent.getStringExtra("stud_id");
        from_date = intent.getStringExtra("from_date");
        to_date = intent.getStringExtra("to_date");
        total_days = intent.getStringExtra("total_days");
        approved_flag = intent.getStringExtra("approved_flag");
        approved_by = intent.getStringExtra("approved_by");
        coordinator = intent.getStringExtra("coordinator");
        principal_flag = intent.getStringExtra("principal_flag");
        coordinator_view = intent.getStringExtra("coordinator_view");
        principal_view = intent.getStringExtra("principal_view");
        curr_dt = intent.getStringExtra("curr_dt");
        ayid = intent.getStringExtra("ayid");
        del_flag = intent.getStringExtra("del_flag");
        col1 = intent.getStringExtra("Bank_name");
        col2 = intent.getStringExtra("Branch_name");
        col3 = intent.getStringExtra("col3");
        col4 = intent.getStringExtra("col4");

        Apply_Date=intent.getStringExtra("ApplyDate");
        status=intent.getStringExtra("status");
        userids=intent.getStringExtra("userids");

        fromText.setText(from_date);
        toText.setText(to_date);
        totaldaysText.setText(total_days);
        typesText.setText(types);
        reasonDescription.setText(reason);
        remarkDescription.setText(remark);
        approvedbyDescription.setText(approved_by);

        // For this one id the forward card is hidden, leaving only approve and disapprove.
        if (userids.equals("HM000009")){
            forward.setVisibility(View.GONE);
        }

        String[] dateSep;
        // Certificate-style types have no date range, reason or remark, so those rows are hidden
        // and the first row is relabelled to show when the request was made.
        if (types.equals("BANK") || types.equals("NOC") || types.equals("Bonafide")){
            from.setText("Applied Date");
            // Keeps only the part before the first "T", so a timestamp like "YYYY-MM-DDThh:mm:ss"
            // shows as "YYYY-MM-DD"; a value without "T" is shown whole.
            dateSep = curr_dt.split("T");
            fromText.setText(dateSep[0]);
            to.setVisibility(View.GONE);
            toText.setVisibility(View.GONE);
            totaldays.setVisibility(View.GONE);
            totaldaysText.setVisibility(View.GONE);

            reasonDescription.setVisibility(View.GONE);
            remarkDescription.setVisibility(View.GONE);
            remarks.setVisibility(View.GONE);
            reasons.setVisibility(View.GONE);
            // Replaces the type row's params with full width, zero weight and left gravity so it
            // sits alone at the left once its neighbours are gone.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 0;
            params.gravity = Gravity.LEFT;

            lineartypes.setLayoutParams(params);
        }
        approvedbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag "1" is what onResponse reads as approved; approved_by records "principal"
                // for the fixed id and the viewer's own id otherwise.
                if (userids.equals("HM000009")) {
                    approved_by = "principal";
                    approved_flag = "1";
                }else {
                    approved_by = userids;
                    approved_flag = "1";
                }
                // With no connection only a toast appears; the fields stay changed, but every
                // handler sets them again before the next send.
                if (isInternetOn()) {
                    sendAndRequestResponse();
                } else {
                    Toast.makeText(StaffSingleLeaveApplication.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

        disapprovedbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as approve, but flag "2", which onResponse reports as disapproved.
                if (userids.equals("HM000009")) {
                    approved_by = "principal";
                    approved_flag = "2";
                }else {
                    approved_by = userids;
                    approved_flag = "2";
                }
                if (isInternetOn()) {
                    sendAndRequestResponse();
                } else {
                    Toast.makeText(StaffSingleLeaveApplication.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding resets approved_flag to "0" and routes the request to the principal
                // through the flag and view fields. It replaces types with "forward", so the
                // server receives that word instead of the original type. Because the flag is
                // neither "1" nor "2", the success toast reads "Forwarded to Principal".
                approved_by = "principal";
                approved_flag = "0";
                coordinator = "0";
                principal_flag = "1";
                coordinator_view = "0";
                principal_view = "1";
                types = "forward";
                if (isInternetOn()) {
                    sendAndRequestResponse();
                } else {
                    Toast.makeText(StaffSingleLeaveApplication.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Returns true when the mobile or Wi-Fi network is connected or still connecting, and false in
     * every other state, including when neither network type exists on the device.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


        // Check for network connections
        // A device without a mobile radio (or without Wi-Fi) has no info for that type
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTED) {
            // if connected with internet

            return true;

        } else if (
                mobile != null && mobile.getState() == android.net.NetworkInfo.State.DISCONNECTED ||
                        wifi != null && wifi.getState() == android.net.NetworkInfo.State.DISCONNECTED) {

            return false;
        }
        return false;
    }

    /**
     * The queue is created on the first call and reused, while each call builds a fresh request
     * that captures the current field values through getParams.
     */
    private void sendAndRequestResponse() {

        //RequestQueue initialized
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);

        //String Request initialized
        mStringRequest = new StringRequest(Request.Method.POST, studentLeaveUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The body must equal the quoted, JSON-encoded string exactly; any other reply,
                // including a success worded differently, shows an error and keeps the screen
                // open.
                if(response.equals("\"Inserted Successfully!!\"")) {
                    if (approved_flag.equals("1")) {
                        Toast.makeText(StaffSingleLeaveApplication.this, "Approved", Toast.LENGTH_LONG).show();
                    } else if (approved_flag.equals("2")) {
                        Toast.makeText(StaffSingleLeaveApplication.this, "Disapproved", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(StaffSingleLeaveApplication.this, "Forwarded to Principal", Toast.LENGTH_LONG).show();
                    }
                    // Closing returns to the previous screen once the action is confirmed.
                    finish();
                }else {
                    Toast.makeText(StaffSingleLeaveApplication.this, "Error Occured", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses arrive here and leave the screen open
                // so the user can try again.
                Log.i("error", "Error :" + error.toString());
                Toast.makeText(StaffSingleLeaveApplication.this, "Error Occured", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // Form parameters form the actual request body. curr_dt, del_flag, Bank_name and
                // Branch_name are sent as fixed literals, col3 carries "UPDATE", and col4 carries
                // the request id from the Intent.
                Map<String, String> params = new HashMap<String, String>();

                params.put("reason", reason);
                params.put("remark", remark);
                params.put("types", types);
                params.put("stud_id", stud_id);
                params.put("from_date", from_date);
                params.put("to_date", to_date);
                params.put("total_days", total_days);
                params.put("approved_flag", approved_flag);
                params.put("approved_by", approved_by);
                params.put("coordinator", coordinator);
                params.put("principal_flag", principal_flag);
                params.put("coordinator_view", coordinator_view);
                params.put("principal_view", principal_view);
                params.put("curr_dt", "dates");
                params.put("ayid", ayid);
                params.put("del_flag", "0");
                params.put("Bank_name", "col1");
                params.put("Branch_name", "col2");
                params.put("col3", "UPDATE");
                params.put("col4", id);

                try {
                    // Mirrors the form fields so they can be logged under the tag "taggs"; a
                    // JSONException here only skips the log, and the map is still returned.
                    JSONObject jsonBody = new JSONObject();
                    jsonBody.put("reason", reason);
                    jsonBody.put("remark", remark);
                    jsonBody.put("types", types);
                    jsonBody.put("stud_id", stud_id);
                    jsonBody.put("from_date", from_date);
                    jsonBody.put("to_date", to_date);
                    jsonBody.put("total_days", total_days);
                    jsonBody.put("approved_flag", approved_flag);
                    jsonBody.put("approved_by", approved_by);
                    jsonBody.put("coordinator", coordinator);
                    jsonBody.put("principal_flag", principal_flag);
                    jsonBody.put("coordinator_view", coordinator_view);
                    jsonBody.put("principal_view", principal_view);
                    jsonBody.put("curr_dt", "dates");
                    jsonBody.put("ayid", ayid);
                    jsonBody.put("del_flag", "0");
                    jsonBody.put("Bank_name", "col1");
                    jsonBody.put("Branch_name", "col2");
                    jsonBody.put("col3", "UPDATE");
                    jsonBody.put("col4", id);

                    Log.d("taggs", String.valueOf(jsonBody));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return  params;
            }
        };

        // Queuing sends the request on a background thread; Volley delivers onResponse or
        // onErrorResponse back on the main thread, where showing toasts and calling finish are
        // allowed.
        mRequestQueue.add(mStringRequest);
    }
}
