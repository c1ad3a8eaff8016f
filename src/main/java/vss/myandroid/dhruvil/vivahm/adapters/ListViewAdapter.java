/*
 * Builds an attendance list: each Informations item becomes one tp row with subject name, start
 * time and a present or absent label. The row's inner layout is colored green when is_present is
 * exactly "true" and red otherwise. Color and label are set on every call, so a recycled row never
 * keeps the previous item's state. getView inflates and tags a holder only when no view is
 * recycled.
 */
package vss.myandroid.dhruvil.vivahm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivahm.R;
import vss.myandroid.dhruvil.vivahm.utils.Informations;

public class ListViewAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;

    /**
     * Read live by getCount and getView; no Context is kept here, only the inflater built from it.
     */
    ArrayList<Informations> postValuesArrayList;

    public ListViewAdapter(Context context, ArrayList<Informations> postValuesArrayList){
        layoutInflater=LayoutInflater.from(context);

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
        // The same id 0 for every position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        if(view==null){
            view= layoutInflater.inflate(R.layout.tp,viewGroup,false);
            myViewHolder=new MyViewHolder(view);
            view.setTag(myViewHolder);
        }else{
            myViewHolder=(MyViewHolder)view.getTag();
        }
        Informations postValues=postValuesArrayList.get(i);

        myViewHolder.subject_name.setText(postValues.getSubject_name());

        // Starts as absent, so only the exact match below switches it to present.
        String presenttext="absent";
        // Exact, case-sensitive comparison: "true" counts as present, while "TRUE", "1" or any
        // other text counts as absent; a null is_present throws here.
        boolean present=postValues.getIs_present().equals("true");

        if(present){
            // Color.parseColor reads #RRGGBB, so present rows are green and absent rows below are
            // pure red.
            myViewHolder.relativeLayout.setBackgroundColor(Color.parseColor("#008000"));
            presenttext="present";
        }
        else
            myViewHolder.relativeLayout.setBackgroundColor(Color.parseColor("#FF0000"));
        myViewHolder.present.setText(presenttext);
        myViewHolder.time.setText(postValues.getStart_time());


        return view;
    }


    private class MyViewHolder{
        TextView subject_name;
        TextView present;
        TextView time;
        CardView cardview;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view){
            subject_name=(TextView)view.findViewById(R.id.subject_name);
            present=(TextView)view.findViewById(R.id.present);
            time=(TextView)view.findViewById(R.id.time);
            cardview=(CardView)view.findViewById(R.id.cardview);
            // The colors in getView go on this relative1 layout, not on the card.
            relativeLayout=(RelativeLayout)view.findViewById(R.id.relative1);
        }
    }
}
