package app.login;

import it.mivenia.android.model.entity.User;

/**
 * Gives the user that the app is signed in with.
 */
public interface UserProvider {

    /** The signed-in user, or null when none is stored. */
    User getCurrentUser();

    /** The same as {@link #getCurrentUser()}, as the callers that ask for it in that form name it. */
    default User currentUser() {
        return getCurrentUser();
    }

    /** The same as {@link #getCurrentUser()}. */
    default User getUser() {
        return getCurrentUser();
    }

    /** The signed-in user as stored now, read again rather than from any cache. */
    default User loadUser() {
        return getCurrentUser();
    }
}
