/*
 * Binds each Information record to a row showing its class, subject and division, for the
 * attendance log list in AttendanceLog. Rows are recycled through a view holder stored in the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BaseAdapterAttendance extends BaseAdapter {
    LayoutInflater layoutInflater;
    /**
     * The list is held by reference, so when AttendanceLog builds a new list it also creates and
     * sets a new adapter.
     */
    ArrayList<Information> postValuesArrayList;
    TextView classs,subject,division;

    public BaseAdapterAttendance(Context context, ArrayList<Information> postValuesArrayList) {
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
        // Always 0, so callers identify rows by their position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyViewHolder mViewHolder;
        // Only a new row is inflated and given a holder. A recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_row_attendance, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        Information currentListData = postValuesArrayList.get(position);

        mViewHolder.classs.setText(currentListData.getClasss());
        mViewHolder.subject.setText(currentListData.getSubject());
        // The division field shows whatever was stored through setDivision, which is the
        // div_batch_id value on the server path.
        mViewHolder.division.setText(currentListData.getDivision());


        return convertView;
    }

    private class MyViewHolder {

        TextView classs,subject,division;

        public MyViewHolder(View item) {
            classs = (TextView) item.findViewById(R.id.classesText);
            subject = (TextView) item.findViewById(R.id.subjecttext);
            division =(TextView) item.findViewById(R.id.divText);
        }
    }

}
