// Stand-in for the vendor SDK's toast helper of the debugging panel (com.brirolin.core.trouble.shooting.entry.T).
package com.brirolin.core.trouble.shooting.entry

import android.widget.Toast
import com.brirolin.base.toolkit.GlobalApplicationContext

object T {
    @JvmStatic
    fun show(message: String) {
        val context = GlobalApplicationContext.application() ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
