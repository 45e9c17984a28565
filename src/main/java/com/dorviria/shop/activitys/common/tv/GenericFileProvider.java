/*
 * An empty FileProvider subclass; all of its behaviour comes from FileProvider.
 */
package com.dorviria.shop.activitys.common.tv;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
