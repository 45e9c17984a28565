/*
 * Shows one entry of a goods set. It inflates a layout into itself and fills in an image, a name
 * and an item count from a SetItem. It then offers the choices of the first spec item. In mode 0
 * it may show a tappable panel that posts a BuyClickEvent on the default EventBus. In any other
 * mode it either fills a spinner with those options or reports the only option's code straight to
 * the SpecCountListener. bind assigns every view field that setHighlighted and hideNextArrow read,
 * so it must run first; until then those fields are null and the accessors throw
 * UninitializedPropertyAccessException.
 */
package com.dorviria.shop.activitys.goods.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import goods.spec.SpecCountListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorviria.mobile.domain.data.model.goodsv2.SetItem;
import com.dorviria.shop.activitys.R;

import app.event.BuyClickEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

import kotlin.collections.CollectionsKt;

public final class GoodsSetItemLayout extends ConstraintLayout {
    /**
     * Optional view, possibly null, that setHighlighted recolours together with this layout's own
     * parts.
     */
    public final View extraView;
    /**
     * Applied through setHighlighted only at the end of bind's non-zero-mode branch; the mode 0
     * branch returns before reaching that call.
     */
    public final boolean highlighted;
    /**
     * This and the view fields below stay null until bind looks them up in the inflated layout.
     */
    public FrameLayout layNext;
    /**
     * May be null; each callback site in bind checks it before calling onSpecChanged.
     */
    public final SpecCountListener listener;
    public ConstraintLayout mLayDetail;
    public ImageView mIvGoodsImg;
    public ImageView mIvNextImg;
    public LinearLayout mLaySpc;
    public Spinner mSpSpc;
    public TextView mTvGoodsName;
    public TextView mTvGoodsQty;
    /**
     * A value of 0 selects the spec-panel branch in bind, and any other value selects the spinner
     * branch.
     */
    public final int mode;

    /**
     * Ignores the clicked view and posts a new BuyClickEvent to the default EventBus, so any
     * handling happens in its subscribers.
     */
    private static final void postSpecEvent(View view) {
        EventBus.getDefault().post(new BuyClickEvent());
    }

    /**
     * Only stores configuration; no child views exist until bind inflates the layout.
     */
    public GoodsSetItemLayout(Context context, int mode, SpecCountListener specCountListener, boolean highlighted, View view) {
        super(context);
        new LinkedHashMap();
        this.mode = mode;
        this.listener = specCountListener;
        this.highlighted = highlighted;
        this.extraView = view;
    }

