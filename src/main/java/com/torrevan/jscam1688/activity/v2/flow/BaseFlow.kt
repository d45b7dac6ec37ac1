/*
 * A small in-process event bus built on a thread-serialized PublishProcessor. Items sent with post
 * reach only current subscribers, and postWhenHasSubscribers sends only while at least one
 * subscriber exists.
 */
package com.torrevan.jscam1688.activity.v2.flow

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.subscribers.SerializedSubscriber

open class BaseFlow<T> {
  private val mBus: FlowableProcessor<T> = PublishProcessor.create<T>().toSerialized()

  fun postWhenHasSubscribers(o: T) {
    if (hasSubscribers()) {
      SerializedSubscriber(mBus).onNext(o)
    }
  }

  fun post(o: T) {
    SerializedSubscriber(mBus).onNext(o)
  }

  fun toFlow(aClass: Class<T>): Flowable<T> {
    // 1024 / 128 gives a buffer of 8 items; onBackpressureLatest then keeps only the newest item
    // for a slow consumer.
    return mBus.ofType(aClass).onBackpressureBuffer(1024 / 128).onBackpressureLatest()
  }

  private fun hasSubscribers(): Boolean {
    return mBus.hasSubscribers()
  }
}
