// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): a received splash ad (never handed out: loads answer "no ad").
package cn.admobiletop.adsuyi.ad.data;

public interface ADSuyiSplashAdInfo {
}
