/*
 * Stepper control bound to a reduce button, an add button and a text field found inside the given
 * view. It keeps qty within minQty and maxQty, with an optional lower cap qtyLimit. Each click
 * updates qty, the button backgrounds and the text, then notifies the listener: code 1 for a
 * reduce, 0 for an add. The setters change the bounds without clamping qty, so call setMinQty and
 * setMaxQty before setQty, which compares against them.
 */
package momo.qtyview;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorviria.shop.activitys.R;

import goods.spec.SpecCountListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class QuantityView {

    public FrameLayout addButton;
    /**
     * 10 means add is enabled and 11 means disabled; setAddEnabled is the only method that changes
     * it once the constructor has run.
     */
    public int addState;

    public FrameLayout reduceButton;

    public EditText qtyEdit;

    /**
     * All of these start at 0. With maxQty still 0, the check qty < maxQty fails, so add clicks do
     * nothing until setMaxQty gives a positive value.
     */
    public int qty;
    public int minQty;
    public int maxQty;
    /**
     * A value of 0 or less means no extra cap; a positive value stops adds above it even when
     * maxQty is higher.
     */
    public int qtyLimit;
    public final SpecCountListener listener;

    static {
        new Companion(null);
    }

    public QuantityView(View view, SpecCountListener listener) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.listener = listener;
        View findViewById = view.findViewById(R.id.fl_qty_reduce);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.fl_qty_reduce)");
        this.reduceButton = (FrameLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.fl_qty_add);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.fl_qty_add)");
        this.addButton = (FrameLayout) findViewById2;
        View findViewById3 = view.findViewById(R.id.et_qty_qty);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.et_qty_qty)");
        this.qtyEdit = (EditText) findViewById3;
        // Add starts out in the enabled state, but the maxQty check still blocks it until a
        // maximum is set.
        this.addState = 10;
        this.reduceButton.setOnClickListener(v -> onReduceClick(QuantityView.this, v));
        this.addButton.setOnClickListener(v -> onAddClick(QuantityView.this, v));
    }

    public static final void onReduceClick(QuantityView this$0, View v) {
        // At or below the minimum the click is ignored, with no text update and no listener call.
        if (this$0.qty > this$0.minQty) {
            this$0.qty--;
            Timber.tag("promote").d("QtyView-Reduce: " + this$0.qty + " / " + this$0.minQty);
            // v is the reduce button, since this handler is registered only on it. For example,
            // with min 1, going from 2 to 1 reaches the minimum and shows the disabled background.
            if (this$0.qty == this$0.minQty) {
                v.setBackgroundResource(R.drawable.goods_qty_disable_l);
            } else if (this$0.qty > 0) {
                this$0.reduceButton.setBackgroundResource(R.drawable.goods_qty_enable_l);
            }
            // After a reduce, qty is below maxQty, so add is always re-enabled.
            this$0.setAddEnabled(true);
            this$0.qtyEdit.setText(String.valueOf(this$0.qty));
            SpecCountListener specCountListener = this$0.listener;
            if (specCountListener != null) {
                specCountListener.onOptionChanged(1, "", String.valueOf(this$0.qty), -1);
            }
        }
    }

    public static final void onAddClick(QuantityView this$0, View v) {
        // Both conditions are needed: add must be in state 10 and qty must still be below maxQty.
        if (10 == this$0.addState && this$0.qty < this$0.maxQty) {
            this$0.qty++;
            boolean canAdd = true;
            // Example: qtyLimit 3 and qty 3. The increment makes 4, which is above 3, so canAdd is
            // false and the decrement below restores 3. Nothing is shown or reported, and add
            // stays in state 10.
            if (this$0.qtyLimit > 0 && this$0.qty > this$0.qtyLimit) {
                canAdd = false;
            }
            if (canAdd) {
                Timber.tag("promote").d("QtyView-Add: " + this$0.qty + " / " + this$0.maxQty);
                // For example, with max 5, going from 4 to 5 disables add.
                if (this$0.qty == this$0.maxQty) {
                    this$0.setAddEnabled(false);
                } else {
                    this$0.setAddEnabled(true);
                }
                if (this$0.qty > 0) {
                    this$0.reduceButton.setBackgroundResource(R.drawable.goods_qty_enable_l);
                }
                this$0.qtyEdit.setText(String.valueOf(this$0.qty));
                SpecCountListener specCountListener = this$0.listener;
                if (specCountListener != null) {
                    specCountListener.onOptionChanged(0, "", String.valueOf(this$0.qty), -1);
                    return;
                }
                return;
            }
            // Undoes the tentative increment when qtyLimit was exceeded.
            this$0.qty--;
        }
    }

    public final int getQty() {
        return this.qty;
    }

    public final void setAddEnabled(boolean enable) {
        // Keeps addState and the add button's background in step.
        this.addState = enable ? 10 : 11;
        this.addButton.setBackgroundResource(enable ? R.drawable.goods_qty_enable_r : R.drawable.goods_qty_disable_r);
    }

    public final void setMaxQty(int qtyMax) {
        this.maxQty = qtyMax;
        // A maximum of 0 or less disables add.
        if (qtyMax > 0) {
            setAddEnabled(true);
        } else {
            setAddEnabled(false);
        }
    }

    public final void setQtyLimit(int qtyLimit) {
        this.qtyLimit = qtyLimit;
    }

    public final void setMinQty(int qtyMin) {
        this.minQty = qtyMin;
    }

    /**
     * Sets qty without clamping and without notifying the listener. Only the reduce background
     * depends on qty > minQty; add is disabled in either branch exactly when qty equals maxQty,
     * e.g. qty 5 with max 5.
     */
    public final void setQty(int qty) {
        this.qty = qty;
        Timber.tag("promote").d(Intrinsics.stringPlus("-------->", qty));
        this.qtyEdit.setText(String.valueOf(this.qty));
        if (this.qty > this.minQty) {
            this.reduceButton.setBackgroundResource(R.drawable.goods_qty_enable_l);
            if (this.qty == this.maxQty) {
                setAddEnabled(false);
            } else {
                setAddEnabled(true);
            }
        } else {
            this.reduceButton.setBackgroundResource(R.drawable.goods_qty_disable_l);
            if (this.qty == this.maxQty) {
                setAddEnabled(false);
            } else {
                setAddEnabled(true);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /* synthetic */ public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
