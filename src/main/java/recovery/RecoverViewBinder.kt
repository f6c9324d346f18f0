/*
 * Builds the password-recovery view binding from the fragment's current view. It checks every id
 * it looks up and fails on the first one that is absent. It then creates
 * PasswordRecoverFragmentBinding from the root, the button, the email field and its layout, the
 * nested titled section and the toolbar.
 */
package recovery

import W4.a_2
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.PasswordRecoverFragmentBinding
import homepage.TitledListBinding
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout

class RecoverViewBinder : (Fragment) -> PasswordRecoverFragmentBinding {
	override operator fun invoke(fragment: Fragment): PasswordRecoverFragmentBinding {
		// requireView throws unless the fragment currently has a view, so the binding can only be
		// made between view creation and destruction.
		val view: View = fragment.requireView()
		val button: MaterialButton = (a_2.n(view, R.id.button) as MaterialButton?) ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.button))
		val text: FormTextInputEditText = (a_2.n(view, R.id.text) as FormTextInputEditText?) ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text))
		val textInput: FormTextInputLayout = (a_2.n(view, R.id.textInput) as FormTextInputLayout?) ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textInput))
		(a_2.n(view, R.id.textInputLayout) as LinearLayout?) ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textInputLayout))
		val titledView: View? = (a_2.n(view, R.id.titled) as View?)
		if (titledView == null) throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.titled))
		// The titled section gets its own nested binding, which the fragment reaches as
		// binding.titled.
		val titledListBinding: TitledListBinding = TitledListBinding.bind(titledView)
		(a_2.n(view, R.id.titlePlaceholder) as TextView?) ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.titlePlaceholder))
		(a_2.n(view, R.id.nSView) as ScrollView?) ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.nSView))
		val toolbar: MaterialToolbar = (a_2.n(view, R.id.toolbar) as MaterialToolbar?) ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.toolbar))
		// The cast requires the layout root to be a ConstraintLayout; any other root type throws
		// ClassCastException.
		return PasswordRecoverFragmentBinding(view as ConstraintLayout, button, text, textInput, titledListBinding, toolbar)
	}
}
