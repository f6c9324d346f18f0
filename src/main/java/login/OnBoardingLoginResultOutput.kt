package login

import android.content.Intent

/**
 * Onboarding login result: the result code and the optional returned intent data.
 */
data class OnBoardingLoginResultOutput(
    val resultCode: Int,
    val data: Intent?,
)
