/*
 * Sends this device's hardware and screen details to the server through DeviceApi, running each
 * request on an IO thread and handling the response on the main thread. upDeviceInfo builds a
 * fingerprint, an MD5 of model, system version, name, brand, manufacturer and board. It calls
 * addDeviceInfo only when that fingerprint differs from the one saved under "DEVICE_INFO", or when
 * forced. AddDeviceObserver passes each response to TokenManager.dealStatus with a callback that
 * either repeats the same request or saves the fingerprint on success, so the stored value changes
 * only after a successful response. reportDeviceInfo sends a smaller set of fields with its own
 * repeat callback and stores nothing.
 */
package com.fenvino.android.emoji

import com.fenvino.android.app.AppApplication
import com.fenvino.android.data.source.http.service.DeviceApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.utils.TokenManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.NetworkUtils
import me.fenvino.android.utils.SharedPrefs
import me.fenvino.android.utils.StringUtils

class DeviceInfoUploader {

    /**
     * 添加设备信息
     */
    fun addDeviceInfo(op: Map<String, String>, deviceHash: String) {
        // The same op map and deviceHash are handed to the observer, so a repeat from
        // AddDeviceCallback sends exactly the data of the first attempt.
        val api = RetrofitClient.getInstance().create(DeviceApi::class.java)
        val call = api.fenvino_public_account_addDevice(op)
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(AddDeviceObserver(deviceHash, op))
    }

    //上报设备信息
    fun reportDeviceInfo() {
        // getBaseData starts the map with the shared request fields for the named method; the
        // device fields are then added to that map.
        val baseData = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_public_account_reportDeviceInfo"
        )
        val model = NetworkUtils.getModel()
        val systemVersion = NetworkUtils.getSystemVersion()
        // Both the report and add requests send deviceType "0".
        baseData["deviceType"] = "0"
        baseData["model"] = model
        baseData["systemVersion"] = systemVersion
        baseData["width"] = NetworkUtils.getscreenWidth().toString()
        baseData["height"] = NetworkUtils.getscreenHeight().toString()
        val api = RetrofitClient.getInstance().create(DeviceApi::class.java)
        val call = api.fenvino_public_account_reportDeviceInfo(baseData)
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any?, MRequest?>() {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<Any?>) {
                    super.onNext(res)

                    // onRequest calls reportDeviceInfo again, which reads the device values and
                    // builds a new map rather than reusing baseData; onSuccess is empty, so a
                    // report never changes local state.
                    TokenManager.dealStatus(
                        res, AppApplication.instance,
                        object : RequestCallback {
                            override fun onRequest() {
                                reportDeviceInfo()
                            }

                            override fun onSuccess() {

                            }
                        }
                    )
                }

                override fun onType(): MRequest? {
                    return MRequest("fenvino_public_account_reportDeviceInfo")
                }
            })
    }

    //更新设备信息
    fun upDeviceInfo(force: Boolean) {
        val model = NetworkUtils.getModel()
        val systemVersion = NetworkUtils.getSystemVersion()
        val name = NetworkUtils.getName()
        val brand = NetworkUtils.getBrand()
        val manufacturer = NetworkUtils.getManufacturer()
        val board = NetworkUtils.getBoard()
        // Plain concatenation with no separator; the result is only hashed, as a fingerprint for
        // detecting that any of these values changed.
        val s = model + systemVersion + name + brand + manufacturer + board
        val deviceHash = StringUtils.md5(s)
        // Holds the hash written by AddDeviceCallback.onSuccess after the last successful add.
        val spstr = SharedPrefs.getInstance().getString("DEVICE_INFO")
        LogUtils.e("mstr=$deviceHash,spstr=$spstr")
        // Example: same phone, no system update, force false gives matching hashes and no request;
        // after a system update systemVersion differs, the hash changes and the device is added
        // again.
        if (deviceHash != spstr || force) {
            val baseData = RetrofitClient.getBaseData(
                HashMap(),
                "fenvino_public_account_addDevice"
            )
            baseData["deviceType"] = "0"
            baseData["model"] = model
            baseData["systemVersion"] = systemVersion
            baseData["deviceName"] = name
            baseData["brand"] = brand
            baseData["manufacturer"] = manufacturer
            baseData["board"] = board
            baseData["width"] = NetworkUtils.getscreenWidth().toString()
            baseData["height"] = NetworkUtils.getscreenHeight().toString()
            // deviceHash is not stored here; it is written only when the response reaches
            // AddDeviceCallback.onSuccess.
            addDeviceInfo(baseData, deviceHash)
        }
    }

    /**
     * Declared inner so its callback can call the outer addDeviceInfo when the request has to be
     * sent again.
     */
    inner class AddDeviceObserver(private val deviceHash: String, private val op: Map<String, String>) :
        MylObserver<Any, MRequest>() {
        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)

        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            // A new callback is made for each response; it captures this observer's deviceHash and
            // op.
            TokenManager.dealStatus(res, AppApplication.instance, AddDeviceCallback())
        }

        override fun onType(): MRequest? {
            return MRequest("fenvino_public_account_addDevice")
        }

        inner class AddDeviceCallback : RequestCallback {
            override fun onRequest() {
                // Resends the original map, so the fields built earlier, including those from
                // getBaseData, go out unchanged.
                addDeviceInfo(op, deviceHash)
            }

            override fun onSuccess() {
                // Because the hash is saved only here, an upload that fails leaves the old value,
                // and the next upDeviceInfo call sends the device info again.
                SharedPrefs.getInstance().put("DEVICE_INFO", deviceHash)

            }

        }


    }
}
