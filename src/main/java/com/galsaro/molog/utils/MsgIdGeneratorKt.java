package com.galsaro.molog.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oe.c_2;
import oe.f_2;

import zd.l_2;
import zd.s_2;
import zd.x_2;

public final class MsgIdGeneratorKt {
    public static final String generateMsgId() {
        // "SS" prints milliseconds with at least two digits, so 5 ms gives "05" and 123 ms gives
        // "123", and the id length varies. The time zone is the device default; the locale does
        // not set it. Two calls in the same millisecond differ only in the random suffix.
        return 'A' + (new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.TAIWAN)).format(new Date()) + generateRandomString();
    }

    public static final String generateRandomString() {
        List characters = s_2.C(s_2.B(new c_2('A', 'Z'), new c_2('a', 'z')), new c_2('0', '9'));
        Iterable range = new f_2(1, 10);
        Collection indices = new ArrayList(l_2.n(range, 10));
        Iterator iterator = range.iterator();

        // One index is drawn for each element of the range; the element's own value is unused.
        while(iterator.hasNext()) {
            ((x_2)iterator).a();
            indices.add(me.c_2.T.d(0, characters.size()));
        }

        Collection picked = new ArrayList(l_2.n(indices, 10));
        Iterator indexIterator = indices.iterator();

        while(indexIterator.hasNext()) {
            int index = ((Number) indexIterator.next()).intValue();
            picked.add(characters.get(index));
        }

        return s_2.z(picked, "", null, null, 0, null, null, 62, null);
    }
}
