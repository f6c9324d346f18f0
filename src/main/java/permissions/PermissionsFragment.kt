package permissions

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import language.SettingsViewModel

/**
 * The setting that shows the app's permissions; coming back from the system settings, it reads them
 * again through [settingsViewModel].
 */
class PermissionsFragment : Fragment() {

    val settingsViewModel: SettingsViewModel by activityViewModels()
}
