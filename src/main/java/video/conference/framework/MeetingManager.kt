/*
 * MeetingManager is a process-wide singleton that turns a meeting id and user name into a ready
 * meeting session and keeps that session's objects for the rest of the app. configure must supply
 * an ApiConfig first; prepare then validates its input and permissions, authenticate fetches
 * MeetingData over Retrofit, and createSession builds the session, camera source and CPU and GPU
 * video processors. createSession stores these in an activity-scoped MeetingSessionModel and
 * publishes it in the shared meetingSessionModel field, which the getters, performOnEventReceived
 * and cleanup all read. deleteAttendee and startVideoDemo are separate Retrofit calls that report
 * back through their own listeners.
 */
package video.conference.framework

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import androidx.fragment.app.FragmentActivity
import network2.ServiceFactory
import utils.CpuVideoProcessor
import utils.GpuVideoProcessor
import utils.PostLogger
import utils.ReleaseCpuProcessor
import utils.ReleaseGpuProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kp.LogLevel
import kp.Logger
import ko.AttributeKey
import ko.EventAttributes
import ko.MeetingEvent
import lo.AudioVideoFacade
import so.CameraCaptureSource
import capture.VideoSource as CameraSource
import so.CaptureHelper
import egl.EglCoreFactory
import api.ApiConfig
import video.conference.framework.network.AttendeeRequest
import video.conference.framework.network.MeetingData
import video.conference.framework.MeetingError
import video.conference.framework.network.MeetingRequest
import video.conference.framework.model.MeetingSessionModel
import video.conference.framework.network.MeetingNetworkRepository
import video.conference.framework.session.CreateAttendeeResponse
import video.conference.framework.session.CreateMeetingResponse
import video.conference.framework.session.DefaultMeetingSession
import video.conference.framework.session.MeetingSessionConfiguration
import video.conference.framework.session.MeetingSessionCredentials
import video.conference.framework.statelisteners.MeetingDeleteAttendeeStateListener
import video.conference.framework.statelisteners.MeetingStartDemoVideoListener
import video.conference.framework.statelisteners.MeetingStateListener
import device.ChatSlot
import vo.ScreenShareManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object MeetingManager {
    /**
     * Readable everywhere but writable only inside this object; it is the log tag for
     * configuration errors and meeting events.
     */
    var TAG = "MeetingManager"
        private set
    private val gson = Gson()
    /**
     * prepare only authenticates when every one of these runtime permissions is granted.
     */
    val WEBRTC_PERM = arrayOf(
        Manifest.permission.MODIFY_AUDIO_SETTINGS,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    /**
     * One logger instance is shared by the session, the capture helper and both video processors.
     */
    private val logger = Logger(LogLevel.INFO)
    /**
     * Stays null until createSession has built a session, so every getter below returns null
     * before that.
     */
    var meetingSessionModel: MeetingSessionModel? = null
    /**
     * Work launched here runs on the main thread; the network calls inside are enqueued rather
     * than executed, so the coroutine does not wait on them.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private val ioDispatcher = Dispatchers.IO
    /**
     * Null until configure is called; authenticate reports MISSING_NETWORK_CONFIG without it,
     * while deleteAttendee and startVideoDemo return without calling their listener.
     */
    private var networkConfigurator: ApiConfig? = null
    private var cachedDevice: ChatSlot? = null
    /**
     * Assigned in createSession, so calling performOnEventReceived before a session exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var postLogger: PostLogger

    //***************************************MeetingUiManager***************************************//

    fun prepare(
        activity: FragmentActivity,
        region: String,
        meetingId: String,
        userName: String,
        meetingStateListener: MeetingStateListener
    ) {
        // Checks run in order and only the first failure is reported: an empty name together with
        // an empty meeting id yields just MISSING_USER_NAME.
        when {
            TextUtils.isEmpty(userName) -> {
                meetingStateListener.onError(MeetingError.MISSING_USER_NAME)
            }
            TextUtils.isEmpty(meetingId) -> {
                meetingStateListener.onError(MeetingError.MISSING_MEETING_ID)
            }
            permissionGranted(activity) -> {
                authenticate(activity, meetingId, region, userName, meetingStateListener)
            }
            else -> {
                meetingStateListener.onError(MeetingError.PERMISSION_MISSING)
            }
        }
    }

    /**
     * all() short-circuits, so a single denied permission, for example CAMERA, makes the result
     * false.
     */
    fun permissionGranted(context: Context): Boolean {
        return WEBRTC_PERM.all {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

     /**
      * An empty result array counts as missing, as Android returns one when the permission dialog
      * is interrupted; [GRANTED, DENIED] also gives true.
      */
     fun isMissingPermission(grantResults: IntArray): Boolean {
        return grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }
    }

     fun shouldShowRationale(activity: FragmentActivity, permission: String): Boolean {
        return activity.shouldShowRequestPermissionRationale(permission)
    }

    private fun authenticate(
        activity: FragmentActivity,
        meetingId: String,
        region: String,
        userName: String,
        listener: MeetingStateListener
    ) =
        uiScope.launch() {
            // The config is checked inside the coroutine, so the error reaches the listener
            // asynchronously on the main dispatcher.
            if (networkConfigurator == null) {
                listener.onError(MeetingError.MISSING_NETWORK_CONFIG)
            } else {
                getMeetingData(region, meetingId) {
                    data: MeetingData?, message: String? ->
                    if (data == null) {
                        listener.onError(MeetingError.AUTH_ERROR_BAD_RESPONSE, message)
                    } else {
                        MeetingManager.createSession(activity, meetingId, userName, data, listener)
                    }
                }
            }

        }

    fun createSession(
        activity: FragmentActivity,
        meetingId: String,
        userName: String,
        data: MeetingData,
        listener: MeetingStateListener
    ) {
        // The model is scoped to the activity, and its eglCoreFactory is passed to the session,
        // capture helper and processors so they share one EGL factory.
        val meetingSessionModel = ViewModelProvider(activity).get(MeetingSessionModel::class.java)
        val config =
            createSessionConfiguration(data)
        // config is null when data is null or the configuration constructor threw; no session is
        // built then.
        val session: DefaultMeetingSession? = if (config != null) {
            DefaultMeetingSession(
                config,
                logger,
                activity,
                meetingSessionModel.eglCoreFactory
            )
        } else null
        // On failure the method returns before anything is stored, so the shared
        // meetingSessionModel keeps its previous value.
        if (session == null) {
            listener.onError(MeetingError.CREATE_SESSION_ERROR)
            return
        } else {
            meetingSessionModel.meetingSession = session
        }
        // config is non-null here because a session is only built from a non-null config; the
        // PostLogger reuses it as its credentials.
        this.postLogger = PostLogger(
            appName = "video.conference.framework.android",
            credentials = config!!,
            url = networkConfigurator?.baseUrl.toString(),
            level = LogLevel.INFO

        )
        val cameraCaptureSource = CameraCaptureSource(
            activity,
            logger,
            CaptureHelper(logger, meetingSessionModel.eglCoreFactory)
        )

        // The camera source reports through the same analytics controller as the session.
        cameraCaptureSource.eventAnalyticsController =
            session.eventAnalyticsController

        meetingSessionModel.cameraCaptureSource = cameraCaptureSource

        meetingSessionModel.cpuVideoProcessor = CpuVideoProcessor(
            logger,
            meetingSessionModel.eglCoreFactory
        )

        meetingSessionModel.gpuVideoProcessor = GpuVideoProcessor(
            logger,
            meetingSessionModel.eglCoreFactory
        )

        meetingSessionModel.meetingId = meetingId
        meetingSessionModel.userName = userName

        // The model is published only after all of its fields are set, so readers never see a
        // half-filled session.
        MeetingManager.meetingSessionModel = meetingSessionModel
        listener.success(meetingId, userName)
    }

    private fun createSessionConfiguration(
        data: MeetingData?
    ): MeetingSessionConfiguration? {
        var configuration: MeetingSessionConfiguration? = null

        // A null payload gives a null configuration without reaching the constructor.
        if (data == null) return null

        // Any exception from building the responses or configuration is logged and turned into a
        // null return.
        try {
            configuration = MeetingSessionConfiguration(
                CreateMeetingResponse(
                    data.meeting
                ),
                CreateAttendeeResponse(
                    data.attendee
                ),
                ::urlRewriter
            )
        } catch (exception: java.lang.Exception) {
            logger.error(
                TAG,
                "Error creating session configuration: ${exception.localizedMessage}"
            )
        }
        return configuration
    }

    /**
     * Reports the outcome through the callback as either data or an error message, never both.
     */
    internal fun getMeetingData(
        region: String,
        meetingId: String,
        callback: (data: MeetingData?, message: String?) -> Unit
    ) {
        // Without a network configuration the function returns here and the callback is never
        // called.
        val retrofit: MeetingNetworkRepository =
            ServiceFactory.createService(MeetingNetworkRepository::class.java, networkConfigurator ?: return)

        val call: Call<MeetingData> = retrofit.prepareMeeting(MeetingRequest(region, meetingId))
        call.enqueue(object : Callback<MeetingData> {
            override fun onFailure(call: Call<MeetingData>, t: Throwable) {
                callback(null, t.message)
            }

            override fun onResponse(
                call: Call<MeetingData>,
                response: Response<MeetingData>
            ) {
                // A 2xx reply passes its body, which may be null; a 404 becomes (null, "Unexpected
                // error 404").
                if (response.isSuccessful) callback(response.body(), null)
                else callback(null, "Unexpected error ${response.code()}")
            }

        })
    }


    /**
     * Identity rewrite: each URL the configuration asks about is returned unchanged.
     */
    private fun urlRewriter(url: String): String {
        return url
    }


    /**
     * Must run before prepare, deleteAttendee and startVideoDemo, and before end-of-meeting events
     * can be published.
     */
    fun configure(networkConfigurator: ApiConfig) {
        this.networkConfigurator = networkConfigurator
    }

    fun deleteAttendee(
        meetingId: String,
        attendeeId: String,
        callback: MeetingDeleteAttendeeStateListener
    ) {
        uiScope.launch() {
            val retrofit = ServiceFactory.createService(
                MeetingNetworkRepository::class.java, networkConfigurator ?: return@launch
            )

            val call = retrofit.deleteAttendee(
                AttendeeRequest(
                    meetingId,
                    attendeeId
                )
            )
            // The listener gets exactly one success or onError per enqueued call.
            call.enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    callback.onError("Unexpected error ${t.message}")
                }

                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    // A 2xx reply with an empty body is still reported as an error, so success
                    // always receives a non-null message.
                    if (response.isSuccessful) {
                        val message = response.body()
                        if (message != null) {
                            callback.success(message)
                        } else {
                            callback.onError("Unexpected error")
                        }
                    } else {
                        callback.onError(
                            "Unexpected error ${response.code()}"
                        )
                    }
                }
            })
        }
    }

    fun startVideoDemo(data: String, callback: MeetingStartDemoVideoListener) {
        uiScope.launch() {
            val retrofit = ServiceFactory.createService(
                MeetingNetworkRepository::class.java, networkConfigurator ?: return@launch
            )

            val call = retrofit.startDemoVideo(
               data
            )
            // The response type is Void, so a 2xx reply is reported as the fixed string "ok"
            // whatever the server sent.
            call.enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    callback.onError("Unexpected error ${t.message}")
                }

                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    if (response.isSuccessful) {
                        callback.success("ok")
                    } else {
                        callback.onError(
                            "Unexpected error ${response.code()}"
                        )
                    }
                }
            })
        }
    }
    //***************************************MeetingUiManager***************************************//

    //***************************************AudioVideoUiManager***************************************//

    fun getAudioVideo(): AudioVideoFacade? = meetingSessionModel?.audioVideo

    /**
     * This getter and the ones after it read through meetingSessionModel and return null until
     * createSession has finished.
     */
    fun getMeetingSessionCredentials(): MeetingSessionCredentials? =
        meetingSessionModel?.credentials

    fun getMeetingSessionConfiguration(): MeetingSessionConfiguration? =
        meetingSessionModel?.configuration

    fun getCameraCaptureSource(): CameraSource? = meetingSessionModel?.cameraCaptureSource

    fun getEglCoreFactory(): EglCoreFactory? = meetingSessionModel?.eglCoreFactory

    /**
     * Nothing in this object assigns a device; the getter returns whatever is held, and
     * resetCachedDevice clears it.
     */
    fun getCachedDevice(): ChatSlot? {
        return cachedDevice
    }

    fun resetCachedDevice() {
        cachedDevice = null
    }

    /**
     * Mutates the caller's attributes map, merging in the facade's common attributes before the
     * event is posted and logged as JSON.
     */
    fun performOnEventReceived(
        name: MeetingEvent,
        attributes: MutableMap<AttributeKey, Any>,
        audioVideo: AudioVideoFacade
    ) {
        // putAll overwrites any caller key that also appears among the common attributes.
        attributes.putAll(audioVideo.getCommonEventAttributes())
        val tag = TAG
        // The event's enum name, for example "meetingEnded", is the name sent to the PostLogger.
        val attr =EventAttributes(name = name.name,attributes)
        postLogger.log(tag, attr)
        logger.info(tag, "$name ${gson.toJson(attributes)}")
        when (name) {
            MeetingEvent.meetingStartSucceeded -> {
                logger.info(tag, "Meeting started on : ${gson.toJson(audioVideo.getCommonEventAttributes())}")
            }
            // On both end and failure the full meeting history is logged before the batch is
            // published.
            MeetingEvent.meetingEnded, MeetingEvent.meetingFailed -> {
                logger.info(tag, "Meeting history: ${gson.toJson(audioVideo.getMeetingHistory())}")
                // Publishing is skipped when no network configuration is set, though the event was
                // already passed to postLogger.log above.
                networkConfigurator?.let {
                    postLogger.eventPublish(isOnline = true, networkConfig = it, tag = tag)
                }
            }
            else -> {
                //Others
            }
        }
    }

    fun getScreenShareManager(): ScreenShareManager? {
        return meetingSessionModel?.screenShareManager
    }

    /**
     * Does nothing when no session model exists yet.
     */
    fun setScreenShareManager(screenShareManager: ScreenShareManager?) {
        meetingSessionModel?.screenShareManager = screenShareManager
    }

    fun getGpuVideoProcessor(): GpuVideoProcessor? = meetingSessionModel?.gpuVideoProcessor

    fun getCpuVideoProcessor(): CpuVideoProcessor? = meetingSessionModel?.cpuVideoProcessor

    /**
     * Stops media on the facade first, then the camera, then posts release tasks to each
     * processor's handler so the release runs there rather than on the caller's thread.
     */
    fun cleanup() {
        // meetingSessionModel is not cleared, so after cleanup the getters still return the
        // stopped objects.
        meetingSessionModel?.let { meetingViewModel ->
            meetingViewModel.audioVideo?.apply {
                stopLocalVideo()
                stopRemoteVideo()
                stopContentShare()
                stop()
            }
            meetingViewModel.cameraCaptureSource?.stop()
            // The GPU handler is nullable; when it is null no release is posted.
            meetingViewModel.gpuVideoProcessor?.run {
                handler?.post(ReleaseGpuProcessor(this))
            }
            meetingViewModel.cpuVideoProcessor?.run {
                handler.post(ReleaseCpuProcessor(this))
            }
            // the screen share manager is only read here, nothing is released on it
            meetingViewModel.screenShareManager
            meetingViewModel.screenShareManager
        }
    }

    //***************************************AudioVideoUiManager***************************************//

}
