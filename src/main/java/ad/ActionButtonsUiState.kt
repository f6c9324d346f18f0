package ad

import ad.data.model.AdResponse
import reactive.ActionCallback
import reactive.Emitter

/**
 * Emits [source] with the state of its action buttons as the device holds it: the saved status
 * when [showSave], the hidden status when [showHide], and the note. An ad that the device doesn't
 * hold keeps the state it came with.
 */
class ActionButtonsUiState(
    private val source: AdResponse,
    private val dataSource: AdRepository2,
    private val showSave: Boolean,
    private val showHide: Boolean,
) : ActionCallback {

    override fun accept(t: Any?) {
        val emitter = t as Emitter
        emitter.onStart()
        val local = source.ad.id?.let { dataSource.apiService.findByAdId(it) }
        if (local == null) {
            emitter.onNext(source)
        } else {
            val status = local.status ?: 0
            val shown = (if (showSave) status and 4 else 0) or (if (showHide) status and 8 else 0)
            emitter.onNext(AdResponse(source.ad, shown, local.note))
        }
        emitter.onComplete()
    }
}
