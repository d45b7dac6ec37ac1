// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; a page view model whose
// state is saved into and restored from a Bundle when the page is rebuilt.
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle

interface ICacheViewModel {
    fun saveToBundle(pageType: String?): Bundle

    fun restore(bundle: Bundle?)
}
