package gr.spitogatos.android

/** The application as the generated dependency factories name it: [SpitogatosApplication]. */
typealias Hilt_SpitogatosApplication = SpitogatosApplication
