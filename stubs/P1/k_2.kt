// Stands for the minified name P1.k_2: the source of the filters engine that a saved-search store
// (vg.m) is built on, the app's app.startup.EmojiCompatLoader.
package P1

typealias k_2 = app.startup.EmojiCompatLoader
