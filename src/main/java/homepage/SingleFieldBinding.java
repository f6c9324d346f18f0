package homepage;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.FormTextInputLayout;

/**
 * Views of a registration step with one input: the button that moves on, the input and its layout.
 */
public final class SingleFieldBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton button;
    public final FormTextInputEditText input;
    public final FormTextInputLayout inputLayout;

    public SingleFieldBinding(LinearLayout rootView, MaterialButton button, FormTextInputEditText input, FormTextInputLayout inputLayout) {
        this.rootView = rootView;
        this.button = button;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
