package it.mivenia.android.core.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import homepage.TitledListBinding
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout

/**
 * Views of the screen that asks for the email resetting a forgotten password (layout
 * password_recover_fragment): the button that sends it, the email field in its layout, the titled
 * block with the link back to the login, and the toolbar. [recovery.RecoverViewBinder] binds it.
 */
class PasswordRecoverFragmentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val button: MaterialButton,
    @JvmField val text: FormTextInputEditText,
    @JvmField val textInput: FormTextInputLayout,
    @JvmField val titled: TitledListBinding,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
