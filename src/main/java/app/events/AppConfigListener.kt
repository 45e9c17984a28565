package app.events

import com.dorviria.mobile.domain.data.model.system.AppConfigResult

/**
 * Contract sent to the view whenever the config request resolves.
 */
interface AppConfigListener {
    /**
     * LaunchFlow awaits this suspend call, so onFinished fires only after it returns.
     */
    suspend fun handleAppConfig(result: AppConfigResult)
}
