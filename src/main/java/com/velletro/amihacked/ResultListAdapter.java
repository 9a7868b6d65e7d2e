/*
 * Binds breach records to RecyclerView rows. Each row gets a logo fetched by the record's domain,
 * the name, the breach date, a bulleted list of leaked data types and the count of affected
 * accounts. The list is held by reference, and its size sets the row count.
 */
package com.velletro.amihacked;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletro.amihacked.pojo.Result;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ResultListAdapter extends RecyclerView.Adapter<ResultListAdapter.MyHolder> {
    private ArrayList<Result> resultList;
    private Context context;

    /**
     * Keeps the given list itself, not a copy, so later changes to it show after a data-change
     * notification.
     */
    public ResultListAdapter(Context context, ArrayList<Result> resultList) {
        this.context = context;
        this.resultList = resultList;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so that the layout's params apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.result_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {

        // The logo is requested by domain and scaled to 100x100; Picasso binds the load to this
        // ImageView, so a recycled row drops its earlier request.
        Picasso.with(context).load("https://logo.clearbit.com/"+resultList.get(position).getDomain()).resize(100,100)
                .into(holder.companyImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        // On a failed load, the bundled placeholder picture replaces the logo.
                        holder.companyImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.picture));
                    }
                });

        holder.companyNameTextView.setText("Company Name : "+resultList.get(position).getName());
        holder.breachDateTextView.setText("Breach Date : "+resultList.get(position).getBreachDate());
        List<String> breachedData =  resultList.get(position).getDataClasses();
        String breachedDataClasses = "Data Leaked : \n";
        // Each entry gets its own line: ["Email addresses","Passwords"] gives "Data Leaked :", ".
        // Email addresses" and ". Passwords", one per line, while an empty list leaves only the
        // header.
        for(int i = 0 ; i < breachedData.size() ; i++){
            breachedDataClasses += ". "+breachedData.get(i).toString()+"\n";
        }
        holder.breachedDataTextView.setText(breachedDataClasses);
        holder.totalAccoutsHacked.setText("Hacked Accounts : "+resultList.get(position).getPwnCount());
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * Looks up the five row views once per inflated row so that each binding reuses them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView companyImageView;
        private TextView breachDateTextView;
        private TextView companyNameTextView;
        private TextView breachedDataTextView;
        private TextView totalAccoutsHacked;
        public MyHolder(View itemView) {
            super(itemView);

            companyImageView = itemView.findViewById(R.id.companyImageView);
            breachDateTextView = itemView.findViewById(R.id.breachDateTextView);
            companyNameTextView = itemView.findViewById(R.id.companyNameTextView);
            breachedDataTextView = itemView.findViewById(R.id.breachedDataTextView);
            totalAccoutsHacked = itemView.findViewById(R.id.totalAccoutsHacked);

        }
    }

}
