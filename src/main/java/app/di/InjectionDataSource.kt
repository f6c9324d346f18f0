package app.di

import gr.spitogatos.android.SpitogatosApplication

/**
 * The account data source used when the app keeps the user's history: its data comes through the
 * application's own components.
 */
class InjectionDataSource(val application: SpitogatosApplication)
