package jj

/**
 * Stands for the minified thread factory that ads.MultiTypeHolder (kind 28) hands to its
 * ThreadPoolExecutor: java.util.concurrent.ThreadFactory, under the minified name that the code uses.
 */
typealias b_2 = java.util.concurrent.ThreadFactory
