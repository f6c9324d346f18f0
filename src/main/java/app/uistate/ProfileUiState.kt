package app.uistate

import app.common.util.ThemeOption
import it.mivenia.android.model.entity.User
import settings.SubscriptionSettings

/**
 * What the profile menu shows: its rows, the state of a pending country change, whether the
 * profile is being reloaded, saved or refreshed.
 */
data class ProfileUiState(
    val content: ProfileData,
    val saveState: SaveState,
    val loadState: LoadState,
    val isSaving: Boolean,
    val isRefreshing: Boolean,
) {

    /** The profile is being saved: a progress dialog shows. */
    val isLoading: Boolean
        get() = isSaving

    /** The last save failed, and the error is to be shown (once: the screen clears it). */
    val showError: Boolean
        get() = isRefreshing

    /** The reload of the user's data (and ads) after a change of language, currency or unit. */
    val localizeAdsState: LoadState
        get() = loadState

    /** The change of the user's country, which waits for the user's confirmation. */
    val switchCountryState: SaveState
        get() = saveState
}

/** The rows of the profile menu. */
sealed interface ProfileData

/** No menu rows yet. */
data object ProfileDataEmpty : ProfileData

/**
 * The menu: its rows above and below the settings ([sections]), the [user] with the label of the
 * account, the language, appearance and country picked, and what the profile service gives:
 * the Prime subscription ([primeInfo]), the label of the DOD subscription and the badge level.
 */
data class ProfileDataLoaded(
    val sections: ProfileSections,
    val user: ProfileUser,
    val language: String,
    val darkMode: ThemeOption,
    val country: String?,
    val primeInfo: SubscriptionSettings?,
    val dodSubscriptionLabel: String?,
    val badgeLevel: Int?,
) : ProfileData {

    /** The signed-in account as the logout row names it: its email, else its user name. */
    val accountLabel: String
        get() = user.accountLabel

    /** Only a signed-in user can log out. */
    val isLogoutEnabled: Boolean
        get() = user.isLogged

    val showBadgeLevel2: Boolean
        get() = badgeLevel == 2

    val showBadgeLevel3: Boolean
        get() = badgeLevel == 3
}

/** The menu rows above ([previews]) and below ([updates]) the settings. */
data class ProfileSections(val previews: List<Any>, val updates: List<Any>)

/**
 * The user as the profile menu shows it: [user]'s names, picture and kind of account (a private
 * person's, against an agent's).
 */
class ProfileUser(private val user: User) {

    @JvmField
    val is_anonymous: Boolean? = user.is_anonymous

    val isLogged: Boolean
        get() = user.isLogged

    val accountLabel: String
        get() = user.email ?: user.username ?: ""

    fun getName(): String? = user.name

    fun getNickname(): String? = user.username

    fun getSurname(): String? = user.surname

    fun getPhotoUrl(): String? = user.avatarUrl

    fun isPrivateAccount(): Boolean = !user.hasAgent()
}

/**
 * Whether the user's profile is being reloaded from the server. Not sealed: the screen ignores the
 * state before any reload ([LoadIdle]).
 */
interface LoadState

/** No reload asked yet: the menu opens on it. */
data object LoadIdle : LoadState

data object Loading : LoadState

data object CountLoaded : LoadState

data object CountFailed : LoadState

/**
 * The state of a change that the user must confirm, such as a new country (its confirmation is
 * registration.RegistrationState; the screen ignores the idle state).
 */
interface SaveState

data object SaveIdle : SaveState

data object SaveSuccess : SaveState
