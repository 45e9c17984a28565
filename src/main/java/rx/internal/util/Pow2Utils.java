package rx.internal.util;

/**
 * 计算2的幂的辅助函数
 *
 */
public final class Pow2Utils {

    /**
     * Returns the next power of two that is higher (inclusive) than x.
     *
     * @param x the input value
     * @return the next power of two
     */
    public static int nextPowerOfTwo(int x) {
        // For example, 16 gives 16, 17 gives 32 and 1 gives 1.
        return 1 << (32 - Integer.numberOfLeadingZeros(x - 1));
    }
}
