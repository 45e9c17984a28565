package util;

import java.util.Collection;

/**
 *
 * 该类提供了一些常用的工具方法，用于处理字符序列(String or CharSequence)和集合(Collection)
 *
 */
public final class CommonUtils {

	/**
	 * 尝试将字符串转换为整数。
	 *
	 * 此方法接受一个字符串作为参数，并尝试将其解析为整数。如果解析成功，则返回对应的整数；
	 * 如果解析失败，则返回 -1。
	 *
	 * @param param 需要转换为整数的字符串
	 * @return 转换后的整数值，如果转换失败则返回 -1
	 */
	public static final int parseIntOrDefault(String param) {
		// 初始化result为-1，用于在解析失败时返回
		int result = -1;
		// parseInt throws on null and on non-numeric text, so both return -1. So does the input
		// "-1", and callers cannot tell these cases apart.
		try {
			// 尝试将字符串参数解析为整数
			result = Integer.parseInt(param);
		} catch (Exception ignored) {
			// 如果解析过程中出现异常，则保持result为-1
		}

		// 返回结果
		return result;
	}

	/**
	 * 检查给定的字符序列是否包含文本内容。
	 *
	 * 该方法接受一个字符序列作为参数，并返回一个布尔值，指示该字符序列是否包含文本内容。
	 * 文本内容的判定规则是：如果字符序列不为空，并且其长度不为0，则认为其包含文本内容。
	 *
	 * @param param 需要检查的字符序列，可以为null
	 * @return 如果字符序列包含文本内容，返回true；否则返回false
	 */
	public static final boolean hasText(CharSequence param) {
		// 检查字符序列是否不为null且长度不为0
		return param != null && param.length() != 0;
	}

	/**
	 * 检查给定的集合是否包含项。
	 *
	 * @param <T> 集合中元素的类型
	 * @param param 需要检查的集合，可以为null
	 * @return 如果集合不为空且包含项，则返回true；否则返回false
	 */
	public static final <T> boolean hasItems(Collection<? extends T> param) {
		// 检查集合是否为null或是否为空集合
		return param != null && !param.isEmpty();
	}
}
