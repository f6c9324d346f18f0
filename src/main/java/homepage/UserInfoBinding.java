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

    /** The line of the user's credentials: the address line. */
    public TextView getCredentialText() {
        return addressText;
    }

    /** The hint to log in, which a signed-in user doesn't see: the agent line. */
    public TextView getLoginHint() {
        return agentText;
    }

    /** The arrow of the credentials line, hidden for a private account: the clip line. */
    public TextView getCredentialArrow() {
        return clipText;
    }
}
