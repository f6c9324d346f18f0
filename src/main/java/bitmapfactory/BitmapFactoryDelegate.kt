package bitmapfactory

import android.os.IInterface

/** The Maps SDK's remote factory of marker images, as its initializer hands it over. */
interface BitmapFactoryDelegate : IInterface
