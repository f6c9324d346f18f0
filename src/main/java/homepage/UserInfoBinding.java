package homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of view_user_info: the user's name, initials and picture, and the agent and address
 * lines.
 */
public final class UserInfoBinding implements ViewBinding {
    public final View rootView;
    public final TextView addressText;
    public final TextView agentText;
    public final TextView clipText;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final TextView initialsText;

    public UserInfoBinding(View rootView, TextView addressText, TextView agentText, TextView clipText,
                           ImageView avatarImage, TextView nameText, TextView initialsText) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.agentText = agentText;
        this.clipText = clipText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.initialsText = initialsText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
