/*
 * Helpers for the goods detail screen, reached through the static Companion instance.
 * indexInfoItems copies each info item of a goods result into that result's default-info map,
 * keyed by info type. visibleSectionTypes builds the ordered list of section types to show from a
 * promotion flag and the goods data. Within it, info items are sorted with InfoItemComparator to
 * collect which info types are present, and GoodsType names the section numbers that have
 * visibility rules.
 */
package app.goods.detail;

import com.dorviria.mobile.domain.data.model.goodsv2.GoodsInfo;
import com.dorviria.mobile.domain.data.model.goodsv2.InfoItem;
import com.dorviria.mobile.domain.data.model.goodsv2.Information;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;
import kotlin.collections.CollectionsKt;

public final class GoodsInfoUtils {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * Mutates data in place and returns the same object, so getRtnData() must be non-null.
         * Items sharing an info type overwrite one another, so the last one in list order wins. A
         * missing information block or item list leaves the map untouched.
         */
        public final RtnDataGoodsResult indexInfoItems(final RtnDataGoodsResult data) {
            final Information info = data.getRtnData().getInformation();
            final List<InfoItem> infoItems = info == null ? null : info.getItems();

            if (infoItems != null) {
                for (InfoItem item : infoItems) {
                    data.getRtnData().getDefInfoItems().put(item.getInfoType(), item);
                }
            }

            return data;
        }

        // Section types 0..12; only one of the two price sections (10 or 11) is kept,
        // and optional sections are shown only when the goods carry matching data.
        public final List<Integer> visibleSectionTypes(final boolean hasPromote, final GoodsInfo goods) {
            final List<Integer> types = new ArrayList<>(13);
            for (int i = 0; i < 13; i++) {
                types.add(i);
            }

            final List<Integer> newTypes = new ArrayList<>();
            // remove(int) removes by index, not by value. The list still holds 0..12 in order, so
            // index equals value here. For example, hasPromote true drops 11 and keeps 0..10 and
            // 12.
            if (hasPromote) {
                types.remove(11);
            } else {
                types.remove(10);
            }

            final List<Integer> infoTypes = new ArrayList<>();
            final Information information = goods.getInformation();
            final List<InfoItem> items = information == null ? null : information.getItems();
            if (items != null) {
                // infoTypes is only used for contains checks below, so the sort does not change
                // the outcome.
                for (InfoItem item : CollectionsKt.sortedWith(items, new InfoItemComparator<>())) {
                    infoTypes.add(item.getInfoType());
                }
            }

            // Types are walked in ascending order, so the output stays sorted. Types without a
            // case (0, 1 and 7..11 minus the removed one) are always kept.
            for (Integer type : types) {
                boolean target;
                switch (type) {
                    // The gift section needs a set-goods block with at least one item; a null item
                    // list counts as zero.
                    case GoodsType.PROMOTION_GIFT:  // 6
                        if (goods.getSetGoods() != null
                        && (goods.getSetGoods().getItems() != null ? goods.getSetGoods().getItems().size() : 0) > 0) {
                            target = true;
                        } else {
                            target = false;
                        }
                        break;
                    // Sections 2 to 5 map to info types 6 to 9 respectively, and each is shown
                    // only when an item of that info type exists.
                    case GoodsType.HONORARY:  // 2
                        target = infoTypes.contains(6);
                        break;
                    case GoodsType.FUNCTION_NOTE:  // 3
                        target = infoTypes.contains(7);
                        break;
                    case GoodsType.SPEC:  // 4
                        target = infoTypes.contains(8);
                        break;
                    case GoodsType.WARNING: // 5
                        target = infoTypes.contains(9);
                        break;
                    // Shown only for a non-empty fraud-alert description. Null alerts, a null
                    // description or an empty string all hide it.
                    case GoodsType.WARNING_SECURITY:  // 12
                        if (goods.getFraudAlerts() == null) {
                            target = false;
                        } else if (goods.getFraudAlerts().getDescription() == null) {
                            target = false;
                        } else if (goods.getFraudAlerts().getDescription().length() > 0) {
                            target = true;
                        } else {
                            target = false;
                        }
                        break;
                    default:
                        target = true;
                }

                if (target) {
                    newTypes.add(type);
                }
            }

            return newTypes;
        }

        /**
         * Orders items by info type with compareValues, which puts nulls first. The cast means
         * every element must be an InfoItem, whatever T is.
         */
        public static final class InfoItemComparator<T> implements Comparator<T> {
            @Override
            public final int compare(final T left, final T right) {
                return ComparisonsKt.compareValues(((InfoItem) left).getInfoType(), ((InfoItem) right).getInfoType());
            }
        }

        public interface GoodsType {
            int HONORARY = 2;
            int FUNCTION_NOTE = 3;
            int SPEC = 4;
            int WARNING = 5;
            int PROMOTION_GIFT = 6;
            int WARNING_SECURITY = 12;
        }
    }

}
