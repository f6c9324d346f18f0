package app.repository

import android.content.Context
import app.net.transform.UrlResolver

/** The resolver of the app's links, which turns an ad's web address into the screen that shows it. */
fun Context.createRepository(): UrlResolver = app.util3.createRepository(this)
