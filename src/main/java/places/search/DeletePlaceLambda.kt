/*
 * Invoking it reads the adapter's target and finishes with Unit, returning nothing.
 */
package places.search

import app.delegating.DelegatingAdapter

class DeletePlaceLambda(
    private val repository: DelegatingAdapter,
    private val query: String,
) {
    suspend operator fun invoke(): Unit {
        val adapter = repository.target
    }
}
