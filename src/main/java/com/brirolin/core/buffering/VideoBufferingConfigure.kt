/*
 * Holds process-wide buffering settings as mutable fields of a singleton object, and @JvmStatic
 * exposes each to Java as a static getter and setter. Setters accept any value, so nothing here
 * keeps minAdaptiveThreshold below maxAdaptiveThreshold or keeps any value positive.
 */
package com.brirolin.core.buffering

/**
 * 公共配置：缓冲阈值及自适应参数。
 */
object VideoBufferingConfigure {

    /**
     * The default of 500 ms matches the default of coldStartThreshold.
     */
    @JvmStatic
    var threshold: Long = 500L

    /** 启动阶段阈值（单位 ms）。 */
    @JvmStatic
    var offOnStartThreshold: Long = 0L

    @JvmStatic
    var enableDynamicFrameInterval: Boolean = false

    @JvmStatic
    var mode: BufferMode = BufferMode.AUTO

    /** 自适应阈值上限 */
    @JvmStatic
    var maxAdaptiveThreshold: Long = 1000L

    /** 自适应阈值下限 */
    @JvmStatic
    var minAdaptiveThreshold: Long = 300L

    /** 首播冷启动阈值（单位 ms）。 */
    @JvmStatic
    var coldStartThreshold: Long = 500L

    /** 中继（RELAY）模式冷启动阈值（单位 ms）。 */
    @JvmStatic
    var relayColdStartThreshold: Long = 700L

    /** 自适应加阈值的步长（单位 ms） */
    @JvmStatic
    var adaptiveIncreaseStep: Long = 100L

    /** 自适应减阈值的步长（单位 ms） */
    @JvmStatic
    var adaptiveDecreaseStep: Long = 50L

    /** 连续稳定多久后才允许减阈值（单位 ms） */
    @JvmStatic
    var adaptiveDecreaseStableDuration: Long = 60_000L

    /** 接收间隔换算阈值时的安全余量（单位 ms）。 */
    @JvmStatic
    var receiveGapSafetyMargin: Long = 100L

    /** 稳定阈值缓存 TTL（单位 ms）。默认 24 小时。 */
    @JvmStatic
    var stableThresholdTtlMs: Long = 24 * 60 * 60 * 1000L
}
