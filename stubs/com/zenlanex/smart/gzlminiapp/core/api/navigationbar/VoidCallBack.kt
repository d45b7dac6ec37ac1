// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the answer to a
// navigation bar call that returns nothing (only named as a type here).
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

interface VoidCallBack
