/*
 * Posts a JSON log body over HTTPS, with an API key, to the endpoint given by the injected config,
 * and reports whether the post was accepted. invoke opens the connection and can install its own
 * SSL socket factory and host name verifier. It then writes the body, reads the whole response and
 * checks the status. A 200 clears the logger's buffer and returns Unit; any other status or any
 * exception is logged under tag and returns null, so the buffer is kept for a later attempt. The
 * nested trust manager and verifier both pass every check to the platform defaults.
 */
package video.conference.framework.utils

import android.util.Log
import utils.PostLogger
import api.ApiConfig as LogEndpoint
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import javax.security.cert.CertificateException

class PostLogRequest( private val logger: PostLogger,private val request: LogEndpoint, private val trustAllCerts: Boolean, private val body: String, private val tag: String) {

    // Returns Unit when the log was published, null otherwise
    operator fun invoke(): Unit? {
                // The URL is built outside the try, so a malformed URL throws to the caller
                // instead of returning null.
                val url = URL(request.url)
                val conn: HttpsURLConnection
                try {
                    // Holds the response lines, but only the status code decides the result.
                    val response = StringBuffer()
                    conn = url.openConnection() as HttpsURLConnection
                    conn.requestMethod = "POST"
                    conn.doInput = true
                    conn.doOutput = true
                    // When the flag is set, a new "SSL" context built on TrustAllCertificates
                    // replaces the socket factory. That manager forwards to the default one, so
                    // certificate checks follow the platform trust store either way.
                    if (trustAllCerts) {
                        // Create a trust manager that validates certificate chains against the platform trust store
                        val trustAllCerts = arrayOf<TrustManager>(TrustAllCertificates())

                        // Install the trust manager
                        val sc = SSLContext.getInstance("SSL")
                        sc.init(null, trustAllCerts, SecureRandom())
                        conn.sslSocketFactory = sc.socketFactory

                        // Create host name verifier backed by the platform default
                        conn.hostnameVerifier = AcceptAllHostnames()
                    }

                    // Fill in the http headers
                    conn.setRequestProperty("Accept", "application/json")
                    conn.setRequestProperty("Content-Type", "application/json")
                    conn.setRequestProperty("x-language", "en")
                    // The key comes from the config object and is the only credential header sent.
                    conn.setRequestProperty("X-API-KEY", request.apiKey)
                    // Writes the body bytes in Kotlin's default UTF-8, and use closes the stream
                    // once the bytes are written.
                    conn.outputStream
                        .use { os ->
                            val input: ByteArray = body.toByteArray()
                            os.write(input, 0, input.size)
                        }
                    // Reading the input completes the exchange. For statuses of 400 and above,
                    // HttpsURLConnection's inputStream throws, so those reach the outer catch.
                    // Other statuses such as 201 or 204 reach the else branch, and both paths
                    // return null.
                    BufferedReader(InputStreamReader(conn.inputStream)).use { br ->
                        var responseLine: String?
                        while (br.readLine().also { responseLine = it } != null) {
                            response.append(responseLine)
                        }
                    }
                    if (conn.responseCode == 200) {
                        Log.i(
                            tag,
                            "Publishing log was successful"
                        )
                        // The buffer is cleared only after a 200, so a failed post never discards
                        // logs.
                        logger.logs.clear()
                        return Unit
                    } else {
                        Log.e(
                            tag, "Unable to publish log. Response code: " + conn.responseCode
                        )
                        try {
                            conn.inputStream.close()
                            conn.outputStream.close()
                        } catch (e: Exception) {
                            // Do nothing
                        }
                    }
                } catch (e: Exception) {
                    Log.e(
                        tag,
                        "There was an exception while posting logs: $e"
                    )
                }
                return null
    }

    internal class TrustAllCertificates : X509TrustManager {
        /**
         * Built once per instance from a TrustManagerFactory initialised with a null KeyStore,
         * which means the system default store. first() throws if it provides no X509 manager.
         */
        private val delegate: X509TrustManager = defaultTrustManager()

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            // Every method forwards to the delegate, so this manager accepts exactly the chains
            // the default manager accepts.
            return delegate.acceptedIssuers
        }

        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkClientTrusted(chain, authType)
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkServerTrusted(chain, authType)
        }

        private fun defaultTrustManager(): X509TrustManager {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }

    // Host name verifier that defers to the platform default
    internal class AcceptAllHostnames : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            // Returns whatever the platform's default verifier decides for this host and session.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
