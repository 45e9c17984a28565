/*
 * Tells whether a divider shows; defaults to true, and may be null.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

data class DividerInfo(
    val isShow: Boolean? = true
)
