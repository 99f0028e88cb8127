/*
 * Prints the first screen's title and one line per row, such as "Cat jumps outline", reusing
 * MainActivityTest's server setup and its start() wait.
 */
package com.ixleto.funnyvideo;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: prints the first screen, served by the YouTube stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Called by hand, because @Before methods run only for MainActivityTest's own tests.
        new MainActivityTest().serve();
        RecyclerView list = MainActivityTest.start(null);
        System.out.println("== " + ((Activity) list.getContext()).getTitle() + " ==");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(MainActivityTest.row(list, i));
        }
    }
}
