/*
 * Holds the selected language string that the language step renders together with its flag.
 */
package app.onboarding.language

internal data class OnBoardingLanguageUiState(val language: String)
