/*
 * Lets a student apply for leave. Two date labels open pickers that fill them as year-month-day
 * text. The submit button checks the remark, reason and both dates, works out the day count and
 * refuses any range that overlaps an earlier application of the same type. Valid input is kept in
 * fields, and sendAndRequestResponse POSTs it through Volley, whose getParams reads those fields
 * when the body is built. The submit button stays disabled for the round trip and is re-enabled on
 * each failure path, while a successful reply closes the screen.
 */
package vss.myandroid.dhruvil.vivahm;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vss.myandroid.dhruvil.vivahm.utils.ApplicationList;

public class LeaveApplicationStudent extends AppCompatActivity {
    EditText reasonDescription,remarkDescription;
    TextView fromDate,toDate;
    Button appliSubmit;
    ProgressBar progress;

    /**
     * Today's date, read once in onCreate, is where both pickers first open.
     */
    Calendar calendar;
    int year;
    int month;
    int day;

    private String date;
    /**
     * Indexed by the picker's zero-based month, so 0 gives "Jan" and 11 gives "Dec".
     */
    final String [] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    /**
     * Every submission is POSTed to this single endpoint.
     */
    private String studentLeaveUrl = "http://school-portal.example/API/API/StudentLeave/";
    ArrayList<ApplicationList> arrayList;
    /**
     * Set by onCreate and the submit handler, then read by getParams when Volley builds the
     * request, so all must be assigned before the request is queued.
     */
    private String reason,remark,from,to,type,total_date,userids,principal_flag,coordinator_flag,approved_by,coordinator_view,principal_view,ayid;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_application_student);
        // The up arrow enabled here is routed to onSupportNavigateUp, which behaves like back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Leave");

        reasonDescription = (EditText)findViewById(R.id.reasonDescription);
        remarkDescription = (EditText)findViewById(R.id.remarkDescription);
        fromDate = (TextView) findViewById(R.id.fromDate);
        toDate = (TextView) findViewById(R.id.toDate);
        appliSubmit = (Button) findViewById(R.id.appliSubmit);
        progress = (ProgressBar) findViewById(R.id.progress);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The type extra both filters the overlap check and is sent as "types"; userid goes out as
        // stud_id and ayid is sent unchanged.
        Intent in = getIntent();
        type = in.getStringExtra("type");
        userids = in.getStringExtra("userid");
        ayid = in.getStringExtra("ayid");
        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setfromDate(v);

            }
        });
        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settoDate(v);
            }
        });

        appliSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before any check so repeated taps cannot send a second request; every
                // early exit and failure below turns it back on.
                appliSubmit.setEnabled(false);
                try{
                    reason = reasonDescription.getText().toString();
                    remark = remarkDescription.getText().toString();
                    from = fromDate.getText().toString();
                    to = toDate.getText().toString();

                    // Checks run in the order remark, reason, From date, To date, so only the
                    // first missing one is reported.
                    if (remark.isEmpty()) {
                        Toast.makeText(LeaveApplicationStudent.this, "Please Enter Remark", Toast.LENGTH_SHORT).show();
                        appliSubmit.setEnabled(true);
                        // Returning here leaves all typed text in place for correction.
                        return;
                    }
                    if (reason.isEmpty()) {
                        Toast.makeText(LeaveApplicationStudent.this, "Please Enter Reason", Toast.LENGTH_SHORT).show();
                        appliSubmit.setEnabled(true);
                        return;
                    }
                    // While the label still reads "From Date" the picker has never set it, because
                    // showFromDate replaces that text.
                    if(from.equals("From Date")){
                        Toast.makeText(LeaveApplicationStudent.this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                        appliSubmit.setEnabled(true);
                        return;
                    }
                    if(to.equals("To Date")){
                        Toast.makeText(LeaveApplicationStudent.this, "Please Select To Date", Toast.LENGTH_SHORT).show();
                        appliSubmit.setEnabled(true);
                        return;
                    }

                    // The labels hold unpadded text such as "2024-3-5"; with dashes between fields
                    // the parser accepts one-digit month and day, so this reads as 5 March 2024. A
                    // ParseException lands in the catch below.
                    Date dtFrom = new SimpleDateFormat("yyyy-MM-dd").parse(from);
                    Date dtTo = new SimpleDateFormat("yyyy-MM-dd").parse(to);

                    // Equal dates pass, giving a zero-day application.
                    if(dtTo.before(dtFrom)){
                        Toast.makeText(LeaveApplicationStudent.this, "Please Select Proper Date", Toast.LENGTH_SHORT).show();
                        appliSubmit.setEnabled(true);
                        return;
                    }

                    // Counts whole days between the dates, excluding the first. A day is
                    // 1000*60*60*24 = 86,400,000 ms, so a two-day gap gives 172,800,000 /
                    // 86,400,000 = 2, and the same day gives 0. Rounded, as a daylight-saving
                    // change makes a day an hour shorter or longer.
                    long difference = dtTo.getTime() - dtFrom.getTime();
                    int days = (int) Math.round(difference / (1000.0 * 60 * 60 * 24));

                    // Sent as total_days in text form, e.g. "2".
                    total_date = String.valueOf(days);


                    // A null result skips the overlap check.
                    arrayList = ApplicationFromsList.getlists();
                    if(arrayList != null){
                        for (int i = 0; i < arrayList.size(); i++) {
                            // The list last loaded may be of letters, which hold no days
                            if (!type.equals(arrayList.get(i).getTypes())) {
                                continue;
                            }
                            String getToDate = arrayList.get(i).getTo_date();
                            // Re-parses the new From date on each pass; an existing row whose
                            // dates cannot be parsed throws and ends in the generic error toast.
                            Date fDate = new SimpleDateFormat("yyyy-MM-dd").parse(from);
                            Date tDate = new SimpleDateFormat("yyyy-MM-dd").parse(getToDate);
                            Date existingFrom = new SimpleDateFormat("yyyy-MM-dd").parse(arrayList.get(i).getFrom_date());

                            // Refuses the request if any existing application's days overlap the
                            // new ones: its To date is on or after the new From date, and its From
                            // date is on or before the new To date.
                            if((tDate.after(fDate) || tDate.equals(fDate)) && !existingFrom.after(dtTo)){
                                Log.d("dates", "backdate");
                                Toast.makeText(LeaveApplicationStudent.this, "For these days, you have already applied for Leave.", Toast.LENGTH_SHORT).show();
                                appliSubmit.setEnabled(true);
                                return;
                            }
                        }
                    }
                    // Fixed routing values for every student request: approver "faculty",
                    // coordinator flag and view 1, principal flag and view 0.
                    principal_flag ="0";
                    coordinator_flag ="1";
                    coordinator_view = "1";
                    principal_view = "0";
                    approved_by = "faculty";
                    sendAndRequestResponse();
                }catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the handler, including a date that fails to parse, shows
                    // this generic message and frees the button.
                    Toast.makeText(LeaveApplicationStudent.this, "Error Occured", Toast.LENGTH_SHORT).show();
                    appliSubmit.setEnabled(true);
                }
            }
        });

    }

    /**
     * Builds the screen's request queue on the first submission. The progress bar stays visible
     * until a reply or an error arrives.
     */
    private void sendAndRequestResponse() {
        //RequestQueue initialized
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);

        // Hidden again only on the failure paths; on success the screen finishes with it still
        // showing.
        progress.setVisibility(View.VISIBLE);

        //String Request initialized
        mStringRequest = new StringRequest(Request.Method.POST, studentLeaveUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply must match this JSON-quoted text exactly, quote marks included; any
                // other body, even a differently worded success, is treated as an error.
                if (response.equals("\"Inserted Successfully!!\"")) {
                    Toast.makeText(LeaveApplicationStudent.this, "Your Leave Application is Successfully submitted.", Toast.LENGTH_SHORT).show();
                    // Closing here returns the student to the previous screen.
                    finish();
                } else {
                    Toast.makeText(LeaveApplicationStudent.this, "Error Occured", Toast.LENGTH_SHORT).show();
                    appliSubmit.setEnabled(true);
                    progress.setVisibility(View.INVISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Covers network failures and replies outside the 2xx range; the button and
                // progress bar are reset so the student can resubmit.
                Log.i("error", "Error :" + error.toString());
                appliSubmit.setEnabled(true);
                Toast.makeText(LeaveApplicationStudent.this, "Error Occured", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.INVISIBLE);
            }
        }) {    // form parameters sent with the request
            @Override
            protected Map<String, String> getParams() {
                // Built afresh on each call, so it reflects the field values at the moment Volley
                // asks for the body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("reason", reason);
                params.put("remark", remark);
                params.put("types",type);
                params.put("stud_id", userids);
                params.put("from_date", from);
                params.put("to_date", to);
                params.put("total_days", total_date);
                params.put("approved_flag", "0");
                params.put("approved_by", approved_by);
                params.put("coordinator", coordinator_flag);
                params.put("principal_flag", principal_flag);
                params.put("coordinator_view", coordinator_view);
                params.put("principal_view", principal_view);
                // From here on the values are literal constants, identical on every request.
                params.put("curr_dt", "dates");
                params.put("ayid", ayid);
                params.put("del_flag", "0");
                params.put("Bank_name", "col1");
                params.put("Branch_name", "col2");
                params.put("col3", "INSERT");
                params.put("col4", "col4");
                try {
                    // The JSON object repeats the same keys only for the debug log below; a
                    // JSONException merely skips that log.
                    final JSONObject jo = new JSONObject();
                    jo.put("reason", reason);
                    jo.put("remark", remark);
                    jo.put("types",type);
                    jo.put("stud_id", userids);
                    jo.put("from_date", from);
                    jo.put("to_date", to);
                    jo.put("total_days", total_date);
                    jo.put("approved_flag", "0");
                    jo.put("approved_by", approved_by);
                    jo.put("coordinator", coordinator_flag);
                    jo.put("principal_flag", principal_flag);
                    jo.put("coordinator_view", coordinator_view);
                    jo.put("principal_view", principal_view);
                    jo.put("curr_dt", "dates");
                    jo.put("ayid", ayid);
                    jo.put("del_flag", "0");
                    jo.put("Bank_name", "col1");
                    jo.put("Branch_name", "col2");
                    jo.put("col3", "INSERT");
                    jo.put("col4", "col4");

                    Log.d("taggs", String.valueOf(jo));

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                // Volley form-encodes this map as the POST body.
                return params;
            }
        };

        // Queued asynchronously; the listeners above run later on the main thread.
        mRequestQueue.add(mStringRequest);

    }

    public void setfromDate(View view) {
        // Dialog ids 999 and 993 select the From and To picker in onCreateDialog.
        showDialog(999);
    }

    public void settoDate(View view) {
        showDialog(993);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The Activity creates each id's dialog once and reuses it afterwards, so later openings
        // show the previously picked date rather than today.
        if (id == 999) {
            return new DatePickerDialog(this, myFromDateListener, year, month, day);
        }
        else if (id == 993) {
            return new DatePickerDialog(this, myToDateListener, year, month, day);
        }
        // Any other id gets no dialog.
        return null;
    }

    /**
     * Picking a date here only updates the From label; nothing is validated until submit.
     */
    DatePickerDialog.OnDateSetListener myFromDateListener
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int selectedYear, int selectedMonth, int selectedDay) {

            showFromDate(selectedYear, selectedMonth, selectedDay);

        }
    };

    DatePickerDialog.OnDateSetListener myToDateListener
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            showToDate(selectedYear, selectedMonth, selectedDay);

        }
    };


    public void showFromDate(int year, int month, int day) {
        String mnth = null;
        // Maps the zero-based month to its abbreviation, e.g. 2 to "Mar"; any value outside 0..11
        // leaves it null.
        if (month == 0) {
            mnth = MONTHS[0];
        } else if (month == 1) {
            mnth = MONTHS[1];
        } else if (month == 2) {
            mnth = MONTHS[2];
        } else if (month == 3) {
            mnth = MONTHS[3];
        } else if (month == 4) {
            mnth = MONTHS[4];
        } else if (month == 5) {
            mnth = MONTHS[5];
        } else if (month == 6) {
            mnth = MONTHS[6];
        } else if (month == 7) {
            mnth = MONTHS[7];
        } else if (month == 8) {
            mnth = MONTHS[8];
        } else if (month == 9) {
            mnth = MONTHS[9];
        } else if (month == 10) {
            mnth = MONTHS[10];
        } else if (month == 11) {
            mnth = MONTHS[11];
        }
        // Kept in the date field as e.g. "5-Mar-2024", apart from the label text.
        date = day + "-" + mnth + "-" + year;
        // Shows year, one-based month and day without padding: picking 5 March 2024 (month 2)
        // gives "2024-3-5", the form the submit handler parses.
        fromDate.setText(new StringBuilder().append(year).append("-")
                .append(month + 1).append("-").append(day));
    }

    public void showToDate(int year, int month, int day) {
        String mnth = null;
        if (month == 0) {
            mnth = MONTHS[0];
        } else if (month == 1) {
            mnth = MONTHS[1];
        } else if (month == 2) {
            mnth = MONTHS[2];
        } else if (month == 3) {
            mnth = MONTHS[3];
        } else if (month == 4) {
            mnth = MONTHS[4];
        } else if (month == 5) {
            mnth = MONTHS[5];
        } else if (month == 6) {
            mnth = MONTHS[6];
        } else if (month == 7) {
            mnth = MONTHS[7];
        } else if (month == 8) {
            mnth = MONTHS[8];
        } else if (month == 9) {
            mnth = MONTHS[9];
        } else if (month == 10) {
            mnth = MONTHS[10];
        } else if (month == 11) {
            mnth = MONTHS[11];
        }
        // Same formatting as showFromDate but writes the To label; both methods overwrite the
        // shared date field, so it holds whichever date was picked last.
        date = day + "-" + mnth + "-" + year;
        toDate.setText(new StringBuilder().append(year).append("-")
                .append(month + 1).append("-").append(day));
    }

    /**
     * Reports true when either mobile or Wi-Fi is connected or connecting, and false in every
     * other state.
     */
    public final boolean isInternetOn() {
        // get Connectivity Manager object to check connection
        ConnectivityManager getcon= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        //Check for network connections
        if (getcon.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                getcon.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING ||
                getcon.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING ||
                getcon.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

            return true;
        }
        else if (getcon.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED ||
                getcon.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

            return false;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Closes the leave screen without submitting anything.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled.
        onBackPressed();
        return true;
    }
}
