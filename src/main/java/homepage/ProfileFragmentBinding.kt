package homepage

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import binding.UiEvent
import com.google.android.material.button.MaterialButton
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
}
