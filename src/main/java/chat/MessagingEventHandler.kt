package chat

/**
 * Handles the navigation events of a messaging screen, such as opening a thread (StateCollector
 * kind 16 hands it each event it collects).
 */
fun interface MessagingEventHandler {

    fun handle(event: shared.NavigationEvent)
}
