package com.torrevan.jscam1688.activity.connect

import android.os.Bundle
import android.view.KeyEvent
import com.aliyun.iot.demo.databinding.ActivityQrscannerBinding
import com.journeyapps.barcodescanner.CaptureManager
import com.torrevan.jscam1688.base.BaseActivity

/**
 * The scan screen the home add menu opens (DialogUtil.goScanner hands it the ScanOptions): the camera preview of
 * activity_qrscanner, decoding one code and returning it to the caller's ScanContract as zxing's own capture
 * screen does. The binding screens close it once a device is bound.
 */
class QRScannerActivity : BaseActivity() {

    private val mBind by lazy { ActivityQrscannerBinding.inflate(layoutInflater) }
    private lateinit var capture: CaptureManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        capture = CaptureManager(this, mBind.zxingBarcodeScanner)
        capture.initializeFromIntent(intent, savedInstanceState)
        capture.decode()
        mBind.icBack.setOnClickListener { finish() }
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

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        mBind.zxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
}
