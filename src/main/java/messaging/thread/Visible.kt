/*
 * Holds the ad info and whether the thread is active.
 */
package messaging.thread

import messaging2.AdInfo

data class Visible(val adInfo: AdInfo, val isThreadActive: Boolean) : ItemCountUiState
