/*
 * Stand-in for another product's SecureEncryptor, which can't be had here. It only undoes what
 * the stand-in server 3 (stubs/server/StubServers.kt) does to its answers, a Base64 encoding;
 * it decodes no real data.
 */
package com.t4w.ostora516.utils

import android.util.Base64

class SecureEncryptor {
    fun decrypt(data: ByteArray): ByteArray = Base64.decode(data, Base64.DEFAULT)
}
