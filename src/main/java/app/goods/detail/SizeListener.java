/*
 * Callback interface that receives a new width and height when a size changes.
 */
package app.goods.detail;

public interface SizeListener {

    void onSizeChanged(final int newWidth, final int newHeight);
}
