package app.route;

import com.google.zxing.ResultPoint;

/**
 * 条形码中检测到的定位图案。
 * <p>
 * PatternCandidate类用于存储检测到的图案及其相关数据，
 * 以便后续处理和验证。
 */
public final class PatternCandidate {
	// 存储模式的值
	public final int value;
	// 存储模式的计数
	public final int[] counts;
	// 存储检测到的结果点
	public final ResultPoint[] points;

	/**
	 * 构造一个定位图案候选。
	 *
	 * @param value 模式值
	 * @param counts 模式计数
	 * @param startX 开始X坐标
	 * @param endX 结束X坐标
	 * @param y 当前Y坐标
	 */
	public PatternCandidate(int value, int[] counts, int startX, int endX, int y) {
		// 初始化值和计数
		this.value = value;
		// The array is stored by reference, so later changes by the caller show through getCounts.
		this.counts = counts;
		// 创建结果点数组
		this.points = new ResultPoint[]{new ResultPoint(startX, (float) y), new ResultPoint(endX, (float) y)};
	}

	/**
	 * 获取结果点数组。结果点表示检测到的图案的起止位置。
	 *
	 * @return 返回结果点数组
	 */
	public ResultPoint[] getPoints() {
		return this.points;
	}

	/**
	 * 获取模式计数的数组。
	 *
	 * @return 返回模式计数的数组
	 */
	public int[] getCounts() {
		return this.counts;
	}

	/**
	 * 获取模式的值。
	 *
	 * @return 返回模式的值
	 */
	public int getValue() {
		return this.value;
	}

	/**
	 * 判断两个PatternCandidate对象是否相等。
	 *
	 * @param o 要比较的对象
	 * @return 如果相等，返回true；否则返回false
	 */
	@Override
	public boolean equals(Object o) {
		// 检查对象是否属于PatternCandidate类
		if (!(o instanceof PatternCandidate)) {
			return false;
		} else {
			// 比较值是否相等
			PatternCandidate other = (PatternCandidate) o;
			// Equality and hashCode use only value. Candidates with different counts or points are
			// equal, so a set keeps one per value.
			return this.value == other.value;
		}
	}

	/**
	 * 获取对象的哈希码。
	 *
	 * @return 返回对象的哈希码
	 */
	@Override
	public int hashCode() {
		return this.value;
	}
}
