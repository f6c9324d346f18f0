/*
 * Maps each registration step in the given list to a new page fragment, so the pager's page order
 * and count follow that list.
 */
package app.registration

import androidx.fragment.app.Fragment
import auth.error.RegistrationStep
import onboarding2.OnBoardingPagerAdapter

internal class RegistrationPagerAdapter(
    fragment: Fragment,
    val fragments: ArrayList<RegistrationStep>
) : OnBoardingPagerAdapter(fragment) {

    /**
     * The when has no else, so every step value needs a branch.
     */
    override fun createFragment(position: Int): Fragment = when (fragments[position]) {
        RegistrationStep.Email -> EmailStepFragment()
        RegistrationStep.User -> ThirdStepFragment()
        RegistrationStep.Phone -> PhoneStepFragment()
        RegistrationStep.Password -> PasswordStepFragment()
    }

    override fun getItemCount() = fragments.size
}
