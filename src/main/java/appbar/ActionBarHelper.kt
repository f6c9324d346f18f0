package appbar

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.advertiser.call.DataWrapper

/** The app bars of the screens, and what they read. */
object ActionBarHelper {

    /** The users of the app's database that [context] leads to: the signed-in one and their changes. */
    @JvmStatic
    fun from(context: Context): DataWrapper = app.account.ActionBarHelper.userPreferences(context)

    /**
     * An app bar with a back button ([onBack]) and a search field whose text goes to [onSearch] as
     * it is typed, above [content].
     */
    @JvmStatic
    @Composable
    fun searchBar(onBack: () -> Unit, modifier: Modifier, onSearch: (String) -> Unit, content: @Composable () -> Unit) {
        var query by remember { mutableStateOf("") }
        Column(modifier) {
            TopAppBar(
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(painterResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material), contentDescription = null)
                    }
                },
                title = {
                    TextField(
                        value = query,
                        onValueChange = { text ->
                            query = text
                            onSearch(text)
                        },
                        singleLine = true,
                    )
                },
            )
            content()
        }
    }
}
