// Stand-in for the Facebook SDK's Graph API error (com.facebook): a FacebookException that
// carries the Graph response that reported the error.
package com.facebook

class FacebookGraphResponseException(val graphResponse: Any?, errorMessage: String?) :
    FacebookException(errorMessage)
