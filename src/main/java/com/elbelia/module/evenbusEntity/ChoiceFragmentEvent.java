package com.elbelia.module.evenbusEntity;

/**
 * Asks the index screen to switch to the tab at this index (0 is the home tab).
 */
public class ChoiceFragmentEvent {
	private int index;

	public ChoiceFragmentEvent(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
