// Stand-in for the video-call SDK's camera capture source (the real SDK is not served by the
// registry): keeps the chosen camera (the front camera unless set), the capture format and the
// view to show, and whether capture is running. Like the SDK's source, it captures at 960x720, 15
// frames a second, until a format is set. It opens no camera and sends no frames.
package so;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import capture.Size;
import capture.VideoSource;
import device.CameraFacing;
import device.ChatSlot;
import ko.EventAnalyticsController;
import kp.Logger;
import render.VideoRenderView;

public class CameraCaptureSource implements VideoSource {
    private static final String TAG = "CameraCaptureSource";

    private final Context context;
    private final Logger logger;
    private final CaptureHelper captureHelper;
    private EventAnalyticsController eventAnalyticsController;
    private ChatSlot camera;
    private Size format = new Size(960, 720, 15);
    private VideoRenderView renderView;
    private boolean running;

    public CameraCaptureSource(Context context, Logger logger, CaptureHelper captureHelper) {
        this.context = context;
        this.logger = logger;
        this.captureHelper = captureHelper;
    }

    public EventAnalyticsController getEventAnalyticsController() {
        return eventAnalyticsController;
    }

    public void setEventAnalyticsController(EventAnalyticsController eventAnalyticsController) {
        this.eventAnalyticsController = eventAnalyticsController;
    }

    @Override
    public ChatSlot getCamera() {
        if (camera == null) {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager != null) {
                for (ChatSlot device : ChatSlot.listCameras(cameraManager)) {
                    if (device.type == CameraFacing.VIDEO_FRONT_CAMERA) {
                        camera = device;
                        break;
                    }
                }
            }
        }
        return camera;
    }

    @Override
    public void setCamera(ChatSlot camera) {
        this.camera = camera;
        logger.info(TAG, "Camera set to " + camera);
    }

    @Override
    public Size getCallback() {
        return format;
    }

    @Override
    public void setCallback(Size format) {
        this.format = format;
    }

    @Override
    public void setRenderView(VideoRenderView view) {
        this.renderView = view;
    }

    @Override
    public void start() {
        running = true;
        logger.info(TAG, "Capture started on " + getCamera() + (format == null ? "" : " at " + format));
    }

    @Override
    public void stop() {
        running = false;
        logger.info(TAG, "Capture stopped");
    }

    public boolean isRunning() {
        return running;
    }
}
