/*
 * Keeps, for one protein, one CancerProteinHpa record per cancer type and answers queries over a
 * chosen set of types. Records arrive one at a time through addCancerProteinHpa. Queries only look
 * at requested types that have a record, and the count getters return HpaProperties.noInfoInteger
 * for types without one.
 */
package org.renradex.pina4ms.internal.util.hpa.cancer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.renradex.pina4ms.internal.util.hpa.HpaProperties;

public class CancerHpa {

	String proteinId;
	Map<String, CancerProteinHpa> cpMap;
	
	public CancerHpa(String pId) {
		proteinId = pId;
		cpMap = new HashMap<>();
	}
	
	public void addCancerProteinHpa(CancerProteinHpa cpHpa) {
		String cId = cpHpa.getCancerType();
		String pId = cpHpa.getProteinId();
		// A record for another protein is reported on standard output and dropped.
		if(pId.equals(proteinId) == false) {
			System.out.println("CancerHpa addCancerProteinHpa() unmatched protein ID! " + pId + " vs the expected " + proteinId);
			return;
		}
		// The first record for a cancer type wins. Later ones for the same type are reported and
		// ignored, not merged.
		if(cpMap.get(cId) != null) {
			System.out.println("CancerHpa addCancerProteinHpa() CancerProteinHpa for " + cId + " duplicated!");
			return;
		}
		cpMap.put(cId, cpHpa);
	}
	
	public double getAverageIntensity(Set<String> cancerIds) {
		double aveIntensity = 0.0;
		int nTypes = 0;
		for(String cId : cancerIds) {
			if(cpMap.get(cId) != null) {
				aveIntensity += cpMap.get(cId).aveIntensity();
				nTypes = nTypes + 1;
			}
		}
		// -1.0 means none of the requested types had a record. Example: records A (0.8) and B
		// (1.2) with request {A, B, C} give 2.0/2 = 1.0, because C is skipped.
		if(nTypes == 0)
			return -1.0;
		return aveIntensity/nTypes;
	}
	
	/**
	 * Returns true as soon as any one requested type passes its own threshold. Patient counts are
	 * not pooled across types.
	 */
	public boolean hasSelectedExpression(Set<String> cancerIds, Set<Double> selectedExpr, double minExprPerc) {
		for(String cId : cancerIds) {
			if(cpMap.get(cId) != null) {
				if(cpMap.get(cId).hasSelectedExpression(selectedExpr, minExprPerc))
					return true;
			}
		}
		return false;
	}
	
	public int getHighCount(String cId) {
		CancerProteinHpa cpHpa = cpMap.get(cId);
		if(cpHpa == null)
			return HpaProperties.noInfoInteger;
		return cpHpa.highCount();
	}
	
	public int getMediumCount(String cId) {
		CancerProteinHpa cpHpa = cpMap.get(cId);
		if(cpHpa == null)
			return HpaProperties.noInfoInteger;
		return cpHpa.mediumCount();
	}
	
	public int getLowCount(String cId) {
		CancerProteinHpa cpHpa = cpMap.get(cId);
		if(cpHpa == null)
			return HpaProperties.noInfoInteger;
		return cpHpa.lowCount();
	}
	
	public int getNotDetectedCount(String cId) {
		CancerProteinHpa cpHpa = cpMap.get(cId);
		if(cpHpa == null)
			return HpaProperties.noInfoInteger;
		return cpHpa.notDetectedCount();
	}
	
	public String getProteinId() {
		return proteinId;
	}
}
