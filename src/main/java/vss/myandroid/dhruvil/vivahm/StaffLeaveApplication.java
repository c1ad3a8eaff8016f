/*
 * Shows the leave applications that still need a staff member's action, and opens one for review
 * when it is tapped. The launching intent supplies a user id and an access type, and the type also
 * becomes the action bar title. Each time the activity resumes, it sends a Volley GET request
 * built from those two values. The response's "access" array is parsed into ApplicationList rows,
 * all of which go into a static list exposed through getlist, while only rows whose approved_flag
 * is 0 or 2 are shown. The shown list and the adapter are always replaced together, so a tap
 * position points to the row the adapter drew.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vss.myandroid.dhruvil.vivahm.adapters.ApplicationFormStaffAdapter;
import vss.myandroid.dhruvil.vivahm.utils.ApplicationList;

public class StaffLeaveApplication extends AppCompatActivity {

    /**
     * Holds every application from the last successful parse, without filtering. It is null until
     * the first response parses and is replaced, not appended to, on each later parse.
     */
    static ArrayList<ApplicationList> arrayList;
    // Pending applications currently shown in the list view
    ArrayList<ApplicationList> displayedList = new ArrayList<>();
    ListView listView;
    ApplicationFormStaffAdapter adapter;
    /**
     * Created on the first fetch and reused by later fetches, so repeated resumes share one queue.
     */
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    /**
     * Both are read from the launching intent in onCreate and used as the two path segments of the
     * request. userids is also forwarded to the detail screen.
     */
    String userids,type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_leave_application);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView=(ListView)findViewById(R.id.listview);
        Intent intent=getIntent();
        userids=intent.getStringExtra("userids");
        type=intent.getStringExtra("type");
        // getStringExtra returns null if the caller omitted "type", and that null would then reach
        // both the title and the URL.
        getSupportActionBar().setTitle(type);

        // The position indexes displayedList, which is the same list handed to the adapter, so the
        // tapped row and the forwarded record match.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(StaffLeaveApplication.this,StaffSingleLeaveApplication.class);
                ApplicationList applicationList=displayedList.get(position);
                intent.putExtra("stud_name",applicationList.getStud_name());
                intent.putExtra("Group_title",applicationList.getGroup_title());
                intent.putExtra("id",applicationList.getId());
                intent.putExtra("reason",applicationList.getReason());
                intent.putExtra("remark",applicationList.getRemark());
                intent.putExtra("types",applicationList.getTypes());
                intent.putExtra("stud_id",applicationList.getStud_id());
                intent.putExtra("from_date",applicationList.getFrom_date());
                intent.putExtra("to_date",applicationList.getTo_date());
                intent.putExtra("total_days",applicationList.getTotal_days());
                intent.putExtra("approved_flag",applicationList.getApproved_flag());
                intent.putExtra("approved_by",applicationList.getApproved_by());
                intent.putExtra("coordinator",applicationList.getCoordinator());
                intent.putExtra("principal_flag",applicationList.getPrincipal_flag());
                intent.putExtra("coordinator_view",applicationList.getCoordinator_view());
                intent.putExtra("principal_view",applicationList.getPrincipal_view());
                intent.putExtra("curr_dt",applicationList.getCurr_dt());
                intent.putExtra("ayid",applicationList.getAyid());
                intent.putExtra("del_flag",applicationList.getDel_flag());
                // The JSON fields Bank_name and Branch_name were stored in col1 and col2, so they
                // go back out under their JSON names here, while col3 and col4 keep their generic
                // keys.
                intent.putExtra("Bank_name",applicationList.getCol1());
                intent.putExtra("Branch_name",applicationList.getCol2());
                intent.putExtra("col3",applicationList.getCol3());
                intent.putExtra("col4",applicationList.getCol4());
                intent.putExtra("ApplyDate",applicationList.getApply_Date());
                intent.putExtra("status",applicationList.getStatus());
                // Forwarded so the detail screen can act for the same user that loaded this list.
                intent.putExtra("userids",userids);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.applicationmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Only the request item is handled here; the approved list is opened without extras. Every
        // other item, including home, goes to the default handling.
        if (id == R.id.request) {
            Intent intent=new Intent(StaffLeaveApplication.this,ApprovedLeaveApplication.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns null before the first successful parse, and includes approved rows that the list
     * view hides.
     */
    public static ArrayList<ApplicationList> getlist(){
        return arrayList;
    }

    private void sendAndRequestResponseLeave(String userids, String type) {
        // The queue needs a Context, so it is built lazily here rather than at field
        // initialisation.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        // The id and type are appended as raw path segments with no URL encoding, so spaces or
        // slashes in either value change the path.
        String URL = "http://school.example/api/StudentLeave/getAccess/"+ userids +"/"+ type;
        Log.d("url",URL);

        mStringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               // A fresh list is made for every response. It stays empty if parsing throws before
               // the filter loop, so a malformed body leaves an empty list on screen.
               ArrayList<ApplicationList> applicationLists=new ArrayList<>();
                // The server signals no data by returning a JSON string literal, so the comparison
                // includes the escaped surrounding quotes.
                if (!response.equals("\"No Data Found\"")) {
                    try {
                        JSONObject res = new JSONObject(response);
                        JSONArray jsonArray = res.getJSONArray("access");
                        // The static list is replaced only after the "access" array is found. If
                        // that lookup throws, the previous contents stay visible through getlist.
                        arrayList = new ArrayList<ApplicationList>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            // getString throws if any key is missing, which aborts the whole
                            // parse, so one incomplete record leaves nothing displayed. Note that
                            // the apply date key contains a space.
                            String stud_name = obj.getString("stud_name");
                            String id = obj.getString("id");
                            String reason = obj.getString("reason");
                            String remark = obj.getString("remark");
                            String types = obj.getString("types");
                            String stud_id = obj.getString("stud_id");
                            String from_date = obj.getString("from_date");
                            String to_date = obj.getString("to_date");
                            String total_days = obj.getString("total_days");
                            String approved_flag = obj.getString("approved_flag");
                            String approved_by = obj.getString("approved_by");
                            String coordinator = obj.getString("coordinator");
                            String principal_flag = obj.getString("principal_flag");
                            String coordinator_view = obj.getString("coordinator_view");
                            String principal_view = obj.getString("principal_view");
                            String curr_dt = obj.getString("curr_dt");
                            String ayid = obj.getString("ayid");
                            String del_flag = obj.getString("del_flag");
                            String col1 = obj.getString("Bank_name");
                            String col2 = obj.getString("Branch_name");
                            String col3 = obj.getString("col3");
                            String col4 = obj.getString("col4");
                            String Apply_Date = obj.getString("Apply Date");
                            String status = obj.getString("status");
                            String Group_title = obj.getString("Group_title");

                            ApplicationList applicationList = new ApplicationList();
                            applicationList.setStud_id(stud_name);
                            applicationList.setId(id);
                            applicationList.setReason(reason);
                            applicationList.setRemark(remark);
                            applicationList.setTypes(types);
                            applicationList.setStud_id(stud_id);
                            applicationList.setFrom_date(from_date);
                            applicationList.setTo_date(to_date);
                            applicationList.setTotal_days(total_days);
                            applicationList.setApproved_flag(approved_flag);
                            applicationList.setApproved_by(approved_by);
                            applicationList.setCoordinator(coordinator);
                            applicationList.setPrincipal_flag(principal_flag);
                            applicationList.setCoordinator_view(coordinator_view);
                            applicationList.setPrincipal_view(principal_view);
                            applicationList.setCurr_dt(curr_dt);
                            applicationList.setAyid(ayid);
                            applicationList.setDel_flag(del_flag);
                            applicationList.setCol1(col1);
                            applicationList.setCol2(col2);
                            applicationList.setCol3(col3);
                            applicationList.setCol4(col4);
                            applicationList.setApply_Date(Apply_Date);
                            applicationList.setStatus(status);
                            applicationList.setGroup_title(Group_title);
                            applicationList.setStud_name(stud_name);
                            arrayList.add(applicationList);

                        }

                        // Only pending (0) and rejected-for-review (2) applications are listed
                        for (int i=0;i<arrayList.size();i++){
                            // The filter keeps server order. For example, flags 0, 1 and 2 show
                            // the first and third rows, while the second remains only in
                            // arrayList.
                            ApplicationList applicationList1=arrayList.get(i);
                            String app_flag=applicationList1.getApproved_flag();
                            if (app_flag.equals("0") || app_flag.equals("2")){
                                applicationLists.add(applicationList1);
                            }
                         }
                    }
                    catch(JSONException e) {
                        e.printStackTrace();
                    }
                    // The field and the adapter must point to the same list, or item clicks would
                    // index a different list from the one drawn.
                    displayedList=applicationLists;
                    adapter=new ApplicationFormStaffAdapter(StaffLeaveApplication.this,applicationLists);
                    listView.setAdapter(adapter);
                }
                else {
                    Toast.makeText(StaffLeaveApplication.this, "No Applications Received", Toast.LENGTH_SHORT).show();
                    // applicationLists is always empty in this branch, so this clears rows left
                    // from an earlier response. If no adapter exists yet, the thrown exception is
                    // caught and only printed.
                    if (applicationLists.size()==0){
                        try{
                            displayedList.clear();
                            adapter.notifyDataSetChanged();}catch (Exception e){e.printStackTrace();}
                    }
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("error", "Error :" + error.toString());
                // On a network or HTTP error, the list already on screen is left unchanged.
                Toast.makeText(StaffLeaveApplication.this,"Error Occured",Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(mStringRequest);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes this screen after the default back handling, which returns to the previous
        // activity.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on returning from the detail or approved screens,
        // so the list reloads after an application has been acted on.
        sendAndRequestResponseLeave(userids,type);
    }
}
