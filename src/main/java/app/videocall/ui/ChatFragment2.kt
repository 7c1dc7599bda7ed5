/*
 * Lets the user pick a camera and an audio device for a meeting from two spinners, starting from
 * the choices stored in MeetingManager's session model. onCreate gets the system CameraManager.
 * onViewCreated, which needs it, fills the video list from the cameras and the audio list from the
 * session's ChatOptionsProvider. It then attaches the selection listeners and registers as a
 * DeviceListener, which onDestroyView removes again. Both lists are refilled in place through
 * refreshDeviceList, so the ArrayAdapters built on them see each change after
 * notifyDataSetChanged. A spinner selection is passed to the MeetingCallbacks callback, and stored
 * as the selected device, only when a callback is set.
 */
package app.videocall.ui

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import capture.Size
import com.bella.bellahealth.R
import app.binding.SpinnerBinding
import device.ChatSlot
import device.DeviceListener
import meeting.ChatOptionsProvider
import app.onboarding.BaseFlowFragment
import ui.toolbar.ToolbarConfig
import app.ui.ClickHandler
import java.util.Objects
import java.util.stream.Collectors
import video.conference.framework.MeetingManager
import video.conference.framework.model.MeetingSessionModel

class ChatFragment2 : BaseFlowFragment<SpinnerBinding>(), DeviceListener {
    private var cameraManager: CameraManager? = null
    var callback: MeetingCallbacks? = null
    private var audioAdapter: ArrayAdapter<ChatSlot>? = null
    var audioVideo: ChatOptionsProvider? = null
    /**
     * Seeded in onViewCreated. setAudioDevices matches it against the list by name plus type, and
     * fills it with the spinner's chosen entry when it is still null.
     */
    var selectedAudioDevice: ChatSlot? = null
    var selectedCameraDevice: ChatSlot? = null
    val DELAY_MS = 800
    private val FRAME_RATE = 15
    // Available audio and video devices.
    private val audioDevices = ArrayList<ChatSlot>()
    private val videoDevices = ArrayList<ChatSlot>()

