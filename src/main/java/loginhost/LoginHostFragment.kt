package loginhost

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import login.LoginUiEvent
import login.LoginUiState
import java.util.concurrent.atomic.AtomicBoolean

/** A screen that sends the user to log in and waits for the login screen's result. */
class LoginHostFragment : Fragment() {

    private val viewModel: LoginHostViewModel by viewModels()

    fun loginViewModel(): LoginHostViewModel = viewModel
}

/** The state of a screen waiting for a login: whether it completed, and the events to show. */
class LoginHostViewModel : ViewModel() {

    /** The login's state; [login.LoginCompleted] once the user logged in. */
    val state = MutableStateFlow<LoginUiState?>(null)

    /** Whether the screen shows its progress while the login runs. */
    val loading = AtomicBoolean(false)

    /** The one-shot events of the login, such as [login.LoginCancelled]. */
    val events = LoginEvents()
}

/** One-shot login events, each delivered once to the screen that collects [flow]. */
class LoginEvents {

    private val channel = Channel<LoginUiEvent>(Channel.BUFFERED)

    val flow: Flow<LoginUiEvent> = channel.receiveAsFlow()

    fun dispatch(event: LoginUiEvent) {
        channel.trySend(event)
    }
}
