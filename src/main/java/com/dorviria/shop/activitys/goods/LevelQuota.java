/*
 * Splits a primary amount into five cumulative levels that are multiples of one fifth, with the
 * last level holding the full amount. getAmount returns 0 for a level that has no entry.
 */
package com.dorviria.shop.activitys.goods;

import java.util.HashMap;

public final class LevelQuota {

    public HashMap<QuotaLevel, Integer> amounts;

    public LevelQuota(int primaryAmount){
        amounts = new HashMap<QuotaLevel, Integer>();

        // Uses integer division, so 12 gives 2, 4, 6, 8 and then 12. Only LEVEL_5 includes the
        // remainder.
        amounts.put(QuotaLevel.LEVEL_1, primaryAmount / 5);
        amounts.put(QuotaLevel.LEVEL_2, (primaryAmount / 5 )*2);
        amounts.put(QuotaLevel.LEVEL_3, (primaryAmount / 5 )*3);
        amounts.put(QuotaLevel.LEVEL_4, (primaryAmount / 5 )*4);
        amounts.put(QuotaLevel.LEVEL_5, primaryAmount);
    }

    public final int getAmount(QuotaLevel level){
        Integer amount = amounts.get(level);
        return amount == null ? 0 : amount;
    }

    public  enum QuotaLevel {
        LEVEL_1(1),
        LEVEL_2(2),
        LEVEL_3(3),
        LEVEL_4(4),
        LEVEL_5(5);

        /**
         * The level number is accepted but not stored.
         */
        QuotaLevel(int level) {
        }
    }
}
