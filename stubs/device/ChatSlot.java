// Stand-in for the video-call SDK's media device (the real SDK is not served by the registry):
// a camera or audio route with a label, a type and an id. listCameras and listSizes read the
// device's cameras and their output sizes from Android's camera2 service; no media is opened.
package device;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;

import java.util.ArrayList;
import java.util.List;

import capture.Size;

public class ChatSlot {
    public final String name;
    public final CameraFacing type;
    public final String id;

    public ChatSlot(String name, CameraFacing type, String id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public static List<ChatSlot> listCameras(CameraManager cameraManager) {
        List<ChatSlot> cameras = new ArrayList<>();
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING);
                CameraFacing type;
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    type = CameraFacing.VIDEO_FRONT_CAMERA;
                } else if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    type = CameraFacing.VIDEO_BACK_CAMERA;
                } else {
                    type = CameraFacing.OTHER;
                }
                cameras.add(new ChatSlot(cameraId + " (" + type + ")", type, cameraId));
            }
        } catch (CameraAccessException e) {
            // No camera can be read: the list stays as far as it got.
        }
        return cameras;
    }

    public static List<Size> listSizes(CameraManager cameraManager, ChatSlot camera) {
        List<Size> sizes = new ArrayList<>();
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(camera.id);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            int maxFps = 0;
            if (fpsRanges != null) {
                for (Range<Integer> range : fpsRanges) {
                    maxFps = Math.max(maxFps, range.getUpper());
                }
            }
            if (map != null) {
                android.util.Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
                if (outputSizes != null) {
                    for (android.util.Size size : outputSizes) {
                        sizes.add(new Size(size.getWidth(), size.getHeight(), maxFps));
                    }
                }
            }
        } catch (CameraAccessException e) {
            // The camera can't be read: no sizes.
        }
        return sizes;
    }

    @Override
    public String toString() {
        return name;
    }
}
