/*
 * An open-addressing hash set with linear probing over a power-of-two table. A slot is
 * hash(hashCode) masked by mask. add probes until it finds an equal key or an empty slot, and
 * remove uses backward-shift deletion, so no tombstones are needed. The table doubles once size
 * reaches threshold. toArray exposes the live table itself, null gaps included.
 */
package rx.internal.util;

/**
 * 非线程安全的开放寻址哈希集合
 *
 */
public final class ObjectHashSet<T> {
    /**
     * The hash table elements.
     */
    public T[] table;

    public int size;

    /**
     * Table length minus one, so "& mask" maps any hash to a valid slot.
     */
    public int mask;

    public final float loadFactor;

    /**
     * Table length times loadFactor; reaching it after an insert triggers resize.
     */
    public int threshold;


    public ObjectHashSet() {
        this(16, 0.75f);
    }

    @SuppressWarnings("unchecked")
    public ObjectHashSet(
            int expectedSize,
            float loadFactor) {
        this.loadFactor = loadFactor;
        // The defaults give m 16, mask 15 and threshold 12.
        int m = Pow2Utils.nextPowerOfTwo(expectedSize);
        mask = m - 1;

        this.threshold = (int) (loadFactor * m);
        table = (T[]) new Object[m];
    }

    /**
     * @param key must not be {@code null}
     */
    public boolean add(T key) {
        T[] a = table;
        int m = mask;

        // Keys must be non-null because hashCode is called directly. Duplicates are detected by
        // equals while probing and return false without changing the set.
        int pos = hash(key.hashCode()) & m;
        T curr = a[pos];
        if (curr != null) {
            if (curr.equals(key)) {
                return false;
            }

            for (; ; ) {
                pos = (pos + 1) & m;
                curr = a[pos];
                if (curr == null) {
                    break;
                }
                if (curr.equals(key)) {
                    return false;
                }
            }
        }
        a[pos] = key;
        size++;
        if (size >= threshold) {
            resize();
        }
        return true;
    }

    /**
     * @return the array of keys in this set, some positions may be {@code null}
     */
    public Object[] toArray() {
        return table;
    }

    @SuppressWarnings("unchecked")
    public void resize() {
        T[] a = table;
        int l = a.length;

        int newCap = l << 1;
        int m = newCap - 1;

        Object[] b = new Object[newCap];

        // Moves exactly size keys, scanning the old table downward from its end and skipping
        // nulls. Each key is reprobed into the doubled table with no equality checks, since the
        // keys are already distinct.
        for (int i = size; i-- != 0; ) {
            while (a[--l] == null) {
            }

            int pos = hash(a[l].hashCode()) & m;
            if (b[pos] != null) {
                for (; ; ) {
                    pos = (pos + 1) & m;
                    if (b[pos] == null) {
                        break;
                    }
                }
            }
            b[pos] = a[l];
        }

        mask = m;
        threshold = (int) (newCap * loadFactor);
        table = (T[]) b;
    }

    public boolean remove(T key) {
        T[] a = table;
        int m = mask;

        int pos = hash(key.hashCode()) & m;
        T curr = a[pos];
        if (curr == null) {
            return false;
        }
        if (curr.equals(key)) {
            return shiftDelete(pos, a, m);
        }

        for (; ; ) {
            pos = (pos + 1) & m;
            curr = a[pos];
            if (curr == null) {
                return false;
            }
            if (curr.equals(key)) {
                return shiftDelete(pos, a, m);
            }
        }
    }

    /**
     * After the removal at pos, scans forward for a later key whose home slot lies cyclically
     * outside (last, pos]. That key moves into the gap at last, and the scan repeats from its old
     * slot. An empty slot ends the cluster, and the final gap is nulled so probe chains stay
     * unbroken.
     */
    public boolean shiftDelete(int pos, T[] a, int m) {
        size--;

        for (; ; ) {
            int last = pos;
            pos = (pos + 1) & m;

            for (; ; ) {
                T curr = a[pos];
                if (curr == null) {
                    a[last] = null;
                    return true;
                }

                int slot = hash(curr.hashCode()) & m;
                // The two forms handle whether the range from last to pos wraps past the end of
                // the table.
                if (last <= pos ? last >= slot || slot > pos : last >= slot && slot > pos) {
                    break;
                }
                pos = (pos + 1) & m;
            }
            a[last] = a[pos];
        }
    }

    public int size() {
        return size;
    }

    public static int hash(int value) {
        // Multiplies and then folds the high 16 bits into the low ones, so masking the low bits
        // still depends on the upper bits of hashCode.
        int h = value * 0x9e3779b9;
        return h ^ (h >>> 16);
    }
}
