package actions

import consentsdk.ConsentManagerImpl
import io.didomi.sdk.functionalinterfaces.DidomiCallable

/**
 * An action that runs on the consent SDK once it is ready. [kind] picks it: 4 sets the language
 * of the consent notices to [argument], a language code such as "it".
 */
class SdkAction(
    private val kind: Int,
    private val manager: ConsentManagerImpl,
    private val argument: Any?
) : DidomiCallable {

    override fun call() {
        when (kind) {
            4 -> manager.sdk.updateSelectedLanguage(argument as String)
            else -> throw IllegalArgumentException("Unknown consent SDK action $kind")
        }
    }
}
