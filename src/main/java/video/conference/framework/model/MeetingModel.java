/*
 * As a ViewModel these values outlive a configuration change of the screens that read them; the
 * class only stores and returns them.
 */
package video.conference.framework.model;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;

/**
 * UI state of the meeting screens that outlives a view: whether the local camera is on, whether
 * the waiting screen should open device settings, and the last frame copied from the remote view.
 */
public class MeetingModel extends ViewModel {
    /**
     * The camera starts on and the device-settings prompt starts as shown, until a screen sets
     * otherwise.
     */
    private boolean enabledCamera = true;
    private boolean initialShowWaitingDeviceSettings = true;
    /**
     * Null until the first setLastRemoteFrame; the model keeps the Bitmap reference it is given.
     */
    private Bitmap lastRemoteFrame;

    public boolean getEnabledCamera() {
        return enabledCamera;
    }

    public void setEnabledCamera(boolean enabledCamera) {
        this.enabledCamera = enabledCamera;
    }

    public boolean getInitialShowWaitingDeviceSettings() {
        return initialShowWaitingDeviceSettings;
    }

    public void setInitialShowWaitingDeviceSettings(boolean show) {
        this.initialShowWaitingDeviceSettings = show;
    }

    public Bitmap getLastRemoteFrame() {
        return lastRemoteFrame;
    }

    public void setLastRemoteFrame(Bitmap lastRemoteFrame) {
        this.lastRemoteFrame = lastRemoteFrame;
    }
}
