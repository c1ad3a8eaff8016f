package vss.myandroid.dhruvil.vivahm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SuggestionAdapter extends BaseAdapter {
    ArrayList<Information> postValueArrayList;
    LayoutInflater layoutInflater;
    TextView type,title,status;

    public SuggestionAdapter(Context context,ArrayList<Information> arrayList) {
        this.layoutInflater= LayoutInflater.from(context);
        this.postValueArrayList=arrayList;
    }

    @Override
    public int getCount() {
        return postValueArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return postValueArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.suggestion_row, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        Information ob=postValueArrayList.get(position);
        holder.classs.setText(ob.getType());
        holder.subject.setText(ob.getTitle());
        holder.division.setText(ob.getStatus());
        return convertView;
    }
    private class MyViewHolder{
        TextView classs,subject,division;
        public MyViewHolder(View item) {
            classs =(TextView)item.findViewById(R.id.typetext);
            subject=(TextView)item.findViewById(R.id.titletext);
            division=(TextView)item.findViewById(R.id.statustext);
        }
    }
}
