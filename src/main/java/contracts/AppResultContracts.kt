package contracts

/** The app's contracts for the screens opened for a result, by kind: the same as [picker.AppActivityContract]. */
typealias AppResultContracts = picker.AppActivityContract
