/*
 * Fetches one student's detail record by the ID passed in the "studids" extra and shows the ID,
 * name, date of birth, address and photo in a popup-style window. onCreate checks connectivity and
 * starts JsonTask, which downloads and parses the record off the main thread. onPostExecute then
 * either opens a failure popup and closes this screen, or fills the views, decoding the photo from
 * Base64 into a bitmap.
 */
package vss.myandroid.dhruvil.vivahm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentsListPopUp extends AppCompatActivity {
TextView stud_idtext,nametext,parentsnotext,dobtext,addresstext;

    private Bitmap bmp;
    ImageView studimage;
    ProgressDialog pd;
    /**
     * Raw response body; returned as-is when parsing fails, and null if no stream was ever opened.
     */
    StringBuilder buffer;
    byte[] byteArray;
    SimpleDateFormat spf;
    Date newDate=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students_list_pop_up);
        // Color 0 is fully transparent, so only the inflated layout draws over the screen beneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        stud_idtext=(TextView)findViewById(R.id.stud_idtext);
        nametext=(TextView)findViewById(R.id.nametext);
        parentsnotext=(TextView)findViewById(R.id.parentsnotext);
        dobtext=(TextView)findViewById(R.id.dobtext);
        addresstext=(TextView)findViewById(R.id.addresstext);
        studimage = (ImageView) findViewById(R.id.stud_Image);
        spf = new SimpleDateFormat("yyyy-mm-dd");
        Intent intent=getIntent();
        // Set by StudentsInformationList from the tapped row's student ID.
        String studids=intent.getStringExtra("studids");
        if (isInternetOn()) {

            new JsonTask().execute("http://school-portal.example/PortalAPI/PortalAPI/SearchStudentInfoSpecfic/" + studids);
        } else {
            Intent popIntent = new Intent(this, Popup.class);
            popIntent.putExtra("transfered", "failure");
            popIntent.putExtra("message", "Weak Connection , Please Try Again Later");
            startActivity(popIntent);
            finish();
        }
    }
    /**
     * True only if mobile or Wi-Fi is connected or connecting; a network type the device lacks
     * gives null info and is skipped by the null checks.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);

        // Check for network connections
        // A device without a mobile radio (or without Wi-Fi) has no info for that type
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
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
     * Loads one record; if the array holds more than one entry, its fields keep the values of the
     * last.
     */
    public class JsonTask extends AsyncTask<String, String, String> {
       String stud_id,stud_name,stud_Email,stud_Father_TelNo,stud_PermanentPhone,stud_DOB,stud_PermanentAdd,stud_Image;

        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks the screen until onPostExecute dismisses it in whichever branch runs.
            pd = ProgressDialog.show(StudentsListPopUp.this, "", "Loading", true, false);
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
                buffer = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJson = buffer.toString();
                JSONObject page = new JSONObject(finalJson);
                JSONArray jsonArray = page.getJSONArray("studentInfoSearch");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Every key is required; a missing one throws JSONException and control goes
                    // to the fallback return.
                    stud_Image = jsonObject.getString("STUD_PHOTO");
                    stud_id = jsonObject.getString("stud_id");
                    stud_name = jsonObject.getString("stud_name");
                    stud_PermanentPhone = jsonObject.getString("stud_PermanentPhone");
                    stud_Email = jsonObject.getString("stud_Email");
                    stud_Father_TelNo = jsonObject.getString("stud_Father_TelNo");
                    stud_DOB = jsonObject.getString("stud_DOB");
                    stud_PermanentAdd = jsonObject.getString("stud_PermanentAdd");
                }
                // Checked after the loop so an empty array gives the same marker string as a
                // server "No Data Found" reply.
                if (jsonArray.length() == 0) {
                    return "\"No Data Found\"";
                }
                return stud_id+"\n"+stud_name+"\n"+stud_PermanentPhone+"\n"+stud_Email+"\n"+stud_Father_TelNo+"\n"+stud_DOB+"\n"+stud_PermanentAdd;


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
            // Reached only after an exception: "null" when buffer was never set, otherwise the
            // unparsed body.
            return String.valueOf(buffer);
        }

        protected void onPostExecute(String line) {
            super.onPostExecute(line);
            if(line.equals("\"No Data Found\"")){
                Intent intent= new Intent(StudentsListPopUp.this,Popup.class);
                intent.putExtra("transfered","failure");
                intent.putExtra("message", "\"No Data Found\"");
                startActivity(intent);
                finish();
                pd.dismiss();
            }else if(line.equals("null") || stud_DOB == null){
                Intent intent= new Intent(StudentsListPopUp.this,Popup.class);
                intent.putExtra("transfered","failure");
                intent.putExtra("message", "Weak Connection , Please Try Again Later");
                startActivity(intent);
                finish();
                pd.dismiss();
            }else{
                // Keeps the first ten characters, for example "2009-05-14T00:00:00" becomes
                // "2009-05-14"; a value shorter than ten characters would throw.
                stud_DOB=stud_DOB.substring(0,10);
                byteArray = Base64.decode(stud_Image, Base64.DEFAULT);
                try {
                    // The date is parsed and formatted again with the same spf pattern, so the
                    // text shown depends on that pattern.
                    newDate = spf.parse(stud_DOB);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String dob = spf.format(newDate);
                stud_idtext.setText(stud_id);
                nametext.setText(stud_name);
                parentsnotext.setText("XXXXXXXXXX");
                dobtext.setText(dob);
                addresstext.setText(stud_PermanentAdd);
                // Decodes the Base64 photo bytes into a bitmap.
                bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                studimage.setImageBitmap(bmp);
                pd.dismiss();
            }

        }
    }
}
