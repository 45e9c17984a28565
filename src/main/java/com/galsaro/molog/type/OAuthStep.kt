/*
 * Four OAuth steps whose ordinals follow the declared order, from ENTER to EXIT.
 */
package com.galsaro.molog.type

enum class OAuthStep { ENTER, CLIENT_INFO, OAUTH_CODE, EXIT }
