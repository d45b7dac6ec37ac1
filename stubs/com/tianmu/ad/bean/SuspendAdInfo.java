// Stand-in for the Tianmu ad SDK (com.tianmu): a received floating ad (never handed out: loads answer "no ad").
package com.tianmu.ad.bean;

public interface SuspendAdInfo {
}
