package pushhandler

import android.content.Context
import it.mivenia.android.domain.ServiceLocator

/**
 * The handlers of the pushes the app receives; the first one shows each push.
 */
object PushHandlers {

    /**
     * A handler: the application that shows the notifications of the pushes.
     */
    class PushHandler(val application: Context)

    /**
     * The running application is the handler of the pushes.
     */
    val handlers: List<PushHandler>
        get() = listOf(PushHandler(ServiceLocator.application))
}
