package db

import app.util2.Result
import com.dorviria.mobile.domain.data.model.system.AppConfigResult

/** Source of the remote app config read at launch (LaunchFlow). */
interface ConfigRepository {
    suspend fun fetchAppConfig(): Result<AppConfigResult>
}
