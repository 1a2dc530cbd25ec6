package org.renradex.pina4ms.internal.util.hpa.rna;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reference data: the groups of tissues and cell lines of the RNA data,
 * and a summary (the cancer it comes from) of each cell line.
 */
public final class RnaTissueCellLineBiMap {

	private static final Map<String, List<String>> groupTissueCellLines = Map.of(
			"Brain", List.of("cerebral cortex"),
			"Blood & immune system", List.of("bone marrow", "lymph node", "spleen"),
			"Gastrointestinal tract", List.of("colon", "stomach"),
			"Other tissues", List.of("kidney", "liver", "lung", "skin"),
			"Brain cell lines", List.of("SH-SY5Y", "U-251 MG"),
			"Myeloid & lymphoid cell lines", List.of("HL-60", "K-562", "Daudi"),
			"Other cell lines", List.of("A549", "HeLa", "MCF7"));

	private static final Map<String, String> cellLineSummaries = Map.of(
			"SH-SY5Y", "Neuroblastoma",
			"U-251 MG", "Glioblastoma",
			"HL-60", "Acute myeloid leukemia",
			"K-562", "Chronic myeloid leukemia",
			"Daudi", "Burkitt lymphoma",
			"A549", "Lung carcinoma",
			"HeLa", "Cervical adenocarcinoma",
			"MCF7", "Breast adenocarcinoma");

	private RnaTissueCellLineBiMap() {
	}

	public static List<String> getSortedGroupIds() {
		List<String> gIds = new ArrayList<>(groupTissueCellLines.keySet());
		Collections.sort(gIds);
		return gIds;
	}

	public static List<String> getSortedTissueCellLines(String gId) {
		List<String> tclIds = new ArrayList<>(groupTissueCellLines.get(gId));
		Collections.sort(tclIds);
		return tclIds;
	}

	/**
	 * @return the summary of a cell line, null for a tissue
	 */
	public static String getCellLineSummary(String tclId) {
		return cellLineSummaries.get(tclId);
	}
}
