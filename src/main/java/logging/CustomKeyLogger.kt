package logging

/** A crash reporter that crash reports can be tagged through, with custom keys. */
interface CustomKeyLogger
