/*
 * Shows the notices StudentNotice holds, one row each, through BaseAdapterStudentSingleNotice.
 * This screen makes no request of its own.
 */
package vss.myandroid.dhruvil.vivahm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import vss.myandroid.dhruvil.vivahm.adapters.BaseAdapterStudentSingleNotice;

/**
 * The notices that StudentNotice loaded, one row each: topic, date, description and who gave it.
 */
public class StudentSingleNotice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notices");

        ListView listView = (ListView) findViewById(R.id.listview);
        // The rows come from the static StudentNotice.getArrayList(), so this screen depends on
        // that list being filled before it opens.
        listView.setAdapter(new BaseAdapterStudentSingleNotice(this, StudentNotice.getArrayList()));
    }

    /**
     * Up acts as Back and is reported as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
