package app.videocall.ui;

/**
 * Callbacks for device selection and video size changes.
 */
public interface MeetingCallbacks {
    void onAdapterData(vo.i_2 chatSlot, so.p_2 videoSize);

    void onDeviceChanged(vo.i_2 chatSlot);

    void onAdapterData(androidx.fragment.app.Fragment fragment, vo.i_2 chatSlot, vo.i_2 chatSlot2, so.p_2 videoSize);
}
