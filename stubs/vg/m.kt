// Stands for the minified name vg.m: the app's saved-search store, app.search.state.SearchStore,
// that TrackingDelegate.createLoader builds (SaveSearchViewModel saves a search through it).
package vg

typealias m = app.search.state.SearchStore
