/*
 * Plain holder of a non-null integer type and text, not Parcelable.
 */
package com.dorviria.mobile.domain.data.model.search

data class Padding(
  var type: Int = 0,
  var text: String = "",
)
