/*
 * Extends p_2 with access to an IBinder, a fullscreen switch and creation of an i_2 from an h_2.
 */
package youtube.player;

import android.os.IBinder;

import com.google.android.youtube.player.internal.h_2;
import com.google.android.youtube.player.internal.i_2;
import com.google.android.youtube.player.internal.p_2;

public interface PlayerService extends p_2 {

    IBinder getBinder();

    void setFullscreen(boolean fullscreen);

    i_2 createPlayer(h_2 saver);
}
