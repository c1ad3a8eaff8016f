/*
 * Adapter for the student search results, drawing each Information as one post_student_info_row
 * showing name, student id, roll number and class. It keeps the list it was given by reference
 * rather than copying it. Views are recycled through a view holder stored in each row's tag.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of a student search: name, student id, roll number and class.
 */
public class PostBaseAdapterStudentInfoList extends BaseAdapter {
    LayoutInflater layoutInflater;
    /**
     * The caller's list itself, not a copy. Count and rows follow whatever that list holds when
     * the ListView asks.
     */
    ArrayList<Information> postValuesArrayList;

    public PostBaseAdapterStudentInfoList(Context context, ArrayList<Information> postValuesArrayList) {
        layoutInflater = LayoutInflater.from(context);
        this.postValuesArrayList = postValuesArrayList;
    }

    @Override
    public int getCount() {
        return postValuesArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return postValuesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids can't tell rows apart; the position is the only
        // identifier.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyViewHolder mViewHolder;
        // A new row view is inflated only when none is being recycled. The holder is kept in the
        // view's tag, so findViewById runs once per row view rather than once per bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.post_student_info_row, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        // The position indexes directly into the list, so it must be below getCount().
        Information currentListData = postValuesArrayList.get(position);

        mViewHolder.name.setText(currentListData.getName());
        mViewHolder.studid.setText(currentListData.getStud_id());
        mViewHolder.roll.setText(currentListData.getRoll_no());
        mViewHolder.classs.setText(currentListData.getClasss());

        return convertView;
    }

    /**
     * Caches the four TextViews of one row layout so rebinding only sets their text.
     */
    private class MyViewHolder {

        TextView name, studid, roll, classs;

        public MyViewHolder(View item) {
            name = (TextView) item.findViewById(R.id.nametext);
            studid = (TextView) item.findViewById(R.id.studidtext);
            roll = (TextView) item.findViewById(R.id.rolltext);
            classs = (TextView) item.findViewById(R.id.classtext);
        }
    }

}
