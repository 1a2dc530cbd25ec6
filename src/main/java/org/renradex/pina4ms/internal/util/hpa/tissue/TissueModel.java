/*
 * Indexes tissue and cell-type staining records by group and by protein like the RNA model, with
 * one more path: addOtherProtein files a protein only under the noTissueCell() group, so
 * getProteins can return proteins without tissue data although no per-protein record exists for
 * them. Averages, expression filters and getProteinHpa therefore treat such proteins as having no
 * data, and getTcIds hides the placeholder from lists of real groups. Either add method marks the
 * model initialised.
 */
package org.renradex.pina4ms.internal.util.hpa.tissue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renradex.pina4ms.internal.util.hpa.HpaIntensityModel;

public class TissueModel implements HpaIntensityModel {

	/**
	 * Group id to the proteins filed there, including the noTissueCell() placeholder group.
	 */
	protected Map<String, Set<String>> tcProteins = new HashMap<>(); // <TcId, Set<ProteinId>>
	protected Map<String, Map<String, TissueCellProteinHpa>> protTcHpa = new HashMap<>(); // <ProteinId, <TcId, TissueCellProteinHpa>>
	protected boolean isInit = false;

	public void addProtein(TissueCellProteinHpa protInfo) {
		isInit = true;
		String tcId = protInfo.getTcId();
		String pId = protInfo.getProteinId();
		// A later record for the same protein and tcId replaces the earlier one.
		protTcHpa.computeIfAbsent(pId, k -> new HashMap<>()).put(tcId, protInfo);
		tcProteins.computeIfAbsent(tcId, k -> new HashSet<>()).add(pId);
	}

	/**
	 * Files a protein without tissue information under noTissueCell() only.
	 */
	public void addOtherProtein(TissueCellProteinHpa protInfo) {
		isInit = true;
		// Only the protein id of protInfo is used; nothing enters protTcHpa.
		tcProteins.computeIfAbsent(noTissueCell(), k -> new HashSet<>()).add(protInfo.getProteinId());
	}

	@Override
	public Set<String> getProteins(Set<String> tcIds) {
		Set<String> unionSet = new HashSet<>();
		for(String tcId : tcIds) {
			if(tcProteins.get(tcId) != null)
				unionSet.addAll(tcProteins.get(tcId));
		}
		return unionSet;
	}

	@Override
	public double getAverageIntensity(String pId, Set<String> tcIds) {
		Map<String, TissueCellProteinHpa> tcHpa = protTcHpa.get(pId);
		if(tcHpa == null)
			return -1.0;
		double aveIntensity = 0.0;
		int nTypes = 0;
		// Groups the protein lacks are skipped rather than counted as zero, so the mean covers
		// only groups with a record.
		for(String tcId : tcIds) {
			if(tcHpa.get(tcId) != null) {
				aveIntensity += tcHpa.get(tcId).getIntensity();
				nTypes = nTypes + 1;
			}
		}
		// Returns -1.0 when no given group has a record, which includes proteins filed by
		// addOtherProtein alone.
		if(nTypes == 0)
			return -1.0;
		return aveIntensity/nTypes;
	}

	/**
	 * Whether some given tcId has an intensity among the selected levels (minExprPerc is not used).
	 */
	@Override
	public boolean hasSelectedExpression(String pId, Set<String> tcIds, Set<Double> selectedExpr, double minExprPerc) {
		Map<String, TissueCellProteinHpa> tcHpa = protTcHpa.get(pId);
		if(tcHpa == null)
			return false;
		for(String tcId : tcIds) {
			// Matches by exact double equality of the intensity with a selected level.
			if(tcHpa.get(tcId) != null && selectedExpr.contains(tcHpa.get(tcId).getIntensity()))
				return true;
		}
		return false;
	}

	/**
	 * @return the tcIds held, sorted, without noTissueCell()
	 */
	public List<String> getTcIds() {
		List<String> tcIds = new ArrayList<>(tcProteins.keySet());
		// Removes the placeholder if present and does nothing otherwise.
		tcIds.remove(noTissueCell());
		Collections.sort(tcIds);
		return tcIds;
	}

	public TissueCellProteinHpa getProteinHpa(String pId, String tcId) {
		Map<String, TissueCellProteinHpa> tcHpa = protTcHpa.get(pId);
		if(tcHpa == null)
			return null;
		return tcHpa.get(tcId);
	}

	@Override
	public boolean isInitialized() {
		return isInit;
	}

	@Override
	public void setInitialized(boolean init) {
		isInit = init;
	}

	public static String stdTcId(String tissue, String cell) {
		// Example: ("liver", "hepatocytes") gives "liver|hepatocytes" and ("liver", "") gives
		// "liver"; cell must not be null.
		if(cell.isEmpty())
			return tissue;
		return tissue + "|" + cell;
	}

	/**
	 * Also the id behind HpaProperties.noTissueInfoGroupIds.
	 */
	public static String noTissueCell() {
		return "No Tissue Information";
	}
}
