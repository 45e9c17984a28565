/*
 * The two load states of a WebView URL: started and finished.
 */
package com.galsaro.molog.type

enum class WebViewUrlStatus { START, FINISH }
