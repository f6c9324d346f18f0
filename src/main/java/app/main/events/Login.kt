package app.main.events

import user.tracking.EntryPoint

/** Opens the login, started from [search], the entry point that asks for it. */
data class Login(val search: EntryPoint?) : UiEvent
