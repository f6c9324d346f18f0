package advertiser

import ad.detail.presenter2.Hideable
import android.content.Context
import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/** Who advertises the ad: the agency, its address, the agent who follows the ad and the phones. */
class AdvertiserSectionView(context: Context) : LinearLayout(context), Hideable {

    private val nameView = MaterialTextView(context)
    private val addressView = MaterialTextView(context)
    private val agentView = MaterialTextView(context)
    private val phonesView = MaterialTextView(context)

    init {
        orientation = VERTICAL
        listOf(nameView, addressView, agentView, phonesView).forEach {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /** Shows [agency], its [agent] when it names one, and the [phones] to call. */
    fun bind(agency: Agency, agent: Agent?, phones: List<Phone>) {
        show(nameView, agency.name)
        show(addressView, agency.address)
        show(agentView, listOfNotNull(agent?.name, agent?.surname).joinToString(" "))
        show(phonesView, phones.joinToString("\n") { it.number })
    }

    private fun show(view: MaterialTextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrBlank()) GONE else VISIBLE
    }
}
