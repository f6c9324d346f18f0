/*
 * Watches the message input and, after each edit, passes the current text to the view's
 * textChangedListener. When the text is empty, it also clears the EditText and asks the view to
 * update its hint. Only afterTextChanged acts; the other two callbacks are empty.
 */
package messaging.thread;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import it.mivenia.android.messaging.thread.presentation.SendMessageView;

import kotlin.jvm.functions.Function1;

public final class SendMessageTextWatcher implements TextWatcher {
    public final SendMessageView view;
    public final EditText editText;

    public SendMessageTextWatcher(SendMessageView sendMessageView, EditText editText) {
        this.view = sendMessageView;
        this.editText = editText;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        SendMessageView sendMessageView = this.view;
        Function1 function1 = sendMessageView.textChangedListener;
        // A null editable becomes the empty string, so the listener never receives null.
        String obj = editable != null ? editable.toString() : null;
        if (obj == null) {
            obj = "";
        }
        // The listener must be set on the view, since invoking a null textChangedListener throws
        // NullPointerException.
        function1.invoke(obj);
        // Runs for null or zero-length text, after the listener has already received the empty
        // string.
        if (editable == null || editable.length() == 0) {
            this.editText.getText().clear();
            sendMessageView.updateHint();
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
