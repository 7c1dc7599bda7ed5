/*
 * Shows the end-of-meeting screen for one meeting result. onCreate reads the result from the
 * fragment arguments. onViewCreated then fills the status text and fades in the control frame and
 * phone control. This happens only for the agent-ended and no-meeting results. The binding comes
 * from inflateMeetingResult, which looks up each child view by id, and fadeIn is the shared helper
 * for the reveal animations.
 */
package app.videocall.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FrameContainerBinding
import app.binding.ControlBarBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bella.bellahealth.R
import app.onboarding.BaseFlowFragment
import ui.toolbar.ToolbarConfig
import app.ui.ClickHandler
import com.zalvavo.bellahealth.presentation.videocall.MeetingEndReason as MeetingResult

class MeetingResultFragment : BaseFlowFragment<FrameContainerBinding>() {

    /**
     * Set in onCreate, so it is ready before onViewCreated reads it; becomes UNDEFINED when the
     * fragment has no arguments bundle.
     */
    private var meetingResult: MeetingResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast is to a non-null type, so a bundle without a "meetingResult" entry gives
            // null here and the cast throws.
            meetingResult = it.getSerializable("meetingResult") as MeetingResult
        } ?: run {
            meetingResult = MeetingResult.UNDEFINED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both handled results produce the same screen; any other value, including UNDEFINED,
        // leaves the layout exactly as inflated.
        when (meetingResult) {
            MeetingResult.MEETING_END_BY_AGENT, -> {
                binding!!.tvStatus.text = "Session ended!"
                // The frame takes 300 ms and the phone control 500 ms, so the control finishes
                // appearing after its container.
                binding!!.controlFl.fadeIn(300)
                binding!!.controlLayout.controlPhone.fadeIn(500)
                binding!!.controlLayout.controlPhone.setOnClickListener(ClickHandler(this))
            }
            MeetingResult.MEETING_END_NO_MEETING -> {
                binding!!.tvStatus.text = "Session ended!"
                binding!!.controlFl.fadeIn(300)
                binding!!.controlLayout.controlPhone.fadeIn(500)
                binding!!.controlLayout.controlPhone.setOnClickListener(ClickHandler(this))
            }
            else -> {}
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ): FrameContainerBinding = inflateMeetingResult(layoutInflater, container)

    override fun createDefaultState(): ToolbarConfig =
        ToolbarConfig(-1, -1, "", "", -1, -1, -1, -1, -1, null, ArrayList<Int>(), null, null, -1, false, false)

    override fun onStepCompleted(isCompleted: Boolean) = TODO("Not yet implemented")

    override fun getScreenTag() = MeetingResultFragment::class.java.simpleName

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/**
 * Shows the view and fades it from transparent to opaque over the given time in ms.
 */
private fun View.fadeIn(durationMs: Long) {
    // Alpha is reset before showing, so the animation starts from fully transparent even when the
    // view was already visible.
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(durationMs).start()
}

/**
 * Builds the meeting result screen's binding: status text, frame and control bar. A missing view
 * throws with the name of its id.
 */
private fun inflateMeetingResult(inflater: LayoutInflater, container: ViewGroup?): FrameContainerBinding {
    val root = inflater.inflate(R.layout.fragment_meeting_result, container, false)
    // The view type is inferred from the FrameContainerBinding parameter each result is passed to,
    // so a layout view of another type fails that cast.
    fun <V : View> find(id: Int): V = ViewBindings.findChildViewById<V>(root, id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    // Arguments follow FrameContainerBinding's constructor order; the control bar view is wrapped
    // with ControlBarBinding.bind to give its nested binding.
    return FrameContainerBinding(
        root as ConstraintLayout, find(R.id.controlFl), ControlBarBinding.bind(find(R.id.controlLayout)), null,
        find(R.id.tvStatus)
    )
}
