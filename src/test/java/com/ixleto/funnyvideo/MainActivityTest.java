package com.ixleto.funnyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.funnyvideo.utility.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import standin.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private YoutubeStandIn youtube;

    @Before
    public void startYoutube() throws Exception {
        youtube = serve(Arrays.asList(new String[]{"First", "a.jpg", "vidA"}, new String[]{"Second", "b.jpg", "vidB"}));
    }

    /** Starts the YouTube stand-in with these videos as TopList and points the app's setting at it. */
    static YoutubeStandIn serve(List<String[]> videos) throws IOException {
        YoutubeStandIn youtube = new YoutubeStandIn();
        youtube.add(Constants.TOPLIST_PLAYLIST, videos);
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(MainActivity.API_BASE_URL, youtube.baseUrl()).commit();
        return youtube;
    }

    @After
    public void stopYoutube() {
        youtube.stop();
    }

    /** Starts MainActivity and waits until its list shows rows or a Toast tells why not. */
    static RecyclerView start(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 250 && list.getChildCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** A row's title and heart: "First favourite" or "Second outline". */
    static String row(RecyclerView list, int i) {
        ViewGroup row = (ViewGroup) list.getChildAt(i);
        int heart = shadowOf(row.findViewById(R.id.btnFav).getBackground()).getCreatedFromResId();
        return ((TextView) row.findViewById(R.id.tvTitle)).getText()
                + (heart == R.drawable.ic_favorite_black_24dp ? " favourite" : heart == R.drawable.ic_favorite_border_black_24dp ? " outline" : " ?");
    }

    @Test
    public void listShowsPlaylistWithHeartsFromFavorit() throws Exception {
        try (SQLiteDatabase db = context.openOrCreateDatabase("project_db", Context.MODE_PRIVATE, null)) {
            db.execSQL("CREATE TABLE favorit(title VARCHAR, description VARCHAR, thumbnail VARCHAR, videoId VARCHAR)");
            db.execSQL("INSERT INTO favorit VALUES ('Second', 'na', 'b.jpg', 'vidB')");
        }
        RecyclerView list = start(null);
        assertEquals(Constants.TOPLIST, ((MainActivity) list.getContext()).getTitle());
        assertEquals(2, list.getChildCount());
        assertEquals("First outline", row(list, 0));
        assertEquals("Second favourite", row(list, 1));
    }

    @Test
    public void offlineToastsAndFetchesNothing() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView list = start(null);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
        assertEquals(0, youtube.requests());
    }

    @Test
    public void failedFetchToastsUnderTheGivenTitle() throws Exception {
        RecyclerView list = start(new Intent(context, MainActivity.class)
                .putExtra(Constants.PLAYLIST_ID, "unknown").putExtra(Constants.TITLE, Constants.WWENXT));
        assertEquals(Constants.WWENXT, ((MainActivity) list.getContext()).getTitle());
        assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
        assertEquals(1, youtube.requests());
    }

    @Test
    public void playStartsPlayerOnTheRowsVideo() throws Exception {
        RecyclerView list = start(null);
        list.getChildAt(1).findViewById(R.id.btnPlay).performClick();
        Intent play = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("vidB", play.getStringExtra("VIDEO_ID"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/vidB", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shareSendsTheRowsLinkThroughTheChooser() throws Exception {
        RecyclerView list = start(null);
        list.getChildAt(0).findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://www.youtube.com/watch?v=vidA", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
