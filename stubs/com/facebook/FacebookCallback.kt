// Stand-in for the Facebook SDK's login callback (com.facebook): told how a login that the
// stand-in LoginManager answered ended, with the login's result or as cancelled.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()
}
