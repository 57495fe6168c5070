// Stand-in for QRCodeReaderView: no camera device is here, so starting and stopping the camera
// do nothing, and a code read is the device calling the listener that was set.
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class QRCodeReaderView extends View {

    public interface OnQRCodeReadListener {

        void onQRCodeRead(String text, PointF[] points);
    }

    private OnQRCodeReadListener listener;

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void startCamera() {
        // No camera is here to start.
    }

    public void stopCamera() {
        // No camera is here to stop.
    }
}
