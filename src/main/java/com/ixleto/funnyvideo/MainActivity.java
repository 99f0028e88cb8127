package com.ixleto.funnyvideo;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.funnyvideo.adapter.YoutubeVideoAdapter;
import com.ixleto.funnyvideo.model.YoutubeDataModel;
import com.ixleto.funnyvideo.utility.Constants;
import com.ixleto.funnyvideo.utility.InternetStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Shows the videos of the playlist named by the PLAYLIST_ID extra, TopList without one.
 */
public class MainActivity extends Activity {
    /** SharedPreferences file and key of the YouTube Data API's base URL. */
    public static final String SETTINGS = "settings";
    public static final String API_BASE_URL = "api_base_url";
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQLiteDatabase projectDB = openOrCreateDatabase("project_db", MODE_PRIVATE, null);
        projectDB.execSQL("CREATE TABLE IF NOT EXISTS favorit(title VARCHAR, description VARCHAR, thumbnail VARCHAR, videoId VARCHAR)");
        projectDB.close();
        String playlistId = getIntent().getStringExtra(Constants.PLAYLIST_ID);
        if (playlistId == null) {
            playlistId = Constants.TOPLIST_PLAYLIST;
            setTitle(Constants.TOPLIST);
        } else {
            setTitle(getIntent().getStringExtra(Constants.TITLE));
        }
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        if (InternetStatus.getInstance(this).isOnline()) {
            fetch(playlistId);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
        }
    }

    private void fetch(final String playlistId) {
        final String base = getSharedPreferences(SETTINGS, MODE_PRIVATE).getString(API_BASE_URL, "https://www.googleapis.com/youtube/v3/");
        new Thread(() -> {
            try (InputStream in = new URL(base + "playlistItems?part=snippet&maxResults=50&playlistId=" + playlistId
                    + "&key=" + Constants.GOOGLE_YOUTUBE_API_KEY).openStream()) {
                JSONArray items = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("items");
                List<YoutubeDataModel> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                    list.add(new YoutubeDataModel(snippet.getString("title"),
                            snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"),
                            snippet.getJSONObject("resourceId").getString("videoId")));
                }
                runOnUiThread(() -> recyclerView.setAdapter(new YoutubeVideoAdapter(list, this, false)));
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, "Could not load the videos", Toast.LENGTH_LONG).show());
            }
        }).start();
    }
}
