/*
 * Describes one log record as a data class. The OS version, device model and brand default to
 * android.os.Build values, and most other fields are var, starting empty or false.
 */
package com.galsaro.molog.data

import android.os.Build
import com.galsaro.molog.utils.MsgIdGeneratorKt.generateMsgId
import com.google.gson.JsonObject

/**
 * Defaults are evaluated at each construction, so every instance gets its own timestamp,
 * generateMsgId() result and JsonObject; copy() keeps the source's date and msgID unless they are
 * passed in.
 */
data class ESLog(
  val version: String = "2.8.0",
  var isDebug: Boolean = false,
  val osVersion: String = Build.VERSION.RELEASE,
  val platform: String = "android",
  var carrier: String = "",
  var connectionMethod: String = "",
  val deviceModel: String = Build.MODEL,
  val deviceBrand: String = Build.MANUFACTURER,
  var deviceID: String = "",
  var privateIP: String = "",
  var publicIP: String = "",
  var countryName: String = "",
  var countryCode: String = "",
  var date: Long = System.currentTimeMillis(),
  var app: String = "",
  var appVersion: String = "",
  var customerID: String = "",
  var userName: String = "",
  var zenrolorSessionID: String = "",
  var zenrolorVisitorID: String = "",
  var pushStatus: Boolean = false,
  var msgID: String = generateMsgId(),
  var event: JsonObject = JsonObject()
)
