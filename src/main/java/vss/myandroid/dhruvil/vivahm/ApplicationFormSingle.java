/*
 * Shows one application whose fields arrive as Intent string extras. The keys match the ones put
 * by ApplicationFromsList's item click. onCreate binds eight text views and reads eight extras.
 * Seven of the extras are copied straight into their views. The eighth, the status, only chooses
 * the badge's label and colours. Exact "PENDING" and exact "APPROVED" each get their own look, and
 * every other value is drawn as DISAPPROVED.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ApplicationFormSingle extends AppCompatActivity
{
    /**
     * The views, in the same order as the string fields on the next line, which hold the matching
     * extras.
     */
    TextView fromText,toText,totaldaysText,typesText,reasonDescription,remarkDescription,approvedbyDescription,approvedtext;
    String fromTexts,toTexts,totaldaysTexts,typesTexts,reasonDescriptions,remarkDescriptions,approvedbyDescriptions,approvedtexts;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_form_single);

        fromText= (TextView) findViewById(R.id.fromText);
        toText= (TextView) findViewById(R.id.toText);
        totaldaysText= (TextView) findViewById(R.id.totaldaysText);
        typesText= (TextView) findViewById(R.id.typesText);
        reasonDescription= (TextView) findViewById(R.id.reasonDescription);
        remarkDescription= (TextView) findViewById(R.id.remarkDescription);
        approvedbyDescription= (TextView) findViewById(R.id.approvedbyDescription);
        approvedtext= (TextView) findViewById(R.id.approvedtext);

        Intent intent=getIntent();
        fromTexts= intent.getStringExtra("fromTexts");
        toTexts=intent.getStringExtra("toTexts");
        totaldaysTexts=intent.getStringExtra("totaldaysTexts");
        typesTexts=intent.getStringExtra("typesTexts");
        reasonDescriptions=intent.getStringExtra("reasonDescriptions");
        remarkDescriptions=intent.getStringExtra("remarkDescriptions");
        approvedbyDescriptions=intent.getStringExtra("approvedbyDescriptions");
        approvedtexts=intent.getStringExtra("approvedtexts");


        // The status extra must be present, because equals is called on it directly. The
        // comparison is case-sensitive.
        if(approvedtexts.equals("PENDING"))
        {
            approvedtext.setText("PENDING");
            // Every status uses white text, so only the background tells the three states apart.
            approvedtext.setTextColor(Color.WHITE);
            approvedtext.setBackgroundColor(Color.parseColor("#E4CC37"));
        }
        else if (approvedtexts.equals("APPROVED"))
        {
            approvedtext.setText("APPROVED");
            approvedtext.setTextColor(Color.WHITE);
            approvedtext.setBackgroundColor(Color.parseColor("#2AA300"));
        }
        else
            {
                approvedtext.setText("DISAPPROVED");
                approvedtext.setTextColor(Color.WHITE);
                approvedtext.setBackgroundColor(Color.parseColor("#ff0000"));
            }

        // These extras are shown exactly as received, with no formatting or checks.
        fromText.setText(fromTexts);
        toText.setText(toTexts);
        totaldaysText.setText(totaldaysTexts);
        typesText.setText(typesTexts);
        reasonDescription.setText(reasonDescriptions);
        remarkDescription.setText(remarkDescriptions);
        approvedbyDescription.setText(approvedbyDescriptions);

    }
}
