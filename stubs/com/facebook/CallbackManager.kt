// Stand-in for the Facebook SDK's CallbackManager (com.facebook): the handle under which a
// screen registers its login callback with LoginManager.
package com.facebook

class CallbackManager private constructor() {

    object Factory {
        fun create(): CallbackManager = CallbackManager()
    }
}
