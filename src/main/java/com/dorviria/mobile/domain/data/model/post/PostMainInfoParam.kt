/*
 * Wraps a single mutable type string that defaults to empty.
 */
package com.dorviria.mobile.domain.data.model.post

data class PostMainInfoParam(
        var type: String = ""
)
