package com.dorviria.mobile.domain.data.model.search

/**
 * 查詢參數: 一般商品查詢時發給後台的資料格式
 */
data class SearchParamsRequest(
    val host: String = "tvapp",
    val data: SearchParams = SearchParams()
)
