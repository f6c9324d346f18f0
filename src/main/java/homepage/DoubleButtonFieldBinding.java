/*
 * Holds the phone step's views in final fields set once by the constructor. The caller looks them
 * up, and getRoot returns their LinearLayout.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;

/**
 * Views of the registration's phone step: its two buttons, the prefix and phone inputs and the phone input's layout.
 */
public final class DoubleButtonFieldBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton button;
    public final MaterialButton secondButton;
    public final FormTextInputEditText input;
    public final FormTextInputLayout inputLayout;
    public final FormTextInputEditText secondInput;

    /**
     * Parameters pair up by type, button with secondButton and input with secondInput, so a
     * swapped order still compiles. The single FormTextInputLayout is stored as inputLayout.
     */
    public DoubleButtonFieldBinding(LinearLayout rootView, MaterialButton button, MaterialButton secondButton, FormTextInputEditText input, FormTextInputLayout inputLayout, FormTextInputEditText secondInput) {
        this.rootView = rootView;
        this.button = button;
        this.secondButton = secondButton;
        this.input = input;
        this.inputLayout = inputLayout;
        this.secondInput = secondInput;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
