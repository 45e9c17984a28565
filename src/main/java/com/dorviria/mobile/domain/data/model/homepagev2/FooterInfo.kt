/*
 * Holds only whether the footer shows, defaulting to true when not passed.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

data class FooterInfo(
    val isShow: Boolean? = true,
)
