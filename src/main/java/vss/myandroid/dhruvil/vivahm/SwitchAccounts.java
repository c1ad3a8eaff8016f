package vss.myandroid.dhruvil.vivahm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Opened when a message is for another user than the one signed in. Yes makes that user the
 * signed-in one of the same role and goes back to the screen named by the "Activity" extra, which
 * then loads that user's data; No keeps the current user.
 */
public class SwitchAccounts extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_accounts);
        getSupportActionBar().setTitle("Switch Account");

        final String userId = getIntent().getStringExtra("user_id");
        final String activity = getIntent().getStringExtra("Activity");
        ((TextView) findViewById(R.id.message)).setText("This message is for " + userId + ". Switch to this account?");

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                boolean student = settings.getBoolean("hasStudentLoggedIn", false);
                settings.edit().putString(student ? "studentuserid" : "staffuserid", userId).commit();

                Intent back = new Intent();
                back.setClassName(SwitchAccounts.this, getPackageName() + "." + activity);
                back.putExtra("Activity", "SwitchAccounts");
                back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(back);
                finish();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
