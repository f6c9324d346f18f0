/*
 * Onboarding step about notification permission. On view creation it collects the view model's
 * state while resumed, then fills the title, description and button according to whether
 * notifications are already enabled. When they are, and on every release before TIRAMISU, the
 * button just advances. Otherwise it launches the permission request and records that the request
 * was made. ForwardingCallback variant 0 then turns the answer into the next page.
 */
package onboarding

import ad.detail.action.StateCollector
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import it.mivenia.android.core.databinding.OnBoardingStepNotificationBinding
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.core.app.NotificationManagerCompat
import picker.AppActivityContract
import ui.onboarding.OnboardingViewModel

class NotificationPermissionFragment : Fragment(2131558886){

     val viewModel: OnboardingViewModel by activityViewModels()

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view leaves RESUMED and restarts it on
            // return, so state events reach StateCollector only while the page is in front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.uiState.map { it.toEvent() }.collect(StateCollector(this@NotificationPermissionFragment, 21))
                }
            }
        }

        val binding = binding
        // Before API 33 there is no runtime notification permission, so the page is treated as
        // already allowed.
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        } else {
            true
        }

        if (hasPermission) {
            binding.titleText.text = getString(2131952754)
            binding.descriptionText.text = getString(2131952689)
            binding.actionButton.setOnClickListener { viewModel.goToNextPage() }
        } else {
            binding.titleText.text = getString(2131952694)
            binding.descriptionText.text = getString(2131951808)
            binding.actionButton.setOnClickListener {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null)
                    // commit writes synchronously on the click's thread, and the flag is set right
                    // after launching, before the user has answered.
                    viewModel.preferencesProvider.preferences().edit().putBoolean("push_permission_requested", true).commit()
                } else {
                    viewModel.goToNextPage()
                }
            }
        }
    }

    /**
     * Of the two factories passed, variant 1 builds the binding from the fragment's view, and
     * INSTANCE, variant 0, returns Unit.
     */
    val binding: OnBoardingStepNotificationBinding by a_2.L(this, ViewBindingFactory(1), ViewBindingFactory.INSTANCE)

    /**
     * Registered as a field initializer, before the fragment is created, as
     * registerForActivityResult requires; the callback gets this fragment as its target.
     */
    private val permissionLauncher = registerForActivityResult(AppActivityContract(23),ForwardingCallback(this,0))
}
