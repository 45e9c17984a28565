/*
 * A zero-argument Kotlin function object passed to WebViewLogger along with a web view load error.
 * Invoking it sets the dialog's loaded flag to true, the same effect as OnPageFinishedAction.
 */
package app.goods.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnReceivedErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final GoodsFloatingDialog dialog;

    public OnReceivedErrorAction(GoodsFloatingDialog dialog) {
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
