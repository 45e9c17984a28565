/*
 * Two streaming kinds, LIVE and VIDEO, with ordinals zero and one.
 */
package com.galsaro.molog.type

enum class StreamingType { LIVE, VIDEO }
