package app.state

import java.util.concurrent.atomic.AtomicBoolean

/** Holds a flag that several threads turn on and off ([flag]); it starts off. */
class FlagController {

    val flag = AtomicBoolean(false)
}
