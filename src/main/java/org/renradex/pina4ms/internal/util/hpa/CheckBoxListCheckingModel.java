/*
 * Keeps a caller-owned set of checked boxes in step with one box's new state: unchecking removes
 * it, SIMPLE adds it, and SINGLE empties the set first.
 */
package org.renradex.pina4ms.internal.util.hpa;

import java.util.Set;

import javax.swing.JCheckBox;

public class CheckBoxListCheckingModel {
	
	public enum CheckBoxListCheckingMode {SIMPLE, SINGLE};
	
	protected CheckBoxListCheckingMode leMode;

	public CheckBoxListCheckingModel(CheckBoxListCheckingMode mode) {
		this.leMode = mode;
	}
	
	public void check(JCheckBox cb, Set<JCheckBox> selectedSet, boolean isSelected) {
		if(isSelected == false) {
			selectedSet.remove(cb);
		} else if (leMode == CheckBoxListCheckingMode.SIMPLE){
			selectedSet.add(cb);
		} else if (leMode == CheckBoxListCheckingMode.SINGLE) {
			// Unchecks every box already in the set before clearing it, so only cb stays in the
			// set afterwards.
			for(JCheckBox box : selectedSet) {
				box.setSelected(false);
			}
			selectedSet.clear();
			selectedSet.add(cb);
		}
	}
}
