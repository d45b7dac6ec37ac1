/*
 * Provides the shared shell for the cloud tool screens: each subclass supplies a layout through
 * getLayoutId, and onCreate inflates it and then binds the toolbar as the action bar with an up
 * arrow. Forward navigation through startActivity plays a slide-from-right transition, while
 * leaving via the up arrow or back button plays the reverse slide, so screens enter and exit in
 * consistent directions. requestStoragePermission gates storage work on the permissions that fit
 * the running API level.
 */
package com.calverex.smart.ipc.camera.cloudtool.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.calverex.smart.ipc.camera.cloudtool.R

abstract class CloudToolBaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before initToolBar, because the toolbar is looked up in the
        // inflated layout, so every subclass layout needs a view with id tool_bar.
        setContentView(getLayoutId())
        initToolBar()
    }

    open fun initToolBar() {
        val toolBar = findViewById<Toolbar>(R.id.tool_bar)
        setSupportActionBar(toolBar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The up arrow finishes the screen with the same left-to-right exit as the back button, and
     * other items fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            this.overridePendingTransition(
                R.anim.cloud_tool_slide_in_left,
                R.anim.cloud_tool_slide_out_right
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        // The transition call must follow the launch; placed after super.startActivity, it
        // replaces the default animation for the screen being opened.
        this.overridePendingTransition(
            R.anim.cloud_tool_slide_in_right,
            R.anim.cloud_tool_slide_out_left
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.overridePendingTransition(
            R.anim.cloud_tool_slide_in_left,
            R.anim.cloud_tool_slide_out_right
        )
    }

    /**
     * Runs [runnable] when the storage permissions are granted, otherwise requests them.
     */
    open fun requestStoragePermission(runnable: () -> Unit) {
        // From API 33 (TIRAMISU), READ_MEDIA_VIDEO is checked and requested instead of the legacy
        // storage permissions, which are never granted there. [runnable] runs only when every
        // listed permission is already granted. After a request it is not called here, and the
        // result goes to onRequestPermissionsResult with code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_MEDIA_VIDEO
                    ),
                    101
                )
            } else {
                runnable()
            }
        } else {
            // Below API 33 both read and write must be granted, and if either is missing, both are
            // requested together.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    101
                )
            } else {
                runnable()
            }
        }
    }

}
