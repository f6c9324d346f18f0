/*
 * Immutable state that carries the country string for the country step.
 */
package app.dispatch3

data class OnBoardingCountryUiState(
    val country: String,
)
