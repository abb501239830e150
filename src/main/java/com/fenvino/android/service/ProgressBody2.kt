/*
 * Gives the same upload progress reporting as ProgressBody. The delegate body writes into a
 * buffered forwarding sink, which adds each chunk to a running total and calls back before passing
 * the bytes on. Content length and type come from the wrapped body.
 */
package com.fenvino.android.service

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressBody2 : RequestBody {

    var requestBody: RequestBody
    private var callBack: ((currentLength: Long, contentLength: Long) -> Unit)? = null
    /**
     * Running byte total shared by every write call; it starts at zero and is never reset.
     */
    private var mCurrentLength: Long = 0

    constructor(requestBody: RequestBody) {
        this.requestBody = requestBody
    }

    constructor(
        requestBody: RequestBody,
        callBack: (currentLength: Long, contentLength: Long) -> Unit
    ) : this(requestBody) {
        this.callBack = callBack
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType {
        // The `!!` makes a delegate without a content type fail here with NullPointerException.
        return requestBody.contentType()!!
    }

    override fun writeTo(sink: BufferedSink) {
        val contentLength: Long = contentLength();
        //包装完成的BufferedSink
        val bufferedSink = (object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                //当前写入字节数
                mCurrentLength += byteCount

                // Called before the bytes go downstream, so the reported count can be slightly
                // ahead of what the network sink has taken.
                callBack?.invoke(mCurrentLength, contentLength)
                super.write(source, byteCount)
            }
        }).buffer()
        //写入
        requestBody.writeTo(bufferedSink)

        // Without this flush, the tail still sitting in the buffer would never pass through write
        // or be counted.
        bufferedSink.flush();
    }

    /**
     * Returning true tells OkHttp not to retry by writing the body a second time, so the running
     * total is not doubled.
     */
    override fun isOneShot(): Boolean {
        return true
    }
}
