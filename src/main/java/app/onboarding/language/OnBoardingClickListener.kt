/*
 * Handles clicks on the language step. The step value chooses between advancing the shared
 * onboarding flow and launching the language picker through the fragment's registered launcher.
 */
package app.onboarding.language

import android.view.View
import app.util.AppUtils
import app.helpers2.CommonUtils
import picker.PickerResultInput

class OnBoardingClickListener(
    private val fragment: LanguageStepFragment,
    private val step: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (step) {
            0 -> {
                fragment.viewModel.goToNextPage()
            }
            else -> {
                AppUtils.launchActivityResult(
                    launcher = fragment.activityLauncher,
                    input = PickerResultInput(
                        intent = CommonUtils.createLanguagePickerIntent(fragment.requireContext())
                    ),
                    activity = fragment.requireActivity()
                )
            }
        }
    }


}
