// Stand-in for the Facebook SDK's login callback (com.facebook). The stand-in login signs no
// user in, so the only outcome that it reports is a cancelled login.
package com.facebook

interface FacebookCallback {
    fun onCancel()
}
