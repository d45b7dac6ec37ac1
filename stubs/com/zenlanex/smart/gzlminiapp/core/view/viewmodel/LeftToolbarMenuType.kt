// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the kind of button at
// the left of a page's toolbar (here only: none).
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

enum class LeftToolbarMenuType {
    NULL
}
