/*
 * Shows the notices screen for a logged-in student or staff member. There are four cards, each
 * opening a notice list, with badges driven by pending-message flags in the "MyPrefsFile"
 * preferences. onCreate binds views and, when a stored notification id belongs to a different user
 * than the one logged in, opens the account switcher. onResume rereads the preferences and calls
 * pendingFunction. That method shows badges, wires the card clicks and starts GetStaffNotice or
 * GetStudentNotice. These tasks refill the static arrayList, which the card clicks read through
 * getArrayList before opening StudentSingleNotice with the card's name. The progress dialog field
 * pd is shared between the two tasks.
 */
package vss.myandroid.dhruvil.vivahm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentNotice extends AppCompatActivity {
    /**
     * id holds the stored firebaseNotificationId. The three messagefrom fields hold the
     * pending-message flags read from preferences, and an empty string means no badge.
     */
    String id="",activitys,messagefrom="",messagefromprincipal="",messagefromstaff="";
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Boolean hasStudentLoggedIn;
    Boolean hasStaffLoggedIn;
    CardView linear1,linear2,linear3,linear4;
    TextView lineartext1,lineartext2,lineartext3,lineartext4;
    /**
     * Static, so it outlives this activity instance. It stays null until the first fetch's
     * onPreExecute replaces it with a new empty list, and every later fetch replaces it again.
     */
    private  static  ArrayList<Information> arrayList;
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_notice);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notices");

        Intent intent = getIntent();
        try {
            activitys = intent.getStringExtra("Activity");
            // A launch without the "Activity" extra gets an empty string, so onBackPressed can
            // call equals on it without a null check.
            if (activitys == null){
                activitys = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        editor = settings.edit();
        // These three values are read here but not passed on. onResume reads them again for
        // pendingFunction.
        final String ayid = settings.getString("ayid", "");
        final String group_id = settings.getString("group_id", "");
        final String division = settings.getString("division", "");
        id = settings.getString("firebaseNotificationId", "");

        hasStudentLoggedIn = settings.getBoolean("hasStudentLoggedIn", false);
        hasStaffLoggedIn = settings.getBoolean("hasStaffLoggedIn", false);

        // A student login takes priority. When neither flag is set the id stays empty, so any
        // stored notification id will mismatch it.
        String attendeduserid = "";
        if (hasStudentLoggedIn) {
            attendeduserid = settings.getString("studentuserid", "");
        } else {
            if (hasStaffLoggedIn) {
                attendeduserid = settings.getString("staffuserid", "");
            }
        }

        messagefrom = settings.getString("messagefromoffice", "");
        messagefromprincipal= settings.getString("messagefromprincipal", "");
        messagefromstaff = settings.getString("messagefromstaff", "");

        linear1 = (CardView)findViewById(R.id.linear1);
        linear2 = (CardView)findViewById(R.id.linear2);
        linear3 = (CardView)findViewById(R.id.linear3);
        linear4 = (CardView)findViewById(R.id.linear4);
        lineartext1 = (TextView)findViewById(R.id.lineartext1);
        lineartext2 = (TextView)findViewById(R.id.lineartext2);
        lineartext3 = (TextView)findViewById(R.id.lineartext3);
        lineartext4 = (TextView)findViewById(R.id.lineartext4);
        // For example, with firebaseNotificationId "7" stored and studentuserid "9", the ids
        // differ and SwitchAccounts opens with user_id "7". An empty stored id skips the switch
        // entirely.
        if (!id.equals("") && !attendeduserid.equals(id)){
            Intent iss= new Intent(StudentNotice.this,SwitchAccounts.class);
            iss.putExtra("Activity","StudentNotice");
            iss.putExtra("user_id",id);
            startActivity(iss);
        }
    }




    /**
     * Runs on every onResume, so listeners are re-set and a new fetch starts each time the screen
     * returns to the foreground.
     */
    void pendingFunction(final String attendeduserid,final String ayid, final String group_id, final String division){
        // Badge mapping: office messages show lineartext3, principal messages show lineartext2,
        // and staff messages show both lineartext1 and lineartext4.
        if(!messagefrom.equals("")){
            lineartext3.setVisibility(View.VISIBLE);
        }
        if (!messagefromprincipal.equals("")){
            lineartext2.setVisibility(View.VISIBLE);
        }
        if (!messagefromstaff.equals("")){
            lineartext1.setVisibility(View.VISIBLE);
            lineartext4.setVisibility(View.VISIBLE);
        }
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null list means no fetch has ever started. An empty list means a fetch is
                // still running or found nothing, or it failed before adding an item. The card
                // opens only when the list holds at least one notice.
                ArrayList<Information> arrayList1 = getArrayList();
                if(arrayList1 == null) {
                    Snackbar.make(findViewById(android.R.id.content), "Check the Internet And Try Again Later", Snackbar.LENGTH_SHORT).show();
                }else if(arrayList1.size() != 0){
                    Intent intent = new Intent(StudentNotice.this, StudentSingleNotice.class);
                    intent.putExtra("linear", "linear1");
                    startActivity(intent);
                    lineartext1.setVisibility(View.GONE);
                    lineartext4.setVisibility(View.GONE);
                    // The flag and the notification id are removed before commit, which writes
                    // them synchronously. A resume therefore does not show the staff badges again.
                    editor.remove("messagefromstaff");
                    editor.remove("firebaseNotificationId");
                    editor.commit();
                }else{
                    Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Information> arrayList1 = getArrayList();
                if(arrayList1 == null) {
                    Snackbar.make(findViewById(android.R.id.content), "Check the Internet And Try Again Later", Snackbar.LENGTH_SHORT).show();
                }else if(arrayList1.size() != 0){
                    Intent intent = new Intent(StudentNotice.this, StudentSingleNotice.class);
                    intent.putExtra("linear", "linear2");
                    startActivity(intent);
                    // Clears only the principal badge. The notification id is removed as with
                    // every card.
                    lineartext2.setVisibility(View.GONE);
                    editor.remove("messagefromprincipal");
                    editor.remove("firebaseNotificationId");
                    editor.commit();
                }else{
                    Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Information> arrayList1 = getArrayList();
                if(arrayList1 == null) {
                    Snackbar.make(findViewById(android.R.id.content), "Check the Internet And Try Again Later", Snackbar.LENGTH_SHORT).show();
                }else if(arrayList1.size() != 0){
                    Intent intent = new Intent(StudentNotice.this, StudentSingleNotice.class);
                    intent.putExtra("linear", "linear3");
                    startActivity(intent);
                    // Opening the office card clears the office flag and lineartext3.
                    lineartext3.setVisibility(View.GONE);
                    editor.remove("messagefromoffice");
                    editor.remove("firebaseNotificationId");
                    editor.commit();
                }else{
                    Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Information> arrayList1 = getArrayList();
                if(arrayList1 == null) {
                    Snackbar.make(findViewById(android.R.id.content), "Check the Internet And Try Again Later", Snackbar.LENGTH_SHORT).show();
                }else if(arrayList1.size() != 0){
                    Intent intent = new Intent(StudentNotice.this, StudentSingleNotice.class);
                    intent.putExtra("linear", "linear4");
                    startActivity(intent);
                    // This card clears the same staff flag and both staff badges as linear1. Only
                    // the "linear" extra differs.
                    lineartext1.setVisibility(View.GONE);
                    lineartext4.setVisibility(View.GONE);
                    editor.remove("messagefromstaff");
                    editor.remove("firebaseNotificationId");
                    editor.commit();
                }else{
                    Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        // Staff is checked first here, although the user id above prefers the student login. A
        // staff fetch is keyed by user and academic year, and a student fetch by academic year,
        // group and division.
        if (isInternetOn()) {
            if (hasStaffLoggedIn) {
                String getNoticeByTeacherLink = "http://college.example/COLLEGEAPI/COLLEGEAPI/Notice/getNoticeForStaff/" + attendeduserid + "/" + ayid;
                new GetStaffNotice().execute(getNoticeByTeacherLink);

            } else {
                String getNoticeForStudentLink = "http://college.example/COLLEGEAPI/COLLEGEAPI/Notice/getNoticeForStudent/" + ayid + "/" + group_id + "/" + division;
                new GetStudentNotice().execute(getNoticeForStudentLink);
            }
        } else {
            Snackbar.make(findViewById(android.R.id.content), "Check the Internet And Try Again Later", Snackbar.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns the shared list itself, not a copy, so a running fetch can still change what the
     * caller sees.
     */
    public static ArrayList<Information> getArrayList(){
        return arrayList;
    }
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * The default back handling runs first, then MainActivity is started. The only difference
     * between the branches is the "activity" extra, which is added when this screen was opened
     * with an "Activity" extra.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (activitys.equals("")) {
            Intent intent = new Intent(StudentNotice.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else{
            Intent intent = new Intent(StudentNotice.this, MainActivity.class);
            intent.putExtra("activity","StudentNotice");
            startActivity(intent);
            finish();
        }
    }
    /**
     * Returns true only when mobile or Wi-Fi is CONNECTED or CONNECTING. Every other combination
     * returns false, whichever branch it takes.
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
            return false;
        }
        return false;
    }
    /**
     * onCreate sets settings before this runs, so the preference reads here depend on that order.
     * Rereading picks up flags written while the screen was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final String ayid = settings.getString("ayid", "");
        final String group_id = settings.getString("group_id", "");
        final String division = settings.getString("division", "");
        id = settings.getString("firebaseNotificationId", "");

        hasStudentLoggedIn = settings.getBoolean("hasStudentLoggedIn", false);
        hasStaffLoggedIn = settings.getBoolean("hasStaffLoggedIn", false);
        String attendeduserid = "";
        if (hasStudentLoggedIn) {
            attendeduserid = settings.getString("studentuserid", "");
        } else {
            if (hasStaffLoggedIn) {
                attendeduserid = settings.getString("staffuserid", "");
            }
        }

        messagefrom = settings.getString("messagefromoffice", "");
        messagefromprincipal= settings.getString("messagefromprincipal", "");
        messagefromstaff = settings.getString("messagefromstaff", "");
        pendingFunction(attendeduserid,ayid,group_id,division);
    }

    /**
     * Loads notices for a staff login from the "logStaffNotice" array into arrayList. Unlike the
     * student task, it also stores each item's Column1 as the subject.
     */
    private class GetStaffNotice extends AsyncTask<String, String, String> {
        private StringBuilder buffer;
        String Id, FileName, FileType, group_id, del_flag, mod_dt, curr_dt, topic, name, user_id, description, FileData, ayid,Column1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and stays up until onPostExecute dismisses it.
            pd = ProgressDialog.show(StudentNotice.this, "", "Loading", true, false);
            // The list is replaced on the UI thread before the background work starts. A card
            // clicked during loading sees an empty list and shows the weak-connection message.
            arrayList = new ArrayList<Information>();
        }

        @Override
        protected String doInBackground(String... params) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-mm-dd");
            String date = "";
            try {

                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.connect();

                InputStream stream = con.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();

                String line;


                // Lines are joined without separators. JSON parsing does not depend on newlines.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJson = buffer.toString();

                // Parse the JSON to pull notices
                JSONObject parentObject = new JSONObject(finalJson);
                // If the key is missing, a JSONException aborts the whole parse.
                JSONArray parentArray = parentObject.getJSONArray("logStaffNotice");


                Date date1 = null;

                for (int i = 0; i < parentArray.length(); i++) {
                    Information a = new Information(null, null, null);

                    JSONObject finalObject = parentArray.getJSONObject(i);
                    // getString throws when any key is absent. Items already added stay in the
                    // list, but that partial list is not reversed.
                    Id = finalObject.getString("Id");
                    FileName = finalObject.getString("FileName");
                    FileType = finalObject.getString("FileType");
                    group_id = finalObject.getString("group_id");
                    del_flag = finalObject.getString("del_flag");
                    mod_dt = finalObject.getString("mod_dt");
                    curr_dt = finalObject.getString("curr_dt");
                    topic = finalObject.getString("topic");
                    name = finalObject.getString("name");
                    user_id = finalObject.getString("user_id");
                    description = finalObject.getString("description");
                    ayid = finalObject.getString("ayid");
                    Column1 = finalObject.getString("Column1");
                    // Keeps only the first ten characters, the date part of the timestamp. A value
                    // shorter than ten characters throws StringIndexOutOfBoundsException, which
                    // neither catch clause handles.
                    curr_dt = curr_dt.substring(0, 10);

                    try {
                        // If parsing fails, date1 keeps the previous item's value. On the first
                        // item it stays null.
                        date1 = formatter.parse(curr_dt);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    date = formatter.format(date1);

                    a.setId(Id);
                    a.setReplied_file_name(FileName);
                    a.setReplied_file_type(FileType);
                    a.setGroupid(group_id);
                    a.setDel_flag(del_flag);
                    a.setSubmit_date(mod_dt);
                    a.setCurr_date(date);
                    a.setTitle(topic);
                    a.setName(name);
                    a.setStud_id(user_id);
                    a.setDescription(description);
                    a.setAyid(ayid);
                    a.setSubject(Column1);
                    arrayList.add(a);
                }
                // Reverses the server's order: a response of A, B, C becomes C, B, A in the list.
                Collections.reverse(arrayList);
                return "Successful";
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached only after an I/O or JSON failure. If the connection failed before buffer
            // was created, this gives "null". If the body was read but did not parse, it gives the
            // raw text.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The warning appears only when nothing was read. A body that was read but failed to
            // parse dismisses the dialog silently, leaving an empty or partial list.
            if (s.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_SHORT).show();
            }
            pd.dismiss();
        }
    }
    /**
     * Loads notices for a student login from the "logNotice" array. Apart from the key and the
     * missing subject field, it follows the same steps as GetStaffNotice.
     */
    private class GetStudentNotice extends AsyncTask<String, String, String> {

        private StringBuilder buffer;
        String Id, FileName, FileType, group_id, del_flag, mod_dt, curr_dt, topic, name, user_id, description, FileData, ayid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(StudentNotice.this, "", "Loading", true, false);

            // As in the staff task, the shared list is reset before the request, so earlier
            // notices vanish even if this fetch fails.
            arrayList = new ArrayList<Information>();
        }

        @Override
        protected String doInBackground(String... params) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-mm-dd");
            String date = "";
            try {

                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.connect();

                InputStream stream = con.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();

                String line;


                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJson = buffer.toString();

                // Parse the JSON to pull notices
                JSONObject parentObject = new JSONObject(finalJson);
                // Student responses are expected under "logNotice", not "logStaffNotice".
                JSONArray parentArray = parentObject.getJSONArray("logNotice");


                Date date1 = null;
                for (int i = 0; i < parentArray.length(); i++) {
                    Information a = new Information(null, null, null);

                    JSONObject finalObject = parentArray.getJSONObject(i);
                    Id = finalObject.getString("Id");
                    FileName = finalObject.getString("FileName");
                    FileType = finalObject.getString("FileType");
                    group_id = finalObject.getString("group_id");
                    del_flag = finalObject.getString("del_flag");
                    mod_dt = finalObject.getString("mod_dt");
                    curr_dt = finalObject.getString("curr_dt");
                    topic = finalObject.getString("topic");
                    name = finalObject.getString("name");
                    user_id = finalObject.getString("user_id");
                    description = finalObject.getString("description");
                    ayid = finalObject.getString("ayid");
                    // Only the leading date part is kept. It is parsed and formatted back with the
                    // same pattern before being stored as the current date.
                    curr_dt = curr_dt.substring(0, 10);

                    try {
                        date1 = formatter.parse(curr_dt);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    date = formatter.format(date1);

                    a.setId(Id);
                    a.setReplied_file_name(FileName);
                    a.setReplied_file_type(FileType);
                    a.setGroupid(group_id);
                    a.setDel_flag(del_flag);
                    a.setSubmit_date(mod_dt);
                    a.setCurr_date(date);
                    a.setTitle(topic);
                    a.setName(name);
                    a.setStud_id(user_id);
                    a.setDescription(description);
                    a.setAyid(ayid);
                    arrayList.add(a);
                }
                // Reversed so the last item from the server comes first, matching the staff task.
                Collections.reverse(arrayList);
                return "Successful";
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // As in the staff task, "null" here means the read never began. Otherwise the raw body
            // text is returned.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Compares against the literal text "null" produced by String.valueOf on a null
            // builder. A successful fetch returns "Successful" and skips the message.
            if (s.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_SHORT).show();
            }
            pd.dismiss();
        }
    }
}
