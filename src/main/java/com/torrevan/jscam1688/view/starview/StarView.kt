/*
 * Draws a square pad centred in the view, with a ball offset from the centre by ballX and ballY,
 * sized from the StarViewParams given to init. init must run before anything is drawn. Each down
 * or move goes to move, which clamps the finger's offset to the ball's reach, redraws, and reports
 * the pull to the listener once it is outside the dead zone set by setUselessSpace. Lifting or
 * cancelling puts the ball back at the centre and reports release, then reset. The direction
 * constants carry the same numbers as ActionTypeEnum's codes.
 */
package com.torrevan.jscam1688.view.starview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * Pan-tilt pad: a pad with a ball the finger drags within the ball's reach. While dragged it
 * reports the pull, angle and direction; on release the ball returns to the centre.
 */
class StarView(context: Context?) : View(context) {
    companion object {
        const val UP = 0
        const val DOWN = 1
        const val LEFT = 2
        const val RIGHT = 3
    }

    private var params: StarViewParams? = null
    private var pad: Drawable? = null
    private var ball: Drawable? = null
    private var arrow: Drawable? = null
    private var uselessSpace = 0f
    private var listener: StarViewTouchListener? = null
    private var ballX = 0f
    private var ballY = 0f

    fun init(params: StarViewParams) {
        this.params = params
        pad = ContextCompat.getDrawable(context, params.padResId)
        ball = ContextCompat.getDrawable(context, params.ballResId)
        // A resource id of 0 means no arrow image.
        arrow = if (params.directionPicResId != 0) ContextCompat.getDrawable(context, params.directionPicResId) else null
        setPadding(params.viewPadding, params.viewPadding, params.viewPadding, params.viewPadding)
    }

    /** The share (0..1) of the reach around the centre in which a drag does nothing. */
    fun setUselessSpace(percent: Float) {
        uselessSpace = percent
    }

    fun setListener(listener: StarViewTouchListener) {
        this.listener = listener
    }

    private val centreX get() = width / 2f
    private val centreY get() = height / 2f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = params ?: return
        // The pad takes the smaller side minus padding on both sides, capped at contentSize and
        // never below 0. For example, a 300 by 400 view with padding 20 and contentSize 240 gives
        // min(240, 260) = 240.
        val size = min(p.contentSize, min(width, height) - 2 * p.viewPadding).coerceAtLeast(0)
        val half = size / 2
        pad?.setBounds((centreX - half).toInt(), (centreY - half).toInt(), (centreX + half).toInt(), (centreY + half).toInt())
        pad?.draw(canvas)
        // The ball's width is a third of the pad's size.
        val ballHalf = size / 6
        ball?.setBounds((centreX + ballX - ballHalf).toInt(), (centreY + ballY - ballHalf).toInt(),
            (centreX + ballX + ballHalf).toInt(), (centreY + ballY + ballHalf).toInt())
        ball?.draw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without params the reach is 0, so the ball stays at the centre and no pull is reported.
        val maxMove = (params?.ballMaxMove ?: 0).toFloat()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                listener?.onActionDown()
                move(event.x - centreX, event.y - centreY, maxMove)
            }
            MotionEvent.ACTION_MOVE -> move(event.x - centreX, event.y - centreY, maxMove)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                ballX = 0f
                ballY = 0f
                invalidate()
                listener?.onActionUp()
                listener?.onReset()
            }
        }
        // Returning true for every event keeps the gesture's later moves and its release coming to
        // this view.
        return true
    }

    private fun move(dx: Float, dy: Float, maxMove: Float) {
        val distance = hypot(dx, dy)
        // For example, with a reach of 100 and a finger at (120, 160), the distance is 200, the
        // scale 0.5 and the ball sits at (60, 80).
        val scale = if (distance > maxMove && distance > 0f) maxMove / distance else 1f
        ballX = dx * scale
        ballY = dy * scale
        invalidate()
        if (maxMove <= 0f) return
        // The pull is capped at 1, so a finger beyond the reach still reports 1.
        val percent = min(distance / maxMove, 1f)
        if (percent <= uselessSpace) return
        // dy is negated because screen y grows downward, so 0° is right and 90° is up. A finger
        // straight above the centre gives 90 and UP.
        var degree = Math.toDegrees(atan2(-dy.toDouble(), dx.toDouble())).toFloat()
        if (degree < 0) degree += 360f
        // Each direction owns a 90° sector centred on its axis. Angles from 315 to 360 and from 0
        // to 45 fall to RIGHT.
        val orientation = when {
            degree >= 45f && degree < 135f -> UP
            degree >= 135f && degree < 225f -> LEFT
            degree >= 225f && degree < 315f -> DOWN
            else -> RIGHT
        }
        listener?.onTouch(percent, uselessSpace, degree, orientation)
    }
}
