/*
 * Robolectric tests that run MainActivity and PlayerActivity against the local YoutubeStandIn HTTP
 * server. Before each test, serve() starts the server, loads the TopList playlist from
 * stubs/playlist.tsv and stores the server's URL under API_BASE_URL, so fetch talks to it; after
 * each test the server is stopped. start() builds an activity and waits for its list, and row()
 * renders a row as text. click() and answer() press row buttons and dialog buttons, and each idles
 * the main looper so that posted work has run before the next assertion.
 */
package com.ixleto.funnyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Collectors;

import standin.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context shares SharedPreferences with the activities under test, so the URL
     * written in serve() is what fetch reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private YoutubeStandIn youtube;

    @Before
    public void serve() throws Exception {
        youtube = new YoutubeStandIn();
        // Splitting each TSV line on tabs gives {title, thumbnail URL, video ID}; the tests expect
        // the first three rows to be Cat jumps (video cat), Dog skates (dog) and Baby laughs.
        youtube.add(Constants.TOPLIST_PLAYLIST, Files.lines(Paths.get("stubs/playlist.tsv")).map(line -> line.split("\t")).collect(Collectors.toList()));
        // commit() writes synchronously, so the URL is in place before any activity is built.
        context.getSharedPreferences(MainActivity.SETTINGS, 0).edit().putString(MainActivity.API_BASE_URL, youtube.baseUrl()).commit();
    }

    @After
    public void stopYoutube() {
        youtube.stop();
    }

    /** Starts MainActivity, then waits for rows or a Toast. */
    static RecyclerView start(Intent intent) throws InterruptedException {
        // Cleared so that a toast left by an earlier start in the same test does not end the wait
        // below at once.
        ShadowToast.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setContentView(recyclerView) makes the list the only child of the content frame.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // fetch runs on a real thread, so each round sleeps 20 ms and then idles the main looper
        // to run what runOnUiThread posted. The loop stops at the first row or toast, or after 250
        // rounds (about 5 s), and returns a possibly empty list.
        for (int i = 0; i < 250 && list.getChildCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** A row's title and heart, such as "Baby laughs favourite". */
    static String row(RecyclerView list, int i) {
        ViewGroup row = (ViewGroup) list.getChildAt(i);
        // The heart's state is read from the drawable its background was made from: only
        // ic_favorite_black_24dp counts as favourite, and anything else prints outline.
        int heart = shadowOf(row.findViewById(R.id.btnFav).getBackground()).getCreatedFromResId();
        return ((TextView) row.findViewById(R.id.tvTitle)).getText() + (heart == R.drawable.ic_favorite_black_24dp ? " favourite" : " outline");
    }

    private static Intent click(RecyclerView list, int i, int button) {
        list.getChildAt(i).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity hands back and removes the next intent the activity started, or
        // null when the click started none, as with a heart.
        return shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
    }

    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Removal confirmations must not be dismissible by Back or an outside tap.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goOffline() {
        // With no active network, the next start takes MainActivity's offline branch.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void listShowsPlaylistWithHearts() throws Exception {
        RecyclerView list = start(null);
        assertEquals(Constants.TOPLIST, ((MainActivity) list.getContext()).getTitle());
        assertEquals("Cat jumps outline", row(list, 0));
        assertEquals("Dog skates outline", row(list, 1));
        assertEquals("Baby laughs outline", row(list, 2));
        // No open file descriptor may point at project_db, which shows that onCreate closed the
        // database; this reads Linux's /proc file system.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().contains("project_db"));
        }
    }

    @Test
    public void failedFetchOrOfflineToastsAndShowsNothing() throws Exception {
        // The playlist unknown was never added to the server, which answers 404, so fetch reaches
        // its catch.
        RecyclerView list = start(new Intent().putExtra(Constants.PLAYLIST_ID, "unknown"));
        assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getChildCount());
        goOffline();
        start(null);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Offline, MainActivity sends no request, so the count stays at the single one for
        // unknown.
        assertEquals(1, youtube.requests());
    }

    @Test
    public void playStartsPlayerOnTheRowsVideo() throws Exception {
        // Row 1 is Dog skates, whose video ID is dog.
        Intent play = click(start(null), 1, R.id.btnPlay);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/dog", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shareSendsTheRowsLinkThroughTheChooser() throws Exception {
        // Row 0 is Cat jumps; sharing wraps an ACTION_SEND intent carrying its watch link in a
        // chooser titled Share.
        Intent chooser = click(start(null), 0, R.id.btnShare);
        assertEquals(Intent.ACTION_CHOOSER + " Share", chooser.getAction() + " " + chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain https://www.youtube.com/watch?v=cat",
                send.getAction() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void heartAddsToFavoritThenRemovesOnAPlaylist() throws Exception {
        RecyclerView list = start(null);
        // On a playlist, the first tap adds the video without asking and confirms with a toast.
        click(list, 2, R.id.btnFav);
        assertEquals("Video is Added to Your Favourites List", ShadowToast.getTextOfLatestToast());
        assertEquals("Baby laughs favourite", row(list, 2));
        // A fresh activity still shows the heart filled, so the favourite outlives the activity
        // that added it.
        list = start(null);
        assertEquals("Baby laughs favourite", row(list, 2));
        // Tapping a filled heart asks for confirmation; the positive answer empties the heart here
        // and in the next activity.
        click(list, 2, R.id.btnFav);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Baby laughs outline", row(list, 2));
        assertEquals("Baby laughs outline", row(start(null), 2));
    }

    @Test
    public void menuOpensMyFavouriteWhereRemoveDropsTheRowAndCancelKeepsIt() throws Exception {
        RecyclerView list = start(null);
        // Cat jumps and Dog skates become favourites, in that order.
        click(list, 0, R.id.btnFav);
        click(list, 1, R.id.btnFav);
        MainActivity activity = (MainActivity) list.getContext();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        String labels = "";
        for (int i = 0; i < menu.size(); i++) {
            labels += menu.getItem(i).getTitle() + ";";
        }
        assertEquals("TopList;MondayNightRaw;SmackDownLIVE;SuperstarsFullLength;WWENXT;TOP10;My Favourite;", labels);
        // Item 6 is My Favourite; its intent is replayed through start() while offline, which
        // shows favourites need no network.
        activity.onOptionsItemSelected(menu.getItem(6));
        goOffline();
        list = start(shadowOf(activity).getNextStartedActivity());
        assertEquals(Constants.MY_FAVOURITE_TITLE, ((MainActivity) list.getContext()).getTitle());
        assertEquals("Cat jumps favourite", row(list, 0));
        click(list, 0, R.id.btnFav);
        // Cancelling keeps both rows.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getItemCount());
        click(list, 0, R.id.btnFav);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Removing Cat jumps leaves Dog skates as the only row.
        assertEquals("Dog skates favourite", row(list, 0));
        assertEquals(1, list.getChildCount());
    }
}
