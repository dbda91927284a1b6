/*
 * Returns true only when the JVM system properties give both an HTTP proxy host and a port, each
 * non-empty.
 */
package com.example.commonlib.utils

object SecurityUtil {
    fun checkProxy(): Boolean {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")
        return host != null && host.isNotEmpty() && port != null && port.isNotEmpty()
    }
}
