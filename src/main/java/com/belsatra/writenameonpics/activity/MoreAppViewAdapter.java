/*
 * RecyclerView calls onCreateViewHolder to inflate a moreapp_item cell, and its ViewHolder looks
 * up the icon and title views once. onBindViewHolder then fills a reused holder from the item at a
 * given position. The list is held by reference, not copied.
 */
package com.belsatra.writenameonpics.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.writenameonpics.R;

import java.util.List;

/**
 * Cells of the launch screen's grid of other apps. A cell shows the icon and the title, and a tap
 * views that app's store page.
 */
public class MoreAppViewAdapter extends RecyclerView.Adapter<MoreAppViewAdapter.ViewHolder> {
    private Context context;
    private List<MoreAppItemObject> itemList;

    public MoreAppViewAdapter(Context context, List<MoreAppItemObject> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; parent is still
        // passed so the cell's layout params come from it.
        View view = LayoutInflater.from(context).inflate(R.layout.moreapp_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoreAppItemObject item = itemList.get(position);
        holder.appIcon.setImageResource(item.getIcon());
        holder.appTitle.setText(item.getTitle());
        // The listener is set again on every bind, replacing the one from the holder's earlier
        // position, so a tap always opens the app shown now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appTitle;

        ViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            appTitle = itemView.findViewById(R.id.app_title);
        }
    }
}
