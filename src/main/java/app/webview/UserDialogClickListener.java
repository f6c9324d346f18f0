/*
 * Dialog click handler that makes the fragment load the stored url with its extras map and the
 * current user's session cookies. Any button triggers it, since which is never checked.
 */
package app.webview;

import android.content.DialogInterface;

import it.mivenia.android.model.entity.User;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.EmptyList;

public final class UserDialogClickListener implements DialogInterface.OnClickListener {
    public final LinkedHashMap extras;
    public final String url;
    public final WebViewBaseFragment fragment;

    public UserDialogClickListener(WebViewBaseFragment fragment, String url, LinkedHashMap extras) {
        this.fragment = fragment;
        this.url = url;
        this.extras = extras;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        WebViewFragmentCompanion companion = WebViewBaseFragment.Companion;
        User user = this.fragment.user;
        List sessionCookies = user != null ? user.getSessionCookies() : null;
        // A null user and a null cookie list both fall back to EmptyList, so loadUrlWithCookies
        // never gets null cookies.
        if (sessionCookies == null) {
            sessionCookies = EmptyList.INSTANCE;
        }
        this.fragment.loadUrlWithCookies(this.url, this.extras, sessionCookies);
    }
}
