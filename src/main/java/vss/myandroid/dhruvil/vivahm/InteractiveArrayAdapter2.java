/*
 * Shows Information items as student_list_row rows of roll number, name and division, each with a
 * checkbox mirroring the item's box flag. Recycled rows keep their views in a ViewHolder stored as
 * the row tag, and every bind re-tags the checkbox with the current item. A change of the checkbox
 * sets both the item's selected state and its box flag in the adapter's own list. The static
 * getdata gives other code that same list, updated ticks included.
 */
package vss.myandroid.dhruvil.vivahm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

public class InteractiveArrayAdapter2 extends ArrayAdapter<Information> {

    static ArrayList<Information> list;
    static ArrayList<Information> list1;
    LayoutInflater inflator;
    Context context;
    int pos = 0;
    ArrayList<Information> arrayList;

    boolean box;


    public InteractiveArrayAdapter2(Context context, ArrayList<Information> arrayList) {
        super(context,R.layout.student_list_row, arrayList);
        this.inflator = LayoutInflater.from(context);
        this.context = context;
        this.arrayList = arrayList;

        list1 = new ArrayList<>();
        // Publishes this adapter's list to getdata; a later construction of this class replaces it
        // for all callers.
        list = arrayList;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {
            view = inflator.inflate(R.layout.student_list_row, null);
            final ViewHolder holder = new ViewHolder();
            holder.roll = (TextView) view.findViewById(R.id.rolltext);
            holder.nametext = (TextView) view.findViewById(R.id.nametext);
            holder.divText = (TextView) view.findViewById(R.id.divText);
            holder.checkbox = (CheckBox) view.findViewById(R.id.checkall1);
            view.setTag(holder);
            holder.checkbox.setTag(arrayList.get(position));
        } else {
            ((ViewHolder) view.getTag()).checkbox.setTag(arrayList.get(position));
            ((ViewHolder) view.getTag()).checkbox.setOnCheckedChangeListener(null);
        }

        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.roll.setText(arrayList.get(position).getRoll_no());
        holder.nametext.setText(arrayList.get(position).getName());
        holder.divText.setText(arrayList.get(position).getDivision());
        // Because the recycled row's listener was removed first, this setChecked cannot trigger it
        // and copy the new item's state onto the item the row showed before.
        holder.checkbox.setChecked(arrayList.get(position).getBox());

        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Information information_abs = (Information) holder.checkbox.getTag();
                information_abs.setSelected(buttonView.isChecked());
                // The tagged item and arrayList.get(position) are the same element, as the tag is
                // reset to that element on every bind.
                if(buttonView.isChecked())
                    arrayList.get(position).setBox(true);
                else{
                    arrayList.get(position).setBox(false);
                }



            }
        });

        return view;
    }

    public static ArrayList<Information> getdata(){
        return list;
    }


    static class ViewHolder {
        protected TextView roll, nametext, divText;
        protected CheckBox checkbox;
    }
}
