package phoneverification

import android.app.ProgressDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import it.mivenia.android.R

/**
 * The screen where the user types the code sent to their phone and verifies it; it follows the
 * [PhoneVerificationEvent]s (StateCollector kind 4).
 */
class PhoneVerificationFragment : Fragment() {

    lateinit var binding: Binding
        private set

    /** The dialog shown while the code is checked, kept so that the next step can dismiss it. */
    var progressDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val codeInput = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        val verifyButton = Button(context).apply { setText(R.string.phone_verify) }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(codeInput)
            addView(verifyButton)
        }
        binding = Binding(root, codeInput, verifyButton)
        return root
    }

    /** The screen's views: the field of the code and the button that verifies it. */
    class Binding(val root: LinearLayout, val codeInput: EditText, val verifyButton: Button)

    companion object {

        /** Dismisses [fragment]'s progress dialog, if one is showing, and forgets it. */
        @JvmStatic
        fun dismissProgressDialog(fragment: PhoneVerificationFragment) {
            fragment.progressDialog?.let { if (it.isShowing) it.dismiss() }
            fragment.progressDialog = null
        }
    }
}
