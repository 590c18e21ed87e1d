/*
 * Drives the old android.hardware.Camera API. Builder stores the requested settings. start opens
 * the camera, picks the closest preview size and frame rate, sets the rotation, adds two callback
 * buffers and starts the preview. Each filled buffer goes through process to a single-thread
 * executor that feeds the detector and then returns the buffer. A busy flag, guarded by the
 * object's lock like start and stop, lets only one frame be in the detector at a time; stop undoes
 * start, and release also frees the detector.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The scanner's camera: it shows the preview on a surface and hands each preview frame to the
 * detector, on a thread of its own. A frame that comes while the detector is still busy is
 * dropped. Flash and focus modes apply where the camera has them.
 */
@SuppressWarnings("deprecation")
public class BCUtilBarcodeScannerCameraSource {

    private final Context context;
    private final Detector<?> detector;
    /**
     * Requested settings from Builder; start matches them to what the camera supports.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30.0f;
    private String flashMode;
    private String focusMode;

    /**
     * Live state that start sets and stop clears; previewSize and rotation keep their values from
     * the last start.
     */
    private Camera camera;
    private Camera.Size previewSize;
    private int rotation;
    private ExecutorService processing;
    private boolean busy;

    private BCUtilBarcodeScannerCameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /** Opens the camera and starts the preview on the holder's surface. */
    public synchronized void start(SurfaceHolder holder) throws IOException {
        // A second start while the camera is open does nothing, so stop must come first before a
        // restart picks up new settings.
        if (camera != null) {
            return;
        }
        int cameraId = findCamera();
        if (cameraId < 0) {
            // With no camera facing the requested way, start fails before anything is opened.
            throw new IOException("No camera faces the requested way.");
        }
        try {
            // Camera.open throws a RuntimeException when the camera is in use or cannot be
            // reached; it becomes this method's IOException.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("The camera could not be opened.", e);
        }
        Camera.Parameters parameters = camera.getParameters();
        previewSize = closestSize(parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        // Focus and flash are set only when the camera lists the mode; otherwise the camera
        // silently keeps its default.
        if (focusMode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);
        setRotation(cameraId);

        // NV21 uses 12 bits per pixel, so a 1280×720 preview needs 1280·720·12/8 = 1382400 bytes,
        // and one byte more is added.
        int bufferSize = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        // With two buffers the camera can fill one while the detector holds the other. When no
        // buffer is left, the camera delivers no frames until process returns one.
        camera.addCallbackBuffer(new byte[bufferSize]);
        camera.addCallbackBuffer(new byte[bufferSize]);
        processing = Executors.newSingleThreadExecutor();
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera previewCamera) {
                process(data, previewCamera);
            }
        });
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /** Stops the preview and frees the camera; start opens it again. */
    public synchronized void stop() {
        // shutdownNow interrupts a detection in progress. The camera is freed after that, and busy
        // is reset so a frame that never finished cannot block the next start.
        if (processing != null) {
            processing.shutdownNow();
            processing = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            camera = null;
        }
        busy = false;
    }

    /** Stops the camera and frees the detector. */
    public void release() {
        stop();
        detector.release();
    }

    /** Sets a flash mode of Camera.Parameters; false when the camera has no such mode. */
    public synchronized boolean setFlashMode(String mode) {
        // The mode is kept even when it cannot be applied now, so the next start tries it again.
        flashMode = mode;
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFlashModes() == null || !parameters.getSupportedFlashModes().contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    /** The preview's size in camera pixels; null before start. */
    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    /** Whether frames come turned by a quarter, so that width and height swap for the view. */
    boolean isPortrait() {
        // With ROTATION_90 or ROTATION_270, a 1280×720 frame shows as 720×1280.
        return rotation == Frame.ROTATION_90 || rotation == Frame.ROTATION_270;
    }

    private void process(final byte[] data, final Camera previewCamera) {
        synchronized (this) {
            // While a frame is in the detector, or after stop, the new frame is dropped and its
            // buffer goes straight back, so the camera keeps streaming.
            if (busy || processing == null || previewSize == null) {
                previewCamera.addCallbackBuffer(data);
                return;
            }
            busy = true;
        }
        // The size is read now, so the task describes this frame even if a later start changes
        // previewSize.
        final int width = previewSize.width;
        final int height = previewSize.height;
        processing.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // wrap shares the array without copying. Because the buffer goes back only
                    // after the detector is done, the camera cannot overwrite the frame during
                    // detection.
                    Frame frame = new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21)
                            .setRotation(rotation)
                            .setTimestampMillis(System.currentTimeMillis())
                            .build();
                    detector.receiveFrame(frame);
                } finally {
                    // busy is cleared in finally, so a detector that throws does not block all
                    // later frames. The buffer goes back only while the same camera is still open,
                    // because stop may have released it or start may have opened a new one.
                    synchronized (BCUtilBarcodeScannerCameraSource.this) {
                        busy = false;
                        if (camera == previewCamera) {
                            previewCamera.addCallbackBuffer(data);
                        }
                    }
                }
            }
        });
    }

    private int findCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        // Scores each size by the sum of its width and height differences and keeps the earlier
        // size on ties. For a wanted 1024×768, 1280×720 scores 256+48 = 304 and beats 640×480 at
        // 384+288 = 672.
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            int difference = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
            if (difference < Math.abs(best.width - requestedWidth) + Math.abs(best.height - requestedHeight)) {
                best = size;
            }
        }
        return best;
    }

    private int[] closestFpsRange(List<int[]> ranges) {
        // Camera ranges are in thousandths of a frame per second, so 30 fps is 30000. For that,
        // the range 30000 to 30000 scores 0 and 15000 to 30000 scores 15000. An empty list gives
        // null, and start then leaves the rate alone.
        int wanted = (int) (requestedFps * 1000);
        int[] best = null;
        for (int[] range : ranges) {
            int difference = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (best == null || difference < Math.abs(wanted - best[0]) + Math.abs(wanted - best[1])) {
                best = range;
            }
        }
        return best;
    }

    /** Turns the preview upright for the display, and tells the detector how frames lie. */
    private void setRotation(int cameraId) {
        int degrees = 0;
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (window.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int angle;
        int display;
        // A front camera's preview is mirrored, so its display angle counts the other way:
        // orientation 270 on an upright display gives angle 270 and display 90. A back camera with
        // orientation 90 gives 90 for both.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            angle = (info.orientation + degrees) % 360;
            display = (360 - angle) % 360;
        } else {
            angle = (info.orientation - degrees + 360) % 360;
            display = angle;
        }
        // Dividing by 90 gives the detector's constant: 90 degrees becomes 1, which is
        // Frame.ROTATION_90.
        rotation = angle / 90;
        camera.setDisplayOrientation(display);
    }

    /** Collects the camera's settings; build makes the source, start opens the camera. */
    public static class Builder {
        private final BCUtilBarcodeScannerCameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new BCUtilBarcodeScannerCameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public Builder setFlashMode(String mode) {
            source.flashMode = mode;
            return this;
        }

        public Builder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        /**
         * Returns the same object on every call, so Builder settings made afterwards still change
         * it until start reads them.
         */
        public BCUtilBarcodeScannerCameraSource build() {
            return source;
        }
    }
}
