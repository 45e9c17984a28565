/*
 * Fetches the remote app config on the IO dispatcher and wraps the outcome in a Result.
 */
package data

import app.api.ApiServiceProvider
import app.util2.Result
import com.dorviria.mobile.domain.data.model.system.AppConfigResult
import db.ConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads app-config.json from AppProperty.switchUrl. */
class AppRepository : ConfigRepository {
    override suspend fun fetchAppConfig(): Result<AppConfigResult> = withContext(Dispatchers.IO) {
        try {
            // blockingFirst blocks the IO thread until the first emission; any exception,
            // including one from an empty stream, becomes a NetworkError.
            Result.Success(ApiServiceProvider.getAppConfigService().getAppConfig().blockingFirst())
        } catch (e: Exception) {
            Result.NetworkError(e.toString())
        }
    }
}
