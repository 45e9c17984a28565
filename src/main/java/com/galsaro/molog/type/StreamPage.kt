/*
 * One enum naming three pages: main, streaming, and PIP.
 */
package com.galsaro.molog.type

enum class StreamPage { MAIN_PAGE, STREAMING_PAGE, PIP_PAGE }
