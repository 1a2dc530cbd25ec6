/*
 * Indexes RNA expression records both by tissue or cell line and by protein, filled one record at
 * a time through addProtein. getProteins answers which proteins any chosen group holds, while the
 * per-protein map backs average intensity, expression filtering and single lookups. Adding any
 * record marks the model initialised.
 */
package org.renradex.pina4ms.internal.util.hpa.rna;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.renradex.pina4ms.internal.util.hpa.HpaIntensityModel;

public class RnaModel implements HpaIntensityModel {

	/**
	 * Group id to the proteins with a record there; used only by getProteins.
	 */
	protected Map<String, Set<String>> tclProteins = new HashMap<>(); // <TclId, Set<ProteinId>>
	protected Map<String, Map<String, RnaProteinHpa>> protTclHpa = new HashMap<>(); // <ProteinId, <TclId, RnaProteinHpa>>
	protected boolean isInit = false;

	public void addProtein(RnaProteinHpa protInfo) {
		isInit = true;
		String tclId = protInfo.getTclId();
		String pId = protInfo.getProteinId();
		// A second record for the same protein and group replaces the first here, and the group's
		// protein set keeps a single entry.
		protTclHpa.computeIfAbsent(pId, k -> new HashMap<>()).put(tclId, protInfo);
		tclProteins.computeIfAbsent(tclId, k -> new HashSet<>()).add(pId);
	}

	@Override
	public Set<String> getProteins(Set<String> tclIds) {
		Set<String> unionSet = new HashSet<>();
		for(String tclId : tclIds) {
			// Unknown group ids add nothing, so an empty or unknown selection yields an empty set.
			if(tclProteins.get(tclId) != null)
				unionSet.addAll(tclProteins.get(tclId));
		}
		return unionSet;
	}

	@Override
	public double getAverageIntensity(String pId, Set<String> tclIds) {
		Map<String, RnaProteinHpa> tclHpa = protTclHpa.get(pId);
		if(tclHpa == null)
			return -1.0;
		// Example: intensities 3.0 and 1.0 in two of three given groups average to 2.0; the group
		// without a record is not counted.
		double aveIntensity = 0.0;
		int nTypes = 0;
		for(String tclId : tclIds) {
			if(tclHpa.get(tclId) != null) {
				aveIntensity += tclHpa.get(tclId).getIntensity();
				nTypes = nTypes + 1;
			}
		}
		// Returns -1.0 when none of the given groups has a record, which also covers an empty set
		// of ids.
		if(nTypes == 0)
			return -1.0;
		return aveIntensity/nTypes;
	}

	/**
	 * Whether some given tclId has an intensity among the selected levels (minExprPerc is not used).
	 */
	@Override
	public boolean hasSelectedExpression(String pId, Set<String> tclIds, Set<Double> selectedExpr, double minExprPerc) {
		Map<String, RnaProteinHpa> tclHpa = protTclHpa.get(pId);
		if(tclHpa == null)
			return false;
		for(String tclId : tclIds) {
			// Matches by exact double equality of the intensity with a selected level.
			if(tclHpa.get(tclId) != null && selectedExpr.contains(tclHpa.get(tclId).getIntensity()))
				return true;
		}
		return false;
	}

	public RnaProteinHpa getProteinHpa(String pId, String tclId) {
		Map<String, RnaProteinHpa> tclHpa = protTclHpa.get(pId);
		if(tclHpa == null)
			return null;
		return tclHpa.get(tclId);
	}

	@Override
	public boolean isInitialized() {
		return isInit;
	}

	@Override
	public void setInitialized(boolean init) {
		isInit = init;
	}

	/**
	 * Group id for proteins without RNA data, used by HpaProperties.noRnaInfoGroupIds.
	 */
	public static String noRna() {
		return "No RNA Information";
	}
}
