/*
 * Lists notices: each Information becomes one customstudentsinglenotice row showing title, current
 * date, description and the name of who gave it. getView inflates a row and tags it with a holder
 * of its four text views only when no recycled view is handed in. Later calls reuse the holder,
 * and all four texts are written on each call, so a reused row shows nothing of its previous
 * notice.
 */
package vss.myandroid.dhruvil.vivahm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivahm.Information;
import vss.myandroid.dhruvil.vivahm.R;

public class BaseAdapterStudentSingleNotice extends BaseAdapter {
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Kept by reference; count and rows reflect the caller's list at each call.
     */
    ArrayList<Information> postValuesArrayList;

    public BaseAdapterStudentSingleNotice(Context context, ArrayList<Information> postValuesArrayList){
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
        // The same id 0 for every position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        if(view==null){
            view= layoutInflater.inflate(R.layout.customstudentsinglenotice,viewGroup,false);
            myViewHolder=new MyViewHolder(view);
            view.setTag(myViewHolder);
        }else{
            myViewHolder=(MyViewHolder)view.getTag();
        }
        Information postValues=postValuesArrayList.get(i);

        myViewHolder.topic.setText(postValues.getTitle());
        // The date is shown exactly as stored, without the split on T that the application
        // adapters apply.
        myViewHolder.date.setText(postValues.getCurr_date());
        myViewHolder.description.setText(postValues.getDescription());
        myViewHolder.givenbytext.setText(postValues.getName());


        return view;
    }


    private class MyViewHolder{
        TextView topic;
        TextView date;
        TextView description;
        TextView givenbytext;
        /**
         * Each id must exist in customstudentsinglenotice: findViewById returns null for a missing
         * one, and the setText calls in getView would then throw.
         */
        public MyViewHolder(View view){
            topic=(TextView)view.findViewById(R.id.topictext);
            date=(TextView)view.findViewById(R.id.datetext);
            description=(TextView)view.findViewById(R.id.desctext);
            givenbytext=(TextView)view.findViewById(R.id.givenbytext);

        }
    }
}
