package it.mivenia.android.core.databinding

/** Binding of view_divider: a layout that is only its root, as [homepage.CheckableRowBinding] binds it. */
typealias ViewDividerBinding = homepage.CheckableRowBinding

/** Binding of view_ad_detail_loading, the loading placeholder of the ad detail's sections. */
typealias ViewAdDetailLoadingBinding = homepage.CheckableRowBinding
