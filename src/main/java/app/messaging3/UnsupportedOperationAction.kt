/*
 * Always ends in an ErrorResult. The thrown UnsupportedOperationException is caught and wrapped,
 * but an exception from getService escapes because it happens outside the try.
 */
package app.messaging3

import app.platform.Holder
import it.mivenia.android.domain.DomainResultOf as DomainResult
import it.mivenia.android.domain.ErrorResult
import messaging.repository.MessagingRepository

class UnsupportedOperationAction(
    private val serviceHolder: Holder
) {

    suspend operator fun invoke(): DomainResult<Map<String, String>> {

        val repository = serviceHolder.getService<MessagingRepository>()

        return try {
            repository.api

            // Reached only after reading repository.api succeeds.
            throw UnsupportedOperationException("not supported yet!")
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }
}
