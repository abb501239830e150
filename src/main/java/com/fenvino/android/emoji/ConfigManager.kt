/*
 * Fetches the app configuration list from the server and applies it through ConfigUtils. getConfig
 * starts the request, which runs on the io scheduler and delivers to the main thread.
 * delConfigEntity then hands the returned ConfigEntity to ConfigUtils.config.
 */
package com.fenvino.android.emoji

import com.fenvino.android.data.source.http.service.ConfigApi
import com.fenvino.android.entity.ConfigEntity
import com.fenvino.android.utils.ConfigUtils
import com.fenvino.android.utils.DateUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.SharedPrefs
import java.util.HashMap

class ConfigManager {
    fun getConfig() {
        val date = System.currentTimeMillis()
        val dateStr = DateUtils.dateFormat(date)
        val config = SharedPrefs.getInstance().getString("CONFIGDATE")
        requestConfig()
    }

    private fun requestConfig() {
        val parameter: MutableMap<String, String?> = HashMap()
        val baseData =
            RetrofitClient.getBaseData(parameter, "fenvino_pass_config_app_configList")
        val commentApi = RetrofitClient.getInstance().create(ConfigApi::class.java)
        commentApi.fenvino_pass_config_app_configList(baseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<ConfigEntity>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(res: MbaseResponse<ConfigEntity>) {
                    // Any other status, such as "1", is dropped without applying anything.
                    if (res.status == "0") {
                        delConfigEntity(res.data)
                    }
                }

                // Failures are swallowed, with no retry and no callback, so callers are never told
                // that the config request failed.
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    private fun delConfigEntity(entity: ConfigEntity) {
        ConfigUtils.config(entity)
    }
}
