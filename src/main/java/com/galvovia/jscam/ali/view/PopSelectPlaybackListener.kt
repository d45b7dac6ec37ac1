/*
 * Callbacks for the two choices that PopSelectPlayback offers.
 */
package com.galvovia.jscam.ali.view

interface PopSelectPlaybackListener {
    fun onCloudClick()
    fun onCardClick()
}
