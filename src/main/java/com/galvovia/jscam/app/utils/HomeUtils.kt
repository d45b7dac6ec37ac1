/*
 * Resolves which home is current and activates it in the home SDK. initHomeId reuses the id from
 * MMKVUtils.getCurrentHomeId when it is non-zero. Otherwise queryHome fetches the home list and
 * takes its first entry, or calls createHome when the list is empty. Every success path ends in
 * setCurrentHome and then block(true). Every SDK error or null result reports block(false), and
 * each path calls block once.
 */
package com.galvovia.jscam.app.utils

import android.util.Log
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback

object HomeUtils {

    private const val TAG = "HomeUtils"

    fun initHomeId(block: (bool: Boolean) -> Unit) {
        val currentHomeId = MMKVUtils.getCurrentHomeId()
        Log.d(TAG, "initHomeId: currentHomeId = $currentHomeId")
        // A stored id of 0 counts as no home, so the network query runs; any other value is reused
        // without checking that the home still exists.
        if (currentHomeId == 0L) {
            queryHome {
                if (it) {
                    block(true)

                } else {
                    block(false)
                }
            }
        } else {
            // This id came from MMKVUtils, so it is not written back there.
            setCurrentHome(currentHomeId)
            block(true)
        }
    }

    /**
     * 创建一个家庭，并设为当前家庭
     */
    fun createHome(block: (Boolean) -> Unit) {
        Log.d(TAG, "createHome: ")
        ThingHomeSdk.getHomeManagerInstance().createHome("0", 0.0, 0.0, "0", arrayListOf(),
            object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    bean?.let {
                        Log.d(TAG, "createHome onSuccess: bean = ${it.homeId}")
                        // The new id is stored before switching, so the next initHomeId takes the
                        // stored-id branch and skips the query.
                        MMKVUtils.setCurrentHomeId(it.homeId)
                        setCurrentHome(it.homeId)
                        block(true)
                    } ?: run {
                        block(false)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    Log.d(TAG, "createHome onError: errorMsg = $errorMsg")
                    block(false)
                }

            })
    }


    /**
     * 查询家庭列表，如果没有家庭，创建一个，如果有家庭，第一个作为默认的家庭
     */
    fun queryHome(block: (bool: Boolean) -> Unit) {
        Log.d(TAG, "queryHome: ")
        ThingHomeSdk.getHomeManagerInstance()
            .queryHomeList(object : IThingGetHomeListCallback {
                override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
                    // A null list and an empty list are treated the same, and both lead to
                    // creating a home.
                    if (homeBeans.isNullOrEmpty()) {
                        createHome {
                            if (it) {
                                block(true)
                            } else {
                                block(false)
                            }
                        }
                    } else {
                        Log.d(
                            TAG,
                            "queryHome 家庭个数： ${homeBeans.size},onSuccess: 第一个ID = ${homeBeans[0].homeId}"
                        )
                        // The first home in the order the SDK returns becomes the default.
                        MMKVUtils.setCurrentHomeId(homeBeans[0].homeId)
                        setCurrentHome(homeBeans[0].homeId)
                        block(true)
                    }
                }

                override fun onError(errorCode: String?, error: String?) {
                    Log.d(TAG, "queryHome onError: error = $error")
                    block(false)
                }
            })
    }

    fun setCurrentHome(homeId: Long) {
        // The family service is looked up by its interface's class name.
        val service =
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsBizBundleFamilyService>(
                    AbsBizBundleFamilyService::class.java.name
                )
        // If no service is registered, nothing is switched, but callers still receive true.
        service?.shiftCurrentFamily(homeId, "0")
    }

}
