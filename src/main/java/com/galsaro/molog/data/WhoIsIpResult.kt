/*
 * Holds a lookup result's status fields, IP and country, each defaulting to an empty string.
 */
package com.galsaro.molog.data

data class WhoIsIpResult(
    val success: String = "",
    val resultCode: String = "",
    val resultMessage: String = "",
    val returnStatus: String = "",
    val resultException: String = "",
    val ip: String = "",
    val country: String = "",
    val country_isocode: String = ""
)
