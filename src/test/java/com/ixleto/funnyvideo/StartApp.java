package com.ixleto.funnyvideo;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.YoutubeStandIn;

/**
 * Starts the app under Robolectric, with the YouTube stand-in serving stubs/playlist.tsv as TopList,
 * and prints what its first screen shows. Run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        List<String[]> videos = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/playlist.tsv"))) {
            videos.add(line.split("\t"));
        }
        YoutubeStandIn youtube = MainActivityTest.serve(videos);
        RecyclerView list = MainActivityTest.start(null);
        System.out.println("== " + ((Activity) list.getContext()).getTitle() + " ==");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(MainActivityTest.row(list, i));
        }
        youtube.stop();
    }
}
