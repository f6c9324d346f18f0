package storecache

import app.startup.EmojiCompatLoader

/**
 * The app store [store] (StoreFactory.create) where a remote client keeps what it fetched, under
 * the slot [kind].
 */
class StoreAdapter(val store: EmojiCompatLoader, val kind: Int)
