// Stand-in for the Facebook SDK's base exception (com.facebook): the Facebook login SDK that
// this app's callers fit is not served here in that form, so its sign-in is a plain stand-in.
package com.facebook

open class FacebookException : RuntimeException {
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
