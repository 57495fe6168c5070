package scanqrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.welleno.revoapppermissions.R;
import com.welleno.revoapppermissions.homepage;

/**
 * Scans QR codes with the camera. The first decoded code is sent back to the caller as the result,
 * and the activity then finishes.
 */
public class readcode extends Activity implements QRCodeReaderView.OnQRCodeReadListener {

    private TextView resultTextView;
    private QRCodeReaderView qrCodeReaderView;

    homepage griditem = new homepage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.readcode);
        qrCodeReaderView = findViewById(R.id.qrdecoderview);
        qrCodeReaderView.setOnQRCodeReadListener(this);

        // homepage.qrscanactive is true while this screen is open or after a successful read, and
        // false only after leaving with back.
        homepage.qrscanactive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the activity is in the foreground and is stopped again in
        // onPause.
        qrCodeReaderView.startCamera();
        Log.d("YAS ", "onResume readcode");
    }

    @Override
    protected void onPause() {
        super.onPause();
        qrCodeReaderView.stopCamera();
        Log.d("YAS ", "onPause readcode");
    }

    @Override
    public void onBackPressed()
    {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no extras.
        homepage.qrscanactive = false;
        qrCodeReaderView.stopCamera();
        Log.d("YAS ", "onBackPressed readcode");
        finish();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Only the first code counts: frames read while the screen closes are ignored.
        if (isFinishing()) {
            return;
        }

        Log.d("YAS ", "text "+ text);
        Toast.makeText(this, "QR code " + text  , Toast.LENGTH_LONG).show();
        homepage.qrscanactive = true;
        // hand the scanned text back to the caller
        Intent returnIntent = new Intent();
        // These extra keys, spelling included, must match the ones the caller reads. "SCANED_OK"
        // is always "OK" here.
        returnIntent.putExtra("SCANED_QR_CODE",text);
        returnIntent.putExtra("SCANED_OK","OK");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
