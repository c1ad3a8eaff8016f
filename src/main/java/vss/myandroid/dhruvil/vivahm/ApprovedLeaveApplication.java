/*
 * Shows the approved entries from the leave list held by StaffLeaveApplication. onCreate gets that
 * list through getlist(). It keeps, in their original order, the rows whose approved_flag is
 * exactly "1". The filtered list then goes to ApplicationFormStaffAdapter. The list is read once
 * in onCreate, so it does not change while this screen stays open.
 */
package vss.myandroid.dhruvil.vivahm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivahm.adapters.ApplicationFormStaffAdapter;
import vss.myandroid.dhruvil.vivahm.utils.ApplicationList;

public class ApprovedLeaveApplication extends AppCompatActivity {

    static ArrayList<ApplicationList> arrayList;
    ListView listView;
    ApplicationFormStaffAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approved_leave_application);

        getSupportActionBar().setTitle("Approved Request List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        listView= (ListView) findViewById(R.id.approvelist);
        // This screen's static field is set to whatever getlist() returns.
        arrayList= StaffLeaveApplication.getlist();
        ArrayList<ApplicationList> list= new ArrayList<>();

        // If getlist() returns null, or a row's approved_flag is null, the exception is caught and
        // printed. No adapter is set in that case, so the list shows nothing.
        try
        {
            for(int i=0;i<arrayList.size();i++)
            {
                ApplicationList applicationList=arrayList.get(i);
                // This is a string comparison, so only exactly "1" counts; for example "0" and "
                // 1" are both left out.
                if(applicationList.getApproved_flag().equals("1"))
                {
                    list.add(applicationList);
                }
            }
            adapter= new ApplicationFormStaffAdapter(ApprovedLeaveApplication.this,list);
            listView.setAdapter(adapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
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
