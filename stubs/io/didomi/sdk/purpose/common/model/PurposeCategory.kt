// Stand-in for the Didomi consent SDK's purpose category (io.didomi.sdk), which no registry
// here serves: a group of consent purposes on the preferences screen. The consent stand-in
// shows no preferences screen, so it makes none; the app only passes one on.
package io.didomi.sdk.purpose.common.model

class PurposeCategory
