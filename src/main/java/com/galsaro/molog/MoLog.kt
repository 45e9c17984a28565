/*
 * Builds event records from one shared base ESLog and sends them as JSON lines to a Kinesis
 * Firehose recorder. initialize stores the context and starts AWSMobileClient. On the first
 * successful callback it creates the recorder and starts the flow pipeline, while getIp fills
 * public IP and country into the base record in the background. The setters change the base record
 * in place, and track publishes a copy of it into a StateFlow. The pipeline saves each copy and
 * submits the batch after one second without new events.
 */
package com.galsaro.molog

import android.content.Context
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder
import com.amazonaws.regions.Regions
import com.galsaro.molog.data.ESLog
import com.galsaro.molog.data.WhoIsIpParameter
import com.galsaro.molog.retrofit.ServiceFactory
import com.galsaro.molog.utils.DeviceHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import timber.log.Timber

@FlowPreview
@ExperimentalCoroutinesApi
object MoLog : CoroutineScope {

    private val LOG_TAG = "molog-sdk: LogHelper"

    /**
     * SupervisorJob keeps a failure in one launched coroutine, such as getIp, from cancelling the
     * scope. Since the context has no dispatcher, launch runs on Dispatchers.Default.
     */
    private val job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job

    /**
     * A StateFlow keeps only the latest value and skips values equal to the current one. Records
     * tracked before launchLogFlow runs are reduced to the last one, and a slow collector can miss
     * intermediate records.
     */
    private val _logFlow: MutableStateFlow<ESLog> = MutableStateFlow(ESLog())
    /**
     * This is the same object as the flow's initial value, so every setter below changes the
     * record that later copies start from.
     */
    private val initEsLog = _logFlow.value

    lateinit var application: Context

    var appOpenDay: Int = 0

    private var lastOpenAppDay: Int = 0

    private var recorder: KinesisFirehoseRecorder? = null

    internal fun save(request: String) {
        try {
            // The trailing newline keeps consecutive JSON records separable once they are batched
            // together.
            recorder?.saveRecord("$request\n", "ec-app-firehose1")
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e.localizedMessage)
            Timber.tag(LOG_TAG).e("Cannot save request")
        }
    }

    internal fun submit() {
        try {
            Timber.tag(LOG_TAG).d("submit!")
            recorder?.submitAllRecords()
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e.localizedMessage)
            Timber.tag(LOG_TAG).e("Cannot send request")
        }
    }

    /**
     * An empty string on failure is the signal that the pipeline's second filter drops.
     */
    internal fun convertToJson(log: ESLog): String {
        try {
            return Gson().toJson(log).also {
                Timber.tag(LOG_TAG).d("save: $it")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun initialize(context: Context) {
        application = context

        AWSMobileClient.getInstance().initialize(context,
            object : Callback<UserStateDetails> {
                override fun onResult(userStateDetails: UserStateDetails) {
                    Timber.tag(LOG_TAG).i("AWSMobileClient result: ${userStateDetails.userState}")
                    // This guard keeps repeated callbacks or initialize calls from creating a
                    // second recorder and a second collector of the same flow.
                    if (recorder == null) {
                        recorder = KinesisFirehoseRecorder(
                            context.getDir("kinesis_directory", Context.MODE_PRIVATE),
                            Regions.US_WEST_2,
                            AWSMobileClient.getInstance()
                        )

                        launchLogFlow()
                    }
                }

                override fun onError(e: Exception) {
                    Timber.tag(LOG_TAG).e("AWSMobileClient initialization error. $e")
                }
            }
        )

        // This runs whether or not AWS initialization succeeds. Events tracked before it completes
        // carry no public IP or country, because track copies the base record at call time.
        getIp()
    }

    fun getLastOpenDay(): Int {
        return lastOpenAppDay
    }

    fun setLastOpenDay(lastOpenAppDay: Int) {
        this.lastOpenAppDay = lastOpenAppDay
    }

    /**
     * String
     */

    fun setMoWaSessionId(moWaSessionId: String?) {
        // With null, toString() stores the text "null", not a null value; the same applies to the
        // other nullable setters.
        initEsLog.zenrolorSessionID = moWaSessionId.toString()
    }

    fun setMoWaVisitorId(moWaVisitorId: String?) {
        initEsLog.zenrolorVisitorID = moWaVisitorId.toString()
    }

    fun getMsgId(): String? {
        return initEsLog.msgID
    }

    fun setDeviceId(deviceId: String?) {
        initEsLog.deviceID = deviceId.toString()
    }

    fun setCustomerId(customerId: String?) {
        initEsLog.customerID = customerId.toString()
    }

    fun setUserName(userName: String?) {
        initEsLog.userName = userName.toString()
    }

    fun setAppSite(appSite: String) {
        initEsLog.app = appSite
    }

    fun getCountryCode(): String? {
        return initEsLog.countryCode
    }

    fun getCountry(): String? {
        return initEsLog.countryName
    }

    /**
     * Boolean
     */
    fun setDebug(debug: Boolean) {
        initEsLog.isDebug = debug
    }

    fun setPushStatus(pushStatus: Boolean) {
        initEsLog.pushStatus = pushStatus
    }

    // Emits a copy of the base log carrying the event and current device state
    fun track(event: JsonObject) {
        // The copy freezes the base fields as they are now, so later setter calls do not alter
        // records already emitted.
        _logFlow.value = initEsLog.copy(
            carrier = DeviceHelper.INSTANCE.networkOperationName,
            date = System.currentTimeMillis(),
            privateIP = DeviceHelper.INSTANCE.wifiIp,
            appVersion = DeviceHelper.INSTANCE.appVersionName,
            connectionMethod = DeviceHelper.INSTANCE.networkConnectMethod(),
            event = event
        )
    }

    private fun getLogFlow(): StateFlow<ESLog> {
        return _logFlow
    }

    internal fun launchLogFlow() {
        // Both flowOn calls move the stages above them onto IO. Every record is saved at once, but
        // only submit is debounced. For example, three track calls 200 ms apart give three saves
        // and one submit, 1000 ms after the last call.
        getLogFlow()
            .filter { it.event.size() > 0 }
            .map { convertToJson(it) }
            .filter { it.isNotEmpty() }
            .flowOn(Dispatchers.IO)
            .onEach { save(it) }
            .debounce(1000)
            .onEach { submit() }
            .flowOn(Dispatchers.IO)
            .launchIn(this)
    }

    private fun getIp() = launch {
        try {
            val result = ServiceFactory.INSTANCE.apiService.getIpLocation(WhoIsIpParameter())
            // An empty IP from the lookup falls back to the device's local address.
            initEsLog.publicIP =
                if (result.ip.isNotEmpty()) result.ip else DeviceHelper.INSTANCE.localIpAddress
            initEsLog.countryCode = result.country_isocode
            initEsLog.countryName = result.country
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e("get ip and location error. $e")
        }
    }
}
