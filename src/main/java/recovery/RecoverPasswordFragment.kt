/*
 * Shows the password-recovery screen: it binds the layout through RecoverViewBinder, sets up the
 * toolbar and the email field, and passes the typed address to the view model's recoverPassword
 * when the button is tapped. Results come back on the view model's state flow, which is collected
 * only while the view is at least STARTED. showResult turns each non-null state into either a
 * field error or a success dialog. The view model is built lazily from the entry point in the
 * fragment arguments.
 */
package recovery

import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import di.ActionBarHelper
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.PasswordRecoverFragmentBinding
import kotlinx.coroutines.launch
import links.LinkTextUtils
import login.LoginNavigator
import app.map.search2.RemoteConfigProvider
import user.tracking.EntryPoint
import utils.AppUtils
import viewmodel.joinTheCrowdLazyViewModel

class RecoverPasswordFragment : Fragment(R.layout.password_recover_fragment) {
	private val binding: PasswordRecoverFragmentBinding by viewBinding(RecoverViewBinder())
	private var listener: LoginNavigator? = null
	private var progressDialog: ProgressDialog? = null
	/**
	 * Built on first access; requireContext means this must not happen before the fragment is
	 * attached. A missing arguments bundle or entry_point key leaves entryPoint null.
	 */
	private val viewModel: DownloadViewModelHolder by joinTheCrowdLazyViewModel(create@{
		val args: Bundle? = arguments
		val entryPoint: EntryPoint? = if (args != null) androidx.core.os.BundleCompat.getParcelable(args, "entry_point", EntryPoint::class.java) else null
		val mapStyleViewModelModule = I1_2(16, ActionBarHelper.sessionManager(), ActionBarHelper.settingsProvider())
		return@create DownloadViewModelHolder(RemoteConfigProvider(ActionBarHelper.createProfileApi(mapStyleViewModelModule, ActionBarHelper.httpClient(requireContext()))), entryPoint)
	})
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Resolves the theme attribute to a color, so the window background follows the current
		// theme.
		requireActivity().getWindow().getDecorView().setBackgroundColor(AppUtils.resolveThemeAttribute(requireContext(), R.attr.backgroundListHeader))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val activity: AppCompatActivity = requireActivity() as AppCompatActivity
		val materialToolbar: Toolbar = binding.toolbar
		activity.setSupportActionBar(materialToolbar)
		val actionBar: ActionBar? = activity.getSupportActionBar()
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false)
		}
		materialToolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
		val textEditText: View = binding.text
		textEditText.requestFocus()
		val inputMethodManager: InputMethodManager? = androidx.core.content.ContextCompat.getSystemService(textEditText.getContext(), InputMethodManager::class.java)
		// On API 33 and above the field is passed directly to showSoftInput; older releases use
		// toggleSoftInput with SHOW_FORCED, which is not tied to any view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (inputMethodManager != null) {
				inputMethodManager.showSoftInput(
					textEditText,
					0
				)
			}
		} else if (inputMethodManager != null) {
			inputMethodManager.toggleSoftInput(
				InputMethodManager.SHOW_FORCED,
				0
			)
		}
		val textView: TextView = binding.titled.titleView
		// The link's click handler calls navigateBack through listener. The listener is set only
		// at the end of this method and stays null if the activity is not a LoginNavigator, in
		// which case the safe call does nothing.
		textView.setText(LinkTextUtils.buildLinkText(requireContext()) { listener?.navigateBack() })
		textView.setMovementMethod(LinkMovementMethod.getInstance())
		binding.button.setOnClickListener { viewModel.recoverPassword(binding.text.text.toString()) }
		viewLifecycleOwner.lifecycleScope.launch {
			// Collection is cancelled when the view drops below STARTED and restarts when it is
			// started again, so the current state can be shown again after returning.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				launch {
					viewModel.state.collect { state ->
						if (state != null) {
							dismissProgressDialog()
							showResult(state)
						}
					}
				}
			}
		}
		listener = getActivity() as? LoginNavigator
	}

	/**
	 * Tells how the request ended: the sent instructions in a dialog, a refusal (such as that of an
	 * empty or malformed address) under the email field.
	 */
	private fun showResult(state: EmptyStateLoading) {
		when (state) {
			is RecoverFailure -> binding.textInput.error = state.errorMessage ?: getString(R.string.reset_password_result_blank)
			// Clears any earlier field error before reporting success, and formats the current
			// field text into the success message.
			CheckboxGroupViewModelState -> {
				binding.textInput.error = null
				MaterialAlertDialogBuilder(requireContext())
					.setMessage(getString(R.string.reset_password_success, binding.text.text.toString()))
					.setPositiveButton(android.R.string.ok, null)
					.show()
			}
		}
	}

	companion object {
		@JvmStatic
		fun RecoverPasswordFragment.dismissProgressDialog() {
			val progressDialog: ProgressDialog? = this.progressDialog
			if (progressDialog != null && progressDialog.isShowing()) {
				this.progressDialog?.dismiss()
			}
		}
	}
}
