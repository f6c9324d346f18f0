package app.login.recover

import kotlinx.coroutines.flow.Flow

/** A stream of the email login screen that its loaders collect. */
class FlowHolder<T>(val flow: Flow<T>)
