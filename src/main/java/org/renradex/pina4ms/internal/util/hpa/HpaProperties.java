/*
 * Shared constants of the HPA views: the data and correlation type enums, display and web subpage
 * names per data type, fixed lists of cancer types and subcellular locations, placeholder group
 * ids for proteins without data of each kind, the -1 markers for missing numbers and a panel
 * background colour. The cancer, tissue and RNA placeholders take their ids from static methods of
 * the models, so the tissue one matches the id TissueModel.addOtherProtein files proteins under.
 */
package org.renradex.pina4ms.internal.util.hpa;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renradex.pina4ms.internal.util.hpa.cancer.CancerModel;
import org.renradex.pina4ms.internal.util.hpa.rna.RnaModel;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueModel;

public final class HpaProperties {

	/**
	 * CELLLINE is the RNA data, as its display name shows.
	 */
	public enum HpaDataType {CANCER, TISSUE, SUBCELLULAR, CELLLINE};

	/**
	 * Each value names one edge-table column in HpaEdgeTableUpdater.
	 */
	public enum HpaCorrelationType {PROTEIN_CANCER, PROTEIN_TISSUE, RNA_CANCER, RNA_TISSUE};

	/**
	 * Map.of gives an unmodifiable map with exactly one entry per data type.
	 */
	public static final Map<HpaDataType, String> hpaDataTypeNameMap = Map.of(
			HpaDataType.CANCER, "Cancer",
			HpaDataType.TISSUE, "Tissue",
			HpaDataType.SUBCELLULAR, "Subcellular",
			HpaDataType.CELLLINE, "RNA");

	// subpages of http://www.proteinatlas.org/<ensembl>/<subpage>
	public static final Map<HpaDataType, String> hpaDataTypeSubpageNameMap = Map.of(
			HpaDataType.CANCER, "pathology",
			HpaDataType.TISSUE, "tissue",
			HpaDataType.SUBCELLULAR, "subcellular",
			HpaDataType.CELLLINE, "cell");

	/**
	 * Twenty cancer types in alphabetical order, in an unmodifiable list.
	 */
	public static final List<String> allCancerTypes = List.of(
			"breast cancer", "carcinoid", "cervical cancer", "colorectal cancer",
			"endometrial cancer", "glioma", "head and neck cancer", "liver cancer",
			"lung cancer", "lymphoma", "melanoma", "ovarian cancer",
			"pancreatic cancer", "prostate cancer", "renal cancer", "skin cancer",
			"stomach cancer", "testis cancer", "thyroid cancer", "urothelial cancer");

	/**
	 * Twenty-eight locations in alphabetical order, in an unmodifiable list.
	 */
	public static final List<String> allSubCellularLocations = List.of(
			"Actin filaments", "Aggresome", "Cell Junctions", "Centriolar satellite",
			"Centrosome", "Cytokinetic bridge", "Cytoplasmic bodies", "Cytosol",
			"Endoplasmic reticulum", "Endosomes", "Focal adhesion sites", "Golgi apparatus",
			"Intermediate filaments", "Lipid droplets", "Lysosomes", "Microtubules",
			"Midbody", "Mitochondria", "Mitotic spindle", "Nuclear bodies",
			"Nuclear membrane", "Nuclear speckles", "Nucleoli", "Nucleoli fibrillar center",
			"Nucleoplasm", "Peroxisomes", "Plasma membrane", "Vesicles");

	public static final Set<String> noCancerInfoGroupIds = Set.of(CancerModel.noCancer());
	public static final Set<String> noTissueInfoGroupIds = Set.of(TissueModel.noTissueCell());
	public static final Set<String> noRnaInfoGroupIds = Set.of(RnaModel.noRna());
	/**
	 * Unlike the three sets above, this id is a literal and not taken from a model method.
	 */
	public static final Set<String> noSubCellularInfoGroupIds = Set.of("No SubCellular Location Information");

	/**
	 * Marks missing data; HpaNodeTableUpdater uses it as a column default and to spot a cancer
	 * without counts.
	 */
	public static final int noInfoInteger = -1;
	public static final float noInfoFloat = -1f;

	/**
	 * Light grey, 238 in each of red, green and blue.
	 */
	public static final Color panelBgColor = new Color(238, 238, 238);

	private HpaProperties() {
	}
}
