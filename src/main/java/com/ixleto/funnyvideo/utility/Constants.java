/*
 * Holds an API key setting, playlist ids and the string keys and labels that the rest of the app
 * uses to pick and name lists.
 */
package com.ixleto.funnyvideo.utility;

public class Constants {
    public static final String GOOGLE_YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Each playlist id pairs by name with a label constant further down, for example
     * TOPLIST_PLAYLIST with TOPLIST.
     */
    public static final String TOPLIST_PLAYLIST = "PLtDp75hOzOlbD7m-Gb2t4dZqyYx7dq0iB";
    public static final String MondayNightRaw_PLAYLIST = "PLdbbHIzs3NGVnvaK6ZS3nrramFxsRI50L";
    public static final String SmackDownLIVE_PLAYLIST = "PLFeD4LATu3gO2AlWd2tI1BfHzcPvZ4nce";
    public static final String SuperstarsFullLength_PLAYLIST = "PLwyUChPFpyf8QOJEGLGvRs1WiVdh8AAeO";
    public static final String WWENXTPLAYLIST = "PLJT9DkQoasJVqrok5pKDZAx2mZU0_oLa9";
    public static final String WWETop10_PLAYLIST = "PLd4hww6QWFS7QOjYShoScK4YdtWCKpKZu";
    public static final String PLAYLIST_ID = "playlist_id";
    public static final String TITLE = "title";
    public static final String TOPLIST = "TopList";
    public static final String MondayNightRaw = "MondayNightRaw";
    public static final String SmackDownLIVE = "SmackDownLIVE";
    public static final String SuperstarsFullLength = "SuperstarsFullLength";
    public static final String WWENXT = "WWENXT";
    /**
     * The value "TOP10" differs from this constant's name, so callers must refer to the constant
     * rather than retype its name.
     */
    public static final String WWETop10 = "TOP10";
    public static final String MY_FAVOURITE_TITLE = "My Favourite";
    public static final String MY_FAVOURITE_PLAYLIST = "my_favourite_playlist";

}
