/*
 * Lets a student submit an NOC request naming a hotel and its place by posting a form to the
 * college leave endpoint. The submit click handler checks both fields, checks connectivity with
 * isInternetOn, disables the button, then calls sendAndRequestResponse. That method queues a
 * Volley POST whose getParams supplies a fixed set of leave fields plus the two typed values and
 * the intent extras. The response callbacks either close the screen or re-enable the button and
 * hide the progress bar, so the button stays disabled only while one request is in flight.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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

public class StudentNoc extends AppCompatActivity{
    Button submit;
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    /**
     * Every submission is posted to this one endpoint, and the form fields built in getParams are
     * its whole body.
     */
    private String studentLeaveUrl = "http://college.example/COLLEGEAPI/COLLEGEAPI/StudentLeave/";
    EditText hotelnametext,hotelplacetext;
    private String reason,remark,from,to,total_date,type,userids,ayid,approved_by,coordinator_flag,principal_flag,coordinator_view,principal_view,date;
    String banknames, branchnames;
    ProgressBar progress;
    protected void onCreate(Bundle savedInstanceSate){
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.activity_student_noc);
        getSupportActionBar().setTitle("NOC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hotelnametext = (android.widget.EditText) findViewById(R.id.hotelnametext);
        hotelplacetext = (android.widget.EditText) findViewById(R.id.hotelplacetext);
        submit = (android.widget.Button) findViewById(R.id.submit);
        progress = (android.widget.ProgressBar) findViewById(R.id.progress);
        // The extras "type", "userid" and "ayid" are read once here and sent unchanged as "types",
        // "stud_id" and "ayid". A missing extra leaves the field null.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        userids = intent.getStringExtra("userid");
        ayid = intent.getStringExtra("ayid");
        submit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                banknames = hotelnametext.getText().toString();
                branchnames = hotelplacetext.getText().toString();

                // The hotel name is checked before the place, so with both fields empty only the
                // name prompt is shown. An input of only spaces is not empty and passes.
                if (banknames.equals("")) {
                    Toast.makeText(StudentNoc.this, "Please Enter Hotel Name", Toast.LENGTH_SHORT).show();
                    // Re-enabling here keeps the button usable after a failed check. A validation
                    // failure never disables it.
                    submit.setEnabled(true);
                } else if (branchnames.equals("")) {
                    Toast.makeText(StudentNoc.this, "Please Enter Hotel Place", Toast.LENGTH_SHORT).show();
                    submit.setEnabled(true);
                } else {
                    if (isInternetOn())
                    {
                        // Disabling before queuing stops a second tap from sending a duplicate
                        // application. The Volley callbacks re-enable the button on every outcome
                        // except success, which closes the screen.
                        submit.setEnabled(false);
                        sendAndRequestResponse();
                    }
                    else
                    {
                        // The button is still enabled on this path, so the user can retry once a
                        // network is back.
                        Toast.makeText(StudentNoc.this,"Please Check Your Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Reports true only when the mobile or Wi-Fi network is CONNECTED or CONNECTING. Every other
     * state, including both network types being absent, ends in false.
     */
    public final boolean isInternetOn() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        // A device without a mobile radio (or without Wi-Fi) has no info for that type
        android.net.NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ( mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() == android.net.NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == android.net.NetworkInfo.State.CONNECTED ) {

            return true;

        } else if (
                mobile != null && mobile.getState() == android.net.NetworkInfo.State.DISCONNECTED ||
                        wifi != null && wifi.getState() == android.net.NetworkInfo.State.DISCONNECTED ) {
            // This branch and the fall-through both return false. Only the first condition decides
            // the result.
            return false;
        }
        return false;
    }
    /**
     * Called only from the submit handler after validation, so banknames and branchnames hold
     * non-empty text when getParams reads them.
     */
    private void sendAndRequestResponse() {
        // The queue is created lazily on the first submit and reused for retries from the same
        // screen.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(StudentNoc.this);
        progress.setVisibility(View.VISIBLE);
        mStringRequest = new StringRequest(Request.Method.POST, studentLeaveUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success needs an exact match with the quoted JSON string literal, quotes
                // included. Any other body, including the same text without quotes, takes the
                // error branch.
                if (response.equals("\"Inserted Successfully!!\"")){
                    Toast.makeText(StudentNoc.this,"Your Leave Application is Successfully submitted.",Toast.LENGTH_SHORT).show();
                    // The success path leaves the progress bar and button untouched because the
                    // activity is closing.
                    finish();
                }
                else{
                    Toast.makeText(StudentNoc.this,"Error Occured",Toast.LENGTH_SHORT).show();
                    submit.setEnabled(true);
                    progress.setVisibility(View.INVISIBLE);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures come here, not to onResponse, so both paths must
                // restore the button and progress bar.
                Log.i("error", "Error :" + error.toString());
                submit.setEnabled(true);
                Toast.makeText(StudentNoc.this,"Error Occured",Toast.LENGTH_SHORT).show();
           progress.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body. Apart from the hotel fields and
                // the intent extras, every value is a constant: no dates, a zero day count, and
                // principal flags set.
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("reason","NIL");
                MyData.put("remark","NIL");
                MyData.put("types",type);
                MyData.put("stud_id",userids);
                MyData.put("from_date"," ");
                MyData.put("to_date"," ");
                MyData.put("total_days","0");
                MyData.put("approved_flag","0");
                MyData.put("approved_by","principal");
                MyData.put("coordinator","0");
                MyData.put("principal_flag","1");
                MyData.put("coordinator_view","0");
                MyData.put("principal_view","1");
                // The literal text "dates" is sent as curr_dt. The date field declared on the
                // class is not used.
                MyData.put("curr_dt","dates");
                MyData.put("ayid",ayid);
                MyData.put("del_flag","0");
                MyData.put("Bank_name",banknames);
                MyData.put("Branch_name",branchnames);
                MyData.put("col3","INSERT");
                MyData.put("col4","col4");

                // The JSON object repeats the map's fields only to write them to the log. It is
                // never sent, and a JSONException here does not affect the returned map.
                try {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("reason", "NIL");
                    jsonobject.put("remark", "NIL");
                    jsonobject.put("types", type);
                    jsonobject.put("stud_id", userids);
                    jsonobject.put("from_date", " ");
                    jsonobject.put("to_date", " ");
                    jsonobject.put("total_days", "0");
                    jsonobject.put("approved_flag", "0");
                    jsonobject.put("approved_by", "principal");
                    jsonobject.put("coordinator", "0");
                    jsonobject.put("principal_flag", "1");
                    jsonobject.put("coordinator_view", "0");
                    jsonobject.put("principal_view", "1");
                    jsonobject.put("curr_dt", "dates");
                    jsonobject.put("ayid", ayid);
                    jsonobject.put("del_flag", "0");
                    jsonobject.put("Bank_name", banknames);
                    jsonobject.put("Branch_name", branchnames);
                    jsonobject.put("col3", "INSERT");
                    jsonobject.put("col4", "col4");
                    Log.d("taggs", String.valueOf(jsonobject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only this map reaches the request.
                return MyData;
            }
        };
        mRequestQueue.add(mStringRequest);
    }
    /**
     * The toolbar up arrow follows the same path as the back key.
     */
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
