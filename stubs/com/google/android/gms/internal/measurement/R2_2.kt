// Stand-in for one of the measurement SDK's flag groups, under the minified name that the code
// uses: each field is a flag with the SDK's key and default (see app.data.adapter.G_2).
package com.google.android.gms.internal.measurement

import app.data.adapter.G_2

object R2_2 {
    @JvmField val a: G_2<Long> = G_2("measurement.ad_id_cache_time", 10000L)
    @JvmField val b: G_2<Long> = G_2("measurement.app_uninstalled_additional_ad_id_cache_time", 3600000L)
    @JvmField val d: G_2<Long> = G_2("measurement.max_bundles_per_iteration", 100L)
    @JvmField val k: G_2<Long> = G_2("measurement.upload.google_signal_max_queue_time", 605000L)
    @JvmField val l: G_2<String> = G_2("measurement.sgtm.google_signal.url", "https://app-measurement.com/s")
    @JvmField val q: G_2<Long> = G_2("measurement.experiment.max_ids", 50L)
    @JvmField val t: G_2<Long> = G_2("measurement.rb.attribution.client.min_ad_services_version", 7L)
    @JvmField val u: G_2<Long> = G_2("measurement.alarm_manager.minimum_interval", 60000L)
    @JvmField val w: G_2<Long> = G_2("measurement.monitoring.sample_period_millis", 86400000L)
    @JvmField val x: G_2<Boolean> = G_2("measurement.config.notify_trigger_uris_on_backgrounded", true)
    @JvmField val z: G_2<Long> = G_2("measurement.upload.realtime_upload_interval", 10000L)
    @JvmField val B: G_2<Long> = G_2("measurement.service_client.idle_disconnect_millis", 5000L)
    @JvmField val F: G_2<Long> = G_2("measurement.rb.attribution.max_queue_time", 1209600000L)
    @JvmField val G: G_2<String> = G_2("measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion")
    @JvmField val I: G_2<String> = G_2("measurement.rb.attribution.uri_scheme", "https")
    @JvmField val M: G_2<Long> = G_2("measurement.upload.initial_upload_delay_time", 15000L)
    @JvmField val W: G_2<Long> = G_2("measurement.upload.max_realtime_events_per_day", 10L)
    @JvmField val c0: G_2<String> = G_2("measurement.rb.attribution.user_properties", "_npa,npa")
}
