/*
 * An OkHttp upload body over a file. Its type and length come from the constructor arguments, and
 * writeTo feeds onProgress as it streams.
 */
package com.galvovia.jscam.app.network.bean

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File

/**
 * Request body that streams [file] and reports the number of bytes written so far after each chunk.
 */
class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val onProgress: (Long) -> Unit
) : RequestBody() {

    override fun contentType() = contentType.toMediaTypeOrNull()

    /**
     * Read from disk when OkHttp asks; the file must stay unchanged until writeTo ends, so that
     * the bytes sent match this length.
     */
    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(8192)
        var written = 0L
        file.inputStream().use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                sink.write(buffer, 0, read)
                written += read
                // Gets the running total, e.g. a 20000-byte file gives 8192, 16384, then 20000; it
                // runs on the thread writing the request.
                onProgress(written)
            }
        }
    }
}
