package com.ixleto.funnyvideo;

import android.app.Activity;

/**
 * Plays the video named by the "VIDEO_ID" extra.
 */
public class PlayerActivity extends Activity {
}
