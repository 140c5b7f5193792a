/*
 * Shows one tab of a video feed as a two-column grid. onCreateView reads a KeyValue from the "tab"
 * argument: its value picks the feed ("Hot" or "Funny"), and its key goes to the inner adapter,
 * which fills rows only when that key is "Hot" or "Funny". The fetch methods post a request
 * through MediaRepository with this fragment as listener. onResponse then parses the JSON into
 * PhotoDetail items in the shared videos list, which the adapter reads directly. Tapping a bound
 * row opens SongViewActivity with that item, and the floating button opens DownloadedSongsActivity
 * and hides while the grid scrolls.
 */
package com.sysazo.girls.toktik.musciallly.video.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sysazo.girls.toktik.musciallly.video.DownloadedSongsActivity;
import com.sysazo.girls.toktik.musciallly.video.R;
import com.sysazo.girls.toktik.musciallly.video.SongViewActivity;
import com.sysazo.girls.toktik.musciallly.video.SplashActivity;
import com.sysazo.girls.toktik.musciallly.video.model.KeyValue;
import com.sysazo.girls.toktik.musciallly.video.model.PhotoDetail;
import com.sysazo.girls.toktik.musciallly.video.network.MediaRepository;
import com.sysazo.girls.toktik.musciallly.video.network.PostRequest;
import com.sysazo.girls.toktik.musciallly.video.utility.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListFragment extends Fragment implements PostRequest.ResponseListener {

    /**
     * Shared by the fragment and its inner adapter: onResponse fills it, and the adapter reads it
     * for the count and for binding. It is typed Object, so click handling checks for PhotoDetail
     * before casting.
     */
    private List<Object> videos = new ArrayList<>();
    private VideoAdapter adapter;
    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Page number passed with each fetch. At 0 a fetch shows the spinner, and a successful
     * response clears the list first.
     */
    private int page = 0;

    public VideoListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        // The fragment must be created with a "tab" argument holding a KeyValue, or this line
        // throws.
        KeyValue keyValue = (KeyValue) getArguments().getSerializable("tab");
        setupViews(view, keyValue);
        return view;
    }

    @SuppressLint("RestrictedApi")
    private void setupViews(View view, KeyValue keyValue) {
        recyclerView = view.findViewById(R.id.recycler);
        // The adapter is given the tab's key while the branches below test its value, so row
        // binding depends on the key and the fetched feed on the value.
        adapter = new VideoAdapter(keyValue.getKey());
        progressBar = view.findViewById(R.id.load);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        // Only "Hot" and "Funny" get a layout manager, an adapter and a fetch; any other value
        // leaves the grid without them.
        if (keyValue.getValue().equals("Hot")) {
            final FloatingActionButton fabButton = view.findViewById(R.id.fabvideo);
            fabButton.setRippleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            fabButton.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(adapter);
            fetchCategory(SplashActivity.popularStarCatId);

            fabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DownloadedSongsActivity.class);
                    startActivity(intent);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // && binds tighter than ||, so any downward scroll hides the button, an upward
                    // scroll hides it only while it is shown, and a dy of 0 does nothing.
                    if (dy > 0 || dy < 0 && fabButton.isShown())
                        fabButton.hide();
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Once scrolling stops the button comes back, so it stays hidden only while
                    // the grid is moving.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        fabButton.show();
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        } else if (keyValue.getValue().equals("Funny")) {
            final FloatingActionButton fabButton = view.findViewById(R.id.fabvideo);
            fabButton.setRippleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            fabButton.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(adapter);
            fetchFeed(SplashActivity.funnyVideosCatId);

            fabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DownloadedSongsActivity.class);
                    startActivity(intent);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 || dy < 0 && fabButton.isShown())
                        fabButton.hide();
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        fabButton.show();
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }

    public void fetchCategory(String category) {
        // With no network, no request is sent and the list keeps its current items; the spinner is
        // only hidden.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (page == 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // The reply arrives later in onResponse, which hides the spinner whatever the outcome.
            new MediaRepository().loadVideos(this, category, page);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Differs from fetchCategory only in calling refreshVideos instead of loadVideos.
     */
    public void fetchFeed(String category) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (page == 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
            new MediaRepository().refreshVideos(this, category, page);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject, String type) {
        try {
            if (type.equals("video")) {
                // A failed request arrives as an empty JSONObject, so getInt throws; the catch
                // logs it, finally hides the spinner, and the list stays as it was.
                int status = jsonObject.getInt("success");

                // Any status other than 1 leaves the list unchanged and shows no message.
                if (status == 1) {
                    // The first page replaces what a fetch for an earlier view of this fragment left.
                    if (page == 0) {
                        videos.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("response");
                    int size = jsonArray.length();

                    for (int i = 0; i < size; i++) {
                        // Every entry must carry id, title, media_url and thumb_url. A missing key
                        // throws, which keeps the entries added so far but skips the adapter
                        // notification below.
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        PhotoDetail video = new PhotoDetail();
                        video.setPid(object.getString("id"));
                        video.setTitle(object.getString("title"));
                        video.setMedia(object.getString("media_url"));
                        video.setPhoto(object.getString("thumb_url"));
                        video.setDownload(0);
                        videos.add(video);
                        // Shuffling after each add reorders the whole list, so with three entries
                        // the last shuffle mixes all three and the final order is random.
                        Collections.shuffle(videos);
                    }
                    // One full refresh after the loop rather than a notification per item.
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Any other type is treated as a message reply and its "msg" text is toasted; a
                // missing "msg" throws into the catch.
                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success, a bad status and parse errors alike, so no reply leaves the
            // spinner visible.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, so it reads the fragment's videos list and getContext directly; it has a
     * single view type.
     */
    private class VideoAdapter extends RecyclerView.Adapter {

        /**
         * The tab key. bindHolder fills a row only when it equals "Hot" or "Funny"; otherwise rows
         * keep the layout's defaults.
         */
        private String category = null;

        VideoAdapter(String cat) {
            this.category = cat;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The cast holds because inflateHolder is the only holder factory here and it returns
            // VideoViewHolder.
            bindHolder((VideoViewHolder) holder, position);
        }

        public VideoViewHolder inflateHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_photos, parent, false));
        }

        @SuppressLint("DefaultLocale")
        public void bindHolder(final VideoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (category.equals("Hot") || category.equals("Funny")) {
                holder.dpLayout.setVisibility(View.VISIBLE);
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.viewCount.setVisibility(View.VISIBLE);
                holder.downloadCount.setVisibility(View.VISIBLE);
                // Random view and download counts for display
                int viewCountValue = new Random().nextInt((100000 - 5000) + 1) + 5000;
                int downloadCountValue = new Random().nextInt((10000 - 100) + 1) + 100;

                holder.viewCount.setText(String.valueOf(viewCountValue));
                holder.downloadCount.setText(String.valueOf(downloadCountValue));
                String photoUrl = ((PhotoDetail) videos.get(position)).getPhoto();
                String titleStr = ((PhotoDetail) videos.get(position)).getTitle();
                holder.titleView.setText(titleStr);
                holder.titleView.setSelected(true);

                // Both callbacks only hide the row's loader. Returning false lets Glide go on to
                // put the image, or its failure result, into the thumbnail.
                Glide.with(getContext()).load(photoUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.loader.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
                        holder.loader.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.thumbnail);

                holder.dpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time and read when the row is tapped.
                        // SongViewActivity gets a one-item list under "list" and the same item
                        // under "song".
                        List<PhotoDetail> media = new ArrayList<PhotoDetail>();
                        Object object = videos.get(position);
                        if (object instanceof PhotoDetail) {

                            PhotoDetail video = (PhotoDetail) videos.get(position);
                            media.add(video);

                            Intent intent = new Intent(getContext(), SongViewActivity.class);
                            intent.putExtra("list", (Serializable) media);
                            intent.putExtra("song", video);
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts every entry in videos, even under a key for which bindHolder fills nothing.
            return videos.size();
        }

        class VideoViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout statusLayout, dpLayout;
            public AppCompatImageView thumbnail;
            public TextView titleView;
            public AppCompatTextView viewCount, countLabel, downloadCount;
            public ProgressBar loader;

            VideoViewHolder(View view) {
                super(view);

                statusLayout = view.findViewById(R.id.lnrstatus);
                dpLayout = view.findViewById(R.id.lnrdp);
                thumbnail = view.findViewById(R.id.ivDpimagevideo);
                titleView = view.findViewById(R.id.txtappname);
                viewCount = view.findViewById(R.id.tv_view);
                downloadCount = view.findViewById(R.id.tv_download);
                countLabel = view.findViewById(R.id.ctnm);
                loader = view.findViewById(R.id.pb_loader);
                // Tints each row's spinner with the primary color, matching the fragment's main
                // spinner.
                loader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
