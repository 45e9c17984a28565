/*
 * Works out which spec sheet section types, numbered 0 to 6, a goods item should show, and returns
 * them in ascending order. Each number starts out visible, and one rule per type may hide it. Type
 * 0 depends on the spec's general, set and e-ticket parts, types 1 to 3 on the specType values in
 * the purchase info selection, type 4 on the set items and type 5 on the promotion items. Type 6
 * has no rule and is always kept.
 */
package goods.spec;

import com.dorviria.mobile.domain.data.model.goodsv2.GoodsInfo;
import com.dorviria.mobile.domain.data.model.goodsv2.PromoteData;
import com.dorviria.mobile.domain.data.model.goodsv2.PromoteItem;
import com.dorviria.mobile.domain.data.model.goodsv2.PurchaseInfoItem;
import com.dorviria.mobile.domain.data.model.goodsv2.SetGoods;
import com.dorviria.mobile.domain.data.model.goodsv2.SetItem;
import com.dorviria.mobile.domain.data.model.goodsv2.SpecGoods;
import com.dorviria.mobile.domain.data.model.goodsv2.SpecItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpecTypes {
    /**
     * Single shared instance through which callers reach getAvailableTypes.
     */
    public static final SpecTypes.Companion Companion = new SpecTypes.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final ArrayList<Integer> getAvailableTypes(@NotNull GoodsInfo goods, @Nullable PromoteData p) {
            Intrinsics.checkNotNullParameter(goods, "goods");
            ArrayList<Integer> allTypes = new ArrayList<>(7);

            for (int i = 0; i < 7; ++i) {
                allTypes.add(i);
            }

            // allow collects every specType from the purchase info selection. A null selection
            // leaves it empty, which hides types 1 to 3.
            ArrayList<Integer> availableTypes = new ArrayList<>();
            ArrayList<Integer> allow = new ArrayList<>();
            Iterable<PurchaseInfoItem> purchaseInfoSelection = goods.getPurchaseInfoSelection();
            if (purchaseInfoSelection != null) {
                for (PurchaseInfoItem item : purchaseInfoSelection) {
                    allow.add(item.getSpecType());
                }
            }

            Iterator<Integer> typeIterator = allTypes.iterator();

            while (typeIterator.hasNext()) {
                int type = ((Number) typeIterator.next()).intValue();
                // Visible unless the case below clears it; type 6 has no case, so it always stays.
                boolean v = true;
                switch (type) {
                    case 0: {
                        SpecGoods specGoods = goods.getSpec();
                        // When general goods are present, visibility depends only on the first
                        // option's title.
                        if ((specGoods == null ? null : specGoods.getGeneralGoods()) != null) {
                            // hidden when the only option is the single-spec placeholder
                            Object title = null;
                            SpecGoods spec = goods.getSpec();
                            if (spec != null) {
                                SpecItem generalGoods = spec.getGeneralGoods();
                                if (generalGoods != null) {
                                    List<SpecItem.Options> options = generalGoods.getOptions();
                                    if (options != null) {
                                        SpecItem.Options firstOption = options.get(0);
                                        if (firstOption != null) {
                                            title = firstOption.getTitle();
                                        }
                                    }
                                }
                            }
                            // A null title, from missing options or a null first option, keeps the
                            // section visible.
                            v = !Intrinsics.areEqual(title, "單一規格");
                        } else {
                            // Without general goods, the section is hidden when the spec has set
                            // goods or an e-ticket. It is shown when it has neither or when the
                            // spec is null.
                            SpecGoods spec = goods.getSpec();
                            if ((spec == null ? null : spec.getSetGoods()) == null) {
                                Object eTicket = null;
                                SpecGoods ticketSpec = goods.getSpec();
                                if (ticketSpec != null) {
                                    eTicket = ticketSpec.getETicket();
                                }
                                if (eTicket != null) {
                                    v = false;
                                }
                            } else {
                                v = false;
                            }
                        }
                        break;
                    }
                    case 1:
                        v = allow.contains(1);
                        break;
                    case 2:
                        v = allow.contains(2);
                        break;
                    case 3:
                        v = allow.contains(3);
                        break;
                    case 4: {
                        // Reads the set items from goods itself rather than from its spec; a
                        // missing set or an empty item list hides the section.
                        SetGoods setGoods = goods.getSetGoods();
                        List<SetItem> setItems = null;
                        if (setGoods != null) {
                            setItems = setGoods.getItems();
                        }

                        int size = setItems == null ? 0 : setItems.size();
                        if (size <= 0) {
                            v = false;
                        }
                        break;
                    }
                    case 5: {
                        // A null promotion or an empty item list hides the section.
                        List<PromoteItem> promoteItems = null;
                        if (p != null) {
                            promoteItems = p.getItems();
                        }

                        int size = promoteItems == null ? 0 : promoteItems.size();
                        if (size <= 0) {
                            v = false;
                        }
                        break;
                    }
                }

                if (v) {
                    availableTypes.add(type);
                }
            }

            return availableTypes;
        }

        /**
         * Constructor taking Kotlin's default-argument marker, which it ignores.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
