/*
 * Binds a list of User entries to rows that show RewardName and UserName. A tap first calls the
 * host's openDialog.showAdd() and then starts an ACTION_VIEW Intent for that row's RewardLink from
 * the adapter's Context. The list is kept by reference, not copied, so the host updates the rows
 * by changing that list and notifying the adapter.
 */
package com.renbevex.fungame.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevex.fungame.Model.User;
import com.renbevex.fungame.R;

import java.util.ArrayList;

/**
 * A row per User. A tap calls openDialog.showAdd() and opens the row's RewardLink.
 */
public class CategoryDetailAdapter extends RecyclerView.Adapter<CategoryDetailAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<User> mList;
    private openDialog mOpenDialog;

    public interface openDialog {
        void showAdd();
    }

    public CategoryDetailAdapter(Context mContext, ArrayList<User> mList, openDialog mOpenDialog) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOpenDialog = mOpenDialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_category_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entry is final so the click listener captures this row's entry; when a recycled
        // holder is bound again, its listener is replaced with one for the new row.
        final User user = mList.get(position);
        holder.tvRewardName.setText(user.RewardName);
        holder.tvUserName.setText(user.UserName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs on every tap, always before the link Intent is started.
                mOpenDialog.showAdd();
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(user.RewardLink)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRewardName, tvUserName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRewardName = itemView.findViewById(R.id.tvRewardName);
            tvUserName = itemView.findViewById(R.id.tvUserName);
        }
    }
}