    /**
     * Unregisters the device listener added at the end of onViewCreated, so onDevicesUpdated no
     * longer reaches this fragment once its views are destroyed.
     */
    override fun onDestroyView() {
        if (audioVideo != null) {
            audioVideo!!.removeListener(this)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sessionModel: MeetingSessionModel? = MeetingManager.meetingSessionModel
        Log.e("sessionmodel ", sessionModel.toString())
        audioVideo = sessionModel?.audioVideo
        // Prefers the device stored in the session model and falls back to the provider's current
        // device; both stay null when the session model is null.
        selectedAudioDevice =
            if (sessionModel?.audioDevice == null) audioVideo?.audioDevice else sessionModel.audioDevice
        selectedCameraDevice =
            if (sessionModel?.cameraDevice == null) audioVideo?.cameraDevice else sessionModel.cameraDevice
        // The adapter wraps videoDevices itself, so later refreshes of that list show up in the
        // spinner.
        val videoAdapter: ArrayAdapter<ChatSlot> = ArrayAdapter<ChatSlot>(
            requireContext(),
            R.layout.selection_spinner_item,
            videoDevices
        )
        val binding = binding as SpinnerBinding
        binding.secondSpinner.adapter = videoAdapter
        binding.secondSpinner.setSelected(false)
        binding.secondSpinner.setSelection(0, true)
        // audioAdapter must exist before setAudioDevices runs below, since refreshDeviceList
        // notifies it.
        audioAdapter = ArrayAdapter(requireContext(), R.layout.selection_spinner_item, audioDevices)
        binding.firstSpinner.adapter = audioAdapter
        binding.firstSpinner.setSelected(false)
        binding.firstSpinner.setSelection(0, true)
        // The camera list is built only when onCreate obtained a CameraManager; otherwise the
        // video spinner stays empty.
        val cameraManager = cameraManager
        if (cameraManager != null) {
            synchronized(this@ChatFragment2) {
                refreshDeviceList(
                    ArrayList(
                        ChatSlot.listCameras(
                            cameraManager
                        )
                    ), videoDevices, videoAdapter
                )
            }
        }
        if (audioVideo != null) {
            setAudioDevices(audioVideo!!.getAudioDevices())
        }
        // Listeners are attached only after both lists are loaded and the initial selections are
        // made.
        binding.secondSpinner.setOnItemSelectedListener(videoSelectedListener)
        binding.firstSpinner.setOnItemSelectedListener(audioSelectedListener)
        val actionicBinding = binding.actionButton
        actionicBinding.setOnClickListener(ClickHandler(this@ChatFragment2))
        // Registers last, so device updates arrive only once the audio adapter and spinner are set
        // up.
        if (audioVideo != null) {
            audioVideo!!.addDeviceListener(this@ChatFragment2)
        }
    }

    override fun createDefaultState(): ToolbarConfig {
        return ToolbarConfig(-1, -1, "", "", -1, -1, -1, -1, -1, null, ArrayList<Int>(), null, null, -1, false, false)
    }


    override fun getScreenTag(): String {
        return ChatFragment2::class.java.simpleName
    }

    /**
     * Binds views by hand. id is set to each view's id before that view is looked up, so when a
     * lookup returns null the nested checks fall through with id naming exactly the missing view,
     * and the method throws NullPointerException with that view's resource name. All seven views
     * must be present, and the root must be a ConstraintLayout or the cast throws.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): SpinnerBinding {
        val rootView = layoutInflater.inflate(R.layout.fragment_device_management, parent, false)
        var i: Int
        var id: Int
        id = R.id.saveButton
        var saveButton = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.saveButton)
        if (saveButton != null) {
            id = R.id.spinnerAudioDevice
            var spinnerAudioDevice = androidx.viewbinding.ViewBindings.findChildViewById<Spinner>(rootView, R.id.spinnerAudioDevice)
            if (spinnerAudioDevice != null) {
                id = R.id.spinnerSpeakerDevice
                var spinnerSpeakerDevice: Spinner? =
                    androidx.viewbinding.ViewBindings.findChildViewById<Spinner>(rootView, R.id.spinnerSpeakerDevice)
                if (spinnerSpeakerDevice != null) {
                    id = R.id.spinnerVideoDevice
                    var spinnerVideoDevice: Spinner? =
                        androidx.viewbinding.ViewBindings.findChildViewById<Spinner>(rootView, R.id.spinnerVideoDevice)
                    if (spinnerVideoDevice != null) {
                        id = R.id.textViewAudioDevice
                        var textViewAudioDevice =
                            androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.textViewAudioDevice)
                        if (textViewAudioDevice != null) {
                            id = R.id.textViewSpeakerDevice
                            var textViewSpeakerDevice =
                                androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.textViewSpeakerDevice)
                            if (textViewSpeakerDevice != null) {
                                id = R.id.textViewVideoDevice
                                var textViewVideoDevice: AppCompatTextView? =
                                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.textViewVideoDevice)
                                if (textViewVideoDevice != null) {
                                    return SpinnerBinding(
                                        rootView as ConstraintLayout,
                                        saveButton,
                                        spinnerAudioDevice,
                                        spinnerSpeakerDevice,
                                        spinnerVideoDevice,
                                        textViewAudioDevice,
                                        textViewSpeakerDevice,
                                        textViewVideoDevice
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        i = id
        var resourceName = rootView.getResources().getResourceName(i)
        throw java.lang.NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Without a CameraManager or a camera, the size is the screen's pixel width and height at
     * FRAME_RATE; for example, a 1080x2340 display gives Size(1080, 2340, 15). Otherwise it is the
     * first of the camera's sizes, in listSizes order, that VideoSizeFilter accepts. If none
     * passes, the [0] lookup throws IndexOutOfBoundsException.
     */
    fun getPreviewSize(camera: ChatSlot?): Size {
        if (cameraManager == null || camera == null) {
            val metrics = resources.displayMetrics
            return Size(metrics.widthPixels, metrics.heightPixels, FRAME_RATE)
        } else {
            val videoSize =
                ChatSlot.listSizes(cameraManager!!, camera).stream()
                    .filter(VideoSizeFilter(this))
                    .collect(Collectors.toList())[0]
            return Size(videoSize.x, videoSize.y, FRAME_RATE)
        }
    }

    override fun onStepCompleted(completed: Boolean) {

    }

    /**
     * Refreshes the audio list and moves the audio spinner to the device that should stay
     * selected. Devices are matched by the string of name followed by type, so a device named
     * Headset with type 2 has the key Headset2. With no stored selection the provider's current
     * device is looked up; otherwise selectedAudioDevice is used, with a null name counted as
     * empty text. With no match the position stays 0, the first entry after sorting. The method
     * needs the binding to exist.
     */
    fun setAudioDevices(deviceList: List<ChatSlot>) {
        synchronized(this@ChatFragment2) {
            refreshDeviceList(ArrayList(deviceList), audioDevices, audioAdapter)
        }
        var audioDevicePosition = 0
        if (selectedAudioDevice == null) {
            if (audioVideo?.audioDevice != null) {
                for (i in audioDevices.indices) {
                    val dev = audioDevices[i]
                    if (audioVideo?.audioDevice?.name + audioVideo?.audioDevice?.type != dev.name + dev.type) {
                        continue
                    }
                    audioDevicePosition = i
                    break
                }
            }
        } else {
            for (i in audioDevices.indices) {
                val dev = audioDevices[i]
                val selectedAudioDeviceId =
                    (if (selectedAudioDevice!!.name != null) selectedAudioDevice!!.name else "") + selectedAudioDevice!!.type
                if (selectedAudioDeviceId != dev.name + dev.type) {
                    continue
                }
                audioDevicePosition = i
                break
            }
        }
        // Only an unset selection is filled in from the list. An existing selection is kept even
        // when no entry matches it, while the spinner still moves to position 0.
        if (selectedAudioDevice == null && !audioDevices.isEmpty()) {
            selectedAudioDevice = audioDevices[audioDevicePosition]
        }
        (binding as SpinnerBinding).firstSpinner.setSelection(audioDevicePosition, true)
    }

    /**
     * Each device update from the provider reruns the whole audio refresh and reselection.
     */
    override fun onDevicesUpdated(devices: List<ChatSlot>) {
        setAudioDevices(devices)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraManager =
            requireContext().getSystemService(Context.CAMERA_SERVICE) as? CameraManager
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Replaces the contents of currentDeviceList in place with the entries of newDeviceList that
     * NonOtherCameraFilter accepts, then sorts them by type. The list must stay the same object
     * the adapter was built with. A null adapter just skips the notify. Both callers hold the
     * fragment's monitor while calling this.
     */
    private fun refreshDeviceList(
        newDeviceList: List<ChatSlot>,
        currentDeviceList: ArrayList<ChatSlot>,
        deviceAdapter: ArrayAdapter<ChatSlot>?
    ) {
        currentDeviceList.clear()
        currentDeviceList.addAll(
            newDeviceList.stream()
                .filter(NonOtherCameraFilter())
                .collect(Collectors.toList())
        )
        if (currentDeviceList.size > 1) {
            currentDeviceList.sortWith(DeviceComparator<Any>())
        }
        deviceAdapter?.notifyDataSetChanged()
    }

    /**
     * Sends the chosen camera and its size from getPreviewSize to callback.onCameraConfigured,
     * then records the camera as selectedCameraDevice. With no callback set, the choice is neither
     * sent nor recorded.
     */
    private val videoSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                val camera = adapterView.getItemAtPosition(position) as ChatSlot
                val callback = callback
                if (callback != null) {
                    val selectedCamera = selectedCameraDevice
                    if (selectedCamera != null) {
                        // The comparison result is not used.
                        Objects.equals(camera.id, selectedCamera.id)
                    }
                    callback.onCameraConfigured(camera, getPreviewSize(camera))
                    selectedCameraDevice = camera
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


    /**
     * Passes the chosen audio device to callback.onCameraClosed and records it as
     * selectedAudioDevice, again only when a callback is set.
     */
    private val audioSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                val callback = callback
                if (callback != null) {
                    val device = adapterView.getItemAtPosition(position) as ChatSlot
                    // The comparison result is not used.
                    device.id == (selectedAudioDevice?.id ?: "")
                    callback.onCameraClosed(device)
                    selectedAudioDevice = device
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


    /**
     * Orders devices by type using compareValues, which puts a null type first. Both arguments are
     * cast to ChatSlot, so any other element type throws ClassCastException. sortWith is stable,
     * so devices of equal type keep their incoming order.
     */
    class DeviceComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as ChatSlot).type,
                (o2 as ChatSlot).type
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
