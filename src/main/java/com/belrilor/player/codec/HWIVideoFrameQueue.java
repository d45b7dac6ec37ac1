/*
 * Buffers video frames with their metadata in a bounded queue. Producers call add, which copies
 * the frame bytes and packs them with eight values under keys 0 to 8. A consumer calls take, which
 * blocks until an item is available and unpacks it in the same key order into onTake. Subclasses
 * decide in onTake what to do with each frame and what take returns.
 */
package com.belrilor.player.codec;

import android.util.SparseArray;

import java.util.concurrent.ArrayBlockingQueue;

public abstract class HWIVideoFrameQueue {

     private ArrayBlockingQueue<SparseArray<Object>>
         mQueue;

     /**
      * ArrayBlockingQueue rejects a capacity below 1.
      */
     public HWIVideoFrameQueue(int capacity) {
          mQueue = new ArrayBlockingQueue<>(capacity);
     }

     public int size() {
          return mQueue.size();
     }

     public void clear() {
          mQueue.clear();
     }

     public boolean take() throws InterruptedException {
          // Blocks while the queue is empty; an interrupt ends the wait with InterruptedException.
          SparseArray<Object> item = mQueue.take();
          return onTake((byte[]) item.get(0), (Integer) item.get(1), (Integer) item.get(2), (Long) item.get(3), (Integer) item.get(4), (Integer) item.get(5), (Integer) item.get(6), (Integer) item.get(7), (Integer) item.get(8));
     }

     public boolean add(byte[] frameData, int length, int offset, long timestamp, int width, int height, int lineSize, int format, int codecType) {
          SparseArray<Object> item = new SparseArray<>();
          // Copies length bytes from index 0, so the caller may reuse frameData after add returns;
          // a length beyond its size throws.
          byte[] data = new byte[length];
          System.arraycopy(frameData, 0, data, 0, length);
          item.put(0, data);
          item.put(1, length);
          item.put(2, offset);
          item.put(3, timestamp);
          item.put(4, width);
          item.put(5, height);
          item.put(6, lineSize);
          item.put(7, format);
          item.put(8, codecType);
          // ArrayBlockingQueue.offer returns false when the queue is full, and the frame is
          // dropped.
          return mQueue.offer(item);
     }

     protected abstract boolean onTake(byte[] frameData, int length, int offset, long timestamp, int width, int height, int lineSize, int format, int codecType);
}
