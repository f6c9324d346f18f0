package app.registration

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import homepage.ConsentFieldBinding
import it.mivenia.android.R

/**
 * The registration's last step: the password and the two consents (commercial updates, privacy)
 * go into the registration's saved state, and the button sends the registration once the privacy
 * statement is accepted (else its box shows its error).
 */
class PasswordStepFragment : Fragment(R.layout.registration_password_step) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ViewBindingFactory(7).invoke(this) as ConsentFieldBinding
        val viewModel = (requireParentFragment() as RegistrationFragment).viewModel
        binding.input.setText(viewModel.password.value)
        binding.checkBox.isChecked = viewModel.commercialConsent.value
        binding.secondCheckBox.isChecked = viewModel.privacyChecked.value
        binding.input.doAfterTextChanged { viewModel.savedStateHandle["key_password"] = it?.toString() }
        binding.checkBox.setOnCheckedChangeListener { _, checked -> viewModel.savedStateHandle["key_commercial_consent"] = checked }
        binding.secondCheckBox.setOnCheckedChangeListener { _, checked -> viewModel.savedStateHandle["key_privacy"] = checked }
        binding.button.setOnClickListener {
            if (viewModel.passwordPage() is InvalidPassword) binding.secondCheckBox.error = getString(R.string.registration_privacy_required)
            else viewModel.register()
        }
    }
}
