package profile

/**
 * The buttons of the profile's dialogs (kind 1: confirm the new country; 2: cancel it):
 * [app.menu.DialogClickListener].
 */
typealias ProfileDialogClickListener = app.menu.DialogClickListener
