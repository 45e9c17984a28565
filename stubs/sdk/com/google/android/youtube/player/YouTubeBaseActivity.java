// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry
// serves: the base activity a YouTubePlayerView lives in.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
