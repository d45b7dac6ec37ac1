/*
 * Callback for a player click by position; as a fun interface, a lambda can implement it.
 */
package com.galvovia.jscam.app.fourPlayer

fun interface OnClickPlayerListener {
    fun onClickPlayer(position: Int)
}
