/*
 * Callback interface for a countdown's remaining-millisecond ticks and its finish.
 */
package app.goods.detail;

public interface CountdownListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
