/*
 * Holds one video's title, thumbnail URL and video ID, built from a favorit row or a playlistItems
 * snippet; the fields are set only in the constructor.
 */
package com.ixleto.funnyvideo.model;

public class YoutubeDataModel {
    private String title;
    private String thumbnail;
    private String videoId;

    public YoutubeDataModel(String title, String thumbnail, String videoId) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideoId() {
        return videoId;
    }
}
