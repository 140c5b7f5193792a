/*
 * Fills a list-style widget from a list of MoreApps, one row per item. Each row shows the app's
 * name and an image that Glide loads from the item's image value. The list is kept by reference,
 * so changes to it show up after the adapter is notified.
 */
package com.sysazo.girls.toktik.musciallly.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysazo.girls.toktik.musciallly.video.R;
import com.sysazo.girls.toktik.musciallly.video.model.MoreApps;

import java.util.List;

public class MoreAppsAdapter extends BaseAdapter {
    private List<MoreApps> items;
    private Context context;
    private LayoutInflater inflater;

    public MoreAppsAdapter(Context context, List<MoreApps> items) {
        this.context = context;
        this.items = items;
        // The inflater is fetched once here and reused by getView for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only positions, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = inflater.inflate(R.layout.more_app_layout, parent, false);
        ImageView appImage = v.findViewById(R.id.iv_videothumbnail);
        TextView nameView = v.findViewById(R.id.tv_name);

        nameView.setSelected(true);
        MoreApps moreApps = items.get(position);
        nameView.setText(moreApps.getAppName());
        // Glide is tied to the context passed to the constructor and fills this row's image view
        // asynchronously.
        Glide.with(context).load(moreApps.getImage()).into(appImage);
        return v;
    }
}
