/*
 * Generic mutable envelope whose code defaults to zero and whose message and typed data default to
 * null.
 */
package app.model

data class ServerResponse<T>(
        var code: Int = 0,
        var message: String? = null,
        var data: T? = null
)
