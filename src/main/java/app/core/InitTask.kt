package app.core

import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import app.startup.EmojiCompatLoader
import app.support.AppUtils
import java.util.concurrent.ThreadPoolExecutor

/**
 * Loads the emoji metadata of [loader] on its background [executor] and reports it to [callback];
 * the executor is shut down once the result is in. [kind] 4 is the metadata load.
 */
class InitTask(
    private val loader: EmojiCompatLoader,
    private val callback: AppUtils,
    private val executor: ThreadPoolExecutor,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        try {
            val config = DefaultEmojiCompatConfig.create(loader.context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            config.setLoadingExecutor(executor)
            // The loader of the default configuration is kept by EmojiCompat.Config for its
            // subclasses only.
            val getLoader = EmojiCompat.Config::class.java.getDeclaredMethod("getMetadataRepoLoader")
            getLoader.isAccessible = true
            val repoLoader = getLoader.invoke(config) as EmojiCompat.MetadataRepoLoader
            repoLoader.load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                override fun onLoaded(metadataRepo: MetadataRepo) {
                    try {
                        callback.onReady(metadataRepo)
                    } finally {
                        executor.shutdown()
                    }
                }

                override fun onFailed(throwable: Throwable?) {
                    try {
                        callback.onFailure(throwable ?: RuntimeException("EmojiCompat metadata could not be loaded."))
                    } finally {
                        executor.shutdown()
                    }
                }
            })
        } catch (t: Throwable) {
            callback.onFailure(t)
            executor.shutdown()
        }
    }
}
