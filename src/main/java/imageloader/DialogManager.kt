package imageloader

/** The app's image loader, Coil's singleton: DialogManager.imageLoader(context) runs image requests. */
typealias DialogManager = coil.Coil
