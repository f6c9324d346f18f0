/*
 * Wraps the application instance so it can be passed around as one value.
 */
package app.context

import gr.spitogatos.android.SpitogatosApplication

class AppContextHolder(val context: SpitogatosApplication)
