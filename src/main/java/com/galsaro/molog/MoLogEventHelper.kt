/*
 * Builds one Gson JsonObject per app event and passes it straight to MoLog.track. Each public
 * method is @JvmStatic, so Java code can call it on the class without INSTANCE. Every event
 * carries a "type" key, and the remaining keys depend on the method. Enum-like arguments are
 * turned into strings through lookup maps. Selected URL, user-agent, token and cookie arguments go
 * through the filterOutPrivacy helpers before they are stored. The only state kept between calls
 * is canSend, which gates the daily-open event; every other method is independent and can be
 * called in any order.
 */
package com.galsaro.molog

import com.galsaro.molog.type.BtnLocation
import com.galsaro.molog.type.BtnName
import com.galsaro.molog.type.LinkType
import com.galsaro.molog.type.OAuthStep
import com.galsaro.molog.type.Permission
import com.galsaro.molog.type.StreamPage
import com.galsaro.molog.type.StreamingType
import com.galsaro.molog.type.WebViewUrlStatus
import com.galsaro.molog.type.ClickTypeKt.getBtnLocationMap
import com.galsaro.molog.type.ClickTypeKt.getBtnNameMap
import com.galsaro.molog.type.LinkTypeKt.getLinkTypeMap
import com.galsaro.molog.type.OAuthStepKt.getOauthStepMap
import com.galsaro.molog.type.ClickTypeKt.getPermissionMap
import com.galsaro.molog.type.StreamPageKt.getStreamPageMap
import com.galsaro.molog.type.StreamingTypeKt.getStreamTypeMap
import com.galsaro.molog.type.WebViewUrlStatusKt.getWebViewUrlStatusMap
import com.galsaro.molog.utils.DeviceHelper
import com.galsaro.molog.utils.filterOutPrivacyCookieRawData
import com.galsaro.molog.utils.filterOutPrivacyTokenRawData
import com.galsaro.molog.utils.filterOutPrivacyUrlRawData
import com.galsaro.molog.utils.filterOutPrivacyUserAgentData
import com.google.gson.JsonObject

object MoLogEventHelper {

    @JvmStatic
    fun lifecycle(message: String) {
        // The caller's message becomes the "type" value itself, so each lifecycle message shows up
        // as its own event type.
        MoLog.track(JsonObject().apply {
            addProperty("type", message)
        })
    }

