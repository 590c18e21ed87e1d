/*
 * Starts the camera only when there is both a start request and a live surface, whichever comes
 * second. start sets the request and surfaceCreated marks the surface, and both call startIfReady.
 * After starting, it passes the preview size to the overlay, turned for portrait.
 */
package at.privatra.sdk.ui;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import at.privatra.sdk.token.BCLog;

import java.io.IOException;

/**
 * Shows the scanner camera's preview: the camera starts once the surface is there, and the overlay
 * learns the frame size so that its boxes fit the picture.
 */
public class BCUtilBarcodeScannerCameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private BCUtilBarcodeScannerCameraSource cameraSource;
    private BCUtilBarcodeScannerGraphicOverlay overlay;

    public BCUtilBarcodeScannerCameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    BCLog.e("CameraSourcePreview", "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(BCUtilBarcodeScannerCameraSource cameraSource, BCUtilBarcodeScannerGraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        this.cameraSource = cameraSource;
        // A null source records no request, so nothing starts.
        startRequested = cameraSource != null;
        startIfReady();
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            // Release also frees the detector, and once the source is dropped, a later start needs
            // a new one.
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            Camera.Size size = cameraSource.getPreviewSize();
            if (overlay != null && size != null) {
                // In portrait rotation, width and height swap: a 1280×720 preview reaches the
                // overlay as 720×1280.
                if (cameraSource.isPortrait()) {
                    overlay.setFrameSize(size.height, size.width);
                } else {
                    overlay.setFrameSize(size.width, size.height);
                }
            }
            // Cleared only after a successful start, so a later new surface does not reopen the
            // camera; after stop, start must be called again.
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The surface fills the whole group, whatever the preview's aspect ratio.
        surfaceView.layout(0, 0, right - left, bottom - top);
    }
}
