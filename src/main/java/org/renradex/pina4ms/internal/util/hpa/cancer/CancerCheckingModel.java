package org.renradex.pina4ms.internal.util.hpa.cancer;

import java.util.Set;

import javax.swing.JCheckBox;

public class CancerCheckingModel {
	
	public enum CancerCheckingMode {SIMPLE, SINGLE};
	
	protected CancerCheckingMode leMode;

	public CancerCheckingModel(CancerCheckingMode mode) {
		this.leMode = mode;
	}
	
	public void check(JCheckBox cb, Set<JCheckBox> selectedSet, boolean isSelected) {
		if(isSelected == false) {
			selectedSet.remove(cb);
		} else if (leMode == CancerCheckingMode.SIMPLE){
			selectedSet.add(cb);
		} else if (leMode == CancerCheckingMode.SINGLE) {
			for(JCheckBox box : selectedSet) {
				box.setSelected(false);
			}
			selectedSet.clear();
			selectedSet.add(cb);
		}
	}
}
