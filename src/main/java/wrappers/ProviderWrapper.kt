package wrappers

/** Pairs a provider with the slot it stands for: the same as [app.map.search2.WorkHelper]. */
typealias ProviderWrapper = app.map.search2.WorkHelper
