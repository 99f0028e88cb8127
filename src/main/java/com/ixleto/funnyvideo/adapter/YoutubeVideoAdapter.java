/*
 * Shows a list of video models as rows with a title, a thumbnail and play, share and favourite
 * buttons, and keeps favourites in the "favorit" table of the local SQLite database "project_db",
 * keyed by videoId. Each bind loads an interstitial ad into the shared field and looks up the
 * row's video in that table to choose a filled or outlined heart. Clicks find their item through
 * getAdapterPosition: play opens PlayerActivity and then shows the ad if it has loaded, share
 * sends a watch link, and favourite either inserts the video or, after the user confirms, deletes
 * it.
 */
package com.ixleto.funnyvideo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixleto.funnyvideo.PlayerActivity;
import com.ixleto.funnyvideo.R;
import com.ixleto.funnyvideo.model.YoutubeDataModel;

import java.util.List;

public class YoutubeVideoAdapter extends RecyclerView.Adapter<YoutubeVideoAdapter.YoutubeViewHolder> {
    private Context context;
    private List<YoutubeDataModel> arrayList;
    private InterstitialAd mInterstitialAd;
    /**
     * The share text is this prefix with the video id appended, so an id of "abc" ends the link
     * with "v=abc".
     */
    private String videoLink = "https://www.youtube.com/watch?v=";
    /**
     * Opened by the favourite click and left open until the insert branch or one of the dialog
     * buttons closes it; onBindViewHolder uses its own local connection instead.
     */
    private SQLiteDatabase projectDB;
    /**
     * When true, a confirmed removal also drops the item from arrayList and redraws the list; when
     * false, only the heart icon changes.
     */
    private boolean removeUnfavourite;

    /**
     * The list is kept by reference, so removals made from the favourite dialog change the
     * caller's list as well.
     */
    public YoutubeVideoAdapter(List<YoutubeDataModel> arrayList, Context context, boolean removeUnfavourite) {
        this.arrayList = arrayList;
        this.context = context;
        this.removeUnfavourite = removeUnfavourite;
    }

    @NonNull
    @Override
    public YoutubeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YoutubeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final YoutubeViewHolder holder, int position) {
        // A new ad object replaces the field on every bind, so play clicks use the ad created by
        // the most recent bind.
        MobileAds.initialize(context, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Loads the next ad once this one is closed, so a later play click can show one
                // again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        YoutubeDataModel youtubeDataModel = arrayList.get(position);
        holder.tvTitle.setText(youtubeDataModel.getTitle());
        Glide.with(context).load(youtubeDataModel.getThumbnail()).into(holder.ivThumbnail);
        // This local variable hides the field, so opening and closing here leaves the click
        // handler's connection untouched.
        SQLiteDatabase projectDB = context.openOrCreateDatabase("project_db", Context.MODE_PRIVATE, null);
        // Any matching row marks the video as a favourite; only its presence is checked.
        Cursor resultSet = projectDB.rawQuery("SELECT * from favorit where videoId=?", new String[]{String.valueOf(youtubeDataModel.getVideoId())});
        if (resultSet.moveToFirst()) {
            holder.btnFav.setBackgroundResource(R.drawable.ic_favorite_black_24dp);
        } else {
            holder.btnFav.setBackgroundResource(R.drawable.ic_favorite_border_black_24dp);
        }
        resultSet.close();
        projectDB.close();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * One listener serves all three buttons and tells them apart by view id.
     */
    public class YoutubeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        ImageView ivThumbnail;
        Button btnPlay;
        Button btnShare;
        Button btnFav;

        public YoutubeViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivThumbnail = itemView.findViewById(R.id.ivThumb);
            btnShare = itemView.findViewById(R.id.btnShare);
            btnFav = itemView.findViewById(R.id.btnFav);
            btnPlay = itemView.findViewById(R.id.btnPlay);
            btnPlay.setOnClickListener(this);
            btnFav.setOnClickListener(this);
            btnShare.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnPlay:
                    String videoId = arrayList.get(getAdapterPosition()).getVideoId();
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("VIDEO_ID", videoId);
                    context.startActivity(intent);
                    // The player activity starts before the ad is shown, and nothing is shown if
                    // the ad has not loaded yet.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    break;
                case R.id.btnShare:
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, videoLink + arrayList.get(getAdapterPosition()).getVideoId());
                    context.startActivity(Intent.createChooser(shareIntent, "Share"));
                    break;
                case R.id.btnFav:
                    final YoutubeDataModel youtubeDataModel = arrayList.get(getAdapterPosition());
                    projectDB = context.openOrCreateDatabase("project_db", Context.MODE_PRIVATE, null);
                    Cursor resultSet = projectDB.rawQuery("SELECT * from favorit where videoId=?", new String[]{String.valueOf(youtubeDataModel.getVideoId())});
                    // A matching row means the click should remove the favourite; an empty result
                    // means the click adds it.
                    if (resultSet.moveToFirst()) {
                        resultSet.close();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // Because the dialog cannot be cancelled, one of its two buttons always
                        // runs, and each of them closes projectDB.
                        builder.setCancelable(false);
                        builder.setMessage("Do You Want To Delete Video From Favourites List?");
                        builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                projectDB.delete("favorit", "videoId=?", new String[]{youtubeDataModel.getVideoId()});
                                if (removeUnfavourite) {
                                    arrayList.remove(youtubeDataModel);
                                    // Refreshes every row so that positions stay in step with the
                                    // shortened list.
                                    notifyDataSetChanged();
                                } else {
                                    btnFav.setBackgroundResource(R.drawable.ic_favorite_border_black_24dp);
                                }
                                projectDB.close();
                            }
                        });
                        builder.setNegativeButton("Cancel", (dialogInterface, i) -> projectDB.close());
                        builder.create().show();

                    } else {
                        resultSet.close();
                        // Values are given by position as title, the literal 'na', thumbnail and
                        // videoId, so the table's columns must be in that order.
                        projectDB.execSQL("INSERT INTO favorit values (?, 'na', ?, ?)", new Object[]{youtubeDataModel.getTitle(), String.valueOf(youtubeDataModel.getThumbnail()), String.valueOf(youtubeDataModel.getVideoId())});
                        projectDB.close();
                        Toast.makeText(context, "Video is Added to Your Favourites List", Toast.LENGTH_LONG).show();
                        btnFav.setBackgroundResource(R.drawable.ic_favorite_black_24dp);
                    }
                    break;
            }
        }
    }
}