    /**
     * Populates the views from item. show counts only when it is exactly Boolean.TRUE (null acts
     * as false) and only in mode 0. setIndex is passed back unchanged in every listener call.
     * selectedPos is a position in the spinner list, where 0 is the prompt.
     */
    public final void bind(final Boolean show, final int setIndex, final SetItem item, final int selectedPos) {
        View view;
        Intrinsics.checkNotNullParameter(item, "item");
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.goods_set_item_general, this, true);
        View findViewById = findViewById(R.id.cl_goods_set_detail);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.cl_goods_set_detail)");
        this.mLayDetail = (ConstraintLayout) findViewById;
        View findViewById2 = findViewById(R.id.iv_goods_item_image);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.iv_goods_item_image)");
        this.mIvGoodsImg = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.tv_goods_set_item_name);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tv_goods_set_item_name)");
        this.mTvGoodsName = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.tv_goods_set_item_qty);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tv_goods_set_item_qty)");
        this.mTvGoodsQty = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.fl_goods_detail_exp);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.fl_goods_detail_exp)");
        this.mLaySpc = (LinearLayout) findViewById5;
        View findViewById6 = findViewById(R.id.sp_set_item_spec);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.sp_set_item_spec)");
        this.mSpSpc = (Spinner) findViewById6;
        View findViewById7 = findViewById(R.id.fl_goods_set_item_next_bk);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.fl_goods_set_item_next_bk)");
        this.layNext = (FrameLayout) findViewById7;
        View findViewById8 = findViewById(R.id.iv_goods_set_item_next);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.iv_goods_set_item_next)");
        this.mIvNextImg = (ImageView) findViewById8;
        String goodsImgUrl = item.getGoodsImgUrl();
        // Only the empty string skips loading; a null URL is not equal to "" and still goes to
        // Glide.
        if (!Intrinsics.areEqual(goodsImgUrl, "")) {
            // The corner radius is 5 dp converted with the system display density and truncated to
            // int, e.g. density 3.0 gives 15 px and density 2.75 gives 13 px.
            RequestBuilder<Drawable> request = Glide.with(getContext()).load(item.getGoodsImgUrl()).apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) (Resources.getSystem().getDisplayMetrics().density * 5))));
            ImageView imageView = this.mIvGoodsImg;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIvGoodsImg");
                imageView = null;
            }
            request.into(imageView);
        }
        TextView textView = this.mTvGoodsName;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvGoodsName");
            textView = null;
        }
        textView.setText(item.getGoodsName());
        TextView textView2 = this.mTvGoodsQty;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvGoodsQty");
            textView2 = null;
        }
        Resources resources = getResources();
        Object[] objArr = new Object[1];
        List<String> goodsIndexes = item.getGoodsIndexes();
        // The count is the number of goods indexes, and a null list shows "0"; e.g. three indexes
        // format goods_set_qty with 3.
        objArr[0] = goodsIndexes == null ? "0" : Integer.valueOf(goodsIndexes.size());
        textView2.setText(resources.getString(R.string.goods_set_qty, objArr));
        ImageView imageView2 = this.mIvNextImg;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvNextImg");
            imageView2 = null;
        }
        // The arrow is made visible again on every bind, which undoes an earlier hideNextArrow.
        imageView2.setVisibility(0);
        SetItem.Spec spec = item.getSpec();
        List<SetItem.Items> specItems;
        SetItem.Items firstSpecItem;
        List<SetItem.Options> firstOptions;
        int optionCount;
        // Counts only the options of the first spec item; a null spec, null or empty items, or
        // null options all give 0.
        if (spec != null && (specItems = spec.getItems()) != null && (firstSpecItem = CollectionsKt.getOrNull(specItems, 0)) != null
                && (firstOptions = firstSpecItem.getOptions()) != null) {
            optionCount = firstOptions.size();
        } else {
            optionCount = 0;
        }
        // With zero or one option there is nothing to choose, so neither the panel nor the spinner
        // is offered.
        boolean hasMultipleOptions = optionCount > 1;
        int currentMode = this.mode;
        if (currentMode == 0) {
            Spinner spinner = this.mSpSpc;
            if (spinner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSpSpc");
                spinner = null;
            }
            // Mode 0 never uses the spinner.
            spinner.setVisibility(8);
            // The panel shows only when both conditions hold: e.g. two options with show null
            // keeps it hidden.
            if (!hasMultipleOptions || !Intrinsics.areEqual(Boolean.TRUE, show)) {
                LinearLayout linearLayout2 = this.mLaySpc;
                if (linearLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLaySpc");
                    linearLayout2 = null;
                }
                linearLayout2.setVisibility(8);
            } else {
                LinearLayout linearLayout3 = this.mLaySpc;
                if (linearLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLaySpc");
                    linearLayout3 = null;
                }
                linearLayout3.setVisibility(0);
                LinearLayout linearLayout4 = this.mLaySpc;
                if (linearLayout4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLaySpc");
                    view = null;
                } else {
                    view = linearLayout4;
                }
                // Tapping the panel does not pick a spec here; it only posts the event.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view2) {
                        GoodsSetItemLayout.postSpecEvent(view2);
                    }
                });
                // Returns before setHighlighted, so the highlighted flag is not applied in mode 0.
                return;
            }
            return;
        } else {
            // Non-zero modes never use the panel.
            LinearLayout linearLayout5 = this.mLaySpc;
            if (linearLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLaySpc");
                linearLayout5 = null;
            }
            linearLayout5.setVisibility(8);
            if (hasMultipleOptions) {
                Spinner spinner2 = this.mSpSpc;
                if (spinner2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSpSpc");
                    spinner2 = null;
                }
                spinner2.setVisibility(0);
                // The first entry is a prompt; option n of the first spec item sits at position n + 1.
                final Ref.ObjectRef<ArrayList<String>> objectRef = new Ref.ObjectRef<>();
                objectRef.element = new ArrayList<>();
                objectRef.element.add(getContext().getString(R.string.goods_spec_sp_spec));
                // getSpec() is non-null here, because hasMultipleOptions could only be true after
                // the spec passed the null check above.
                final List<SetItem.Items> items = item.getSpec().getItems();
                if (items != null) {
                    SetItem.Items firstItem = CollectionsKt.getOrNull(items, 0);
                    if (firstItem != null) {
                        List<SetItem.Options> options = firstItem.getOptions();
                        if (options != null) {
                            // Titles are appended in option order, e.g. options A and B give the
                            // list [prompt, A, B].
                            for (SetItem.Options value : options) {
                                objectRef.element.add(value.getTitle());
                            }
                        }
                    }
                }
                Spinner spinner3 = this.mSpSpc;
                if (spinner3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSpSpc");
                    spinner3 = null;
                }
                // The adapter reads the list built above, so adapter positions line up with option
                // index + 1.
                spinner3.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_goods_set_spec, objectRef.element) {
                    @Override
                    public boolean isEnabled(int position) {
                        // Position p > 0 looks up option p - 1. That row is disabled only when
                        // inStockQty is exactly "0"; a null or any other quantity stays
                        // selectable.
                        if (position > 0) {
                            List<SetItem.Items> items2 = item.getSpec().getItems();
                            String str = null;
                            if (items2 != null) {
                                SetItem.Items firstItem2 = CollectionsKt.getOrNull(items2, 0);
                                if (firstItem2 != null) {
                                    List<SetItem.Options> options2 = firstItem2.getOptions();
                                    if (options2 != null) {
                                        // Uses get rather than getOrNull; the index stays in range
                                        // only while the options list has the same length it had
                                        // when the adapter list was built.
                                        SetItem.Options options3 = options2.get(position - 1);
                                        if (options3 != null) {
                                            str = options3.getInStockQty();
                                        }
                                    }
                                }
                            }
                            return !Intrinsics.areEqual(str, "0");
                        }
                        return super.isEnabled(position);
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        Intrinsics.checkNotNullParameter(parent, "parent");
                        View dropDownView = super.getDropDownView(position, convertView, parent);
                        if (dropDownView instanceof TextView) {
                            // The prompt row and in-stock rows share one colour resource, and
                            // out-of-stock rows use the fixed ARGB constant, matching what
                            // isEnabled allows.
                            if (position == 0) {
                                ((TextView) dropDownView).setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.momo_color));
                            } else if (position > 0) {
                                List<SetItem.Items> items2 = item.getSpec().getItems();
                                String str = null;
                                if (items2 != null) {
                                    SetItem.Items firstItem2 = CollectionsKt.getOrNull(items2, 0);
                                    if (firstItem2 != null) {
                                        List<SetItem.Options> options2 = firstItem2.getOptions();
                                        if (options2 != null) {
                                            SetItem.Options options3 = options2.get(position - 1);
                                            if (options3 != null) {
                                                str = options3.getInStockQty();
                                            }
                                        }
                                    }
                                }
                                // The comparison is against the string "0", so a null stock value
                                // gets the enabled colour.
                                if (!Intrinsics.areEqual("0", str)) {
                                    ((TextView) dropDownView).setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.momo_color));
                                } else {
                                    ((TextView) dropDownView).setTextColor(-3355444);
                                }
                            } else {
                                ((TextView) dropDownView).setTextColor(-3355444);
                            }
                            return dropDownView;
                        }
                        // A row that is not a TextView is fetched from super a second time and
                        // returned without recolouring.
                        View dropDownView2 = super.getDropDownView(position, convertView, parent);
                        Intrinsics.checkNotNullExpressionValue(dropDownView2, "super.getDropDownView(po\u2026ion, convertView, parent)");
                        return dropDownView2;
                    }
                });
                Spinner spinner4 = this.mSpSpc;
                if (spinner4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSpSpc");
                    spinner4 = null;
                }
                // selectedPos must fall within 0 to the option count, e.g. 2 selects the second
                // option and 0 leaves the prompt shown; false turns off the selection animation.
                spinner4.setSelection(selectedPos, false);
                Spinner spinner5 = this.mSpSpc;
                if (spinner5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSpSpc");
                    spinner5 = null;
                }
                // Every selection is reported to the listener, which receives the option code, the
                // raw spinner position and this set's index.
                spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view2, int position, long id) {
                        List<SetItem.Options> options2;
                        SetItem.Options options3;
                        // Choosing the prompt reports an empty code with position 0, so the
                        // listener can treat the spec as unchosen.
                        if (position == 0) {
                            SpecCountListener specCountListener = GoodsSetItemLayout.this.listener;
                            if (specCountListener != null) {
                                specCountListener.onSpecChanged(4, "", position, setIndex);
                                return;
                            }
                            return;
                        }
                        // Converts the spinner position to an option index, e.g. position 2 gives
                        // index 1 and reports the second option's code.
                        int optionIndex = position - 1;
                        SpecCountListener specCountListener2 = GoodsSetItemLayout.this.listener;
                        if (specCountListener2 != null) {
                            List<SetItem.Items> items2 = item.getSpec().getItems();
                            String str = "";
                            if (items2 != null) {
                                SetItem.Items firstItem2 = CollectionsKt.getOrNull(items2, 0);
                                // getOrNull makes an out-of-range index or a missing option report
                                // "" instead of throwing; a null code also becomes "".
                                if (firstItem2 != null && (options2 = firstItem2.getOptions()) != null && (options3 = CollectionsKt.getOrNull(options2, optionIndex)) != null) {
                                    String code = options3.getCode();
                                    if (code == null) {
                                        code = "";
                                    }
                                    str = code;
                                }
                            }
                            // The first argument is the constant 4 in every listener call in this
                            // class.
                            specCountListener2.onSpecChanged(4, str, position, setIndex);
                        }
                    }
                });
            } else {
                // With at most one option, no choice is shown; the single option's code is
                // reported at once with position 0, and no options report "".
                Spinner spinner6 = this.mSpSpc;
                if (spinner6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSpSpc");
                    spinner6 = null;
                }
                spinner6.setVisibility(8);
                SpecCountListener specCountListener = this.listener;
                if (specCountListener != null) {
                    String str = "";
                    // Unlike the spinner branch, spec may be null here, since this branch also
                    // runs when there is no spec at all.
                    List<SetItem.Items> items = spec == null ? null : spec.getItems();
                    if (items != null) {
                        SetItem.Items firstItem = CollectionsKt.getOrNull(items, 0);
                        if (firstItem != null) {
                            List<SetItem.Options> options = firstItem.getOptions();
                            if (options != null) {
                                SetItem.Options firstOption = CollectionsKt.getOrNull(options, 0);
                                if (firstOption != null) {
                                    String code = firstOption.getCode();
                                    if (code != null) {
                                        str = code;
                                    }
                                }
                            }
                        }
                    }
                    specCountListener.onSpecChanged(4, str, 0, setIndex);
                }
            }
            // Applies the constructor's flag after the spec views are set up; this line is reached
            // only in non-zero modes.
            setHighlighted(this.highlighted);
        }
    }

    /**
     * Paints the same colour on the layout itself, the detail area, the image background, the
     * next-arrow frame and extraView when present. A true value uses goods_spec_alert_bk and a
     * false value uses white. It reads the view fields, so it throws unless bind has run.
     */
    public final void setHighlighted(boolean highlighted) {
        if (highlighted) {
            setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.goods_spec_alert_bk));
            ConstraintLayout constraintLayout = this.mLayDetail;
            FrameLayout frameLayout = null;
            if (constraintLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayDetail");
                constraintLayout = null;
            }
            constraintLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.goods_spec_alert_bk));
            ImageView imageView = this.mIvGoodsImg;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIvGoodsImg");
                imageView = null;
            }
            imageView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.goods_spec_alert_bk));
            FrameLayout frameLayout2 = this.layNext;
            // A null frame throws here, so the null assignment in this branch is never
            // dereferenced.
            if (frameLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayNext");
            } else {
                frameLayout = frameLayout2;
            }
            frameLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.goods_spec_alert_bk));
            // extraView can belong to another hierarchy, so its colour is resolved through its own
            // context.
            View view = this.extraView;
            if (view != null) {
                view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.goods_spec_alert_bk));
                return;
            }
            return;
        }
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));
        ConstraintLayout constraintLayout2 = this.mLayDetail;
        FrameLayout frameLayout3 = null;
        if (constraintLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayDetail");
            constraintLayout2 = null;
        }
        constraintLayout2.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));
        ImageView imageView2 = this.mIvGoodsImg;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvGoodsImg");
            imageView2 = null;
        }
        imageView2.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));
        FrameLayout frameLayout4 = this.layNext;
        if (frameLayout4 == null) {
            // Same guard as the highlighted branch: a null frame throws before the white colour is
            // applied.
            Intrinsics.throwUninitializedPropertyAccessException("mLayNext");
        } else {
            frameLayout3 = frameLayout4;
        }
        frameLayout3.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));
        // A null extraView is skipped, and the rest of the layout has already been recoloured.
        View view2 = this.extraView;
        if (view2 != null) {
            view2.setBackgroundColor(androidx.core.content.ContextCompat.getColor(view2.getContext(), R.color.white));
        }
    }

    /**
     * Uses INVISIBLE (4) rather than GONE, so the arrow keeps its layout space. It must follow
     * bind, and a later bind makes the arrow visible again.
     */
    public final void hideNextArrow() {
        ImageView imageView = this.mIvNextImg;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvNextImg");
            imageView = null;
        }
        imageView.setVisibility(4);
    }
}
