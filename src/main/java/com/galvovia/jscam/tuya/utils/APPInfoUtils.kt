/*
 * Sends the user to a store detail page for one fixed package id, using the first of five store
 * apps that is installed and otherwise opening a web page. Every activity starts from the
 * application context, so each intent needs FLAG_ACTIVITY_NEW_TASK. The installed-app check
 * re-reads the full package list on every call.
 */
package com.galvovia.jscam.tuya.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.aliyun.iot.ilop.demo.DemoApplication

object APPInfoUtils {
    const val YYB = "com.tencent.android.qqdownloader"
    const val HUAWEI = "com.huawei.appmarket"
    const val XIAOMI = "com.xiaomi.market"
    const val OPPO = "com.oppo.market"
    const val VIVO = "com.bbk.appstore"
    const val SANSUNG = "com.sec.android.app.samsungapps"
    const val getElementsByClass = "GameDetail_detailContent__olLEf"
    const val tencentUrl = "https://android.myapp.com/myapp/detail.htm?apkName=com.torrevan.jscam1688"

    /**
     * Returns the running app's version name, or an empty string when the lookup throws or yields
     * null.
     */
    private fun getVersionName(): String {
        var versionName = ""
        val packageManager: PackageManager =
            DemoApplication.application.getPackageManager()
        try {
            val packageInfo = packageManager.getPackageInfo(
                DemoApplication.application.getPackageName(),
                0
            )
            if (packageInfo != null) {
                versionName = packageInfo.versionName
            }
        } catch (e: java.lang.Exception) {

            Log.e("dd", "request version name failed", e)
        }
        return versionName
    }

    // 依次尝试已安装的应用市场，都没有时用浏览器打开应用宝页面
    fun setIntent() {
        // The checks run in this order, so when several stores are installed the earliest one in
        // the chain opens.
        if (isAppAvailable(YYB)) {
            launchAppDetail(YYB)
        } else if (isAppAvailable(HUAWEI)) {
            launchAppDetail(HUAWEI)
        } else if (isAppAvailable(XIAOMI)) {
            launchAppDetail(XIAOMI)
        } else if (isAppAvailable(OPPO)) {
            launchAppDetail(OPPO)
        } else if (isAppAvailable(VIVO)) {
            launchAppDetail(VIVO)

        } else {
            // This startActivity is outside any try block, unlike launchAppDetail, so an
            // ActivityNotFoundException reaches the caller.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tencentUrl))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            DemoApplication.application.startActivity(intent)
        }
    }

    /**
     * Collects every installed package name and then does a linear contains. On newer Android
     * versions the list holds only packages visible to this app.
     */
    fun isAppAvailable(packageName: String): Boolean {
        val packageManager = DemoApplication.application.getPackageManager()
        val installedPackages = packageManager.getInstalledPackages(0)
        val packageNames = ArrayList<String>()
        for (packageInfo in installedPackages) {
            val name = packageInfo.packageName
            packageNames.add(name)
        }
        if (packageNames.contains(packageName)) {
            // 该包名的 App 已安装
            return true
        }
        return false
    }

    fun launchAppDetail(marketPkg: String) {
        try {
            // 这里开始执行一个应用市场跳转逻辑
            val uri = Uri.parse("market://details?id=" + "com.torrevan.jscam1688")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // With an empty marketPkg the intent has no target package, and the system picks any
            // handler of the market: URI.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            DemoApplication.application.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
}
