package app.onboarding.language

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.common.util.LocaleHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the onboarding's language step: the language currently chosen for the app.
 */
internal class LanguageViewModel(fragment: Fragment) : ViewModel() {

    private val appContext = fragment.requireContext().applicationContext

    private val state = MutableStateFlow(OnBoardingLanguageUiState(LocaleHelper.getSelectedLanguage()))

    val uiState: StateFlow<OnBoardingLanguageUiState> = state.asStateFlow()

    /**
     * Switches the app to the language picked in the language picker; a null pick changes
     * nothing.
     */
    fun onLanguageSelected(language: String?) {
        if (language == null) return
        LocaleHelper.createLocalizedContext(appContext, language)
        state.value = OnBoardingLanguageUiState(language)
    }

    companion object {
        fun provideFactory(fragment: Fragment): ViewModelProvider.Factory = viewModelFactory {
            initializer { LanguageViewModel(fragment) }
        }
    }
}
