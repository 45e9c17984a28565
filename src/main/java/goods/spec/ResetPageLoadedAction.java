/*
 * Kotlin Function0 that WebViewLogger receives after a page finishes; invoking it sets the
 * fragment's pageLoaded flag to true through GoodsSpecFragment.setPageLoaded and returns Unit.
 */
package goods.spec;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ResetPageLoadedAction extends Lambda implements Function0 {
    public final GoodsSpecFragment fragment;

    public final void markPageLoaded() {
        GoodsSpecFragment.setPageLoaded(fragment, true);
    }

    @Override
    public Object invoke() {
        markPageLoaded();
        return Unit.INSTANCE;
    }

    public ResetPageLoadedAction(GoodsSpecFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
