package homepage

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import binding.UiEvent
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R
import it.mivenia.android.profile.widget.CountrySelectorView
import it.mivenia.android.profile.widget.DarkModeSelectorView
import it.mivenia.android.profile.widget.LanguageSelectorView
import it.mivenia.android.profile.widget.LoginView
import it.mivenia.android.profile.widget.ProfileSelectorView
import it.mivenia.android.profile.widget.UserInfoView

/**
 * Views of the profile menu (layout fragment_profile): the selectors of appearance, country,
 * currency, language and measure unit, the login and user views, the lists of menu rows above and
 * below and the links of the menu. ProfileBindingFunction finds them in the fragment's view.
 */
class ProfileFragmentBinding(
    private val rootView: NestedScrollView,
    @JvmField val darkModeSelector: DarkModeSelectorView,
    @JvmField val recyclerTop: RecyclerView,
    @JvmField val titleView: TextView,
    @JvmField val subtitleView: TextView,
    @JvmField val loginView: LoginView,
    @JvmField val loginButtonText: TextView,
    @JvmField val countrySelector: CountrySelectorView,
    @JvmField val profileSelector: ProfileSelectorView,
    @JvmField val languageSelector: LanguageSelectorView,
    @JvmField val menuList: FrameLayout,
    @JvmField val loginButton: MaterialButton,
    @JvmField val measureSelector: ProfileSelectorView,
    @JvmField val menuTitle: TextView,
    @JvmField val menuSubtitle: TextView,
    @JvmField val userInfoView: UserInfoView,
    @JvmField val termsText: TextView,
    @JvmField val recyclerBottom: RecyclerView,
) : UiEvent {

    override fun getRoot(): NestedScrollView = rootView

    /** The logout row (its click asks to log out), labelled with the signed-in account. */
    val logoutText: MaterialButton
        get() = loginButton

    /** The login prompt that an anonymous user sees. */
    val anonymousLogin: LoginView
        get() = loginView

    /** The signed-in user's name, picture and credentials. */
    val userInfo: UserInfoView
        get() = userInfoView

    /** The menu rows above the settings. */
    val previewsList: RecyclerView
        get() = recyclerTop

    /** The menu rows below the settings. */
    val updatesList: RecyclerView
        get() = recyclerBottom

    /** The row of the user's Prime subscription. */
    val primeSelector: ProfileSelectorView
        get() = rootView.findViewById(R.id.profile_prime_selector)

    /** The row of the user's DOD subscription. */
    val dodSelector: ProfileSelectorView
        get() = rootView.findViewById(R.id.profile_dod_selector)

    /** The badge of a level-2 user. */
    val badgeLevel2: View
        get() = rootView.findViewById(R.id.profile_badge_level_2)

    /** The badge of a level-3 user. */
    val badgeLevel3: View
        get() = rootView.findViewById(R.id.profile_badge_level_3)

    /** The line under the signed-in user's row. */
    val userInfoSeparator: View
        get() = rootView.findViewById(R.id.profile_user_info_separator)

    /** The row that holds the signed-in user's details and opens the user's area. */
    val userInfoRow: View
        get() = rootView.findViewById(R.id.profile_user_info_row)
}
