package utils

import api.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.conference.framework.utils.PostLogRequest

suspend fun publishLog(
    postLogger: PostLogger,
    tag: String,
    apiConfig: ApiConfig,
    log: String,
    isDebug: Boolean
) {
    // PostLogRequest is constructed on Dispatchers.IO; the caller suspends until the construction
    // returns.
    withContext(Dispatchers.IO) {
        PostLogRequest(postLogger, apiConfig, isDebug, tag, log)
    }
}
