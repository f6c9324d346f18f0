package plugins

/** Whether the streams' subscribers are wrapped by a registered hook ([WRAPPED]) or not ([DEFAULT]). */
enum class HookMode {
    DEFAULT,
    WRAPPED,
}
