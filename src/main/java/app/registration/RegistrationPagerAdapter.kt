package app.registration

import androidx.fragment.app.Fragment
import auth.error.RegistrationStep

class RegistrationPagerAdapter(
    fragment: Fragment,
    val fragments: ArrayList<RegistrationStep>
) : OnBoardingPagerAdapter(fragment) {

    /**
     * Pages follow list order, and the exhaustive when means any new step must be mapped here to
     * compile.
     */
    override fun createFragment(position: Int): Fragment = when (fragments[position]) {
        RegistrationStep.STEP_0 -> EmailStepFragment()
        RegistrationStep.STEP_1 -> ThirdStepFragment()
        RegistrationStep.STEP_2 -> PhoneStepFragment()
        RegistrationStep.STEP_3 -> PasswordStepFragment()
    }

    override fun getItemCount() = fragments.size
}
