/*
 * Plays one video in a full-screen WebView pointed at YouTube's embed page for the VIDEO_ID extra;
 * for example, the ID dog loads the path ending in /embed/dog.
 */
package com.ixleto.funnyvideo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays the video named by the "VIDEO_ID" extra in YouTube's embedded player.
 */
public class PlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The embedded player runs on JavaScript, so scripts are enabled before the page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VIDEO_ID"));
    }
}
