/*
 * Builds message IDs: the letter 'A', then the current local time, then ten random alphanumeric
 * characters.
 */
package com.galsaro.molog.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.random.Random;
import kotlin.ranges.CharRange;
import kotlin.ranges.IntRange;


public final class MsgIdGeneratorKt {
    public static final String generateMsgId() {
        // The "SS" pattern gives milliseconds with at least two digits, so the timestamp is 16 or
        // 17 characters long. The whole ID is therefore 27 or 28 characters.
        return 'A' + (new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.TAIWAN)).format(new Date()) + generateRandomString();
    }

    public static final String generateRandomString() {
        // The alphabet has 62 characters: A–Z, then a–z, then 0–9. Ten indices are drawn with
        // replacement, each uniform in 0 to 61, because the upper bound of nextInt is exclusive.
        List characters = CollectionsKt.plus((java.util.Collection) CollectionsKt.plus(new CharRange('A', 'Z'), new CharRange('a', 'z')), new CharRange('0', '9'));
        Iterable range = new IntRange(1, 10);
        Collection indices = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();

        while(iterator.hasNext()) {
            ((IntIterator)iterator).nextInt();
            indices.add(Random.Default.nextInt(0, characters.size()));
        }

        Collection picked = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator indexIterator = indices.iterator();

        while(indexIterator.hasNext()) {
            int index = ((Number) indexIterator.next()).intValue();
            picked.add(characters.get(index));
        }

        // Joins the picked characters with no separator. A limit of -1 means the result is never
        // cut short, so it is always exactly ten characters.
        return CollectionsKt.joinToString(picked, "", "", "", -1, "...", null);
    }
}
