/*
 * Bundles a request code, a result code (default Int.MAX_VALUE) and optional Intent data.
 */
package com.brirolin.ai.core.router.core

import android.content.Intent

data class ActivityResult(val requestCode: Int, val resultCode: Int =  Int.MAX_VALUE, val data: Intent? = null)
