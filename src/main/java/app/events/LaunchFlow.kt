/*
 * Fetches the app config once per process, passes the outcome to the view, then signals
 * completion. start launches a coroutine in the given scope; a companion flag shared by all
 * instances lets only the first run do the fetch, while every run reaches onFinished.
 */
package app.events

import app.util2.Result
import com.dorviria.mobile.domain.data.model.system.AppConfigResult
import db.ConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class LaunchFlow(
    private val scope: CoroutineScope,
    private val view: AppConfigListener,
    private val repo: ConfigRepository,
    private val callback: LaunchCallback
) {

    companion object {
        /**
         * Shared by every LaunchFlow instance and never reset here.
         */
        val started = AtomicBoolean(false)
    }

    private suspend fun checkSSL() {
        val result = when (val config = repo.fetchAppConfig()) {
            is Result.Success -> {
                config.data
            }

            else -> {
                // Any non-success result falls back to this default, so the view still gets a
                // result.
                AppConfigResult("1")
            }
        }
        view.handleAppConfig(result)
    }

    fun start() {
        startLaunchFlow {
            checkSSL()
        }
    }

    private fun startLaunchFlow(block: suspend CoroutineScope.() -> Unit) {
        scope.launch {
            // The flow body runs only once per process; the callback fires every time.
            if (started.compareAndSet(false, true)) {
                block()
            }
            callback.onFinished()
        }
    }

    interface LaunchCallback {
        fun onFinished()
    }
}
