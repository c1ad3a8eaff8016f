/*
 * Shows a list of applications, one bank_single_application row per ApplicationList, with applied
 * date, type and status. Two further values, col1 and col2, go under labels chosen by type: bank
 * and branch names for most types, hotel name and place for NOC, and nothing visible for Bonafide.
 * getView inflates and tags a holder only for a fresh row. Each call first restores the bank
 * labels and visibility and then applies the type's changes, so the result does not depend on what
 * a recycled view showed before.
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

public class BankFormAdapter extends BaseAdapter{
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Kept as the caller's list; getCount and getView read it live.
     */
    ArrayList<ApplicationList> postValuesArrayList;

    public BankFormAdapter(Context context, ArrayList<ApplicationList> postValuesArrayList){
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
        // Every position gets the id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        if(view==null){
            view= layoutInflater.inflate(R.layout.bank_single_application,viewGroup,false);
            myViewHolder=new MyViewHolder(view);
            view.setTag(myViewHolder);
        }else{
            myViewHolder=(MyViewHolder)view.getTag();
        }
        ApplicationList postValues=postValuesArrayList.get(i);
        String date=postValues.getCurr_dt();
        // Element 0 is the text before the first T of curr_dt, or the whole string when there is
        // none; curr_dt and types must be non-null because split and equals are called on them.
        String dates[]=date.split("T");
        String types=postValues.getTypes();
        // A recycled row may come from another type: it starts from the bank labels, all shown.
        myViewHolder.bank.setText("BANK NAME");
        myViewHolder.branch.setText("BRANCH NAME");
        myViewHolder.bank.setVisibility(View.VISIBLE);
        myViewHolder.bankname.setVisibility(View.VISIBLE);
        myViewHolder.branchname.setVisibility(View.VISIBLE);
        myViewHolder.branch.setVisibility(View.VISIBLE);
        // Any type other than exactly "NOC" or "Bonafide", including those spelled in a different
        // case, keeps the bank labels set above.
        if(types.equals("NOC")){
            myViewHolder.bank.setText("HOTEL NAME");
            myViewHolder.branch.setText("HOTEL PLACE");
        }else if(types.equals("Bonafide")){

            // Hides both labels and both values; col1 and col2 are still written below but stay
            // out of sight.
            myViewHolder.bank.setVisibility(View.GONE);
            myViewHolder.bankname.setVisibility(View.GONE);
            myViewHolder.branchname.setVisibility(View.GONE);
            myViewHolder.branch.setVisibility(View.GONE);


        }

        myViewHolder.applieddateText.setText(dates[0]);
        // Shows the raw type string, the same text the equals checks above compared.
        myViewHolder.typeText.setText(types);

        myViewHolder.status.setText(postValues.getStatus());
        myViewHolder.bankname.setText(postValues.getCol1());
        myViewHolder.branchname.setText(postValues.getCol2());

        return view;
    }


    private class MyViewHolder{
        TextView applieddateText;
        TextView typeText;
        TextView status;
        TextView bankname,branchname;
        TextView bank,branch;
        public MyViewHolder(View view){
            applieddateText=(TextView)view.findViewById(R.id.applieddateText);
            typeText=(TextView)view.findViewById(R.id.typeText);
            status=(TextView)view.findViewById(R.id.statusText);
            bankname=(TextView) view.findViewById(R.id.bankname);
            branchname=(TextView) view.findViewById(R.id.branchname);
            bank=(TextView) view.findViewById(R.id.bank);
            branch=(TextView) view.findViewById(R.id.branch);
        }
    }
}
