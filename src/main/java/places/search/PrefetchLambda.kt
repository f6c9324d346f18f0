/*
 * Invoking it reads the adapter's target and always returns null.
 */
package places.search

import app.delegating.DelegatingAdapter

class PrefetchLambda(
    private val repository: DelegatingAdapter,
) {
    suspend operator fun invoke(): Any? {
        val service = repository.target
        return null
    }
}
