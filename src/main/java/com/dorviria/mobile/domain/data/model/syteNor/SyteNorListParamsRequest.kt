/*
 * Wraps list parameters under a single data field, defaulting to empty parameters.
 */
package com.dorviria.mobile.domain.data.model.syteNor

data class SyteNorListParamsRequest(val data: SyteNorListParams = SyteNorListParams())
