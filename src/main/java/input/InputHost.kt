package input

/** What hosts the views whose keyboard the app opens and closes. */
interface InputHost
