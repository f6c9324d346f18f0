package homepage;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

import it.mivenia.android.R;

/**
 * Binding of section_send_message: the input field, the send and attach buttons, and the strip of
 * attachments picked for the message, whose chip group holds one chip per kind of file. The send
 * and attach buttons are also bound as buttonSendMessage and buttonAttach, the names that the
 * thread's collector reads.
 */
public final class SectionSendMessageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View attachment;
    public final View attachments;
    public final EditText inputText;
    public final View sendButton;
    public final View buttonSendMessage;
    public final View buttonAttach;
    public final ChipGroup chipGroup;

    public SectionSendMessageBinding(ConstraintLayout rootView, View attachment, View attachments,
                                     EditText inputText, View sendButton, ChipGroup chipGroup) {
        this.rootView = rootView;
        this.attachment = attachment;
        this.attachments = attachments;
        this.inputText = inputText;
        this.sendButton = sendButton;
        this.buttonSendMessage = sendButton;
        this.buttonAttach = attachment;
        this.chipGroup = chipGroup;
    }

    /**
     * Binds the children of an already inflated section; a missing one throws a
     * NullPointerException naming it.
     */
    public static SectionSendMessageBinding bind(View rootView) {
        int id = R.id.attachment;
        View attachment = rootView.findViewById(id);
        if (attachment != null) {
            id = R.id.attachments;
            View attachments = rootView.findViewById(id);
            if (attachments != null) {
                id = R.id.inputText;
                EditText inputText = rootView.findViewById(id);
                if (inputText != null) {
                    id = R.id.sendButton;
                    View sendButton = rootView.findViewById(id);
                    if (sendButton != null) {
                        id = R.id.chipGroup;
                        ChipGroup chipGroup = rootView.findViewById(id);
                        if (chipGroup != null) {
                            return new SectionSendMessageBinding((ConstraintLayout) rootView,
                                    attachment, attachments, inputText, sendButton, chipGroup);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
