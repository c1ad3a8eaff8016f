/*
 * Binds a list of Information items to rows of the suggestion_row layout, each showing the item's
 * type, title and status. Rows are recycled through a view holder kept in the view's tag, so
 * findViewById runs once per inflated row rather than on every bind.
 */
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

    /**
     * Keeps the caller's list itself, so the caller's changes show up on the next redraw.
     */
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
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // A new row is inflated with attachToRoot false because the list view attaches it itself;
        // recycled rows reuse the holder stored in their tag.
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.suggestion_row, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        Information ob=postValueArrayList.get(position);
        holder.type.setText(ob.getType());
        holder.title.setText(ob.getTitle());
        holder.status.setText(ob.getStatus());
        return convertView;
    }
    private class MyViewHolder{
        TextView type,title,status;
        public MyViewHolder(View item) {
            type =(TextView)item.findViewById(R.id.typetext);
            title=(TextView)item.findViewById(R.id.titletext);
            status=(TextView)item.findViewById(R.id.statustext);
        }
    }
}
