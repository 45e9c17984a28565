/*
 * Callback interface that receives a TypedValue2 when a card is bound.
 */
package app.goods.detail;

import app.event.TypedValue2;

public interface CardListener {

    void onCardBind(final TypedValue2 value);
}
