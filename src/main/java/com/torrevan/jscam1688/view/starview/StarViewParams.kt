package com.torrevan.jscam1688.view.starview

/** Look of the pan-tilt pad: its pad and ball images, sizes, the ball's reach and the arrow image. */
class StarViewParams(val padResId: Int, val ballResId: Int) {
    var wholeWidth = 0
        private set
    var wholeHeight = 0
        private set
    var contentSize = 0
        private set
    var ballMaxMove = 0
        private set
    var directionPicResId = 0
        private set
    var viewPadding = 0
        private set

    fun setWholeViewSize(width: Int, height: Int) {
        wholeWidth = width
        wholeHeight = height
    }

    /** [size] of the pad, and how far (px) the ball may move from its centre. */
    fun setContentSize(size: Int, maxMove: Int) {
        contentSize = size
        ballMaxMove = maxMove
    }

    fun setDirectionPicResId(resId: Int) {
        directionPicResId = resId
    }

    fun setViewPadding(padding: Int) {
        viewPadding = padding
    }
}
