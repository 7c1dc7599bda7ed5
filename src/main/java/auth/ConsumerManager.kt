/*
 * Keeps the signed-in consumer and the authentication state for one brand, and rebuilds that
 * consumer at construction from encrypted values stored under brandId-based preference keys. The
 * two companion functions move the manager to AUTHENTICATED with a new consumer and save it. They
 * then notify the state observers, then the auth listeners, and clear the auth listeners
 * afterwards. logout resets the state, cancels any pending task and drops every listener. The
 * companion functions, logout and both accessors synchronize on the manager instance, so listener
 * callbacks run while that lock is held.
 */
package auth

import android.content.Context
import android.text.TextUtils
import auth2.AuthenticationParams
import auth2.AuthState as AuthenticationType
import com.evdedex.infra.utils.EncryptionVersion
import app.errors.ErrorCode
import listeners.AuthListener
import listeners.AuthStateObserver
import logging.Logger
import messaging.Consumer2
import preferences.AuthPreferences
import push.PendingTask
import security.EncryptionHelper
import java.util.Collections

internal open class ConsumerManager(
    @JvmField val appContext: Context,
    @JvmField val brandId: String
) {

    companion object {
        @JvmStatic
        fun onLoggedIn(manager: ConsumerManager, newConsumer: Consumer2) {
            val logger = Logger.instance
            logger.info("ConsumerManager", "Successfully logged in ${logger.mask(newConsumer)}")
            // The old state and consumer are captured before they are overwritten, so observers
            // receive the real transition. For example, AUTH_IN_PROGRESS with a null consumer is
            // reported as moving to AUTHENTICATED with newConsumer.
            synchronized(manager) {
                val oldState = manager.state
                val oldConsumer = manager.consumer
                manager.state = AuthState.AUTHENTICATED
                manager.consumer = newConsumer
                // The consumer is saved under brandId before any listener is called.
                manager.authPreferences.saveConsumer(manager.brandId, newConsumer)
                manager.stateListeners.forEach { it.onStateChanged(oldState, manager.state, oldConsumer, newConsumer) }
                manager.authListeners.forEach { it.onAuthenticated(newConsumer) }
                // Auth listeners are one-shot: each registration receives at most one
                // onAuthenticated or onConsumerSwitched. State observers stay registered until
                // logout.
                manager.authListeners.clear()
            }
        }

        /**
         * Differs from onLoggedIn in two ways. It always reports AUTHENTICATED to AUTHENTICATED
         * whatever the prior state was, and it calls onConsumerSwitched instead of
         * onAuthenticated.
         */
        @JvmStatic
        fun swapConsumer(manager: ConsumerManager, newConsumer: Consumer2) {
            val logger = Logger.instance
            // The consumer named in this message is read before the lock is taken. The value
            // actually replaced is the one read at the next assignment inside the lock.
            logger.info(
                "ConsumerManager",
                "Encountered unexpected consumerId; performing consumer swap from ${logger.mask(manager.consumer)} to ${logger.mask(newConsumer)}."
            )
            synchronized(manager) {
                val oldConsumer: Consumer2? = manager.consumer
                manager.state = AuthState.AUTHENTICATED
                manager.consumer = newConsumer
                manager.authPreferences.saveConsumer(manager.brandId, newConsumer)
                manager.stateListeners.forEach { it.onStateChanged(AuthState.AUTHENTICATED, AuthState.AUTHENTICATED, oldConsumer, newConsumer) }
                manager.authListeners.forEach { it.onConsumerSwitched(oldConsumer!!, newConsumer) }
                manager.authListeners.clear()
            }
        }
    }

    /**
     * Within this class only NOT_AUTHENTICATED and AUTHENTICATED are ever assigned.
     */
    enum class AuthState {
        NOT_AUTHENTICATED, AUTH_IN_PROGRESS, AUTHENTICATED, AUTH_FAILED
    }

    /**
     * logout cancels this task by setting its cancelled flag and then drops the reference.
     */
    @JvmField
    var pendingTask: PendingTask? = null
    @JvmField
    var state: AuthState = AuthState.NOT_AUTHENTICATED
    /**
     * Property initializers run in declaration order, and these run before the init block below.
     * That block reads authPreferences, so it must stay declared after this field.
     */
    @JvmField
    val authPreferences: AuthPreferences = AuthPreferences.getInstance(appContext)
    @JvmField
    val authListeners: MutableSet<AuthListener> = HashSet()
    @JvmField
    val stateListeners: MutableSet<AuthStateObserver> = HashSet()
    @JvmField
    var consumer: Consumer2? = null

    init {
        // An empty or blank brandId gives no consumer and skips every preference read.
        consumer = when {
            brandId.isEmpty() -> null
            brandId.isBlank() -> null
            else -> {
                // Load authentication params
                val authParams: AuthenticationParams? =
                    if (authPreferences.sharedPreferences?.contains(authPreferences.getKey("auth_type", brandId)) == true) {
                        val authTypeValue = authPreferences.sharedPreferences?.getInt(
                            authPreferences.getKey("auth_type", brandId),
                            AuthenticationType.SIGN_UP.storageVal
                        ) ?: AuthenticationType.SIGN_UP.storageVal
                        // The stored int is mapped back to a type through storageValMap. SIGN_UP's
                        // storage value is the fallback when preferences are unavailable.
                        val params = AuthenticationParams(AuthenticationType.storageValMap[authTypeValue])

                        // Any stored credential switches the params to the AUTH type
                        params.authKey = EncryptionHelper.decrypt(
                            EncryptionVersion.VERSION_1,
                            authPreferences.sharedPreferences?.getString(authPreferences.getKey("auth_key", brandId), "")
                        )
                        // The stored type can only be overridden, and only to AUTH. If all three
                        // credentials are empty after decryption, the type read from storage is
                        // kept.
                        if (!TextUtils.isEmpty(params.authKey)) {
                            params.authType = AuthenticationType.AUTH
                        }
                        params.hostAppJwt = EncryptionHelper.decrypt(
                            EncryptionVersion.VERSION_1,
                            authPreferences.sharedPreferences?.getString(authPreferences.getKey("host_app_jwt", brandId), "")
                        )
                        if (!TextUtils.isEmpty(params.hostAppJwt)) {
                            params.authType = AuthenticationType.AUTH
                        }
                        params.hostAppRedirectUri = EncryptionHelper.decrypt(
                            EncryptionVersion.VERSION_1,
                            authPreferences.sharedPreferences?.getString(authPreferences.getKey("host_app_redirect_uri", brandId), "")
                        )
                        if (!TextUtils.isEmpty(params.hostAppRedirectUri)) {
                            params.authType = AuthenticationType.AUTH
                        }

                        // A missing entry or unavailable preferences yields an empty set, so no
                        // pinning keys are added.
                        val pinningKeys = authPreferences.sharedPreferences
                            ?.getStringSet(authPreferences.getKey("pinning_keys", brandId), Collections.emptySet<String>())
                            ?: Collections.emptySet<String>()
                        for (encryptedKey in pinningKeys) {
                            var pinningKey = EncryptionHelper.decrypt(EncryptionVersion.VERSION_1, encryptedKey)
                            // Keys that decrypt to an empty value are logged and skipped rather
                            // than added.
                            if (TextUtils.isEmpty(pinningKey)) {
                                Logger.instance.error(
                                    "LPAuthenticationParams",
                                    ErrorCode.ERR_0000003D,
                                    "Certificate key can't be an empty string"
                                )
                                continue
                            }
                            // Normalizes every key to carry the prefix. For example, "abc" becomes
                            // "sha256/abc", while "sha256/abc" is left unchanged.
                            if (!pinningKey.startsWith("sha256/")) {
                                pinningKey = "sha256/$pinningKey"
                            }
                            params.certificatePinningKeys.add(pinningKey)
                        }
                        params
                    } else {
                        null
                    }

                // Load consumer ID
                val consumerId = EncryptionHelper.decrypt(
                    EncryptionVersion.VERSION_1,
                    authPreferences.sharedPreferences?.getString(authPreferences.getKey("consumer_id", brandId), "")
                ) ?: ""

                // Load original consumer ID
                val originalConsumerId = EncryptionHelper.decrypt(
                    EncryptionVersion.VERSION_1,
                    authPreferences.sharedPreferences?.getString(authPreferences.getKey("original_consumer_id", brandId), "")
                ) ?: ""

                // Load LP Token
                val lpToken = EncryptionHelper.decrypt(
                    EncryptionVersion.VERSION_1,
                    authPreferences.sharedPreferences?.getString(authPreferences.getKey("lp_token", brandId), "")
                ) ?: ""

                // Composite consumer ID, LP Token, and authentication params into singular object.
                when {
                    // Both the consumer id and the token must be non-empty. For example, a stored
                    // id with an empty token yields null, so hasConsumer returns false.
                    // originalConsumerId may be empty and authParams may be null.
                    consumerId.isNotEmpty() && lpToken.isNotEmpty() ->
                        Consumer2(authParams, brandId, consumerId, originalConsumerId, lpToken)
                    else -> null
                }
            }
        }
    }

    /**
     * Only in-memory fields change here; authPreferences is not called.
     */
    fun logout() {
        synchronized(this) {
            pendingTask?.cancelled = true
            pendingTask = null
            val oldState = state
            val oldConsumer = consumer
            state = AuthState.NOT_AUTHENTICATED
            consumer = null
            // Observers get this final transition to NOT_AUTHENTICATED with a null consumer before
            // they are cleared, so they receive no later events unless registered again.
            stateListeners.forEach { it.onStateChanged(oldState, state, oldConsumer, null) }
            authListeners.clear()
            stateListeners.clear()
        }
    }

    /**
     * Reads under the same lock as the companion functions and logout, so callers see a consumer
     * that was assigned together with its state.
     */
    open fun getConsumer(): Consumer2? = synchronized(this) { consumer }

    open fun hasConsumer(): Boolean = synchronized(this) { consumer != null }

}
