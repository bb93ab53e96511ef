/*
 * Binds AppDetail entries to RecyclerView rows, each showing a title and an icon that Picasso
 * loads from the entry's image value. Tapping a row opens the entry's link with an ACTION_VIEW
 * intent.
 */
package com.valrotro.howtodraw;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

    Context ctx;
    List<AppDetail> appDetails;
    public AppsAdapter(Context ctx, List<AppDetail> appDetails) {
        this.ctx = ctx;
        this.appDetails = appDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.apps_logo, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppDetail tmp = appDetails.get(position);
        Picasso.with(ctx).load(tmp.getImage()).into(holder.app_icon);
        holder.app_title.setText(tmp.getTitle());
        Log.i("app link", tmp.getTitle());
        Log.i("app name", "" + holder.app_title.getText());
        ((ViewGroup) holder.app_icon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent playStore = new Intent(Intent.ACTION_VIEW);
                Log.i("app link", tmp.getLink());
                playStore.setData(Uri.parse(tmp.getLink()));
                // AppListActivity passes the application context as ctx, and starting an activity
                // from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                playStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(playStore);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appDetails.size();
    }

    /**
     * Looks up the icon and title views once per inflated row, so binding need not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageButton app_icon;
        TextView app_title;
        public ViewHolder(View itemView) {
            super(itemView);
            app_icon = itemView.findViewById(R.id.app_icon);
            app_title = itemView.findViewById(R.id.app_title);
        }
    }
}
