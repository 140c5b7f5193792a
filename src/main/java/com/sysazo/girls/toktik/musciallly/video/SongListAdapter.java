/*
 * Shows a list of PhotoDetail items as RecyclerView rows inflated from listitem_songs, in one of
 * two modes fixed at construction. Mode 1 shows the title and a thumbnail that Glide loads from
 * the item's photo string, and passes a row tap to a SongViewActivity host along with the item.
 * Any other mode also shows the card and the action strip, and loads local items through a File.
 * It reports row, share, WhatsApp and delete taps to a DownloadedSongsActivity host as an action
 * name plus the adapter position. A tap only does something when the Context is the host type that
 * mode expects.
 */
package com.sysazo.girls.toktik.musciallly.video;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sysazo.girls.toktik.musciallly.video.model.PhotoDetail;
import com.sysazo.girls.toktik.musciallly.video.views.CustomTextView;

import java.io.File;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder> {


    public static int MAX_ITEMS = 10;
    /**
     * Kept as the caller's list; getItemCount and every bind read it directly, so the caller must
     * notify the adapter after it changes the list.
     */
    private final List<PhotoDetail> songs;
    private Context context;
    /**
     * A value of 1 selects the browse layout; any other value selects the downloaded-items layout
     * with action buttons.
     */
    private int mode = 1;

    /**
     * The context is used both for Glide and resources and as the click target, so it has to be
     * the activity that the chosen mode sends callbacks to.
     */
    public SongListAdapter(Context context, List<PhotoDetail> items, int mode) {
        songs = items;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_songs, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, final int position) {
        Log.e("SongListAdapter", "onBindViewHolder: " + songs);
        // Holders are recycled, so each bind sets its listeners again; otherwise a reused row
        // would still fire for the item it showed before.
        if (mode == 1) {
            PhotoDetail item = songs.get(position);
            holder.titleView.setText(item.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
            holder.thumbnailView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen._200sdp));

            Glide.with(context).load(item.getPhoto()).into(holder.thumbnailView);

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof SongViewActivity)
                        ((SongViewActivity) context).onSongClick(item);
                }
            });

        } else {
            // Only this branch sets the card and action strip to visible; mode 1 never touches
            // them, so there they keep whatever visibility the layout gives them.
            holder.cardView.setVisibility(View.VISIBLE);
            holder.actionsLayout.setVisibility(View.VISIBLE);
            PhotoDetail item = songs.get(position);
            holder.titleView.setText(item.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
            holder.thumbnailView.setVisibility(View.VISIBLE);
            Log.e("SongListAdapter", "onBindViewHolder: " + item.getPhoto());
            // Local items store a file path, so they go through a File; other items pass the photo
            // string to Glide unchanged.
            if (item.isLocal()) {
                try {
                    Glide.with(context).load(new File(item.getPhoto())).into(holder.thumbnailView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(context).load(item.getPhoto()).into(holder.thumbnailView);
            }
            // These handlers capture the position at bind time, not the item, so the host must
            // look the index up in the same list before that list changes.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof DownloadedSongsActivity)
                        ((DownloadedSongsActivity) context).onItemAction("SHARE", position);
                }
            });
            holder.whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof DownloadedSongsActivity)
                        ((DownloadedSongsActivity) context).onItemAction("WHATSAPP", position);

                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof DownloadedSongsActivity)
                        ((DownloadedSongsActivity) context).onItemAction("DELETE", position);


                }
            });
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof DownloadedSongsActivity)
                        ((DownloadedSongsActivity) context).onItemClick(position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Finds every child view once, when the holder is created, so that binding only sets content
     * and listeners on these public fields.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public AppCompatImageView thumbnailView, shareButton, whatsappButton, deleteButton;
        public LinearLayout actionsLayout;
        public CustomTextView titleView;
        public CardView cardView;

        public SongViewHolder(View v) {
            super(v);
            rootView = v;
            thumbnailView = v.findViewById(R.id.iv_videothumbnail);
            titleView = v.findViewById(R.id.txtappname);
            actionsLayout = v.findViewById(R.id.lnractions);
            shareButton = v.findViewById(R.id.ivshare);
            whatsappButton = v.findViewById(R.id.ivwhatsapp);
            deleteButton = v.findViewById(R.id.ivdelete);
            cardView = v.findViewById(R.id.cv_videosong);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
