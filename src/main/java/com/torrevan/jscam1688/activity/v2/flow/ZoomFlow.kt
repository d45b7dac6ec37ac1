/*
 * Keeps one lazily created shared bus for zoom events. notice posts the shared zoomIn or zoomOut
 * instance, and toFlow returns a stream of ZoomType items.
 */
package com.torrevan.jscam1688.activity.v2.flow

import io.reactivex.Flowable

class ZoomFlow : BaseFlow<ZoomFlow.ZoomType>() {
  companion object {
    private val instance: ZoomFlow by lazy { ZoomFlow() }
    val zoomIn = ZoomType(0)
    val zoomOut = ZoomType(1)

    fun notice(type: ZoomType) {
      instance.post(type)
    }

    fun toFlow(): Flowable<ZoomType> {
      return instance.toFlow(ZoomType::class.java)
    }
  }

  class ZoomType(val type: Int)
}
