/*
 * Holds the page and customer number for a list request, as strings.
 */
package com.dorviria.mobile.domain.data.model.syteNor

data class SyteNorListParams(
        var curPage: String = "",
        var custNo: String = ""
)
