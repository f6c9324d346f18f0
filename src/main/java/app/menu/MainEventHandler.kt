/*
 * Routes activity results for the profile screen to a handler chosen by the eventType fixed at
 * construction, so each launcher gets its own instance. Picker results for appearance, language,
 * currency and measure are written to the owner's view model, and the last three reload the
 * profile. Other handlers restart an embedded flow, forward feedback success, update the
 * save-search registration state or notify the login presenter.
 */
package app.menu

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.common.util.AppearanceProvider
import app.rater.FeedbackResult
import app.util.AppUtils
import it.mivenia.android.profile.login.LoginContract
import it.mivenia.android.profile.login.UserStatus
import picker.PickerResultOutput
import registration.RegistrationState

/**
 * Handles the results delivered to the profile screen, one kind of result per [eventType].
 */
class MainEventHandler(
    private val owner: ProfileFragment,
    private val eventType: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // Each branch casts result to the type its handler expects, so eventType must match the
        // contract the callback was registered for; any value other than 0 to 6 is handled as a
        // login result.
        when (eventType) {
            0 -> onAppearanceResult(result as PickerResultOutput?)
            1 -> onFeedbackResult(result as FeedbackResult)
            2 -> onFeatureFlowResult(result as ActivityResult)
            3 -> onLanguageResult(result as PickerResultOutput?)
            4 -> onSaveSearchResult(result as PickerResultOutput?)
            5 -> onCurrencyResult(result as PickerResultOutput?)
            6 -> onMeasureResult(result as PickerResultOutput?)
            else -> onLoginResult(result as UserStatus?)
        }
    }

    private fun onAppearanceResult(pickerOut: PickerResultOutput?) {
        // With a null output or element nothing is published.
        if (pickerOut?.element != null) {
            // first throws if no AppearanceProvider state has a name equal to the picked key.
            val dto = pickerOut.element
            // Find the AppearanceItem object.
            val selItem = AppearanceProvider.states
                .first { it.name == dto!!.key }

            // Publish the event.
            owner.viewModel.publishAppearanceUpdate(selItem)
        }
    }

    private fun onFeedbackResult(feedbackResult: FeedbackResult) {
        // A failed feedback sets no fragment result.
        if (feedbackResult.success) {
            AppUtils.setFragmentResult(
                Bundle(),
                owner,
                "SEND_FEEDBACK_KEY"
            )
        }
    }

    private fun onFeatureFlowResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // If there is an embedded flow, restart it.
            val flow = owner.flowCoordinator?.type

            // Type 0 restarts the property valuation flow, 1 publish ad, 2 account and 3 my home;
            // a null coordinator or any other type restarts nothing.
            when (flow) {
                1 -> {
                    owner.publishAdFlow.start()
                }

                0 ->  {
                    owner.propertyValuationFlow.start()
                }
                2 -> {
                    owner.accountFlow.start()
                }

                3 ->  {
                    owner.myHomeFlow.start()
                }
            }

        }
        else {
            // Any result code other than RESULT_OK moves the session to an anonymous user.
            owner.viewModel.sessionManager.swapToAnonymousUser()
        }
    }

    private fun onLanguageResult(pickerOut: PickerResultOutput?) {
        if (pickerOut?.element != null) {
            // Save the language.
            owner.viewModel.saveLanguage(pickerOut.element!!.key)

            // Reload the menu.
            owner.viewModel.loadProfile()
        }

        // Runs even when nothing was picked, so the screen navigates back in both cases.
        owner.viewModel.navigateBack()
    }

    private fun onSaveSearchResult(pickerOut: PickerResultOutput?) {
        if (pickerOut?.element?.key != null) {
            // getCurrentUser must not be null here; both branches store the key as pendingText and
            // differ only in passing true to RegistrationState for a non-anonymous user and false
            // for an anonymous one.
            if (!owner.viewModel.sessionManager.getCurrentUser()!!.isAnonymous()) {
                val saveState = RegistrationState(true)
                owner.viewModel.updateSaveState(saveState)
                owner.viewModel.pendingText = pickerOut.element!!.key
            }
            else {
                val saveState = RegistrationState(false)
                owner.viewModel.updateSaveState(saveState)
                owner.viewModel.pendingText = pickerOut.element!!.key
            }
        }
    }

    private fun onCurrencyResult(pickerOut: PickerResultOutput?) {
        if (pickerOut?.element != null) {
            // Set the new Currency.
            owner.viewModel.saveCurrency(pickerOut.element!!.key)

            // Reload the menu.
            owner.viewModel.loadProfile()
        }
    }

    private fun onMeasureResult(pickerOut: PickerResultOutput?) {
        // Same steps as the currency and language handlers, without navigating back.
        if (pickerOut?.element != null) {
            // Set the new measurement unit.
            owner.viewModel.saveMeasure(pickerOut.element!!.key)

            // Reload the menu.
            owner.viewModel.loadProfile()
        }
    }

    /**
     * A null status or a null didSucceed counts as failure, and the presenter is told only when
     * the activity implements LoginContract.Service.
     */
    private fun onLoginResult(userStatus: UserStatus?) {
        // Check the status code.
        if (userStatus?.didSucceed == true) {
            // Notify the login presenter of the successful status.
            (owner.activity as? LoginContract.Service)?.presenter?.onLoginSucceeded()
        }
    }
}
