package Wc

/** A metro line with its stations. */
typealias MetroModel = metro.model.MetroModel
