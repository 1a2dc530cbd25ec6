/*
 * Records one protein's subcellular locations as integer ids, split into main and other sets,
 * along with its expression type and reliability strings. Membership tests check one or both sets,
 * and getAllLocations merges them, optionally minus excluded ids.
 */
package org.renradex.pina4ms.internal.util.hpa.cellularlocation;

import java.util.HashSet;
import java.util.Set;

public class CellularLocationHpa {

	private String ensemblId;
	private String proteinId;
	private String exprType; // protein expression type in the cell
	private String reliability;
	private Set<Integer> mainLocations;
	private Set<Integer> otherLocations;

	/**
	 * Copies the given sets, so later changes to the caller's sets do not alter this record.
	 * Passing a null set throws here.
	 */
	public CellularLocationHpa(String ensembl, String pId, Set<Integer> mains, Set<Integer> others, String expression, String certainty) {
		this.ensemblId = ensembl;
		this.proteinId = pId;
		this.mainLocations = new HashSet<>();
		this.otherLocations = new HashSet<>();
		this.mainLocations.addAll(mains);
		this.otherLocations.addAll(others);
		this.exprType = expression;
		this.reliability = certainty;
	}
	
	public boolean inSubCellularLocation(int locationId) {
		// True if the id is in either set.
		return this.mainLocations.contains(locationId) || this.otherLocations.contains(locationId);
	}
	
	public boolean inSubCellularMainLocation(int locationId) {
		return this.mainLocations.contains(locationId);
	}
	
	public boolean inSubCellularOtherLocation(int locationId) {
		return this.otherLocations.contains(locationId);
	}
	
	public Set<Integer> getAllLocations() {
		// Returns a fresh union each call, so callers may modify it freely.
		Set<Integer> allLocs = new HashSet<>();
		allLocs.addAll(mainLocations);
		allLocs.addAll(otherLocations);
		return allLocs;
	}
	
	/**
	 * Builds a fresh union and then removes the excluded ids, leaving the stored sets unchanged.
	 * Example: main {1,2}, other {3}, except {2} gives {1,3}.
	 */
	public Set<Integer> getAllLocations(Set<Integer> exceptLocations) {
		Set<Integer> allLocs = new HashSet<>();
		allLocs.addAll(mainLocations);
		allLocs.addAll(otherLocations);
		allLocs.removeAll(exceptLocations);
		return allLocs;
	}

	public String getExpressionType() {
		return this.exprType;
	}
	
	public String getReliability() {
		return this.reliability;
	}
	
	public String getEnsemblId() {
		return this.ensemblId;
	}
	
	public String getProteinId() {
		return this.proteinId;
	}
}
