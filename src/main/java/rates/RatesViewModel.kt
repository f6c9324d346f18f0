package rates

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import ratesdata.RatesData

/** The mortgage rates of an ad: [state] holds the rates of the type the user picked, none at first. */
class RatesViewModel : ViewModel() {

    val state = MutableStateFlow<RatesData?>(null)
}
