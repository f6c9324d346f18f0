package app.registration

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import homepage.SingleFieldBinding
import it.mivenia.android.R

/**
 * The registration's email step: the email entered here goes into the registration's saved state,
 * and the button moves on to the next step.
 */
class EmailStepFragment : Fragment(R.layout.registration_email_step) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ViewBindingFactory(6).invoke(this) as SingleFieldBinding
        val viewModel = (requireParentFragment() as RegistrationFragment).viewModel
        binding.input.setText(viewModel.email.value)
        binding.input.doAfterTextChanged { viewModel.savedStateHandle["key_email_key"] = it?.toString().orEmpty() }
        binding.button.setOnClickListener { viewModel.incrementIndexPage() }
    }
}
