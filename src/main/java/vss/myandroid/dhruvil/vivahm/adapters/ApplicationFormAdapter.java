/*
 * Turns each ApplicationList in the supplied list into one row of the application_form_single_list
 * layout, showing its from date, to date and status. getView inflates a row only when the list
 * view hands in no recycled view, and tags the row with a holder of its three text views. Later
 * calls reuse that holder instead of searching the row again.
 */
package vss.myandroid.dhruvil.vivahm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivahm.R;
import vss.myandroid.dhruvil.vivahm.utils.ApplicationList;

public class ApplicationFormAdapter extends BaseAdapter{
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Kept by reference, so getCount and getView read the caller's list as it stands at each call.
     */
    ArrayList<ApplicationList> postValuesArrayList;

    public ApplicationFormAdapter(Context context, ArrayList<ApplicationList> postValuesArrayList){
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
        // The same id 0 is returned for every position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        // A null view means there is nothing to recycle; otherwise the tag cast relies on the view
        // having been made by this adapter.
        if(view==null){
            view= layoutInflater.inflate(R.layout.application_form_single_list,viewGroup,false);
            myViewHolder=new MyViewHolder(view);
            view.setTag(myViewHolder);
        }else{
            myViewHolder=(MyViewHolder)view.getTag();
        }
        ApplicationList postValues=postValuesArrayList.get(i);

        // All three texts are written on every call, so a recycled row keeps none of its earlier
        // values.
        myViewHolder.fromdate.setText(postValues.getFrom_date());
        myViewHolder.todate.setText(postValues.getTo_date());
        myViewHolder.status.setText(postValues.getStatus());

        return view;
    }


    private class MyViewHolder{
        TextView fromdate;
        TextView todate;
        TextView status;
        public MyViewHolder(View view){
            fromdate=(TextView)view.findViewById(R.id.fromText);
            todate=(TextView)view.findViewById(R.id.toText);
            status=(TextView)view.findViewById(R.id.statusText);
        }
    }
}
