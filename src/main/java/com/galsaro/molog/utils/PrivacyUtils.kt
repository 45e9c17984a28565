/*
 * Masks sensitive values by keeping the first half of each value's characters and replacing the
 * rest with one "*" per character. For example, "abcdef" becomes "abc***" and "abcde" becomes
 * "ab***". Each function returns a null input as the string "null" and an empty input as "". The
 * three parsing functions return the input unchanged if nothing matches or an exception is thrown.
 */
package com.galsaro.molog.utils

import java.util.LinkedHashMap
import java.util.regex.Pattern

private const val AND_SEPARATOR = "&"
private const val TOKEN = "token"
private const val APP_TOKEN = "appToken"
private const val USER_TOKEN = "userToken"
private const val TEMP_TOKEN = "tempToken"
private const val APP_CHECKOUT_KEY = "appCheckOutKey"

fun filterOutPrivacyUrlRawData(rawData: String?): String {
    if (rawData.isNullOrEmpty()) return rawData.toString()
    try {
        // This is a substring test, so "appToken" or "userToken" also pass it because they contain
        // "token"; only the exact keys at the key check below get masked.
        if (rawData.contains(TOKEN) || rawData.contains(APP_CHECKOUT_KEY) || rawData.contains(
                TEMP_TOKEN
            )
        ) {
            // Map keys are segment positions, so joining the values keeps the original order.
            val token = LinkedHashMap<Int, String>()
            val rawDataArray =
                rawData.split(AND_SEPARATOR).toTypedArray()
            var index = 0
            for (singleRawData in rawDataArray) {

                // A segment without "=" is kept as it came.
                if (!singleRawData.contains("=")) {
                    token[index] = singleRawData
                    index++
                    continue
                }
                // Only the first "=" splits the segment, so the value keeps any later "="
                // characters.
                val key = singleRawData.substring(0, singleRawData.indexOf("="))
                val value = singleRawData.substring(singleRawData.indexOf("=") + 1)
                if (key == TOKEN || key == APP_CHECKOUT_KEY || key == TEMP_TOKEN) {
                    // For example, "token=12345678" becomes "token=1234****".
                    val substring = value.substring(value.length / 2, value.length).map {
                        "*"
                    }.joinToString("")
                    token[index] = key + "=" + value.substring(0, value.length / 2) + substring
                } else {
                    token[index] = key + "=" + value
                }
                index++
            }
            // distinct() also drops repeated identical segments, so "a=1&a=1" comes back as "a=1".
            return token.values.distinct().joinToString(AND_SEPARATOR)
        } else {
            return rawData
        }
    } catch (e: Exception) {

    }
    // Reached only when an exception was caught.
    return rawData
}

fun filterOutPrivacyCookieRawData(rawData: String?): String {
    if (rawData.isNullOrEmpty()) return rawData.toString()
    try {
        var replacedData = rawData
        if (rawData.contains(APP_TOKEN)) {
            // The lazy group stops at the first ";", so an appToken value with no ";" after it is
            // not matched and the input comes back unchanged.
            val reg = Pattern.compile("appToken=(.*?);")
            val mc = reg.matcher(rawData)
            if (mc.find()) {
                val token = mc.group(1) ?: return rawData
                val substring = token.substring(token.length / 2, token.length).map {
                    "*"
                }.joinToString("")
                val tokenShow = token.substring(0, token.length / 2) + substring
                val removeToken = "appToken=$token;"
                val showToken = "appToken=$tokenShow;"
                // For example, "appToken=abcd; x=1" becomes "appToken=ab**; x=1".
                replacedData = rawData.replace(removeToken, showToken)
            }
        }
        return replacedData
    } catch (_: Exception) { }
    return rawData
}

fun filterOutPrivacyUserAgentData(rawData: String?): String {
    if (rawData.isNullOrEmpty()) return rawData.toString()
    try {
        var replacedData = rawData
        if (rawData.contains(USER_TOKEN)) {
            // The key is followed by a colon here, not "=".
            val reg = Pattern.compile("userToken:(.*?);")
            val mc = reg.matcher(rawData)
            if (mc.find()) {
                val token = mc.group(1) ?: return rawData
                val substring = token.substring(token.length / 2, token.length).map {
                    "*"
                }.joinToString("")
                // Replaces every occurrence of the token text anywhere in the string, not only the
                // one after "userToken:".
                replacedData = rawData.replace(token, token.substring(0, token.length / 2) + substring)
            }
        }
        return replacedData
    } catch (_: Exception) { }
    return rawData
}

fun filterOutPrivacyTokenRawData(rawData: String?): String {
    if (rawData.isNullOrEmpty()) return rawData.toString()
    // The whole input is treated as one token, with no key parsing and no exception handling.
    val substring = rawData.substring(rawData.length / 2, rawData.length).map {
        "*"
    }.joinToString("")
    return rawData.substring(0, rawData.length / 2) + substring
}
