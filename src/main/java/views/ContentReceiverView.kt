package views

/** A view that receives content committed to it, such as an image from the keyboard. */
typealias ContentReceiverView = android.view.View
