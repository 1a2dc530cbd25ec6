/*
 * Indexes cancer expression records two ways: by cancer type to the set of proteins seen in it,
 * and by protein to a CancerHpa holding its per-type records. Passing a CancerProteinHpa to
 * addProtein fills both maps and marks the model initialized. Queries look up the protein's entry
 * and delegate to it. An unknown protein gives -1.0, false or HpaProperties.noInfoInteger.
 */
package org.renradex.pina4ms.internal.util.hpa.cancer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renradex.pina4ms.internal.util.hpa.HpaIntensityModel;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties;

public class CancerModel implements HpaIntensityModel {

	/**
	 * Pre-seeded with an empty set for every type in HpaProperties.allCancerTypes, so getProteins
	 * on those types returns empty instead of printing an unknown-cancer message.
	 */
	protected Map<String, Set<String>> cancerProteins = null; // <CancerID, Set<ProteinId>>
	protected Map<String, CancerHpa> protCancerHpa; // <ProteinId, CancerHpa>
	protected boolean isInit = false;
	
	public CancerModel() {
		cancerProteins = new HashMap<>();
		protCancerHpa = new HashMap<>();
		for(String cId : HpaProperties.allCancerTypes) {
			cancerProteins.put(cId, new HashSet<>());
		}
	}
	
	/**
	 * Creates the set lazily for a cancer type outside the preset list. Adding a protein twice
	 * changes nothing, since the value is a set.
	 */
	public void addProtein(String cId, String pId) {
		Set<String> proteins = cancerProteins.get(cId);
		if(proteins == null) {
			proteins = new HashSet<>();
			cancerProteins.put(cId, proteins);
		}
		proteins.add(pId);
	}
	
	/**
	 * Any single record sets isInit. The protein is still listed under its cancer type when
	 * CancerHpa ignores the record as a duplicate for that type.
	 */
	public void addProtein(CancerProteinHpa protInfo) {
		isInit = true;
		String cId = protInfo.getCancerType();
		String pId = protInfo.getProteinId();
		if(protCancerHpa.get(pId) == null) {
			protCancerHpa.put(pId, new CancerHpa(pId));
		}
		protCancerHpa.get(pId).addCancerProteinHpa(protInfo);
		addProtein(cId, pId);
	}
	
	public Set<String> getProteins(String cId) {
		// Returns a copy, so callers can modify it without touching the index.
		Set<String> prots = new HashSet<>();
		Set<String> proteins = cancerProteins.get(cId);
		if(proteins == null) {
			System.out.println("Unknown cancer: " + cId);
			return prots;
		}
		prots.addAll(proteins);
		return prots;
	}
	
	@Override
	public Set<String> getProteins(Set<String> cancers) {
		// Builds a union over the given types. Unknown types are reported and skipped, so an input
		// of only unknown types yields an empty set.
		Set<String> unionSet = new HashSet<>();
		for(String cId : cancers) {
			Set<String> proteins = cancerProteins.get(cId);
			if(proteins == null) {
				System.out.println("Unknown cancer: " + cId);
				continue;
			}
			unionSet.addAll(proteins);
		}
		return unionSet;
	}
	
	/**
	 * Proteins with no entry are left out of the map. Known proteins that lack every requested
	 * type map to -1.0.
	 */
	public Map<String, Double> getAverageIntensities(Set<String> protIds, Set<String> cancerIds) {
		Map<String, Double> intensities = new HashMap<>();
		for(String pId : protIds) {
			if(protCancerHpa.get(pId) != null)
				intensities.put(pId, protCancerHpa.get(pId).getAverageIntensity(cancerIds));
			else
				System.out.println("CancerModel getAverageIntensities(): no information for protein " + pId);
		}
		return intensities;
	}
	
	@Override
	public double getAverageIntensity(String pId, Set<String> cancerIds) {
		if(protCancerHpa.get(pId) != null)
			return protCancerHpa.get(pId).getAverageIntensity(cancerIds);
		// This is the same -1.0 that CancerHpa returns when no requested type has data, so the two
		// cases look alike to callers.
		return -1.0;
	}
	
	public int getHighCount(String cId, String pId) {
		CancerHpa cHpa = protCancerHpa.get(pId);
		if(cHpa == null)
			return HpaProperties.noInfoInteger;
		return cHpa.getHighCount(cId);
	}
	
	public int getMediumCount(String cId, String pId) {
		CancerHpa cHpa = protCancerHpa.get(pId);
		if(cHpa == null)
			return HpaProperties.noInfoInteger;
		return cHpa.getMediumCount(cId);
	}
	
	public int getLowCount(String cId, String pId) {
		CancerHpa cHpa = protCancerHpa.get(pId);
		if(cHpa == null)
			return HpaProperties.noInfoInteger;
		return cHpa.getLowCount(cId);
	}
	
	public int getNotDetectedCount(String cId, String pId) {
		CancerHpa cHpa = protCancerHpa.get(pId);
		if(cHpa == null)
			return HpaProperties.noInfoInteger;
		return cHpa.getNotDetectedCount(cId);

	}
	
	/**
	 * Returns the list held by HpaProperties itself, not a copy.
	 */
	public List<String> getCancerTypes() {
		return HpaProperties.allCancerTypes;
	}
	
	@Override
	public boolean hasSelectedExpression(String pId, Set<String> cancerIds, Set<Double> selectedExpr, double minExprPerc) {
		if(protCancerHpa.get(pId) != null)
			return protCancerHpa.get(pId).hasSelectedExpression(cancerIds, selectedExpr, minExprPerc);
		return false;
	}
	
	@Override
	public boolean isInitialized() {
		return isInit;
	}
	
	@Override
	public void setInitialized(boolean init) {
		isInit = init;
	}
	
	public static String noCancer() {
		return "No Cancer Information";
	}
}
