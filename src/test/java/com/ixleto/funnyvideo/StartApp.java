package com.ixleto.funnyvideo;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app with the YouTube stand-in and prints its first screen: `mvn test -Dtest=StartApp`. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        new MainActivityTest().serve();
        RecyclerView list = MainActivityTest.start(null);
        System.out.println("== " + ((Activity) list.getContext()).getTitle() + " ==");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(MainActivityTest.row(list, i));
        }
    }
}
