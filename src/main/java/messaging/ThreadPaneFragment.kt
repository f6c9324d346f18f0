package messaging

/**
 * The pane of the two-pane messaging layout that shows the open thread beside the list: the list
 * screen itself, [messages.MessagingThreadsFragment], whose view then holds the thread's container.
 */
typealias ThreadPaneFragment = messages.MessagingThreadsFragment
