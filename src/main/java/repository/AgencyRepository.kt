package repository

import app.network.agency.AgencyApi
import config.AppConfig

/** The agencies, read from the server through [api], as [config] sets it up. */
class AgencyRepository(val api: AgencyApi, val config: AppConfig)
