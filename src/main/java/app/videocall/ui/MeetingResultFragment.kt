package app.videocall.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FrameContainerBinding
import app.onboarding.BaseFlowFragment
import ui.toolbar.ToolbarConfig
import app.ui.ClickHandler
import com.zalvavo.bellahealth.presentation.videocall.MeetingResult

class MeetingResultFragment : BaseFlowFragment<FrameContainerBinding?, NoContract?>() {

    private var meetingResult: MeetingResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or wrong-typed "meetingResult" argument throws here rather than falling
            // back; the fallback below applies only when there are no arguments at all.
            meetingResult = it.getSerializable("meetingResult") as MeetingResult
        } ?: run {
            meetingResult = MeetingResult.UNDEFINED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // UNDEFINED and any other result match no branch, so the view keeps its inflated state
        // with no status text and no phone control.
        when (meetingResult) {
            // Both handled results show the same text and animations: the frame fades in over 300
            // ms, then the phone control over 500 ms.
            MeetingResult.MEETING_END_BY_AGENT, -> {
                binding!!.tvStatus.text = "Session ended!"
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
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ): FrameContainerBinding = FrameContainerBinding.inflate(layoutInflater, container, false)

    override fun createDefaultState(): ToolbarConfig =
        ToolbarConfig(-1, -1, "", "", -1, -1, -1, -1, -1, null, ArrayList(), null, null, -1, false, false)

    /**
     * Calling this throws NotImplementedError, so this screen must never report step completion.
     */
    override fun onStepCompleted(isCompleted: Boolean) = TODO("Not yet implemented")

    override fun getScreenTag() = MeetingResultFragment::class.java.simpleName

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
