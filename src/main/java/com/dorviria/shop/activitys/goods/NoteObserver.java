/*
 * Handles the note response for one floating tap. It stores the returned text in the activity's
 * htmlCache under the tap's code and passes the cached value to showDialogForCode. The event is
 * captured at construction, so the response is routed by the code of the tap that started the
 * request.
 */
package com.dorviria.shop.activitys.goods;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsNoteResult;

import app.event.TypedValue2;
import observer.ApiObserver;

public final class NoteObserver extends ApiObserver<RtnDataGoodsNoteResult> {
    public final TypedValue2 event;
    public final GoodsMainActivity activity;

    public NoteObserver(TypedValue2 _event, GoodsMainActivity activity) {
        this.event = _event;
        this.activity = activity;
    }

    @Override public void onNext(@NonNull RtnDataGoodsNoteResult _result) {
        // Gift, sale and promote cache getText(), and recycling caches getHtmlText(). Any other
        // code is ignored and leaves the cache unchanged.
        switch (event.getType().getCode()) {
            case "goods_floating_gift":
            case "goods_floating_sale":
            case "goods_floating_promote": {
                activity.htmlCache.put(event.getType().getCode(), _result.getRtnData()
                        .getText());
                activity.showDialogForCode(event.getType().getCode(),
                        activity.htmlCache.get(event.getType().getCode()));
                break;
            }
            case "goods_floating_recycling": {
                activity.htmlCache.put(event.getType().getCode(),
                        _result.getRtnData().getHtmlText());
                activity.showDialogForCode(event.getType().getCode(),
                        activity.htmlCache.get(event.getType().getCode()));
                break;
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // On failure the cache is left untouched, so the next tap on the same card sends the
        // request again.
        activity.mPbWaiting.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.mPbWaiting.setVisibility(View.GONE);
    }
}
