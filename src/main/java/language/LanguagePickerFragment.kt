package language

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/** The setting where the user picks the app's language; the picker's choice goes to [settingsViewModel]. */
class LanguagePickerFragment : Fragment() {

    val settingsViewModel: SettingsViewModel by activityViewModels()
}