    @JvmStatic
    fun click(btnName: BtnName, btnLocation: BtnLocation, permission: Permission) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "click")
            // A key missing from a lookup map yields null, and Gson's addProperty stores that as
            // JSON null rather than an empty string, unlike link and the streaming methods, which
            // fall back to "".
            addProperty("btnName", getBtnNameMap()[btnName])
            addProperty("btnLocation", getBtnLocationMap()[btnLocation])
            addProperty("permission", getPermissionMap()[permission])
        })
    }

    @JvmStatic
    fun AR(url: String) {
        MoLog.track(JsonObject().apply {
            // AR, ARError and ARNotSuppoted all send the same "AR" type and differ only in the
            // fixed description text.
            addProperty("type", "AR")
            addProperty("url", url)
            addProperty("description", "Success")
        })
    }

    @JvmStatic
    fun ARError(url: String) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "AR")
            addProperty("url", url)
            addProperty("description", "Error")
        })
    }

    @JvmStatic
    fun ARNotSuppoted(url: String) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "AR")
            addProperty("url", url)
            addProperty("description", "Not Supported")
        })
    }

    @JvmStatic
    fun api(
        url: String?, requestHeader: String, requestBody: String, reqBodySize: Long, responseHeader: String,
        responseBody: String, resBodySize: Long, duration: Int
    ) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "api")
            // Only the URL and the request header are filtered. The bodies, sizes, response header
            // and duration are stored exactly as passed.
            addProperty("url", filterOutPrivacyUrlRawData(url))
            addProperty("requestHeader", filterOutPrivacyUserAgentData(requestHeader))
            addProperty("requestBody", requestBody)
            addProperty("requestBodySize", reqBodySize)
            addProperty("responseHeader", responseHeader)
            addProperty("responseBody", responseBody)
            addProperty("responseBodySize", resBodySize)
            addProperty("duration", duration)
        })
    }

    @JvmStatic
    fun apiError(apiErrorType: String?, description: String?, exApiUrl: String?) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "apiError")
            // A string template turns a null argument into the four-letter text "null", so these
            // fields are never JSON null. The nullable URL is passed to the filter as is.
            addProperty("exception", "$apiErrorType")
            addProperty("description", "$description")
            addProperty("url", filterOutPrivacyUrlRawData(exApiUrl))
        })
    }

    @JvmStatic
    fun chatRoomError(chatRoomName: String, errorMessage: String) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "chatroomError")
            addProperty("errorMessage", errorMessage)
            addProperty("chatroomName", chatRoomName)
        })
    }

    @JvmStatic
    fun goodsDetail(
        prodCode: String?,
        prodName: String? = "",
        originPrice: String? = "",
        salePrice: String? = "",
        imgUrl: String? = "",
        occurred: String? = "",
        isWebPage: Boolean
    ) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "page")
            // This default "occurred" value is overwritten by the later addProperty when a
            // non-empty occurred argument is given, because JsonObject keeps one value per key.
            // For example, occurred = "cart" yields "occurred":"cart", while null or "" keeps
            // "goodsDetail".
            addProperty("occurred", "goodsDetail")
            // Omitted name, price and image arguments default to "" and serialize as empty
            // strings. An explicit null becomes "null" through the template.
            addProperty("goodsCode", "$prodCode")
            addProperty("goodsName", "$prodName")
            addProperty("goodsPrice", "$originPrice")
            addProperty("goodsSalePrice", "$salePrice")
            addProperty("imgUrl", "$imgUrl")
            if (!occurred.isNullOrEmpty()) addProperty("occurred", occurred)
            addProperty("isWebPage", isWebPage)
        })
    }

    @JvmStatic
    fun imgError(errorType: String?, description: String?, imagePath: String?) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "imgError")
            addProperty("exception", "$errorType")
            addProperty("description", "$description")
            addProperty("url", filterOutPrivacyUrlRawData(imagePath))
        })
    }

    /**
     * Held only in memory on this singleton. It remembers that the daily event was already sent
     * for the current day mismatch, so it starts false again whenever the process starts.
     */
    private var canSend = false

    @JvmStatic
    fun checkAppOpenDaily() {
        // Both country values are read from MoLog only when the gate opens, so nothing is tracked
        // on calls that return false.
        if (isOpenDaily()) {
            MoLog.track(JsonObject().apply {
                addProperty("type", "appOpenDaily")
                addProperty("country", MoLog.getCountry())
                addProperty("country_isocode", MoLog.getCountryCode())
            })
        }
    }

    // True only the first time the open day differs from the last recorded open day.
    private fun isOpenDaily(): Boolean {
        val appOpenDay = MoLog.appOpenDay
        val lastOpenDay = MoLog.getLastOpenDay()
        return when {
            // Equal days rearm the gate by clearing canSend, so a later day change can fire again.
            appOpenDay == lastOpenDay -> {
                canSend = false
                false
            }
            // Example: with appOpenDay "D2" and lastOpenDay "D1", the first call returns true and
            // sets canSend. Further calls return false until a call sees matching days.
            !canSend -> {
                canSend = true
                true
            }
            else -> {
                false
            }
        }
    }

    @JvmStatic
    fun link(from: LinkType, inputUrl: String?, outputUrl: String?, exception: String?) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "link")
            // The "from" key falls back to "" when the map has no entry, and every nullable
            // argument is stored as "" rather than null.
            addProperty("from", getLinkTypeMap()[from] ?: "")
            addProperty("input", inputUrl ?: "")
            addProperty("output", outputUrl ?: "")
            addProperty("exception", exception ?: "")
        })
    }

    @JvmStatic
    fun login(token: String?, custNo: String?) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "login")
            // The token is filtered, but custNo is only templated, so a null customer number is
            // stored as "null".
            addProperty("token", filterOutPrivacyTokenRawData(token))
            addProperty("custNo", "$custNo")
        })
    }

    @JvmStatic
    fun oauth(
        oauthStep: OAuthStep, clientID: String? = null, redirectURL: String? = null,
        momoUserName: String? = null, displayName: String? = null, code: String? = null, error: String? = null
    ) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "oauth")
            addProperty("step", getOauthStepMap()[oauthStep])
            // Every optional argument defaults to null, so an oauth event always has all seven
            // keys, and the unused ones read "null".
            addProperty("clientID", "$clientID")
            addProperty("redirectURL", "$redirectURL")
            addProperty("momoUserName", "$momoUserName")
            addProperty("displayName", "$displayName")
            addProperty("code", "$code")
            addProperty("error", "$error")
        })
    }

    @JvmStatic
    fun streaming(occurred: StreamPage, duration: Int, liveID: String, videoID: String, type: StreamingType) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "streaming")
            // A missing page or streaming-type entry becomes "", so these keys are always present
            // strings. The same fallback is used in streamingError and streamingTrueView.
            addProperty("occurred", getStreamPageMap()[occurred] ?: "")
            addProperty("duration", duration)
            addProperty("liveID", liveID)
            addProperty("videoID", videoID)
            addProperty("streamingType", getStreamTypeMap()[type] ?: "")
        })
    }

    @JvmStatic
    fun streamingError(occurred: StreamPage, errorMessage: String, liveID: String, videoID: String, type: StreamingType) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "streamingError")
            addProperty("occurred", getStreamPageMap()[occurred] ?: "")
            addProperty("errorMessage", errorMessage)
            addProperty("liveID", liveID)
            addProperty("videoID", videoID)
            addProperty("streamingType", getStreamTypeMap()[type] ?: "")
        })
    }

    @JvmStatic
    fun streamingTrueView(occurred: StreamPage, isMuted: Boolean, liveID: String, videoID: String, type: StreamingType) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "streamingTrueView")
            addProperty("isMuted", isMuted)
            addProperty("occurred", getStreamPageMap()[occurred] ?: "")
            addProperty("liveID", liveID)
            addProperty("videoID", videoID)
            addProperty("streamingType", getStreamTypeMap()[type] ?: "")
        })
    }

    @JvmStatic
    fun voiceSearchError(errorCode: Int, errorDesc: String?) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "voiceSearchError")
            // The numeric error code is stored as a JSON number, and a missing description becomes
            // an empty string.
            addProperty("errorCode", errorCode)
            addProperty("errorDescription", errorDesc ?: "")
        })
    }

    @JvmStatic
    fun voiceSearchResult(keyword: String?, result: String?) {
        MoLog.track(JsonObject().apply {
            // The type is "voiceSearch", not "voiceSearchResult", and null keyword or result
            // values are stored as "".
            addProperty("type", "voiceSearch")
            addProperty("keyword", keyword ?: "")
            addProperty("result", result ?: "")
        })
    }

    @JvmStatic
    fun webView(activityName: String?, urlStatus: WebViewUrlStatus, agent: String?, duration: Int) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "webview")
            // activityName is stored under "url" after the same URL privacy filter as the other
            // URL fields.
            addProperty("url", filterOutPrivacyUrlRawData(activityName))
            addProperty("urlStatus", getWebViewUrlStatusMap()[urlStatus])
            addProperty("duration", duration)
            addProperty("useragent", filterOutPrivacyUserAgentData(agent))
            // The version is derived from the unfiltered agent string, while the "useragent" key
            // receives the filtered copy.
            addProperty("webviewVersion", DeviceHelper.INSTANCE.getWebVersion(agent))
        })
    }

    @JvmStatic
    fun webViewErr(
        code: String?, description: String?, url: String?, cookies: String?,
        agent: String?, duration: Int
    ) {
        MoLog.track(JsonObject().apply {
            addProperty("type", "webviewError")
            // Code and description are templated, so null becomes "null". The URL, agent and
            // cookies each go through their own privacy filter.
            addProperty("code", "$code")
            addProperty("description", "$description")
            addProperty("url", filterOutPrivacyUrlRawData(url))
            addProperty("useragent", filterOutPrivacyUserAgentData(agent))
            addProperty("cookie", filterOutPrivacyCookieRawData(cookies))
            addProperty("duration", duration)
            // As in webView, the version lookup receives the raw agent, not the filtered one
            // stored above.
            addProperty("webviewVersion", DeviceHelper.INSTANCE.getWebVersion(agent))
        })
    }
}
