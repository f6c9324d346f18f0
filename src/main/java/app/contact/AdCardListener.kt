package app.contact

/**
 * Receives the clicks on an ad's contact buttons: call, message and visit request.
 */
interface AdCardListener {
    fun onCallClicked()

    fun onMessageClicked()

    fun onVisitRequestClicked()
}
