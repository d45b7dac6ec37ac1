/*
 * Declares the singleton object BrirolinLiveUtils, which holds no members.
 */
package com.galvovia.jscam.brirolin.ipc.player

object BrirolinLiveUtils {
}
