/*
 * Hosts a zxing-embedded CaptureManager over the layout's barcode view. onCreate reads the scan
 * options from the launching intent, restores any saved state and starts decoding, and the manager
 * then returns the decoded text as this activity's result. Each lifecycle, state-saving and
 * permission callback is passed to the manager after super, since the manager drives the camera
 * from them. The torch state is held only in lightOn, which starts off and flips on each tap.
 */
package com.torrevan.jscam1688.activity.connect

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.iot.demo.databinding.ActivityQrscannerBinding
import com.journeyapps.barcodescanner.CaptureManager

/**
 * The QR code capture screen its callers start through ScanContract (ScanOptions.setCaptureActivity): the camera
 * decodes one code and the text goes back to the caller as the result. Back closes it; the light button switches the
 * torch.
 */
class QRScannerActivity : AppCompatActivity() {

    private val mBind by lazy { ActivityQrscannerBinding.inflate(layoutInflater) }
    /**
     * Set in onCreate, and every later callback uses it, so it must exist before any of them runs.
     */
    private lateinit var capture: CaptureManager
    private var lightOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        capture = CaptureManager(this, mBind.zxingBarcodeScanner)
        capture.initializeFromIntent(intent, savedInstanceState)
        // Starts decoding, and the manager delivers the code it reads as the result.
        capture.decode()
        mBind.icBack.setOnClickListener { finish() }
        mBind.layLight.setOnClickListener {
            // lightOn is not kept in the saved state, so after the activity is recreated it starts
            // false again.
            lightOn = !lightOn
            if (lightOn) mBind.zxingBarcodeScanner.setTorchOn() else mBind.zxingBarcodeScanner.setTorchOff()
        }
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The scanner view handles the key first. Only keys it declines reach the activity's default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        mBind.zxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
}
