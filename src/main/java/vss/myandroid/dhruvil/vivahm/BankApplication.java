/*
 * Collects a bank name and a branch name and submits them to the StudentLeave endpoint as a form
 * POST through Volley. The type, user id and academic year id come from the launching intent, and
 * the other fields of the form are sent with fixed values. The submit button is disabled while a
 * request is in flight and re-enabled on every failure path. A success reply that matches closes
 * the screen.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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

public class BankApplication extends AppCompatActivity {
    EditText bankname, branchname;
    String banknames, branchnames;
    Button submit;
    private String type, userids,ayid;
    ProgressBar progress;

    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    /**
     * Endpoint for the POST built in sendAndRequestResponse.
     */
    private String studentLeaveUrl = "http://college.example/API/API/StudentLeave/";
    private String reason, remark, from, to, total_date, date, approved_by, coordinator_flag, principal_flag,
            coordinator_view, principal_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_application);
        getSupportActionBar().setTitle("Bank Application");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bankname = (EditText) findViewById(R.id.bankname);
        branchname = (EditText) findViewById(R.id.branchname);
        submit =(Button)findViewById(R.id.submit);
        progress=(ProgressBar)findViewById(R.id.progress);

        Intent intent = getIntent();

        // These extras are read once here and sent unchanged with every submit, so the launcher
        // must supply type, userid and ayid.
        type = intent.getStringExtra("type");
        userids = intent.getStringExtra("userid");
        ayid = intent.getStringExtra("ayid");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                banknames = bankname.getText().toString();
                branchnames = branchname.getText().toString();

                // The empty checks run in order, so only the first missing field is reported.
                // Input made only of spaces passes both checks.
                if (banknames.equals("")){
                    Toast.makeText(BankApplication.this, "Please Enter Bank Name", Toast.LENGTH_SHORT).show();
                    submit.setEnabled(true);
                }else if (branchnames.equals("")){
                    Toast.makeText(BankApplication.this, "Please Enter Branch Name", Toast.LENGTH_SHORT).show();
                    submit.setEnabled(true);
                }else {
                    // When offline, only a toast is shown and the button stays enabled, so the
                    // user can retry.
                    if (isInternetOn()){
                        // The button is disabled before sending so that a second tap cannot queue
                        // a duplicate request while this one is pending.
                        submit.setEnabled(false);
                        sendAndRequestResponse();
                    }else {
                        Toast.makeText(BankApplication.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Returns true when the mobile or the Wi-Fi network reports CONNECTED or CONNECTING. Any other
     * state, or a missing NetworkInfo, gives false.
     */
    public final boolean isInternetOn() {

        ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        // A device without a mobile radio (or without Wi-Fi) has no info for that type
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {

            return true;
        } else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED ||
                wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {

        }
        return false;
    }

    private void sendAndRequestResponse() {
        //RequestQueue initialized
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);

        progress.setVisibility(View.VISIBLE);
        //String Request initialized
        mStringRequest = new StringRequest(Request.Method.POST, studentLeaveUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Success requires the body to be exactly a JSON string literal with its
                // surrounding quotes. Any other body is treated as an error, even one that arrives
                // as a normal reply.
                if (response.equals("\"Inserted Successfully!!\"")) {
                    Toast.makeText(BankApplication.this, "Your Leave Application is Successfully submitted.", Toast.LENGTH_SHORT).show();
                    // Finishing the activity on success means the button and progress bar need no
                    // reset.
                    finish();
                } else {
                    Toast.makeText(BankApplication.this, "Error Occured", Toast.LENGTH_SHORT).show();
                    submit.setEnabled(true);
                    progress.setVisibility(View.INVISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error status codes arrive here. The button and progress bar
                // are restored so the user can try again.
                Log.i("error", "Error :" + error.toString());

                submit.setEnabled(true);

                Toast.makeText(BankApplication.this, "Error Occured", Toast.LENGTH_SHORT).show();

                progress.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating Map String Params
                Map<String, String> params = new HashMap<>();
                params.put("reason", "NIL");
                params.put("remark", "NIL");
                params.put("types", type);
                params.put("stud_id", userids);
                params.put("from_date" ," ");
                params.put("to_date" , " ");
                params.put("total_days", "0");
                params.put("approved_flag", "0");
                params.put("approved_by", "principal");
                params.put("coordinator", "0");
                params.put("principal_flag", "1");
                params.put("coordinator_view", "0");
                params.put("principal_view", "1");
                params.put("curr_dt", "dates");
                params.put("ayid", ayid);
                params.put("del_flag", "0");
                params.put("Bank_name", banknames);
                params.put("Branch_name", branchnames);
                params.put("col3", "INSERT");
                params.put("col4", "col4");

                //to see output json request

                try {

                    // A JSON copy of the same fields is built only for the debug log under the tag
                    // taggs and is never sent. Its keys must be kept in step with the map by hand.
                    JSONObject jsonObjectParams = new JSONObject();
                    jsonObjectParams.put("reason", "NIL");
                    jsonObjectParams.put("remark", "NIL");
                    jsonObjectParams.put("types", type);
                    jsonObjectParams.put("stud_id", userids);
                    jsonObjectParams.put("from_date" , " ");
                    jsonObjectParams.put("to_date" , " ");
                    jsonObjectParams.put("total_days", "0");
                    jsonObjectParams.put("approved_flag", "0");
                    jsonObjectParams.put("approved_by", "principal");
                    jsonObjectParams.put("coordinator", "0");
                    jsonObjectParams.put("principal_flag", "1");
                    jsonObjectParams.put("coordinator_view", "0");
                    jsonObjectParams.put("principal_view", "1");
                    jsonObjectParams.put("curr_dt", "dates");
                    jsonObjectParams.put("ayid", ayid);
                    jsonObjectParams.put("del_flag", "0");
                    jsonObjectParams.put("Bank_name", banknames);
                    jsonObjectParams.put("Branch_name", branchnames);
                    jsonObjectParams.put("col3", "INSERT");
                    jsonObjectParams.put("col4", "col4");

                    Log.d("taggs", String.valueOf(jsonObjectParams));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only the map is returned, so a JSONException in the logging block cannot stop
                // the request.
                return params;
            }

        };

        //Adding String request to request queue
        mRequestQueue.add(mStringRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow runs the same back handling, which leaves the screen.
        onBackPressed();

        return true;
    }
}
