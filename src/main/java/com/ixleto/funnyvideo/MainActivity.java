/*
 * Lists a playlist's videos in a RecyclerView that fills the screen. onCreate picks the playlist
 * from the intent, then either reads the local favorit table or, when online, calls fetch, which
 * downloads the playlist on a worker thread and posts the adapter back to the UI thread. The
 * options menu starts a fresh MainActivity for the chosen entry, passing playlist and title as
 * extras, so each list is its own activity on the back stack. The favorit table is created on
 * every start, so the favourites query never meets a missing table.
 */
package com.ixleto.funnyvideo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
    /**
     * Tests overwrite this setting to point fetch at a local server; the value must end with "/"
     * because fetch appends "playlistItems" to it directly.
     */
    public static final String API_BASE_URL = "api_base_url";
    /** The options menu's labels, in order, and the playlist each opens. */
    private static final String[] TITLES = {Constants.TOPLIST, Constants.MondayNightRaw, Constants.SmackDownLIVE,
            Constants.SuperstarsFullLength, Constants.WWENXT, Constants.WWETop10, Constants.MY_FAVOURITE_TITLE};
    /**
     * PLAYLISTS[i] belongs to TITLES[i], and the menu uses i as the item ID, so both arrays must
     * keep the same length and order; for example, ID 6 opens MY_FAVOURITE_PLAYLIST titled
     * MY_FAVOURITE_TITLE.
     */
    private static final String[] PLAYLISTS = {Constants.TOPLIST_PLAYLIST, Constants.MondayNightRaw_PLAYLIST,
            Constants.SmackDownLIVE_PLAYLIST, Constants.SuperstarsFullLength_PLAYLIST, Constants.WWENXTPLAYLIST,
            Constants.WWETop10_PLAYLIST, Constants.MY_FAVOURITE_PLAYLIST};
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQLiteDatabase projectDB = openOrCreateDatabase("project_db", MODE_PRIVATE, null);
        // The columns are title, description, thumbnail and videoId in that order; the SELECT *
        // below reads them by position.
        projectDB.execSQL("CREATE TABLE IF NOT EXISTS favorit(title VARCHAR, description VARCHAR, thumbnail VARCHAR, videoId VARCHAR)");
        // Without the extra, as at app launch, the TopList playlist and its title are used; with
        // it, the TITLE extra supplies the window title.
        String playlistId = getIntent().getStringExtra(Constants.PLAYLIST_ID);
        if (playlistId == null) {
            playlistId = Constants.TOPLIST_PLAYLIST;
            setTitle(Constants.TOPLIST);
        } else {
            setTitle(getIntent().getStringExtra(Constants.TITLE));
        }
        // The list is built with this activity as its context, which the tests rely on to reach
        // the activity through list.getContext().
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        // Favourites come from the database and need no network, so this branch is tested before
        // the online check.
        if (Constants.MY_FAVOURITE_PLAYLIST.equals(playlistId)) {
            List<YoutubeDataModel> list = new ArrayList<>();
            Cursor cursor = projectDB.rawQuery("SELECT * FROM favorit", null);
            while (cursor.moveToNext()) {
                // Column 1, description, is skipped: the model keeps only title (0), thumbnail (2)
                // and videoId (3).
                list.add(new YoutubeDataModel(cursor.getString(0), cursor.getString(2), cursor.getString(3)));
            }
            cursor.close();
            // The third argument is true only for the list read from favorit.
            recyclerView.setAdapter(new YoutubeVideoAdapter(list, this, true));
        } else if (InternetStatus.getInstance(this).isOnline()) {
            fetch(playlistId);
        } else {
            // A network playlist while offline gives only a toast; no adapter is set, so the list
            // stays empty.
            Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
        }
        // The cursor is already closed and fetch never touches the database, so no database handle
        // stays open once onCreate returns.
        projectDB.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ID and order are both the array index, which onOptionsItemSelected maps back to
        // TITLES and PLAYLISTS.
        for (int i = 0; i < TITLES.length; i++) {
            menu.add(Menu.NONE, i, i, TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each choice starts a new MainActivity rather than reloading this one, and the current
        // list stays underneath.
        startActivity(new Intent(this, MainActivity.class).putExtra(Constants.PLAYLIST_ID, PLAYLISTS[item.getItemId()])
                .putExtra(Constants.TITLE, TITLES[item.getItemId()]));
        return true;
    }

    private void fetch(String playlistId) {
        String base = getSharedPreferences(SETTINGS, MODE_PRIVATE).getString(API_BASE_URL, "https://www.googleapis.com/youtube/v3/");
        // Network I/O runs on its own thread because Android refuses it on the main thread; views
        // are touched only through runOnUiThread.
        new Thread(() -> {
            // One request returns at most 50 items; further pages are never asked for.
            try (InputStream in = new URL(base + "playlistItems?part=snippet&maxResults=50&playlistId=" + playlistId
                    + "&key=" + Constants.GOOGLE_YOUTUBE_API_KEY).openStream()) {
                // The \A delimiter makes Scanner return the whole body as a single token.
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
