/*
 * Holds one UniProt-to-Ensembl map per HPA data type, built from tab-separated text and extendable
 * with user entries. Each init call parses its text, keeps the UniProt ids that have exactly one
 * Ensembl id, replaces that type's map and hands back the ambiguous ids so the caller can resolve
 * them, for instance through an update call. Getters create an empty map for a type never
 * initialised, so lookups before init find nothing rather than failing.
 */
package org.renradex.pina4ms.internal.util.hpa;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.renradex.pina4ms.internal.util.hpa.HpaProperties.HpaDataType;

/**
 * UniProt to Ensembl mappings of each HPA data set (CELLLINE is the RNA one).
 */
public class HpaIdMapper {

	/**
	 * init replaces a type's map as a whole, while the update methods merge into the map already
	 * there.
	 */
	private Map<HpaDataType, Map<String, String>> mappings = new HashMap<>();

	/**
	 * Reads field 0 (Ensembl) and 1 (UniProt) of each line and keeps the 1-to-1 mappings.
	 * 
	 * @return null when every UniProt id has one Ensembl id, else UniProt -> Ensembl ids of the ambiguous ones
	 */
	private Map<String, Set<String>> init(HpaDataType type, String lines) {
		Map<String, Set<String>> upEnsSetMap = new HashMap<>();
		// Empty input trims to one empty line, which is skipped, so init then stores an empty map
		// and returns null.
		for(String line : lines.trim().split("\n")) {
			String[] fields = line.trim().split("\t");
			// Lines with fewer than two tab-separated fields, blank lines included, add nothing.
			if(fields.length < 2)
				continue;
			// Ensembl ids gather in a set, so a repeated pair counts once. Example: lines
			// "E1\tP1", "E2\tP1" and "E3\tP2" give P1 -> {E1, E2} and P2 -> {E3}; P2 maps to E3
			// and P1 is returned as ambiguous.
			upEnsSetMap.computeIfAbsent(fields[1].trim(), k -> new HashSet<>()).add(fields[0].trim());
		}
		Map<String, String> mapping = new HashMap<>();
		Map<String, Set<String>> ambiguous = new HashMap<>();
		for(Map.Entry<String, Set<String>> entry : upEnsSetMap.entrySet()) {
			if(entry.getValue().size() == 1)
				mapping.put(entry.getKey(), entry.getValue().iterator().next());
			else
				ambiguous.put(entry.getKey(), entry.getValue());
		}
		// Replaces any earlier mapping of this type, user entries included.
		mappings.put(type, mapping);
		return ambiguous.isEmpty() ? null : ambiguous;
	}

	private Map<String, String> getMapping(HpaDataType type) {
		// Returns the stored map itself, so callers of the get...Mapping methods see and change
		// this object's state.
		return mappings.computeIfAbsent(type, k -> new HashMap<>());
	}

	public Map<String, Set<String>> initCancer(String lines) {
		return init(HpaDataType.CANCER, lines);
	}

	public Map<String, Set<String>> initTissue(String lines) {
		return init(HpaDataType.TISSUE, lines);
	}

	public Map<String, Set<String>> initSubcellular(String lines) {
		return init(HpaDataType.SUBCELLULAR, lines);
	}

	public Map<String, Set<String>> initRNA(String lines) {
		return init(HpaDataType.CELLLINE, lines);
	}

	public Map<String, String> getCancerMapping() {
		return getMapping(HpaDataType.CANCER);
	}

	public Map<String, String> getTissueMapping() {
		return getMapping(HpaDataType.TISSUE);
	}

	public Map<String, String> getSubcellularMapping() {
		return getMapping(HpaDataType.SUBCELLULAR);
	}

	public Map<String, String> getRNAMapping() {
		return getMapping(HpaDataType.CELLLINE);
	}

	/**
	 * User entries overwrite mappings already held for the same UniProt id.
	 */
	public void updateCancerMapping(Map<String, String> userMap) {
		getMapping(HpaDataType.CANCER).putAll(userMap);
	}

	public void updateTissueMapping(Map<String, String> userMap) {
		getMapping(HpaDataType.TISSUE).putAll(userMap);
	}

	public void updateSubcellularMapping(Map<String, String> userMap) {
		getMapping(HpaDataType.SUBCELLULAR).putAll(userMap);
	}

	public void updateRNAMapping(Map<String, String> userMap) {
		getMapping(HpaDataType.CELLLINE).putAll(userMap);
	}

	/**
	 * Returns null for an id without a mapping.
	 */
	public String getEnsemblId(String pId, HpaDataType type) {
		return getMapping(type).get(pId);
	}

	public boolean hasEnsemblId(String pId, HpaDataType type) {
		return getMapping(type).containsKey(pId);
	}
}
