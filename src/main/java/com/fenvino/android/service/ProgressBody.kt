/*
 * Wraps an OkHttp request body so that every chunk written during upload reports the running byte
 * count and the total length to an optional callback. writeTo puts a forwarding sink between the
 * delegate body and the real sink. Length and content type come straight from the delegate.
 */
package com.fenvino.android.service

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressBody : RequestBody {

    var requestBody: RequestBody
    private var callBack: ((currentLength: Long, contentLength: Long) -> Unit)? = null
    /**
     * Grows with each chunk and is never reset, so the count is cumulative over this object's
     * lifetime.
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
        // Throws NullPointerException when the delegate body has no content type.
        return requestBody.contentType()!!
    }

    override fun writeTo(sink: BufferedSink) {
        val contentLength: Long = contentLength()
        val bufferedSink = (object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                // Example: a 1000-byte body written as chunks of 400, 400 and 200 reports 400, 800
                // and 1000, each against 1000.
                mCurrentLength += byteCount
                callBack?.invoke(mCurrentLength, contentLength)
                super.write(source, byteCount)
            }
        }).buffer()

        requestBody.writeTo(bufferedSink)

        // Flushing pushes bytes still held in the buffer through write, so the last callback
        // reaches the full length.
        bufferedSink.flush()

    }

    override fun isOneShot(): Boolean {
        return true
    }
}
