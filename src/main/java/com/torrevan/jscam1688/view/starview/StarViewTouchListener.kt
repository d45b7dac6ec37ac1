package com.torrevan.jscam1688.view.starview

/** Events of the pan-tilt pad: the ball's pull (0..1), its angle and direction, press and release. */
interface StarViewTouchListener {
    /**
     * [percent] how far the ball is pulled (0..1), [uselessPercent] the dead zone it must leave,
     * [degree] its angle (0 right, counter-clockwise), [orientation] StarView.UP/DOWN/LEFT/RIGHT.
     */
    fun onTouch(percent: Float, uselessPercent: Float, degree: Float, orientation: Int)
    fun onReset()
    fun onActionDown()
    fun onActionUp()
}
