/*
 * Decides on app start whether the signed-in user has consented, publishing loading and then a
 * success or error value through mutableConsent. checkConsent reads the user record through
 * RemoteDataSource and caches the demographic flag and organization code in shared preferences. It
 * then requests the organization details with a bearer token and hands the result to
 * OrganizationCodeHandler, which posts the final value. When no user is signed in or the record
 * has no organization code, it posts success(false); a failed or empty user fetch posts an error.
 * consented is shared state, written here and by the handler.
 */
package com.zalvavo.bellahealth.presentation.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.firebase.data.withIdToken
import app.onboarding.BaseViewModel
import com.google.firebase.auth.FirebaseAuth
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp
import com.zalvavo.bellahealth.data.firebase.entity.ReminderResponse
import app.timer.ConsentState
import prefs.PreferenceStore.SharedPrefs
import app.remote.RemoteDataSource
import resource.Resource
import app.usecase.GetOrganizationCodeUseCase
import app.usecase.GetOrganizationCodeUseCase.GetOrganizationCodeParam
import app.usecase.ValidateBrandCodeUseCase
import javax.inject.Inject
import timber.log.Timber

class SplashViewModel @Inject constructor(
    private val firebaseAuth: FirebaseAuth,
    @JvmField val repository: ValidateBrandCodeUseCase,
    @JvmField val executor: GetOrganizationCodeUseCase,
    @JvmField val firebaseRepository: RemoteDataSource,
) : BaseViewModel() {
    /**
     * Holds the last computed consent: reset to false when no user is signed in, otherwise set by
     * OrganizationCodeHandler.
     */
    var consented = false

    @JvmField val mutableReminder = MutableLiveData<ReminderResponse>()
    @JvmField val reminder: LiveData<ReminderResponse> = mutableReminder

    /**
     * Both this class and OrganizationCodeHandler write this state; each checkConsent call first
     * sets it to loading.
     */
    val mutableConsent = ConsentState<Resource<Boolean>>()
    @JvmField val consent: LiveData<Resource<Boolean>> = mutableConsent

    @JvmField val organizationCodeState = ConsentState<Resource<GetOrganizationCodeResp>>()
    @JvmField val orgCode: LiveData<Resource<GetOrganizationCodeResp>> = organizationCodeState

    /**
     * The result arrives later from callbacks, so callers observe consent rather than waiting on
     * this call.
     */
    fun checkConsent() {
        mutableConsent.value = Resource.loading()
        if (firebaseAuth.currentUser != null) {
            Timber.d(
                "currentUser >> " + firebaseAuth.currentUser
            )
            firebaseRepository.getUser { result ->
                Timber.d(
                    "currentUser >> " + firebaseAuth.currentUser +
                            " user consent response " + result.isSuccessful
                )
                // Both a successful fetch and a non-null payload are required; otherwise the
                // branch at 82 posts an error built from result.exception.
                if (result.isSuccessful && result.result.value != null) {
                    Timber.d("currentUser >> ${firebaseAuth.currentUser} user consent success : result.value not null")

                    // A missing key stores false, so a value left from an earlier run is replaced.
                    // A present value must be a Boolean or the cast throws.
                    if ((result.result.value as HashMap<*, *>).containsKey("is_demographic_filled")
                    ) SharedPrefs.putBoolean(
                        "is_demographic_filled",
                        (result.result.value as HashMap<*, *>)["is_demographic_filled"] as Boolean
                    )
                    else SharedPrefs.putBoolean("is_demographic_filled", false)

                    if ((result.result.value as HashMap<*, *>).containsKey("email")) {
                    }
                    // The code is cast to String, so a non-string value would throw inside this
                    // callback.
                    val brand_code = if ((result.result.value as HashMap<*, *>).containsKey("organization_code")
                    ) (result.result.value as HashMap<*, *>)["organization_code"] as String

                    else null

                    if (brand_code != null) {
                        // Stored first and then read back as the request parameter, so the lookup
                        // uses the preference value, not the local variable.
                        SharedPrefs.putString("USER_BRAND_CODE", brand_code)
                        // The returned map must be mutable, because the Authorization header is
                        // added to it inside the token callback.
                        val headers = getHeaders()
                        // The request is sent once the token task completes. If no token is
                        // available the header becomes "Bearer " with nothing after it; the
                        // request is still sent.
                        firebaseAuth.currentUser.withIdToken { token ->
                            headers["Authorization"] = "Bearer ${token ?: ""}"
                            Timber.d("currentUser >> " + (SharedPrefs.getString("USER_BRAND_CODE") ?: ""))
                            executor.invoke(
                                scope = viewModelScope,
                                params = GetOrganizationCodeParam(
                                    SharedPrefs.getString("USER_BRAND_CODE") ?: "", headers
                                ),
                                onResult = OrganizationCodeHandler(result, this)
                            )
                        }
                    } else {
                        Timber.d("currentUser >> organization code not contains")
                        // A user record without an organization code counts as not consented and
                        // posts no error.
                        mutableConsent.value = Resource.success(false)
                    }
                } else {
                    Timber.d(
                        "currentUser >> " + firebaseAuth.currentUser +
                                " user consent success : " + result.exception +
                                " is not null && it.isSuccessful is " +
                                result.isSuccessful
                    )
                    // When exception is null, the error message is null too.
                    mutableConsent.value = Resource.error(Throwable(
                        result.exception?.localizedMessage))
                }
            }
        } else {
            Timber.d("currentUser >> firebaseAuth.currentUser is null")
            // Cleared so that a value from an earlier signed-in session does not remain.
            consented = false
            mutableConsent.value = Resource.success(false)
        }
    }

}
