package screeneffect

/** What a promotional screen does after a button. */
sealed interface ScreenEffect

/** Runs the screen's main action; [dismiss] also closes the screen. */
data class PrimaryEffect(val dismiss: Boolean) : ScreenEffect

data object SecondaryEffect : ScreenEffect

/** Turns the screen's option on or off. */
data object ToggleEffect : ScreenEffect

/** Shows the information about the screen's offer. */
data object InfoEffect : ScreenEffect

data object CloseEffect : ScreenEffect
