// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the animation a mini app
// asks for when the navigation bar changes colour (only named as a type here).
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

class AnimPropObject
