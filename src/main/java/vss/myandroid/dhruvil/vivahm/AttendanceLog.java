/*
 * Shows a staff member's attendance log as a list and opens a detail screen for the entry that is
 * tapped. When offline, onCreate fills the list from rows in the local database. When online,
 * onResume starts the JsonFreeLog task, which replaces the list with entries fetched from the
 * server for the stored staff user id. Both paths turn records into Information objects in
 * postValuesArrayList, which BaseAdapterAttendance draws and the click listener reads by position.
 * The floating button opens Student_attendance, and since onResume runs again on return, an online
 * log is fetched again each time the screen comes back to the front.
 */
package vss.myandroid.dhruvil.vivahm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceLog extends AppCompatActivity {
    SharedPreferences settings;
    /**
     * Scratch fields: each row loop writes one record's values here before copying them into a new
     * Information, so after a load they hold only the last record's values.
     */
    String sub_id,sem_id,GroupTitle,Groupid,subjectName,startTime,EndTime,divBatchId,ayid,classs;
    String logid,logType,logentrytype,remark;
    String userids,empid;
    private Information item;
    /**
     * Rows behind the list. The offline load and JsonFreeLog.onPreExecute each replace it with a
     * new list, and the click listener reads it by index.
     */
    ArrayList<Information> postValuesArrayList;
    ListView listView;
    ProgressDialog pd;
    StringBuilder buffer;
    DBManager dbManager;
    FloatingActionButton createnew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_log);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance ");

        dbManager=new DBManager(this);

        listView = (ListView) findViewById(R.id.listview);
        createnew=(FloatingActionButton)findViewById(R.id.newpost);
        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // Falls back to the literal text staffuserid when the key was never stored, and that value
        // then goes into the request URL in onResume.
        userids = settings.getString("staffuserid","staffuserid");

        createnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AttendanceLog.this, Student_attendance.class);
                startActivity(i);
            }
        });

        // Offline: show the entries stored in the local database
        if (!isInternetOn()) {
            dbManager.open();
            Cursor c=dbManager.getstudentEntry();
            // With no stored rows the method returns early after closing the cursor and database,
            // so the item click listener below is not attached in that case.
            if (c.getCount()==0){
                c.close();
                dbManager.close();
                return;
            } else {
                postValuesArrayList = new ArrayList<>();
                // Columns are read by index, so this order must match the columns returned by
                // getstudentEntry. Index 13 becomes the subject shown here, while online the
                // subject comes from subject_name.
                while (c.moveToNext()) {
                    classs = c.getString(0);
                    ayid = c.getString(1);
                    divBatchId = c.getString(2);
                    logType = c.getString(3);
                    empid = c.getString(4);
                    EndTime = c.getString(5);
                    Groupid = c.getString(6);
                    logid = c.getString(7);
                    logentrytype = c.getString(8);
                    remark = c.getString(9);
                    sem_id = c.getString(10);
                    startTime = c.getString(11);
                    sub_id = c.getString(12);
                    GroupTitle = c.getString(13);

                    Information information = new Information(null, null, null);
                    information.setClasss(classs);
                    information.setAyid(ayid);
                    information.setDivision(divBatchId);
                    information.setLogType(logType);
                    information.setEmpid(empid);
                    information.setEndTime(EndTime);
                    information.setGroupid(Groupid);
                    information.setLogidParam(logid);
                    information.setLogentrytype(logentrytype);
                    information.setRemark(remark);
                    information.setSemid(sem_id);
                    information.setStrTime(startTime);
                    information.setSubid(sub_id);
                    information.setSubject(GroupTitle);

                    postValuesArrayList.add(information);
                }
                // The cursor and database are closed only after every row is copied, because the
                // getters read from the open cursor.
                c.close();
                dbManager.close();

                BaseAdapterAttendance adapter = new BaseAdapterAttendance(AttendanceLog.this, postValuesArrayList);
                listView.setAdapter(adapter);
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {

                try {

                    // position indexes the list as it stood when the adapter was set. Any
                    // exception while building the intent is caught and shown as a Snackbar
                    // instead of ending the activity.
                    item = postValuesArrayList.get(position);
                    Intent i = new Intent(AttendanceLog.this, StudentLogAttendance.class);
                    i.putExtra("logid", item.getLogidParam());
                    i.putExtra("logType", item.getLogType());
                    // The Group_title extra carries the value stored through setClasss, which the
                    // server path fills from the Group_title field.
                    i.putExtra("Group_title", item.getClasss());
                    i.putExtra("group_id", item.getGroupid());
                    i.putExtra("subject_name", item.getSubject());
                    i.putExtra("division", item.getDivision());
                    i.putExtra("start_time", item.getStrTime());
                    i.putExtra("end_time", item.getEndTime());
                    i.putExtra("remark", item.getRemark());
                    i.putExtra("sub_id", item.getSubid());
                    i.putExtra("sem_id", item.getSemid());
                    startActivity(i);

                }catch (Exception e){
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

            }
        });

    }

    /**
     * Returns true when the mobile or the Wi-Fi network reports CONNECTED or CONNECTING. Every
     * other state, including a missing NetworkInfo for a type, ends in false.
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

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow acts as the back button, and returning true marks the event as
        // handled.
        onBackPressed();

        return true;
    }

    /**
     * Fetches the log in the background. onPreExecute shows a blocking dialog and resets the list.
     * doInBackground downloads and parses the JSON into that list. onPostExecute then binds the
     * list or reports failure on the main thread before dismissing the dialog.
     */
    public class JsonFreeLog extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(AttendanceLog.this, "", "Loading", true,
                    false);
            postValuesArrayList = new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlconnection = (HttpURLConnection) url.openConnection();
                urlconnection.connect();
                InputStream inputresult = urlconnection.getInputStream();
                BufferedReader bufferResult = new BufferedReader(new InputStreamReader(inputresult));
                // Reads the whole response body line by line into one string. The line breaks are
                // dropped, which JSON parsing does not need.
                buffer = new StringBuilder();
                String line2 = "";
                while ((line2 = bufferResult.readLine()) != null) {
                    buffer.append(line2);
                }
                String finalJson = buffer.toString();
                JSONObject parentObject = new JSONObject(finalJson);
                // The response must be an object holding an Attendancelog array. A missing key, or
                // a missing field in any entry, throws JSONException and the task returns
                // unsuccessful.
                JSONArray parentArray = parentObject.getJSONArray("Attendancelog");
                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);
                    logid = finalObject.getString("log_id");
                    logType = finalObject.getString("log_type");
                    GroupTitle = finalObject.getString("Group_title");
                    Groupid = finalObject.getString("group_id");
                    subjectName = finalObject.getString("subject_name");
                    divBatchId = finalObject.getString("div_batch_id");
                    startTime = finalObject.getString("start_time");
                    EndTime = finalObject.getString("end_time");
                    remark = finalObject.getString("remark");
                    sub_id = finalObject.getString("sub_id");
                    sem_id = finalObject.getString("sem_id");

                    // Entries parsed before a failure stay in the list, and onPostExecute uses
                    // that count to tell an empty failure from a partial one.
                    Information information = new Information(null, null, null);
                    information.setLogidParam(logid);
                    information.setLogType(logType);
                    information.setClasss(GroupTitle);
                    information.setSubject(subjectName);
                    information.setDivision(divBatchId);
                    information.setStrTime(startTime);
                    information.setEndTime(EndTime);
                    information.setRemark(remark);
                    information.setGroupid(Groupid);
                    information.setSubid(sub_id);
                    information.setSemid(sem_id);
                    postValuesArrayList.add(information);
                }
                return "success";

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            return "unsuccessful";
        }

        @Override
        protected void onPostExecute(String result2) {
            super.onPostExecute(result2);

            // Success binds a new adapter even when the array was empty, which leaves an empty
            // list with no message.
            if(!result2.equals("unsuccessful")){
                BaseAdapterAttendance adapter = new BaseAdapterAttendance(AttendanceLog.this, postValuesArrayList);
                listView.setAdapter(adapter);

            }else {

                // A failure with nothing parsed, for example a connection error, shows No Logs To
                // Show and clears the list. A failure after, say, two of five entries were parsed
                // keeps the list view's current adapter and asks the user to retry.
                if(postValuesArrayList.size()==0){
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Logs To Show", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    listView.setAdapter(null);
                }else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

            }
            // The dialog is dismissed on every path, after the list has been updated.
            pd.dismiss();

        }
    }

    protected void onResume() {
        super.onResume();

        // Offline, the logs read from the database in onCreate stay on screen
        if (isInternetOn()) {
            // Fetches again on every resume while online, including the first resume right after
            // onCreate and each return from Student_attendance.
            JsonFreeLog jsonreq = new JsonFreeLog();
            // %22 is a percent-encoded double quote, so each of the last two path segments is a
            // pair of quotes.
            jsonreq.execute("http://college.example/API/API/attendance/"+userids+"/%22%22/%22%22");
        }

    }
}
