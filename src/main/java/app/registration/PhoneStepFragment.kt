package app.registration

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import homepage.DoubleButtonFieldBinding
import it.mivenia.android.R

/**
 * The registration's phone step: the phone number and its prefix entered here go into the
 * registration's saved state. The phone is optional: the first button moves on with it, the second
 * moves on without it.
 */
class PhoneStepFragment : Fragment(R.layout.registration_phone_step) {

    /** The registration's view model, which keeps this step's phone and prefix. */
    val viewModelLazy: Lazy<RegistrationViewModel> = lazy { (requireParentFragment() as RegistrationFragment).viewModel }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ViewBindingFactory(8).invoke(this) as DoubleButtonFieldBinding
        val viewModel = viewModelLazy.value
        binding.input.setText(viewModel.phone.value)
        binding.secondInput.setText(viewModel.prefix.value)
        binding.input.doAfterTextChanged { viewModel.savedStateHandle["key_phone"] = it?.toString() }
        binding.secondInput.doAfterTextChanged { viewModel.savedStateHandle["key_prefix"] = it?.toString().orEmpty() }
        binding.button.setOnClickListener { viewModel.incrementIndexPage() }
        binding.secondButton.setOnClickListener {
            viewModel.savedStateHandle["key_phone"] = null
            viewModel.incrementIndexPage()
        }
    }
}
