// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry
// serves: the thumbnail loader with the members the app calls.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    void setVideo(String videoId);

    void release();
}
