/*
 * Builds the views of four sign-up steps in code instead of layout files. Each fragment's
 * onCreateView makes a vertical column, adds its fields in on-screen order and stores them in a
 * Binding for the screen's other code to fill and read. addField puts each text field inside a
 * TextInputLayout, which shows that field's errors. A fragment's binding exists only once its view
 * has been created.
 */
package signup

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** A text field in its input layout, which shows the field's error. */
private fun LinearLayout.addField(inputType: Int): Pair<TextInputLayout, TextInputEditText> {
    // The edit text is placed in the layout before the layout joins the column, so the layout
    // wraps its field and shows that field's hint and error.
    val layout = TextInputLayout(context)
    val editText = TextInputEditText(layout.context).apply { this.inputType = inputType }
    layout.addView(editText)
    addView(layout)
    // Returns the layout first and the edit text second; callers unpack in that order and use _
    // for a part they do not keep.
    return layout to editText
}

/**
 * Vertical orientation stacks the views in the order they are added.
 */
private fun column(inflater: LayoutInflater): LinearLayout =
    LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

/** The sign-up step of the e-mail; it follows [EmailFormState] and [EmailError] (StateCollector kind 8). */
class EmailFragment : Fragment() {

    /**
     * Set only in onCreateView, and replaced each time the view is created again; reading it
     * before the first onCreateView throws, because it is lateinit.
     */
    lateinit var binding: Binding
        private set

    /**
     * The input type gives an e-mail keyboard; the binding keeps both the layout, for errors, and
     * the edit text.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = column(inflater)
        val (emailInputLayout, emailEditText) = root.addField(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        )
        binding = Binding(root, emailInputLayout, emailEditText)
        return root
    }

    class Binding(val root: LinearLayout, val emailInputLayout: TextInputLayout, val emailEditText: TextInputEditText)
}

/**
 * The sign-up step of the e-mail, the password and the consents; it follows [CredentialsFormState]
 * and [CredentialsError] (StateCollector kind 9).
 */
class CredentialsFragment : Fragment() {

    lateinit var binding: Binding
        private set

    /** Whether the password field shows: its errors are shown only then. */
    var isPasswordVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = column(inflater)
        // The column shows its views in the order they are added: title, e-mail, password, terms,
        // then marketing.
        val titleText = TextView(inflater.context).also { root.addView(it) }
        // Of the e-mail field only the edit text is kept, and of the password field only its
        // layout, where its errors show.
        val (_, emailEditText) = root.addField(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        val (passwordInputLayout, _) = root.addField(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        )
        val termsCheckBox = CheckBox(inflater.context).also { root.addView(it) }
        val marketingCheckBox = CheckBox(inflater.context).also { root.addView(it) }
        binding = Binding(root, titleText, emailEditText, passwordInputLayout, termsCheckBox, marketingCheckBox)
        return root
    }

    class Binding(
        val root: LinearLayout,
        val titleText: TextView,
        val emailEditText: TextInputEditText,
        val passwordInputLayout: TextInputLayout,
        val termsCheckBox: CheckBox,
        val marketingCheckBox: CheckBox,
    )
}

/** The sign-up step of the phone number; it follows [PhoneFormState] and [PhoneError] (StateCollector kind 10). */
class PhoneFragment : Fragment() {

    lateinit var binding: Binding
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = column(inflater)
        val prefixText = TextView(inflater.context).also { root.addView(it) }
        // TYPE_CLASS_PHONE gives a phone keypad; the prefix text sits above the field.
        val (phoneInputLayout, phoneEditText) = root.addField(InputType.TYPE_CLASS_PHONE)
        binding = Binding(root, prefixText, phoneInputLayout, phoneEditText)
        return root
    }

    class Binding(
        val root: LinearLayout,
        val prefixText: TextView,
        val phoneInputLayout: TextInputLayout,
        val phoneEditText: TextInputEditText,
    )
}

/** The sign-up step of the name; it follows [NameFormState] and [NameError] (StateCollector kind 11). */
class NameFragment : Fragment() {

    lateinit var binding: Binding
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = column(inflater)
        // Both name fields share this input type, a person's name, and each keeps its own layout
        // so the first and last name can show their errors apart.
        val nameType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        val (firstNameInputLayout, firstNameEditText) = root.addField(nameType)
        val (lastNameInputLayout, lastNameEditText) = root.addField(nameType)
        binding = Binding(root, firstNameInputLayout, firstNameEditText, lastNameInputLayout, lastNameEditText)
        return root
    }

    class Binding(
        val root: LinearLayout,
        val firstNameInputLayout: TextInputLayout,
        val firstNameEditText: TextInputEditText,
        val lastNameInputLayout: TextInputLayout,
        val lastNameEditText: TextInputEditText,
    )
}
