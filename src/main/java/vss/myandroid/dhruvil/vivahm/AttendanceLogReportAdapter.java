/*
 * Adapts a list of Information records into rows of the attendance log report, one row per record.
 * getView reuses recycled row views through a view holder kept in the view's tag. It fills the
 * date, branch, time, log type and remark fields from getName, getBatch_no, getStrTime, getLogType
 * and getRemark.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AttendanceLogReportAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    ArrayList<Information> postValuesArrayList;

    public AttendanceLogReportAdapter(Context context, ArrayList<Information> postValuesArrayList) {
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
        // Every row reports id 0, so listeners must use the position, not the id, to find a
        // record.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyViewHolder mViewHolder;
        // Views are inflated and looked up only for a new row. A recycled row gets its holder back
        // from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.attendance_log_report_custom_row, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        Information currentListData = postValuesArrayList.get(position);

        mViewHolder.Date.setText(currentListData.getName());
        mViewHolder.Branch.setText(currentListData.getBatch_no());
        mViewHolder.Time.setText(currentListData.getStrTime());
        mViewHolder.log_type.setText(currentListData.getLogType());

        String remark = currentListData.getRemark();

        // An empty remark is shown as No Remarks. getRemark must not return null here, because
        // equals is called on the value it returns.
        if (remark.equals("")) {
            remark = "No Remarks";

        }

        mViewHolder.Remark.setText(remark);

        return convertView;
    }

    private class MyViewHolder {

        TextView Date,Branch,Time,log_type,Remark;

        public MyViewHolder(View item) {
            Date = (TextView) item.findViewById(R.id.datetext);
            Branch = (TextView) item.findViewById(R.id.branchtext);
            Time = (TextView) item.findViewById(R.id.timetext);
            log_type = (TextView) item.findViewById(R.id.logtext);
            Remark = (TextView) item.findViewById(R.id.remarktext);

        }
    }

}
