// Stand-in for the vendor SDK's list of recorded HTTP calls (com.brirolin.core.trouble.shooting.http): the stand-in
// records none, so the screen shows an empty list.
package com.brirolin.core.trouble.shooting.http

import android.app.Activity
import android.os.Bundle
import android.widget.ListView

class DebuggingHttpListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ListView(this))
    }
}
