/*
 * Flattens a HomepageResult into the list of rows that HomepageAdapter shows. Each MainInfo block
 * goes in by its parsed column type. Type 12 expands into a header, numbered content items and a
 * more row; type 13 expands into an optional header, its floor items and an optional more row.
 * Type 4 is kept only when it has ads, and every other type is kept as one row. The pass changes
 * the model objects themselves, setting content indices and more-row titles and flags.
 */
package app.homepage;

import com.dorviria.mobile.domain.data.model.homepagev2.HomepageResult;
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import util.CommonUtils;

public final class HomepageMapper {
    /**
     * Shared instance used by the presenter for both cached and network results.
     */
    public static final MapperCompanion companion = new MapperCompanion();

    public static final class MapperCompanion {
        public MapperCompanion() {
        }

        // Flattens each homepage block into the rows shown by the adapter.
        public final ArrayList<Object> toItems(HomepageResult data) {
            ArrayList<Object> result = new ArrayList<>();
            Iterable<MainInfo> mainInfo = data.getMainInfo();
            // A missing block list yields an empty row list, not an error.
            if (mainInfo != null) {
                Iterator<MainInfo> it = mainInfo.iterator();
                while (it.hasNext()) {
                    MainInfo mainItem = it.next();
                    int columnType = CommonUtils.parseIntOrDefault(mainItem.getColumnType());
                    // A type 4 block with an empty ad list adds no row at all.
                    if (columnType == 4) {
                        if (!mainItem.getAdInfo().isEmpty()) {
                            result.add(mainItem);
                        }
                    } else if (columnType != 12) {
                        if (columnType != 13) {
                            result.add(mainItem);
                        } else {
                            // The header is added only when showHeaderInfo is exactly "1";
                            // Objects.equals also covers a null flag.
                            if (Objects.equals("1", mainItem.getShowHeaderInfo())) {
                                result.add(mainItem.getHeaderInfo());
                            }
                            if (!mainItem.getFloorInfo().isEmpty()) {
                                result.addAll(mainItem.getFloorInfo());
                            }
                            // Without an underSpace of "1", a type 13 block gets no more row.
                            if (Objects.equals(mainItem.getUnderSpace(), "1")) {
                                mainItem.getMoreInfo().setTitle("floor_holder");
                                mainItem.getMoreInfo().setUnderSpace("1");
                                result.add(mainItem.getMoreInfo());
                            }
                        }
                    } else {
                        // For type 12 the header is always added, unlike the flag check used for
                        // type 13.
                        result.add(mainItem.getHeaderInfo());
                        int size = mainItem.getContentInfo().size();
                        int i = 0;
                        // Indices start at 1, so three content items get 1, 2 and 3, in list
                        // order.
                        while (i < size) {
                            int index = i + 1;
                            mainItem.getContentInfo().get(i).setIndex(index);
                            result.add(mainItem.getContentInfo().get(i));
                            i = index;
                        }
                        // This flag only clears the title and sets underSpace; the more row on the
                        // next line is added either way.
                        if (Objects.equals(mainItem.getUnderSpace(), "1")) {
                            mainItem.getMoreInfo().setTitle("");
                            mainItem.getMoreInfo().setUnderSpace("1");
                        }
                        result.add(mainItem.getMoreInfo());
                    }
                }
            }
            return result;
        }
    }
}
