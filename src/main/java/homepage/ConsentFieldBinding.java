/*
 * Holds the password step's views in final fields set once by the constructor. There is no lookup
 * here, so the caller finds each view, and getRoot returns the LinearLayout that the caller
 * passed.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;
import it.mivenia.android.widget.ImmoCheckBox;

/**
 * Views of the registration's password step: the consent check boxes, the password input and the button that completes the registration.
 */
public final class ConsentFieldBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImmoCheckBox checkBox;
    public final FormTextInputEditText input;
    public final FormTextInputLayout inputLayout;
    public final ImmoCheckBox secondCheckBox;
    public final MaterialButton button;
    public final TextView label;

    /**
     * Arguments are stored in field order. checkBox and secondCheckBox share the ImmoCheckBox
     * type, so passing them swapped still compiles and ties each field to the other box.
     */
    public ConsentFieldBinding(LinearLayout rootView, ImmoCheckBox checkBox, FormTextInputEditText input, FormTextInputLayout inputLayout, ImmoCheckBox secondCheckBox, MaterialButton button, TextView label) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.input = input;
        this.inputLayout = inputLayout;
        this.secondCheckBox = secondCheckBox;
        this.button = button;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
