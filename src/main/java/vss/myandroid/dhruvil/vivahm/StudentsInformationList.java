/*
 * Searches a student list by any mix of student ID, first name and last name, scoped to the
 * faculty ID saved in shared preferences, and shows the matches in a list. onCreate builds a
 * request path that puts "na" in place of each empty criterion and hands it to JsonTask. JsonTask
 * downloads and parses the response off the main thread, fills the shared arrayList, and then
 * picks a popup or the list adapter by matching its string result. Tapping a row opens
 * StudentsListPopUp with that row's student ID.
 */
package vss.myandroid.dhruvil.vivahm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class StudentsInformationList extends AppCompatActivity {
    /**
     * Search results, one Information per JSON record, in response order; row positions in the
     * list view index into it directly for clicks.
     */
    ArrayList<Information> arrayList;
    SharedPreferences sharedPreferences;
    /**
     * Raw body of the latest response; doInBackground returns it when parsing fails, so it stays
     * null if the connection never produced a stream.
     */
    private StringBuilder buffer;
    ListView listview;
    ProgressDialog pd;
    /**
     * Kept as a field because JsonTask checks whether it was empty to decide which extra keys each
     * record must have.
     */
    String studID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Student Information");
        arrayList = new ArrayList<>();
        Intent intent=getIntent();
        // Encoded, as each goes into the request path as one segment
        studID=Uri.encode(intent.getStringExtra("studID"));
        String firstname=Uri.encode(intent.getStringExtra("FirstName"));
        String lastname=Uri.encode(intent.getStringExtra("LastName"));
        sharedPreferences= getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // Falls back to an empty string when no ID was ever saved, which then becomes the last
        // path segment.
        String facultyIDname=sharedPreferences.getString("staffuserid","");
        listview=(ListView)findViewById(R.id.lvPcsPost);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // arrayList holds the same items as the adapter, so the clicked position maps to
                // the right record.
                String stid=arrayList.get(position).getStud_id();
                Intent intent = new Intent(StudentsInformationList.this, StudentsListPopUp.class);
                intent.putExtra("studids",stid);
                startActivity(intent);
            }
        });

        // Each empty criterion becomes "na" in its path slot, in the order ID/first/last/faculty;
        // the nested checks cover every combination. For example, ID "", first "Ann", last ""
        // fails the first two tests and matches the third, giving na/Ann/na/<faculty>.
        if (isInternetOn()) {
            // When ID and first name are both empty, this branch runs even if the last name is
            // empty too, sending an empty last-name segment.
            if(studID.equals("")&&firstname.equals("")) {
                new JsonTask().execute("http://school-portal.example/PortalAPI/PortalAPI/searchstudentInfo/na/na/" + lastname + "/" + facultyIDname);
            }
            else{
                if(lastname.equals("")&&firstname.equals("")){
                    new JsonTask().execute("http://school-portal.example/PortalAPI/PortalAPI/searchstudentInfo/"+studID+"/na/na/" +facultyIDname);
                }
                else{
                    if(studID.equals("")&&lastname.equals("")){
                        new JsonTask().execute("http://school-portal.example/PortalAPI/PortalAPI/searchstudentInfo/na/"+firstname+"/na/" +facultyIDname);
                    }
                    else{
                        if(studID.equals("")){
                            new JsonTask().execute("http://school-portal.example/PortalAPI/PortalAPI/searchstudentInfo/na/"+firstname+"/"+lastname+"/" +facultyIDname);
                        }
                        else{
                            if(firstname.equals("")){
                                new JsonTask().execute("http://school-portal.example/PortalAPI/PortalAPI/searchstudentInfo/"+studID+"/na/"+lastname+"/" +facultyIDname);
                            }
                            else{
                                if(lastname.equals("")){
                                    new JsonTask().execute("http://school-portal.example/PortalAPI/PortalAPI/searchstudentInfo/"+studID+"/"+firstname+"/na/" +facultyIDname);
                                }
                                else{
                                    new JsonTask().execute("http://school-portal.example/PortalAPI/PortalAPI/searchstudentInfo/"+studID+"/"+firstname+"/"+lastname+"/" +facultyIDname);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With no usable network, no request is made; the failure popup opens and this screen
            // closes.
            Intent popIntent = new Intent(this, Popup.class);
            popIntent.putExtra("transfered", "failure");
            popIntent.putExtra("message", "Weak Connection , Please Try Again Later");
            startActivity(popIntent);
            finish();
        }


    }
    /**
     * Returns true when mobile or Wi-Fi is connected or still connecting, and false in every other
     * case, including when neither type reports any info.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);

        // Check for network connections
        // A device without a mobile radio (or without Wi-Fi) has no info for that type
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The null checks come before getState because && short-circuits, so a missing network
        // type is simply skipped.
        if (mobile != null && mobile.getState() ==
                android.net.NetworkInfo.State.CONNECTED ||
                mobile != null && mobile.getState() ==
                        android.net.NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() ==
                        android.net.NetworkInfo.State.CONNECTING ||
                wifi != null && wifi.getState() ==
                        android.net.NetworkInfo.State.CONNECTED) {

            return true;

        } else if (
                mobile != null && mobile.getState() ==
                        android.net.NetworkInfo.State.DISCONNECTED ||
                        wifi != null && wifi.getState() ==
                                android.net.NetworkInfo.State.DISCONNECTED) {

            return false;
        }
        return false;
    }
    /**
     * Runs one search: shows a blocking dialog, fetches and parses off the main thread, then picks
     * the outcome on the main thread. Its fields end up holding the last record parsed.
     */
    public class JsonTask extends AsyncTask<String, String, String> {
        String stud_id;
        String stud_name;
        String roll_no;
        String group_title;
        String RN;
        String Group_id;

        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
            // it.
            pd = ProgressDialog.show(StudentsInformationList.this, "", "Loading", true, false);
        }

        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream stream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                // Assigned only once the input stream is open, so a connection failure leaves
                // buffer as it was, which is null on the first run.
                buffer = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJson = buffer.toString();
                // A body that is not a JSON object, such as a bare quoted string, throws
                // JSONException here, and control falls through to the return after the finally
                // block.
                JSONObject page = new JSONObject(finalJson);
                JSONArray jsonArray = page.getJSONArray("studentInfoSearch");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Information ob = new Information(null,null,null);
                    stud_id = jsonObject.getString("stud_id");
                    stud_name = jsonObject.getString("stud_name");
                    roll_no = jsonObject.getString("roll_no");
                    group_title = jsonObject.getString("group_title");
                    // Group_id and RN are required only for searches without a student ID;
                    // getString throws JSONException if either key is missing.
                    if(studID.equals("")) {
                        Group_id = jsonObject.getString("Group_id");
                        RN = jsonObject.getString("RN");
                    }
                    ob.setName(stud_name);
                    ob.setStud_id(stud_id);
                    ob.setRoll_no(roll_no);
                    ob.setClasss(group_title);
                    if(studID.equals("")) {
                        ob.setGroupid(Group_id);
                    }

                    // Appends from the background thread; the adapter is attached only in
                    // onPostExecute, after all the appends are done.
                    arrayList.add(ob);
                }
                // Joins the last record's fields with newlines; the value is only compared in
                // onPostExecute. With an empty array every field is still null, so the result is
                // "null\nnull\nnull\nnull\nnull", which matches neither check and leads to an
                // empty list.
                return stud_id+"\n"+stud_name+"\n"+roll_no+"\n"+group_title+"\n"+Group_id;


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after a caught exception: it gives "null" when buffer was never set,
            // and otherwise the raw body, for example a quoted "No Data Found" string that failed
            // to parse as an object.
            return String.valueOf(buffer);
        }

        protected void onPostExecute(String line) {
            super.onPostExecute(line);
            // Matches the quoted string body returned through the exception path above.
            if(line.equals("\"No Data Found\"")){
                Intent intent= new Intent(StudentsInformationList.this,CommonPopup.class);
                intent.putExtra("message", "No Student Found ");
                intent.putExtra("form", "Notice");
                startActivity(intent);
                finish();

            }else if(line.equals("null")){
                Intent intent= new Intent(StudentsInformationList.this,CommonPopup.class);
                intent.putExtra("message", "Weak Connection , Please Try Again Later");
                intent.putExtra("form", "Notice");
                startActivity(intent);
                finish();

            }else{
                PostBaseAdapterStudentInfoList adapter = new PostBaseAdapterStudentInfoList(StudentsInformationList.this, arrayList);
                listview.setAdapter(adapter);

            }
            // Runs after every branch, including the two that call finish, so the dialog never
            // outlives the task.
            pd.dismiss();
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
