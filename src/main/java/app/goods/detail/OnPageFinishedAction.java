/*
 * A zero-argument Kotlin function object that sets the given dialog's loaded flag to true when
 * invoked. GoodsFloatingDialog passes one to WebViewLogger after a page finishes loading.
 */
package app.goods.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnPageFinishedAction extends Lambda<Unit> implements Function0<Unit> {
    public final GoodsFloatingDialog dialog;

    public OnPageFinishedAction(GoodsFloatingDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    public final void markLoaded() {
        GoodsFloatingDialog.setLoaded(dialog, true);
    }

    @Override
    public Unit invoke() {
        markLoaded();
        return Unit.INSTANCE;
    }
}
