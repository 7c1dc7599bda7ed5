/*
 * Lazily builds one API service from the backend URL and exposes two callback-based calls that do
 * their network work on the IO dispatcher. getUserInfo fetches account details, stores whether
 * demographic info was filled, and passes the user, or null on failure. setUserPreTestQuestionarie
 * first gets an access token, then validates the given JSON for the user. Callbacks run on an IO
 * thread, not the caller's.
 */
package app.api

import com.google.gson.Gson
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import di.module.ModuleConfig
import app.model.UserInfo
import prefs.PreferenceStore
import network.ApiClient
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object APIManager {
    private var gson = Gson()
    /**
     * Runs on first access of the object, so AppController.instance must already be set or the !!
     * throws.
     */
    private var api = ApiClient(AppController.instance!!,true, ModuleConfig.backendUrl() + "api/v2/", ModuleConfig.backendUrl() + "api/v1/", "sample-app").service

    fun getUserInfo(callback : (user: UserInfo?) ->Unit){
        CoroutineScope(EmptyCoroutineContext).launch {
            withContext(Dispatchers.IO) {
                val result = api.fetchAccountDetails()
                if(result.isSuccess()) {
                    PreferenceStore.putBoolean3("IS_DEMOGRAPHIC_SUBMITTED", result.value?.filledOfficeDemographicInfo == true)
                    callback(result.value)
                }
                else callback(null)
            }
        }
    }

    fun setUserPreTestQuestionarie(callback: (request:Boolean) -> Unit, userid : String, json: Ref.ObjectRef<String>){
        CoroutineScope(EmptyCoroutineContext).launch {
            withContext(Dispatchers.IO){
                var accessToken: String? = null
                val result = api.fetchAccessToken()
                if(result.isSuccess()) accessToken = result.value
                // A failed token call and a successful call with a null value both end here with
                // false, and validate is not called.
                if(accessToken == null) callback(false)
                else {
                    val validateResult = api.validate(accessToken!!,userid, json.element)
                    callback(validateResult.isSuccess() && validateResult.value == true)
                }
            }
        }
    }
}
