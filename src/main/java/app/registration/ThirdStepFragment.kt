package app.registration

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import auth.error.EmptyName
import auth.error.EmptySurname
import homepage.TwoFieldBinding
import it.mivenia.android.R

/**
 * The registration's user step: the name and surname entered here go into the registration's
 * saved state, and the button moves on to the next step once both are filled in (else the empty
 * field tells so).
 */
class ThirdStepFragment : Fragment(R.layout.registration_user_step) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ViewBindingFactory(9).invoke(this) as TwoFieldBinding
        val viewModel = (requireParentFragment() as RegistrationFragment).viewModel
        binding.input.setText(viewModel.name.value)
        binding.secondInput.setText(viewModel.surname.value)
        binding.input.doAfterTextChanged { viewModel.savedStateHandle["key_name"] = it?.toString().orEmpty() }
        binding.secondInput.doAfterTextChanged { viewModel.savedStateHandle["key_surname"] = it?.toString().orEmpty() }
        binding.button.setOnClickListener {
            val page = viewModel.userPage()
            binding.inputLayout.error = getString(R.string.registration_name_required).takeIf { page == InvalidUserInfo(EmptyName) }
            binding.secondInputLayout.error = getString(R.string.registration_surname_required).takeIf { page == InvalidUserInfo(EmptySurname) }
            if (page is OnUserPage) viewModel.incrementIndexPage()
        }
    }
}
