/*
 * Turns the organization-code lookup result into a consent decision for the splash screen, using
 * the user record that was fetched earlier. SplashViewModel builds one handler for each lookup,
 * passing the finished user-record task and itself, and the lookup invokes the handler as its
 * result callback. On success it stores the response in AppController and caches any vaccine
 * providers as JSON in shared preferences. It then reads the user record's "is_consented" map and
 * posts a Boolean to the view model's mutableConsent. A result that is not a success posts
 * success(false), not an error.
 */
package com.zalvavo.bellahealth.presentation.splash

import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.gson.Gson
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import app.result.Result
import app.result.getValueOrNull
import prefs.PreferenceStore.SharedPrefs
import resource.Resource
import timber.log.Timber

/**
 * The user task is read through result.value without waiting, so it must already be complete with
 * a HashMap value; SplashViewModel builds the handler only after checking that it succeeded with a
 * non-null value.
 */
class OrganizationCodeHandler(
    private val userResult: Task<DataSnapshot>,
    private val viewModel: SplashViewModel,
) : (Result<*, GetOrganizationCodeResp?>) -> Unit {
    override fun invoke(result: Result<*, GetOrganizationCodeResp?>) {
        when (result) {
            is Result.Success<*> -> {

                AppController.setOrganizationCodeResp(result.getValueOrNull())
                (result as Result<*, GetOrganizationCodeResp?>).getValueOrNull()?.vaccine_providers?.let {
                    if (it.isNotEmpty()) {
                        SharedPrefs.putString("stored_vaccineprovider", Gson().toJson(it).toString())
                        Timber.d(
                            "currentUser >> " +
                                    (SharedPrefs.getString("stored_vaccineprovider") ?: "")
                        )
                    }
                }

                // Target audience (qVue, qVueInternal) or quidel flavor
                if ("quidel" == "qVue" ||
                    "quidel" == "qVueInternal" || "quidel" == "quidel"
                ) {
                    if ((userResult.result.value as HashMap<*, *>).containsKey("is_consented")) {
                        val hm = (userResult.result.value as HashMap<*, *>)["is_consented"] as HashMap<String, String>
                        // An entry counts only when its value is a non-empty string; for example
                        // privacy "yes" with terms_of_use "" gives false for the pair. The leading
                        // `false or` leaves the value unchanged.
                        val isPrivacy = hm["privacy"].let { p ->
                            Timber.d("currentUser >> Is PRIVACY + ${!(p.isNullOrEmpty())}")
                            false or !(p.isNullOrEmpty())
                        }
                        val isTermsOfUse = hm["terms_of_use"].let { q ->
                            Timber.d("currentUser >> Is TERMS_OF_USE +${!(q.isNullOrEmpty())}")
                            false or !(q.isNullOrEmpty())
                        }
                        (isPrivacy && isTermsOfUse).run {
                            // consented is written to the view model before any value is posted,
                            // so observers of consent can read it when they react.
                            viewModel.consented = (isPrivacy && isTermsOfUse)
                            Timber.d("currentUser >> Is consented +${viewModel.consented}")
                        }

                        (userResult.result.value as HashMap<*, *>).containsKey("hey_experts").let {
                            if (it) {
                                viewModel.mutableConsent.value = Resource.success(viewModel.consented)
                                return
                            }
                        }

                        Timber.d("currentUser >> Is consented not contains inside get User")
                        viewModel.mutableConsent.value = Resource.success(false)
                    } else {
                        viewModel.mutableConsent.value = Resource.success(false)
                    }
                } else {
                    // Applies the same rule of two non-empty entries, with no "hey_experts"
                    // requirement.
                    if ((userResult.result.value as HashMap<*, *>).containsKey("is_consented")) {
                        val hm = (userResult.result.value as HashMap<*, *>)["is_consented"] as HashMap<String, String>
                        val isPrivacy = hm["privacy"]
                        viewModel.mutableConsent.value = Resource.success(
                            (!(isPrivacy.isNullOrEmpty())) &&
                                    !(hm["terms_of_use"].isNullOrEmpty())
                        )
                    } else {
                        Timber.d("currentUser >> Is consented not contains")
                        viewModel.mutableConsent.value = Resource.success(false)
                    }
                }
            }
            else -> {
                // A failed lookup is reported as success(false), so the screen treats it as not
                // consented rather than showing an error.
                Timber.d("currentUser >> getUser case not success")
                viewModel.mutableConsent.value = Resource.success(false)
            }
        }
    }
}
