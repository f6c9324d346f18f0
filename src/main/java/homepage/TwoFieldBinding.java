/*
 * Holds the views of a registration step with two inputs, each paired with its layout, plus the
 * button. The first input keeps the input and inputLayout names of the one-field step, and the
 * second adds secondInput and secondInputLayout.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;

/**
 * Views of the registration's user step: the button that moves on and the name and surname inputs with their layouts.
 */
public final class TwoFieldBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton button;
    public final FormTextInputEditText input;
    public final FormTextInputLayout inputLayout;
    public final FormTextInputEditText secondInput;
    public final FormTextInputLayout secondInputLayout;

    /**
     * Keep the argument order: the two inputs share one type and the two layouts another, so
     * swapping first and second still compiles but binds the wrong views.
     */
    public TwoFieldBinding(LinearLayout rootView, MaterialButton button, FormTextInputEditText input, FormTextInputLayout inputLayout, FormTextInputEditText secondInput, FormTextInputLayout secondInputLayout) {
        this.rootView = rootView;
        this.button = button;
        this.input = input;
        this.inputLayout = inputLayout;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
