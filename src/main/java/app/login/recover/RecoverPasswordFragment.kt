package app.login.recover

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import login.LoginNavigator

/**
 * The email login of the login flow: email and password, the login button and the link to the
 * password recovery. The view model's routes, keyboard events and states are collected by the
 * three loaders while the view is started; the routes go to the host as a [LoginNavigator].
 */
class RecoverPasswordFragment : Fragment(R.layout.email_login_fragment) {

    val binding by viewBinding(EmailLoginBinding::bind)

    /** Built by RecoverPasswordLambda kind 1 from the arguments. */
    private val model: RecoverPasswordViewModel by viewModels {
        viewModelFactory {
            initializer { RecoverPasswordLambda(this@RecoverPasswordFragment, 1).invoke(createSavedStateHandle()) as RecoverPasswordViewModel }
        }
    }

    /** The host of the flow, while it is a [LoginNavigator]; null otherwise (routes are then dropped). */
    var contactListener: LoginNavigator? = null

    /** Shown while a login is sent. */
    var progressDialog: ProgressDialog? = null

    fun getViewModel(): RecoverPasswordViewModel = model

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactListener = activity as? LoginNavigator
        val onClick = RecoverPasswordLambda(this, 0)
        binding.button.setOnClickListener { onClick.invoke(it) }
        binding.forgotPassword.setOnClickListener { onClick.invoke(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { RecoverPasswordFragmentLoader(this@RecoverPasswordFragment).observeRoutes(this) }
                launch { RecoverPasswordKeyboardLoader(this@RecoverPasswordFragment).observeKeyboardEvents(this) }
                launch { RecoverPasswordStateLoader(this@RecoverPasswordFragment).observeStates(this) }
            }
        }
    }

    /** The login button sends the form; the recovery link opens the password recovery. */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.button -> model.login(
                binding.email.editText?.text?.toString().orEmpty(),
                binding.password.editText?.text?.toString().orEmpty()
            )
            R.id.forgotPassword -> model.openRecover()
        }
    }

    /** Hides the progress of a sent login, if shown. */
    fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
