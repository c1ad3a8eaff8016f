/*
 * Lists one student's applications of a single type (Leave, BANK, NOC or Bonafide) and starts new
 * ones. onCreate reads the type, userid and ayid extras and wires up the button and the list.
 * onResume runs a GET built from those three values, so the list is fetched again each time the
 * screen comes back to the front. The parsed rows go into the static arrayList, which is reversed
 * and handed to an adapter chosen by type. Item clicks read rows back by position, and getlists()
 * returns the same list. The floating button opens a form screen for Leave, BANK and NOC, but for
 * Bonafide it posts a request with fixed values after a confirmation dialog.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vss.myandroid.dhruvil.vivahm.adapters.ApplicationFormAdapter;
import vss.myandroid.dhruvil.vivahm.adapters.BankFormAdapter;
import vss.myandroid.dhruvil.vivahm.utils.ApplicationList;

public class ApplicationFromsList extends AppCompatActivity
{
    FloatingActionButton createnew;
    ListView listView;
    /**
     * type, userids and ayid are set once from the launching Intent in onCreate. They feed the
     * title, every Intent this screen starts, and both requests.
     */
    String type,userids,ayid,banknames,branchnames;
    /**
     * Static, so it is shared by every instance of this screen and stays null until the first
     * fetch that reaches parsing. Each parse replaces it with a new list instead of clearing the
     * old one.
     */
    static ArrayList<ApplicationList> arrayList;
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    /**
     * Target of the Bonafide POST. The list GET builds its own URL from the same prefix followed
     * by three path segments.
     */
    private String studentLeaveUrl="http://college-api.example/api/StudentLeave/";
    private String reason,remark,from,to,total_date,approved_by,coordinator_flag,principal_flag,coordinator_view,principal_view,date;
    ProgressBar progress;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_froms_list);
        Intent intent=getIntent();
        // All three extras are read without defaults. type is compared with equals in several
        // places, so it must not be null.
        type=intent.getStringExtra("type");
        userids=intent.getStringExtra("userid");
        ayid=intent.getStringExtra("ayid");
        // The raw type string becomes the title, e.g. "NOC" or "Bonafide".
        getSupportActionBar().setTitle(type);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView= (ListView) findViewById(R.id.listview);
        createnew= (FloatingActionButton) findViewById(R.id.createnew);
        progress= (ProgressBar) findViewById(R.id.progress);


        createnew.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Type names are matched exactly and case-sensitively. A type outside these four
                // makes the button do nothing.
                if(type.equals("Leave"))
                {
                    Intent intent1= new Intent(ApplicationFromsList.this,LeaveApplicationStudent.class);
                    intent1.putExtra("type",type);
                    intent1.putExtra("userid",userids);
                    // Each form screen gets the same three extras this screen received.
                    intent1.putExtra("ayid",ayid);
                    startActivity(intent1);

                }
                else if(type.equals("BANK"))
                {
                    Intent intent2= new Intent(ApplicationFromsList.this,BankApplication.class);
                    intent2.putExtra("type",type);
                    intent2.putExtra("userid",userids);
                    intent2.putExtra("ayid",ayid);
                    startActivity(intent2);
                }
                else if(type.equals("NOC"))
                {
                    Intent intent3= new Intent(ApplicationFromsList.this,StudentNoc.class);
                    intent3.putExtra("type",type);
                    intent3.putExtra("userid",userids);
                    intent3.putExtra("ayid",ayid);
                    startActivity(intent3);
                }
                else if(type.equals("Bonafide"))
                {
                    AlertDialog.Builder builder= new AlertDialog.Builder(ApplicationFromsList.this);
                    builder.setTitle("Are You sure You Wish To Apply For Bonafide");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Connectivity is checked only after the user confirms. Answering No
                            // just closes the dialog.
                            if(isInternetOn())
                            {
                                sendAndRequestResponse();
                            }
                            else
                                {
                                    Toast.makeText(ApplicationFromsList.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                                }

                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });

                    AlertDialog dialog= builder.create();
                    dialog.show();
                }
            }
        });

        // Only Leave rows open a detail screen. Taps on rows of the other types are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if(type.equals("Leave"))
                {
                    Intent intent=new Intent(ApplicationFromsList.this,ApplicationFormSingle.class);
                    // position indexes arrayList directly. This works because the adapter was
                    // built on that same list after it was reversed, so visible row 0 is
                    // arrayList[0].
                    ApplicationList array=arrayList.get(position);
                    intent.putExtra("fromTexts",array.getFrom_date());
                    intent.putExtra("toTexts",array.getTo_date());
                    intent.putExtra("totaldaysTexts",array.getTotal_days());
                    intent.putExtra("typesTexts",array.getTypes());
                    intent.putExtra("reasonDescriptions",array.getReason());
                    intent.putExtra("remarkDescriptions",array.getRemark());
                    intent.putExtra("approvedbyDescriptions",array.getApproved_by());
                    // The status extra is required by ApplicationFormSingle, which compares it
                    // without a null check.
                    intent.putExtra("approvedtexts",array.getStatus());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Posts a Bonafide request in which only types, stud_id and ayid come from this screen. Every
     * other field is a fixed value that the server receives exactly as written here. The screen's
     * RequestQueue is created on the first call.
     */
    private void sendAndRequestResponse()
    {
        // Created lazily and kept in a field, so the POST and the GET share one queue across
        // calls.
        if(mRequestQueue==null) mRequestQueue= Volley.newRequestQueue(this);
        // The spinner is hidden again on a failed reply or an error; on success the activity
        // finishes instead.
        progress.setVisibility(View.VISIBLE);
        mStringRequest=
                new StringRequest(Request.Method.POST, studentLeaveUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body must match this text exactly, surrounding double quotes
                        // included. Any other body, even one sent with a success status, takes the
                        // error branch.
                        if(response.equals("\"Inserted Successfully!!\"")) {
                            Toast.makeText(ApplicationFromsList.this, "Your Leave Application is Successfully submitted.", Toast.LENGTH_SHORT).show();
                            // The screen closes on success instead of refreshing, so the new entry
                            // shows up only when the list is opened again.
                            finish();
                        }
                        else {
                            Toast.makeText(ApplicationFromsList.this, "Error Occured", Toast.LENGTH_SHORT).show();
                            progress.setVisibility(View.INVISIBLE);
                        }

                    }

                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.i("error","Error :" + error.toString());
                        Toast.makeText(ApplicationFromsList.this, "Error Occured", Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                    }
                })
                {
                    @Override
                    protected Map<String,String> getParams()
                    {
                        // StringRequest sends the map returned here as a form-encoded POST body.
                        // The JSON object built below is never sent.
                        Map<String,String> params=new HashMap<String,String>();
                        params.put("reason","NIL");
                        params.put("remark","NIL");
                        // types carries the screen's type, which is always "Bonafide" on this path
                        // because only that branch calls this method.
                        params.put("types",type);
                        params.put("stud_id",userids);
                        params.put("from_date"," ");
                        params.put("to_date"," ");
                        params.put("total_days","0");
                        params.put("approved_flag","0");
                        params.put("approved_by","principal");
                        params.put("coordinator","0");
                        params.put("principal_flag","1");
                        params.put("coordinator_view","0");
                        params.put("principal_view","1");
                        params.put("curr_dt","dates");
                        params.put("ayid",ayid);
                        params.put("del_flag","0");
                        params.put("Bank_name","col1");
                        params.put("Branch_name","col2");
                        params.put("col3","INSERT");
                        params.put("col4","col4");


                        try
                        {
                            // Repeats every key and value of params, but is only written to the
                            // debug log. A field changed in params must also be changed here, or
                            // the log will no longer match what is sent.
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("reason","NIL");
                            jsonObject.put("remark","NIL");
                            jsonObject.put("types",type);
                            jsonObject.put("stud_id",userids);
                            jsonObject.put("from_date"," ");
                            jsonObject.put("to_date"," ");
                            jsonObject.put("total_days","0");
                            jsonObject.put("approved_flag","0");
                            jsonObject.put("approved_by","principal");
                            jsonObject.put("coordinator","0");
                            jsonObject.put("principal_flag","1");
                            jsonObject.put("coordinator_view","0");
                            jsonObject.put("principal_view","1");
                            jsonObject.put("curr_dt","dates");
                            jsonObject.put("ayid",ayid);
                            jsonObject.put("del_flag","0");
                            jsonObject.put("Bank_name","col1");
                            jsonObject.put("Branch_name","col2");
                            jsonObject.put("col3","INSERT");
                            jsonObject.put("col4","col4");

                            Log.d("taggs", String.valueOf(jsonObject));

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // params is returned even if building the log JSON throws, so a JSON
                        // failure never blocks the request.
                        return params;
                    }
                };

        mRequestQueue.add(mStringRequest);
    }



    /**
     * The parameters shadow the fields of the same names. onResume passes those fields in, so the
     * values are the same either way.
     */
    private void sendAndRequestResponseLeave(final String userids, final String type, final String ayid)
    {
        if(mRequestQueue==null) mRequestQueue= Volley.newRequestQueue(this);

        // The three values are appended as they are, with no encoding, so they must be safe in a
        // URL path. For example, userid 42, type Leave and ayid 7 give
        // .../StudentLeave/42/Leave/7.
        String url="http://college-api.example/api/StudentLeave/"+userids+"/"+type+"/"+ayid;

        mStringRequest=
                new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // When the reply is this exact quoted text, only a toast is shown.
                        // arrayList and the adapter are left alone, so rows from an earlier fetch
                        // stay on screen.
                        if(response.equals("\"No Data Found\""))
                        {
                            if(type.equals("Leave"))
                            {
                                Toast.makeText(ApplicationFromsList.this, "Not Applied For Leave Yet", Toast.LENGTH_SHORT).show();
                            }
                            else if(type.equals("BANK"))
                            {
                                Toast.makeText(ApplicationFromsList.this, "Not Applied For Bank Application Yet", Toast.LENGTH_SHORT).show();
                            }
                            else if(type.equals("NOC"))
                            {
                                Toast.makeText(ApplicationFromsList.this, "Not Applied For NOC Yet", Toast.LENGTH_SHORT).show();
                            }
                            else if(type.equals("Bonafide"))
                            {
                                Toast.makeText(ApplicationFromsList.this, "Not Applied For Bonafide Yet", Toast.LENGTH_SHORT).show();
                            }

                        }
                        else
                            {
                                try
                                {
                                    // The reply must be an object holding a "list" array. If that
                                    // key is missing, parsing stops before arrayList is replaced,
                                    // so the adapter below receives the previous list, or null on
                                    // the first fetch.
                                    JSONObject jsonObject=new JSONObject(response);
                                    JSONArray jsonArray= jsonObject.getJSONArray("list");
                                    // The shared list is replaced before the loop starts. Anything
                                    // holding the old list from getlists() keeps a stale copy.
                                    arrayList= new ArrayList<>();

                                    // Each row must carry all 23 keys read below. getString throws
                                    // when a key is absent, which ends the loop and leaves only
                                    // the rows added before it.
                                    for (int i=0;i<jsonArray.length();i++)
                                    {
                                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                        String id=jsonObject1.getString("id");
                                        String reason=jsonObject1.getString("reason");
                                        String remark=jsonObject1.getString("remark");
                                        String types=jsonObject1.getString("types");
                                        String studid=jsonObject1.getString("stud_id");
                                        String from=jsonObject1.getString("from_date");
                                        String to=jsonObject1.getString("to_date");
                                        String tota=jsonObject1.getString("total_days");
                                        String approved_flag=jsonObject1.getString("approved_flag");
                                        String approved_by=jsonObject1.getString("approved_by");
                                        String coordinator=jsonObject1.getString("coordinator");
                                        String principal_flag=jsonObject1.getString("principal_flag");
                                        String coordinator_view=jsonObject1.getString("coordinator_view");
                                        String principal_view=jsonObject1.getString("principal_view");
                                        String curr_dt=jsonObject1.getString("curr_dt");
                                        // This local ayid hides the method's ayid parameter, but
                                        // only inside the loop body.
                                        String ayid=jsonObject1.getString("ayid");
                                        String del_flag=jsonObject1.getString("del_flag");
                                        String col1=jsonObject1.getString("Bank_name");
                                        String col2=jsonObject1.getString("Branch_name");
                                        String col3=jsonObject1.getString("col3");
                                        String col4=jsonObject1.getString("col4");
                                        // This key contains a space, unlike the other keys, and
                                        // must match the server's key exactly.
                                        String apply_date=jsonObject1.getString("Apply Date");
                                        // status is what the detail screen uses to choose its
                                        // badge. approved_flag is stored separately and is not
                                        // used by this screen.
                                        String status=jsonObject1.getString("status");

                                        ApplicationList list= new ApplicationList();
                                        list.setId(id);
                                        list.setReason(reason);
                                        list.setRemark(remark);
                                        list.setTypes(types);
                                        list.setStud_id(studid);
                                        list.setFrom_date(from);
                                        list.setTo_date(to);
                                        list.setTotal_days(tota);
                                        list.setApproved_flag(approved_flag);
                                        list.setApproved_by(approved_by);
                                        list.setCoordinator(coordinator);
                                        list.setPrincipal_flag(principal_flag);
                                        list.setCoordinator_view(coordinator_view);
                                        list.setPrincipal_view(principal_view);
                                        list.setCurr_dt(curr_dt);
                                        list.setAyid(ayid);
                                        list.setDel_flag(del_flag);
                                        list.setCol1(col1);
                                        list.setCol2(col2);
                                        list.setCol3(col3);
                                        list.setCol4(col4);
                                        list.setApply_Date(apply_date);
                                        list.setStatus(status);

                                        arrayList.add(list);
                                    }

                                    // Runs only when every row parsed. Rows A, B, C from the
                                    // server are shown as C, B, A. If parsing throws part way, the
                                    // rows kept are left in server order.
                                    Collections.reverse(arrayList);

                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                                // The adapter is set even when parsing stopped part way
                                if(type.equals("Leave"))
                                {
                                    // Leave rows use ApplicationFormAdapter, and the other three
                                    // types share BankFormAdapter. Both are built on arrayList
                                    // itself, which is what lets the item click index it by
                                    // position.
                                    ApplicationFormAdapter applicationFormAdapter= new ApplicationFormAdapter(ApplicationFromsList.this,arrayList);
                                    listView.setAdapter(applicationFormAdapter);
                                }
                                else if(type.equals("BANK")||type.equals("NOC")||type.equals("Bonafide"))
                                {
                                    BankFormAdapter applicationFormAdapter= new BankFormAdapter(ApplicationFromsList.this,arrayList);
                                    listView.setAdapter(applicationFormAdapter);
                                }

                            }


                    }

                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // A failed GET changes neither the list nor the adapter.
                        Log.i("error","Error :" + error.toString());
                        Toast.makeText(ApplicationFromsList.this, "Error Occured", Toast.LENGTH_SHORT).show();
                    }
                });

        mRequestQueue.add(mStringRequest);

    }


    /**
     * Returns the shared static list, not a copy. It is null until a fetch has reached parsing.
     */
    public static ArrayList<ApplicationList> getlists()
    {
        return arrayList;
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // onResume also runs right after onCreate, so this covers the first load as well as every
        // return from a form screen.
        if(isInternetOn())
        {
            sendAndRequestResponseLeave(userids,type,ayid);
        }
        else
            {
                Toast.makeText(this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }
    }

    // True when mobile data or Wi-Fi is connected or connecting
    public final boolean isInternetOn()
    {
        // CONNECTIVITY_SERVICE is a static constant of Context, so the getBaseContext() call only
        // serves to reach that name.
        ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        // Connecting counts as online, so a request can still fail and land in the error listener.
        // A device without a mobile radio (or without Wi-Fi) has no info for that type
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // && binds tighter than ||, so each line is a separate null-guarded test, and any one of
        // the four being true is enough.
        return mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED;
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow goes through onBackPressed, so both ways of leaving end up in
        // the same place.
        onBackPressed();
        return true;

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
