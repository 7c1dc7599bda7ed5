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
    // The request is posted on Dispatchers.IO; the caller suspends until it returns.
    withContext(Dispatchers.IO) {
        PostLogRequest(postLogger, apiConfig, isDebug, log, tag)()
    }
}
