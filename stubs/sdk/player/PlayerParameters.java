// Stand-in: replaces the player parameters (YTParams) of the app's embedded YouTube IFrame player
// (a renamed copy of com.jaedongchicken:ytplayer, no registry serves it).
package player;

public class PlayerParameters {
    private int controls = 1;
    private int showInfo = 1;
    private int autoplay = 0;

    public void setControls(int controls) { this.controls = controls; }
    public void setShowInfo(int showInfo) { this.showInfo = showInfo; }
    public void setAutoplay(int autoplay) { this.autoplay = autoplay; }
    public int getControls() { return controls; }
    public int getShowInfo() { return showInfo; }
    public int getAutoplay() { return autoplay; }
}
