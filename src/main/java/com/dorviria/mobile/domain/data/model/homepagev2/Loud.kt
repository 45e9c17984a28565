/*
 * Groups optional picture and title strings with an Action, which has no default.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import com.dorviria.mobile.domain.data.model.common.Action

data class Loud(
    val loudPic: String? = "",
    val loudTitle: String? = "",
    val subTitle: String? = "",
    val action: Action,
)
