package events

import app.main.events.UiEvent
import metro.TabTag

/** Leaves the tab [tab] of the locality screen for the other one. */
data class SwitchTab(val tab: TabTag) : UiEvent
