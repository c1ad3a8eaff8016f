/*
 * Binds a list of Information items to student_list_row rows, showing roll number, name and
 * division, with a checkbox that mirrors each item's box flag. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag. On each bind it points the checkbox tag at the item
 * the row now shows. Ticking or unticking writes back into that same list through setSelected and
 * setBox. The static getdata then exposes the list to other code, so it sees the latest ticks.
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

public class InteractiveArrayAdapter extends ArrayAdapter<Information> {

    static ArrayList<Information> list;
    static ArrayList<Information> list1;
    LayoutInflater inflator;
    Context context;
    int pos = 0;
    ArrayList<Information> arrayList;


    public InteractiveArrayAdapter(Context context, ArrayList<Information> arrayList) {
        super(context,R.layout.student_list_row, arrayList);
        this.inflator = LayoutInflater.from(context);
        this.context = context;
        this.arrayList = arrayList;

        list1 = new ArrayList<>();
        // Publishes this adapter's list to getdata; building another adapter of this class
        // replaces it for every caller.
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
        // The recycled row's old listener was cleared above, so this setChecked cannot fire it and
        // write the new item's state into the previous row's item.
        holder.checkbox.setChecked(arrayList.get(position).getBox());


        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Information information_abs = (Information) holder.checkbox.getTag();
                information_abs.setSelected(buttonView.isChecked());
                if(buttonView.isChecked())
                    arrayList.get(position).setBox(true);
                else{
                    // An out-of-range position on untick is printed and ignored, so no box changes
                    // in that case.
                    try{
                        arrayList.get(position).setBox(false);
                    }catch(IndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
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
