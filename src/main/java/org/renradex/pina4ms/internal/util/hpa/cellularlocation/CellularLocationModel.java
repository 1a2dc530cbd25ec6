/*
 * Indexes proteins by subcellular location. Location names are interned into integer ids through a
 * static map shared by all instances. Each added CellularLocationHpa is filed under each of its
 * location ids and also kept by protein id. Queries turn names back into ids and union the protein
 * sets, and shareLocation compares two proteins' locations after dropping those marked artificial.
 */
package org.renradex.pina4ms.internal.util.hpa.cellularlocation;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.renradex.pina4ms.internal.util.hpa.HpaModel;

public class CellularLocationModel implements HpaModel {
	
	protected boolean isInit = false;
	/**
	 * Static, so ids stay consistent across models. An id is the map size when the name is first
	 * seen, giving 0, 1, 2 in order.
	 */
	protected static Map<String, Integer> locInternMap = new HashMap<>(); // intern locations
	protected Map<Integer, Set<String>> cellularLocationProteins;
	protected Map<String, CellularLocationHpa> protCellularLocationHpa; // < ProteinId, CellLocationHpa >
	protected Set<Integer> artificialLocationIds = new HashSet<>();
	
	public CellularLocationModel() {
		cellularLocationProteins = new HashMap<>();
		protCellularLocationHpa = new HashMap<>();
	}
	
	public void addProtein(CellularLocationHpa protInfo) {
		isInit = true;
		String pId = protInfo.getProteinId();
		for(Integer locId : protInfo.getAllLocations()) {
			if(cellularLocationProteins.get(locId) == null) {
				cellularLocationProteins.put(locId,  new HashSet<String>());
			}
			cellularLocationProteins.get(locId).add(pId);
		}
		// A second record for the same protein replaces the first here. The location sets still
		// list the protein under the old record's locations.
		protCellularLocationHpa.put(pId, protInfo);
	}
	
	// normal annotations from HPA
	public static int getLocationId(String location) {
		// The first lookup of a name assigns the next id. Example: with 3 names known, a new name
		// gets 3.
		if (locInternMap.get(location) == null) {
			int nLocs = locInternMap.size();
			locInternMap.put(location, nLocs);
		}
		return locInternMap.get(location);
	}
	
	// set the artificial locations
	public void addArtificialIds(Set<String> locations) {
		for(String location : locations) {
			// Interns names not yet seen, so artificial locations get ids even before any protein
			// uses them.
			artificialLocationIds.add(getLocationId(location));
		}
	}
	
	public Set<Integer> getArtificialIds() {
		// Returns the live set, so changes made by the caller affect shareLocation.
		return artificialLocationIds;
	}
	
	/**
	 * Whether both proteins are known and share a location other than the artificial ones
	 */
	public boolean shareLocation(String p1Id, String p2Id) {
		CellularLocationHpa p1 = protCellularLocationHpa.get(p1Id);
		CellularLocationHpa p2 = protCellularLocationHpa.get(p2Id);
		if(p1 == null || p2 == null)
			return false;
		return !Collections.disjoint(p1.getAllLocations(artificialLocationIds), p2.getAllLocations(artificialLocationIds));
	}
	
	@Override
	public Set<String> getProteins(Set<String> locations) {
		Set<String> unionSet = new HashSet<>();
		for(String location : locations) {
			// Uses get rather than getLocationId, so a query never interns an unknown name.
			Integer locId = locInternMap.get(location);
			if(locId == null) {
				System.out.println("CellularLocationModel getProteins(): Unknown location " + location);
				continue;
			}
			Set<String> proteins = cellularLocationProteins.get(locId);
			if(proteins != null)
				unionSet.addAll(proteins);
		}
		return unionSet;
	}
	
	public Set<String> getProteins(String location) {
		Set<String> prots = new HashSet<>();
		// Same lookup as above: an unknown name is reported and gives an empty set, and the result
		// is a copy.
		Integer locId = locInternMap.get(location);
		if(locId == null) {
			System.out.println("CellularLocationModel getProteins(): Unknown location " + location);
			return prots;
		}
		Set<String> proteins = cellularLocationProteins.get(locId);
		if(proteins != null)
			prots.addAll(proteins);
		return prots;
	}

	@Override
	public boolean isInitialized() {
		return isInit;
	}
	
	@Override
	public void setInitialized(boolean init) {
		isInit = init;
	}
}
