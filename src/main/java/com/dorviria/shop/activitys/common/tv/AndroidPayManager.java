/*
 * Declares an empty, deprecated class with no fields or methods.
 */
package com.dorviria.shop.activitys.common.tv;

@Deprecated
public class AndroidPayManager {
}
