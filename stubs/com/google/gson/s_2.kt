// Stands for one of Gson's type-adapter roles under the minified name that the code uses: the app's
// MultiTypeHolder declares it and is asked for nothing through it.
package com.google.gson

interface s_2
