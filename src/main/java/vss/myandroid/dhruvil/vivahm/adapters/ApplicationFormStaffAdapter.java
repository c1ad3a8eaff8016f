/*
 * Fills a staff list of applications, one application_form_single_staff_list row per
 * ApplicationList, with student name, group title and status on every row. The date area depends
 * on the item's type: BANK, NOC and Bonafide show one applied date taken from curr_dt, and any
 * other type shows a from date and a to date. getView inflates and tags a holder only for a fresh
 * row. Recycled rows keep their earlier labels and visibility, so both branches set every view
 * they depend on.
 */
package vss.myandroid.dhruvil.vivahm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivahm.R;
import vss.myandroid.dhruvil.vivahm.utils.ApplicationList;

public class ApplicationFormStaffAdapter extends BaseAdapter{
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Kept as the caller's list, so size and rows are read from it at each call.
     */
    ArrayList<ApplicationList> postValuesArrayList;

    public ApplicationFormStaffAdapter(Context context, ArrayList<ApplicationList> postValuesArrayList){
        layoutInflater=LayoutInflater.from(context);
        this.context=context;
        this.postValuesArrayList= postValuesArrayList;
    }

    @Override
    public int getCount() {
        return postValuesArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return postValuesArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every position gets the id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        if(view==null){
            view= layoutInflater.inflate(R.layout.application_form_single_staff_list,viewGroup,false);
            myViewHolder=new MyViewHolder(view);
            view.setTag(myViewHolder);
        }else{
            myViewHolder=(MyViewHolder)view.getTag();
        }
        ApplicationList postValues=postValuesArrayList.get(i);
        // types and curr_dt must be non-null, since equals and split are called on them; curr_dt
        // is read and split even for types that never show it.
        String types=postValues.getTypes();
        String date=postValues.getCurr_dt();
        // Keeps the text before the first T, so a value shaped like datePartTtimePart shows only
        // datePart; a value with no T comes back whole as element 0.
        date=date.split("T")[0];
        // The match is exact and case-sensitive, so a type such as "bank" or "BONAFIDE" takes the
        // two-date branch.
        if(types.equals("BANK") || types.equals("NOC") || types.equals("Bonafide")){
            // Relabels the first date as the applied date and hides the to label and value,
            // leaving a single date on the row.
            myViewHolder.from.setText("Applied Date");
            myViewHolder.fromdate.setText(date);
            myViewHolder.to.setVisibility(View.GONE);
            myViewHolder.todate.setVisibility(View.GONE);
            myViewHolder.status.setText(postValues.getStatus());
            myViewHolder.nameText.setText(postValues.getStud_name());
            myViewHolder.grouptext.setText(postValues.getGroup_title());
        }
        else {
            // A recycled row may come from a single-date type
            myViewHolder.from.setText("From");
            myViewHolder.to.setVisibility(View.VISIBLE);
            myViewHolder.todate.setVisibility(View.VISIBLE);
            myViewHolder.fromdate.setText(postValues.getFrom_date());
            myViewHolder.todate.setText(postValues.getTo_date());

            myViewHolder.status.setText(postValues.getStatus());
            myViewHolder.nameText.setText(postValues.getStud_name());
            myViewHolder.grouptext.setText(postValues.getGroup_title());
        }

        return view;
    }


    private class MyViewHolder{
        TextView fromdate;
        TextView todate;
        TextView status,nameText,grouptext,from,to;
        LinearLayout linear1;
        public MyViewHolder(View view){
            fromdate=(TextView)view.findViewById(R.id.fromText);
            todate=(TextView)view.findViewById(R.id.toText);
            status=(TextView)view.findViewById(R.id.statusText);
            nameText=(TextView)view.findViewById(R.id.nameText);
            grouptext=(TextView)view.findViewById(R.id.grouptext);
            from=(TextView)view.findViewById(R.id.from);
            to=(TextView)view.findViewById(R.id.to);
            linear1=(LinearLayout)view.findViewById(R.id.linear1);

        }
    }
}
