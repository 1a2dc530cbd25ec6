package org.renradex.pina4ms.internal.network;

import static org.renradex.pina4ms.internal.util.hpa.HpaProperties.hpaDataTypeNameMap;
import static org.renradex.pina4ms.internal.util.hpa.HpaProperties.hpaDataTypeSubpageNameMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.renradex.pina4ms.internal.ui.CancerPanelComponent;
import org.renradex.pina4ms.internal.ui.DetailedNodeExpressionComponent;
import org.renradex.pina4ms.internal.ui.InteractionTableComponent;
import org.renradex.pina4ms.internal.ui.TissuePanelComponent;
import org.renradex.pina4ms.internal.ui.UniProtEnsemblSelectionDialog;
import org.renradex.pina4ms.internal.ui.VennPanelComponent;
import org.renradex.pina4ms.internal.ui.venn.VennDiagram;
import org.renradex.pina4ms.internal.util.InteractionTableCellSelectionListener;
import org.renradex.pina4ms.internal.util.LeStash;
import org.renradex.pina4ms.internal.util.TextListDecoder;
import org.renradex.pina4ms.internal.util.hpa.HpaEdgeTableUpdater;
import org.renradex.pina4ms.internal.util.hpa.HpaIdMapper;
import org.renradex.pina4ms.internal.util.hpa.HpaIntensityModel;
import org.renradex.pina4ms.internal.util.hpa.HpaModel;
import org.renradex.pina4ms.internal.util.hpa.HpaNodeTableUpdater;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties.HpaCorrelationType;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties.HpaDataType;
import org.renradex.pina4ms.internal.util.hpa.cancer.CancerModel;
import org.renradex.pina4ms.internal.util.hpa.cancer.CancerProteinHpa;
import org.renradex.pina4ms.internal.util.hpa.cellularlocation.CellularLocationHpa;
import org.renradex.pina4ms.internal.util.hpa.cellularlocation.CellularLocationModel;
import org.renradex.pina4ms.internal.util.hpa.correlation.CorrelationModel;
import org.renradex.pina4ms.internal.util.hpa.rna.RnaModel;
import org.renradex.pina4ms.internal.util.hpa.rna.RnaProteinHpa;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueCellProteinHpa;
import org.renradex.pina4ms.internal.util.hpa.tissue.TissueModel;
import org.renradex.pina4ms.internal.util.venn.VennModel;

/**
 * Handle network-specific operations triggered by GUI elements:
 * dimming/highlighting, calling HPA data-initialisation methods, 
 * marking the application manager, navigating the panes and 
 * selecting corresponding network objects based on actions in the
 * pane or the Venn diagram. Listens to Venn diagram clicks.
 *
 */
public class NetworkManager implements PropertyChangeListener {
	
	// Application services (swing application, application manager, browser)
	private final LeStash stash;
	
	// NETWORK and its view
	private CyNetwork cyNetwork;
	private CyNetworkView cyNetworkView;
	
	// Node decorator - dimming and highlighting
	private TextListDecoder textListDecoder;
	private NetworkHighlighter highlighter;
	
	// HPA intensity models
	private CancerModel cancerModel;
	private CellularLocationModel cellularModel;
	private RnaModel rnaModel;
	private TissueModel tissueModel;
	private CorrelationModel correlationModel;
	private VennModel vennModel;
	private HpaIdMapper hpaIdMapper = new HpaIdMapper();
	
	// Venn diagram components
	private VennDiagram venn;
	private VennPanelComponent vennCytoComponent;
	
	// Interaction table component
	private InteractionTableComponent itComponent;
	
	// ALL IDS present in the network
	private Set<String> allIds = new HashSet<String>();

	// Permanently on, uncontrollable highlighting
	private Set<String> sourceHighlights;
	private Set<String> targetDims;
	
	// Handle Venn diagram cell clicks
	private Set<String> vennBits = new HashSet<String>();
	
	// Temporary structures
	// SELECTED IDS is the overall selection
	private Set<String> selectedIds = new HashSet<String>(); // contract: set must be updated whenever selectedHpaIds or vennBits change
	private Set<String> selectedVennIds = new HashSet<String>();
	private Set<String> selectedHpaIds = new HashSet<String>();
	private Set<String> selectedLocationIds = new HashSet<String>();
	private Set<String> identifiedNoInfo = new HashSet<String>(); // has/had "no info" highlight
	private Set<String> notShown = new HashSet<String>();
	private Set<String> noInfo = new HashSet<String>();
	private Map<String, Double> defaultIntensities = new HashMap<String, Double>();
	private Map<String, Double> noHpaInfoIntensities = new HashMap<String, Double>();
	
	private boolean isThickline = false;
	
	/**
	 * Cancer, cellular location and tissue expression queries.
	 * 
	 * @param network
	 * @param view
	 * @param lighter
	 * @param cModel
	 * @param lModel
	 * @param tModel
	 * @param vModel
	 * @param cPanel (Cancer component)
	 * @param tPanel (Tissue component)
	 * @param vPanel (Venn component)
	 * @param vDiagram (Venn diagram)
	 * @param itPanel (HPA iteraction table - central panel)
	 * @param itcsl (Interaction table selection listener)
	 * @param tld for current network
	 */
	public NetworkManager(CyNetwork network,
			CyNetworkView view,				
			NetworkHighlighter lighter,
			CancerModel cModel,
			CellularLocationModel lModel,
			TissueModel tModel,
			VennModel vModel,
			CancerPanelComponent cPanel,
			TissuePanelComponent tPanel,
			VennPanelComponent vPanel,
			VennDiagram vDiagram,
			InteractionTableComponent itPanel,
			InteractionTableCellSelectionListener itcsl,
			TextListDecoder tld,
			LeStash theStash) {
		
		cyNetwork = network;
		cyNetworkView = view;
		highlighter = lighter;
		cancerModel = cModel;
		cellularModel = lModel;
		tissueModel = tModel;
		vennModel = vModel;
		vennCytoComponent = vPanel;
		venn = vDiagram;
		itComponent = itPanel;
		textListDecoder = tld;
		stash = theStash;
		
		venn.getPCS().addPropertyChangeListener(this);
		
		itComponent.getCellSelectionListener().getPCS().addPropertyChangeListener(this);
		
		// Static structures
		vennBits.addAll(vennModel.bitNameSet());
		
		// Persistent highlighting configurations (source and call-by highlight)
		sourceHighlights = new HashSet<String>();
		sourceHighlights.add("phospho");
		targetDims = new HashSet<String>();
		targetDims.add("pp");
		
		// IDs
		allIds.addAll(tld.getIdMap().keySet());
		selectedIds.addAll(allIds);
		selectedVennIds.addAll(allIds);
		selectedHpaIds.addAll(allIds);
		selectedLocationIds.addAll(allIds);
		for (String pId : allIds) {
			defaultIntensities.put(pId, new Double(1.5));  // "low"
			noHpaInfoIntensities.put(pId, new Double(-1.0));
		}
		highlighter.updateIntensity(cyNetwork, allIds, defaultIntensities);

	}
	
	/**
	 * Cancer, RNA expression, tissue/cell line expression, RNA-protein correlation.
	 * 
	 * @param network
	 * @param view
	 * @param lighter
	 * @param cModel
	 * @param lModel
	 * @param rModel
	 * @param tModel
	 * @param coModel
	 * @param vModel
	 * @param vPanel (Venn component)
	 * @param vDiagram (Venn diagram)
	 * @param itPanel (HPA iteraction table - central panel)
	 * @param itcsl (Interaction table selection listener)
	 * @param tld for current network
	 */
	public NetworkManager(CyNetwork network,
			CyNetworkView view,				
			NetworkHighlighter lighter,
			CancerModel cModel,
			CellularLocationModel lModel,
			RnaModel rModel,
			TissueModel tModel,
			CorrelationModel coModel,
			VennModel vModel,
			VennPanelComponent vPanel,
			VennDiagram vDiagram,
			InteractionTableComponent itPanel,
			InteractionTableCellSelectionListener itcsl,
			TextListDecoder tld,
			LeStash theStash) {
		
		cyNetwork = network;
		cyNetworkView = view;
		highlighter = lighter;
		cancerModel = cModel;
		cellularModel = lModel;
		rnaModel = rModel;
		tissueModel = tModel;
		correlationModel = coModel;
		vennModel = vModel;
		vennCytoComponent = vPanel;
		venn = vDiagram;
		itComponent = itPanel;
		textListDecoder = tld;
		stash = theStash;
		
		venn.getPCS().addPropertyChangeListener(this);
		
		itComponent.getCellSelectionListener().getPCS().addPropertyChangeListener(this);
		
		// Static structures
		vennBits.addAll(vennModel.bitNameSet());

		// Persistent highlighting configurations (source and call-by highlight)
		sourceHighlights = new HashSet<String>();
		sourceHighlights.add("phospho");
		targetDims = new HashSet<String>();
		targetDims.add("pp");
		
		// IDs
		allIds.addAll(tld.getIdMap().keySet());
		selectedIds.addAll(allIds);
		selectedVennIds.addAll(allIds);
		selectedHpaIds.addAll(allIds);
		selectedLocationIds.addAll(allIds);
		for (String pId : allIds) {
			defaultIntensities.put(pId, new Double(1.5));	// "low"
			noHpaInfoIntensities.put(pId, new Double(-1.0));
		}		
		highlighter.updateIntensity(cyNetwork, allIds, defaultIntensities);
		
	}
	
	protected void focusOnPanels() {
		// Focus on cyto panels...
		CytoPanel eastPanel = stash.getSwingApplication().getCytoPanel(vennCytoComponent.getCytoPanelName());
		eastPanel.setSelectedIndex(eastPanel.indexOfComponent(vennCytoComponent.getComponent()));
		CytoPanel southPanel = stash.getSwingApplication().getCytoPanel(CytoPanelName.SOUTH);
		southPanel.setSelectedIndex(southPanel.indexOfComponent(itComponent.getComponent()));
	}
	
	/**
	 * Handles the highlight updates once selectedHpaIds 
	 * and vennBits are set (here, taking their intersection [return a new set]).
	 * 
	 * @param useThickline
	 */
	private void dimHighlight(boolean useThickline) {
		// selectedIds (subtraction for new (current selection highlight) stage depends on vennBits)
		highlighter.dim(cyNetwork, selectedIds, textListDecoder.getIdMap(), targetDims);
		// ids
		selectedIds.clear();
		selectedIds = VennModel.intersection(vennModel.getProteins(vennBits), selectedHpaIds);;
		// identifiedNoInfo holds the noInfo from the previous selection
		highlighter.dim(cyNetwork, identifiedNoInfo, textListDecoder.getIdMap(), targetDims);
		// noInfo (new intensities based only on information in current network selection)
		identifiedNoInfo.clear();
		identifiedNoInfo.addAll(noInfo);
		highlighter.highlight(cyNetwork, selectedIds, textListDecoder.getIdMap(), sourceHighlights, useThickline);
		// notShown (new intensities overwrite any other intensity)
		highlighter.dim(cyNetwork, notShown, textListDecoder.getIdMap(), targetDims);
		highlighter.gradientDim(cyNetwork, noInfo, textListDecoder.getIdMap(), targetDims);
	}
	
	/**
	 * Runs a BLOCKING call to obtain cancer, tissue and RNA data.
	 * 
	 */
	private void initCancerRnaTissue() {
		try {
			if (!cancerModel.isInitialized())
				initCancer(PpiKsClient.queryCancerExpression(allIds));
			if (!tissueModel.isInitialized()) 
				initTissueCell(PpiKsClient.queryTissueExpression(allIds));
			if (!rnaModel.isInitialized()) 
				initRna(PpiKsClient.queryRNASeq(allIds));
		} catch (java.io.IOException e) {
			System.out.println("Error...");
			System.out.println(e.getMessage());
		}
	}
	
	private void initHpaIntensityModel(HpaIntensityModel theModel, String exprStr, HpaDataType type) {
		if (theModel.isInitialized())
			return;
		else
			theModel.setInitialized(true);
		
		// through map and populate model (avoid missing Gene Id too)
		Set<String> otherProteins = new HashSet<String>();
		otherProteins.addAll(allIds);
		if (exprStr == null || exprStr.trim().equals("")) {
			System.out.println("No HPA information available!");
			return;
		}
		
		Map<String, Set<String>> ambiguousUpEnsSetMap = initUniProtEnsemblMapping(exprStr, type);
		if (ambiguousUpEnsSetMap == null) {
			System.out.println("NetworkManager initHpaIntensityModel(): all " + 
					hpaDataTypeNameMap.get(type) + " UniProt-to-Ensembl mappings are 1-to-1!");
		}
		else { 
			System.out.println("NetworkManager initCancer(): " + hpaDataTypeNameMap.get(type) + 
					" UniProt-to-Ensembl mappings require user intervention!");
			UniProtEnsemblSelectionDialog upEnsDialog = 
					new UniProtEnsemblSelectionDialog(stash.getSwingApplication().getJFrame(), 
							true, ambiguousUpEnsSetMap, type);
			upEnsDialog.setVisible(true);
			updateUniProtEnsemblMapping(upEnsDialog.getUniProtEnsemblMap(), type);
		}
		
		Map<String, String> upEnsMap = getUniProtEnsemblMapping(type);
		for (String line : exprStr.trim().split("\n")) {
			if (line.trim().length() == 0)
				continue;
			// parse HPA data, populate global hashmap, and update allIds
			String pId = insertHpa(theModel, upEnsMap, line.trim(), type);
			otherProteins.remove(pId);
		}
		for (String pId : otherProteins) {
			insertOtherHpa(theModel, type, pId);
		}
	}
	
	private Map<String, Set<String>> initUniProtEnsemblMapping(String exprStr, HpaDataType type) {
		if (type == HpaDataType.CANCER)
			return hpaIdMapper.initCancer(exprStr);
		else if (type == HpaDataType.TISSUE)
			return hpaIdMapper.initTissue(exprStr);
		else if (type == HpaDataType.SUBCELLULAR)
			return hpaIdMapper.initSubcellular(exprStr);
		else
			return hpaIdMapper.initRNA(exprStr);
	}
	
	private Map<String, String> getUniProtEnsemblMapping(HpaDataType type) {
		if (type == HpaDataType.CANCER)
			return hpaIdMapper.getCancerMapping();
		else if (type == HpaDataType.TISSUE)
			return hpaIdMapper.getTissueMapping();
		else if (type == HpaDataType.SUBCELLULAR)
			return hpaIdMapper.getSubcellularMapping();
		else
			return hpaIdMapper.getRNAMapping();
	}
	
	private void updateUniProtEnsemblMapping(Map<String, String> userUniProtEnsemblMap, HpaDataType type) {
		if (type == HpaDataType.CANCER)
			hpaIdMapper.updateCancerMapping(userUniProtEnsemblMap);
		else if (type == HpaDataType.TISSUE)
			hpaIdMapper.updateTissueMapping(userUniProtEnsemblMap);
		else if (type == HpaDataType.SUBCELLULAR)
			hpaIdMapper.updateSubcellularMapping(userUniProtEnsemblMap);
		else if (type == HpaDataType.CELLLINE)
			hpaIdMapper.updateRNAMapping(userUniProtEnsemblMap);
	}
	
	/**
	 * Populates Cancer, Cellular location, Tissue, or RNA intensity model
	 * and updates mapping the Ensembl Gene Id to UniProt Id.
	 * 
	 * @param hpaLine (original HPA information based on Ensembl Gene Id)
	 * @return the UniProt Id 
	 */
	private String insertHpa(HpaModel theModel, Map<String, String> upEnsMap, String hpaLine, HpaDataType type) {
		String[] fields = hpaLine.split("\t");
		String ensembl = fields[0];
		String pId = fields[1];
		// proceed if mapping is a 1-to-1 relation (ignore otherwise)
		if (!upEnsMap.get(pId).equals(ensembl)) {
			return "";
		}
		
		// split line and insert HPA data
		if (type == HpaDataType.CANCER)
			return insertHpaCancer(upEnsMap, hpaLine);
		else if (type == HpaDataType.TISSUE)
			return insertHpaTissue(upEnsMap, hpaLine);
		else if (type == HpaDataType.SUBCELLULAR)
			return insertHpaSubcellular(upEnsMap, hpaLine);
		else if (type == HpaDataType.CELLLINE)
			return insertHpaRna(upEnsMap, hpaLine);
		else
			return "";
	}

	private String insertHpaCancer(Map<String, String> upEnsMap, String hpaLine) {
		String[] fields = hpaLine.split("\t");
		String pId = fields[1];	

		// populate Cancer model (new hashmap)
		CancerProteinHpa protInfo = new CancerProteinHpa(
				fields[0],	// ensembl
				fields[1], 	// uniprot
				fields[2], 	// description
				Integer.parseInt(fields[7]), // high #
				Integer.parseInt(fields[6]), // medium #
				Integer.parseInt(fields[5]), // low #
				Integer.parseInt(fields[8]), // notDetected #
				Integer.parseInt(fields[3]), -1.0, // not reported #
				fields[4]
		);
		cancerModel.addProtein(protInfo);
		
		return pId;
	}

	private String insertHpaTissue(Map<String, String> upEnsMap, String hpaLine) {
		String[] fields = hpaLine.split("\t");
		String pId = fields[1];
		
		String tId = fields[2].trim();
		String cId = fields[3].trim();
		String tcId = TissueModel.stdTcId(tId, cId);
		double intensity = convertExprLv(fields[4]);

		// populate Tissue/cell model (new tissue/cell hashmap)
		TissueCellProteinHpa protInfo = new TissueCellProteinHpa(
				fields[0],	// ensembl
				pId, 	// uniprot
				tcId, 	// description (tissue + cell line)
				tId,	// tissue 
				cId,	// cell line 
				fields[4], 	// expression 
				intensity, 	// expression level 
				fields[5], 	// expression level reliability 
				fields[6] 	// expression reliability 
		);
		tissueModel.addProtein(protInfo);
		
		return pId;
	}

	private String insertHpaSubcellular(Map<String, String> upEnsMap, String hpaLine) {
		Integer deselectLocId = CellularLocationModel.getLocationId("Deselect Subcellular Location Information");
		String[] fields = hpaLine.split("\t");
		String pId = fields[1];
		
		// parse location ids (separated by ;)
		Set<Integer> mains = new HashSet<Integer>();
		mains.add(deselectLocId);
		for (String loc : fields[2].trim().split(";")) {
			if (!loc.trim().equals(""))
				mains.add(CellularLocationModel.getLocationId(loc.trim()));
		}
		Set<Integer> others = new HashSet<Integer>();
		for (String loc : fields[3].trim().split(";")) {
			if (!loc.trim().equals(""))
				others.add(CellularLocationModel.getLocationId(loc.trim()));
		}
		CellularLocationHpa protInfo = new CellularLocationHpa(
				fields[0],	// ensembl
				pId, 	// uniprot
				mains,	// mains
				others,	// others
				fields[4].trim(), 	// reliability
				fields[5].trim() 	// number of antibodies
		);
		cellularModel.addProtein(protInfo);
		
		// ensures returned Id is not highlighted without highlight-able location Id
		if (mains.size() > 1 || others.size() > 0)
			return pId; 
		else
			return null;
	}

	private String insertHpaRna(Map<String, String> upEnsMap, String hpaLine) {
		String[] fields = hpaLine.split("\t");
		String pId = fields[1].trim();
		String tclId = fields[2].trim();
		float rpkm = Float.parseFloat(fields[3].trim());
		String exprLvStr = fields[5].trim();
		double intensity = convertExprLv(exprLvStr);

		// populate RNA model
		RnaProteinHpa protInfo = new RnaProteinHpa(
				fields[0],	// ensembl
				pId,	 	// uniprot
				tclId,		// tissue/cell line Id
				rpkm,	 	// rpkm
				exprLvStr, 	// expression 
				intensity 	// expression level 
		);
		rnaModel.addProtein(protInfo);
		
		return pId;
	}
	
	private void insertOtherHpa(HpaIntensityModel theModel, HpaDataType type, String pId) {
		if (type == HpaDataType.CANCER) {
			// add to main model
			CancerProteinHpa protInfo = new CancerProteinHpa(
					"-",	// ensembl
					pId,	// uniprot
					CancerModel.noCancer(),	// description
					0, 	// high #
					0, 	// medium #
					0, 	// low #
					0, 	// notDetected #
					0, -1.0,			// not reported #
					"" 	// expression level reliability
			);
			((CancerModel)theModel).addProtein(protInfo);
		}
		else if (type == HpaDataType.TISSUE) {
			// add to other model
			TissueCellProteinHpa protInfo = new TissueCellProteinHpa(
					"-",				// ensembl
					pId, 				// uniprot
					TissueModel.noTissueCell(),	// description (tissue + cell line)
					"", 				// tissue 
					"", 				// cell line 
					"-", 				// expression 
					-1.0, 				// expression level 
					"", 				// expression level reliability 
					""	 				// expression reliability 
			);
			((TissueModel)theModel).addOtherProtein(protInfo);
		}
		else if (type == HpaDataType.CELLLINE) {
			// add to main model
			((RnaModel)theModel).addProtein(new RnaProteinHpa(
					"-",	 					// ensembl
					pId,	 					// uniprot
					RnaModel.noRna(),			// default tissue/cell id
					HpaProperties.noInfoFloat,	// no rpkm 
					"-", 						// no expression 
					-1.0 						// no expression level 
					)
				);
		}
	}

	/**
	 * Populates Cancer intensity model and updates mapping
	 * the Ensembl Gene Id to UniProt Id.
	 * 
	 * @param cancerExprStr
	 */
	private void initCancer(String cancerExprStr) {
		
		if (cancerModel.isInitialized())
			return;
		else
			cancerModel.setInitialized(true);
		
		Map<String, Set<String>> ambiguousUpEnsSetMap = hpaIdMapper.initCancer(cancerExprStr);
		if (ambiguousUpEnsSetMap == null) {
			System.out.println("NetworkManager initCancer(): " + 
					"all Cancer UniProt-to-Ensembl mappings are 1-to-1!");
			hpaIdMapper.getCancerMapping();
		}
		else {
			System.out.println("NetworkManager initCancer(): " + 
					"Cancer UniProt-to-Ensembl mappings require user intervention!");
			UniProtEnsemblSelectionDialog upEnsDialog = 
					new UniProtEnsemblSelectionDialog(stash.getSwingApplication().getJFrame(), 
							true, ambiguousUpEnsSetMap, HpaDataType.CANCER);
			upEnsDialog.setVisible(true);
			hpaIdMapper.updateCancerMapping(upEnsDialog.getUniProtEnsemblMap());
			upEnsDialog.dispose();
		}
		// through map and populate model (avoid missing Gene Id too)
		Set<String> otherProteins = new HashSet<String>();
		otherProteins.addAll(allIds);
		if (cancerExprStr != null && !cancerExprStr.trim().equals("")) {
			for (String line : cancerExprStr.trim().split("\n")) {
				if (line.trim().length() == 0)
					continue;
				// parse HPA data, populate global hashmap, and update allIds
				String[] fields = line.trim().split("\t");
				// populate Cancer model (new hashmap)
				CancerProteinHpa protInfo = new CancerProteinHpa(
						fields[0],	// ensembl
						fields[1], 	// uniprot
						fields[2], 	// description
						Integer.parseInt(fields[7]), // high #
						Integer.parseInt(fields[6]), // medium #
						Integer.parseInt(fields[5]), // low #
						Integer.parseInt(fields[8]), // notDetected #
						Integer.parseInt(fields[3]), -1.0, // not reported #
						fields[4]
				);
				cancerModel.addProtein(protInfo);
				otherProteins.remove(fields[1]);
			}
			for (String pId : otherProteins) {
				CancerProteinHpa protInfo = new CancerProteinHpa(
						"-",	// ensembl
						pId,	// uniprot
						CancerModel.noCancer(),	// description
						0, 	// high #
						0, 	// medium #
						0, 	// low #
						0, 	// notDetected #
						0, -1.0,			// not reported #
						"" 	// expression level reliability
				);
				cancerModel.addProtein(protInfo);
			}
		}
		else {
			System.out.println("No cancer information available!");
		}
	}

	/**
	 * Populates Tissue/cell intensity model and updates mapping
	 * the Ensembl Gene Id to UniProt Id.
	 * 
	 * @param tissueCellExprStr
	 */
	private void initTissueCell(String tissueCellExprStr) {
		
		if (tissueModel.isInitialized())
			return;
		else
			tissueModel.setInitialized(true);
		
		Map<String, Set<String>> ambiguousUpEnsSetMap = hpaIdMapper.initTissue(tissueCellExprStr);
		if (ambiguousUpEnsSetMap == null) {
			System.out.println("NetworkManager initTissue(): " + 
					"all Tissue UniProt-to-Ensembl mappings are 1-to-1!");
			hpaIdMapper.getCancerMapping();
		}
		else {
			System.out.println("NetworkManager initTissue(): " + 
					"Tissue UniProt-to-Ensembl mappings require user intervention!");
			UniProtEnsemblSelectionDialog upEnsDialog = 
					new UniProtEnsemblSelectionDialog(stash.getSwingApplication().getJFrame(), 
							true, ambiguousUpEnsSetMap, HpaDataType.TISSUE);
			upEnsDialog.setVisible(true);
			hpaIdMapper.updateTissueMapping(upEnsDialog.getUniProtEnsemblMap());
		}
		
		// through map and populate model (avoid missing Gene Id too)
		Set<String> otherProteins = new HashSet<String>();
		otherProteins.addAll(allIds);
		if (tissueCellExprStr != null && !tissueCellExprStr.trim().equals("")) {
			for (String line : tissueCellExprStr.trim().split("\n")) {
				if (line.trim().length() == 0)
					continue;
				// parse HPA data, populate global hashmap, and update allIds
				String[] fields = line.trim().split("\t");
				// populate tissue/cell model (new hashmap)
				String tId = fields[2].trim();
				String cId = fields[3].trim();
				String tcId = TissueModel.stdTcId(tId, cId);
				double intensity = convertExprLv(fields[4]);
				
				TissueCellProteinHpa protInfo = new TissueCellProteinHpa(
						fields[0],	// ensembl
						fields[1], 				// uniprot
						tcId, 				// description (tissue + cell line)
						tId, 				// tissue 
						cId, 				// cell line 
						fields[4], 				// expression 
						intensity, 				// expression level 
						fields[5], 				// expression level reliability 
						fields[6] 				// expression reliability 
				);
				tissueModel.addProtein(protInfo);
				otherProteins.remove(fields[1]);
			}
			for (String pId : otherProteins) {
				TissueCellProteinHpa protInfo = new TissueCellProteinHpa(
						"-",				// ensembl
						pId, 				// uniprot
						TissueModel.noTissueCell(),	// description (tissue + cell line)
						"", 				// tissue 
						"", 				// cell line 
						"-", 				// expression 
						-1.0, 				// expression level 
						"", 				// expression level reliability 
						""	 				// expression reliability 
				);
				tissueModel.addOtherProtein(protInfo);
			}
		}
		else {
			System.out.println("No HPA tissue information available!");
		}
	}
	
	/**
	 * Runs a BLOCKING call to obtain cancer data for all proteins
	 * in the network [if the cancer model is still not initialised].
	 * 
	 */
	public void initCancer() {
		if (cancerModel.isInitialized())
			return;
		else {
			try {
				initHpaIntensityModel(cancerModel, PpiKsClient.queryCancerExpression(allIds), HpaDataType.CANCER);
			} catch (java.io.IOException e) {
				System.out.println("Error...");
				System.out.println(e.getMessage());
			}
		}
	}
	
	/**
	 * Runs a BLOCKING call to obtain tissue/cell data for all proteins
	 * in the network [if the tissue and cell model is still not initialised].
	 * 
	 */
	public void initTissueCell() {
		if (tissueModel.isInitialized())
			return;
		else {
			try {
				initHpaIntensityModel(tissueModel, PpiKsClient.queryTissueExpression(allIds), HpaDataType.TISSUE);
			} catch (java.io.IOException e) {
				System.out.println("Error...");
				System.out.println(e.getMessage());
			}
		}
	}
	
	/**
	 * Runs BLOCKING call to obtain Subcellular location data for all
	 * proteins in the network.
	 */
	public void initSubCellularLocations() {
		if (cellularModel.isInitialized())
			return;
		else {
			try {
				initSubCellularLocations(PpiKsClient.querySubCellularLocation(allIds));
			} catch (java.io.IOException e) {
				System.out.println("Error...");
				System.out.println(e.getMessage());
			}
		}
	}

	private void initSubCellularLocations(String subCellularStr) {
		
		if (cellularModel.isInitialized())
			return;
		else
			cellularModel.setInitialized(true);
		
		// through map and populate model (avoid missing Gene Id too)
		Set<String> otherProteins = new HashSet<String>();
		otherProteins.addAll(allIds);
		if (subCellularStr == null || subCellularStr.trim().equals("")) {
			System.out.println("No HPA sub-cellular location information available!");
			return;
		}
		
		// Deselect Location Id
		Integer deselectLocId = CellularLocationModel.getLocationId("Deselect Subcellular Location Information");
		
		HpaDataType type = HpaDataType.SUBCELLULAR;
		
		Map<String, Set<String>> ambiguousUpEnsSetMap = initUniProtEnsemblMapping(subCellularStr, type);
		if (ambiguousUpEnsSetMap == null) {
			System.out.println("NetworkManager initSubCellularLocations(): all Subcellular UniProt-to-Ensembl mappings are 1-to-1!");
		}
		else { 
			System.out.println("NetworkManager initSubCellularLocations(): Subcellular UniProt-to-Ensembl mappings require user intervention!");
			UniProtEnsemblSelectionDialog upEnsDialog = 
					new UniProtEnsemblSelectionDialog(stash.getSwingApplication().getJFrame(), 
							true, ambiguousUpEnsSetMap, HpaDataType.SUBCELLULAR);
			upEnsDialog.setVisible(true);
			updateUniProtEnsemblMapping(upEnsDialog.getUniProtEnsemblMap(), type);
		}
		
		Map<String, String> upEnsMap = getUniProtEnsemblMapping(type);
		for (String line : subCellularStr.trim().split("\n")) {
			if (line.trim().length() == 0)
				continue;
			// parse HPA data and populate the location model
			String pId = insertHpa(cellularModel, upEnsMap, line.trim(), type);
			
			if (pId != null) {
				otherProteins.remove(pId);
			}
		}
		Set<Integer> noSubCellularInfo = new HashSet<Integer>();
		noSubCellularInfo.add(CellularLocationModel.getLocationId("No SubCellular Location Information"));
		noSubCellularInfo.add(deselectLocId);
		cellularModel.addArtificialIds(new HashSet<String>(){{
			add("No SubCellular Location Information");
			add("Deselect Subcellular Location Information");
		}});
		for (String pId : otherProteins) {
			CellularLocationHpa protInfo = new CellularLocationHpa(
					"-",	// ensembl
					pId,	// uniprot
					noSubCellularInfo,	// main
					new HashSet<Integer>(),	// no others
					"", 	// empty reliability
					""	 	// empty antibodies #
			);
			cellularModel.addProtein(protInfo);
		}
	}
	
	/**
	 * Runs a BLOCKING call to obtain RNA data for all proteins
	 * in the network [if the RNA model is still not initialised]
	 */
	public void initRna() {
		if (rnaModel.isInitialized())
			return;
		else {
			try {
				initHpaIntensityModel(rnaModel, PpiKsClient.queryRNASeq(allIds), HpaDataType.CELLLINE);
			} catch (java.io.IOException e) {
				System.out.println("Error...");
				System.out.println(e.getMessage());
			}
		}
	}
	
	/**
	 * Populates RNA intensity model.
	 * 
	 * @param rnaStr
	 */
	private void initRna(String rnaStr) {

		if (rnaModel.isInitialized())
			return;
		else
			rnaModel.setInitialized(true);
		
		// through map and populate model (avoid missing Gene Id too)
		Set<String> otherProteins = new HashSet<String>();
		otherProteins.addAll(allIds);
		if (rnaStr != null && !rnaStr.trim().equals("")) {
			System.out.println("NetworkManager initRna(): " + rnaStr);
			for (String line : rnaStr.trim().split("\n")) {
				if (line.trim().length() == 0)
					continue;
				// parse HPA data, populate global hashmap, and update allIds
				String[] fields = line.trim().split("\t");
				// populate tissue/cell model (new tissue/cell hashmap)
				String pId = fields[1].trim();
				String tclId = fields[2].trim();
				float rpkm = Float.parseFloat(fields[3].trim());
				String exprLvStr = fields[5].trim();
				double intensity = convertExprLv(exprLvStr);

				// populate RNA model
				RnaProteinHpa protInfo = new RnaProteinHpa(
						fields[0],	// ensembl
						pId,	 	// uniprot
						tclId,		// tissue/cell line Id
						rpkm,	 	// rpkm
						exprLvStr, 	// expression 
						intensity 	// expression level 
				);
				rnaModel.addProtein(protInfo);
				otherProteins.remove(pId);
			}
			for (String pId : otherProteins) {
				RnaProteinHpa protInfo = new RnaProteinHpa(
						"-",	 					// ensembl
						pId,	 					// uniprot
						RnaModel.noRna(),			// default tissue/cell id
						HpaProperties.noInfoFloat,	// no rpkm 
						"-", 						// no expression 
						-1.0 						// no expression level 
				);
				rnaModel.addProtein(protInfo);
			}
		}
		else {
			System.out.println("No HPA RNA information available!");
		}
	}
	
	/**
	 * Call Cancer or RNA correlation query for all links between
	 * selected proteins, and populates Correlation model accordingly.
	 * 
	 * @param type (PROTEIN_CANCER, PROTEIN_TISSUE, RNA_CANCER or RNA_TISSUE)
	 */
	private void initCorrelation(HpaCorrelationType type) {
		if (correlationModel.isInitialized(type))
			return;

		String correlationStr = "";
		try {
			if (type == HpaCorrelationType.PROTEIN_CANCER)
				correlationStr = PpiKsClient.queryCancerCorrelation(edgeQuerySet());
			else if (type == HpaCorrelationType.PROTEIN_TISSUE)
				correlationStr = PpiKsClient.queryTissueCorrelation(edgeQuerySet());
			else if (type == HpaCorrelationType.RNA_CANCER)
				correlationStr = PpiKsClient.queryRNASeqCellLineCorrelation(edgeQuerySet());
			else if (type == HpaCorrelationType.RNA_TISSUE)
				correlationStr = PpiKsClient.queryRNASeqTissueCorrelation(edgeQuerySet());
		} catch (java.io.IOException e) {
			System.out.println("Error...");
			System.out.println(e.getMessage());
			return; // not initialized, so the next call queries again
		}
		
		// through lines string and populate correlation model
		for (String line : correlationStr.trim().split("\n")) {
			if (line.trim().length() == 0)
				continue;
			String[] fields = line.trim().split("\t");
			if (fields[2].equals("NA"))
				correlationModel.setCorrelation(fields[0], fields[1], 
						HpaProperties.noInfoFloat, type, true);
			else
				correlationModel.setCorrelation(fields[0], fields[1], 
						Float.parseFloat(fields[2]), type, false);
		}
		correlationModel.setInitialized(type, true);
	}
	
	// util
	private static double convertExprLv(String expression) {

		String lcExpr = expression.trim().toLowerCase();
		if (lcExpr.equals("not detected"))
			return 0.0;
		// values opaque to the user for the new scale 
		else if (lcExpr.equals("low"))
			return 1.5;
		else if (lcExpr.equals("medium"))
			return 2.0;
		else if (lcExpr.equals("high"))
			return 3.0;
		else {
			System.out.println("NetworkManager convertExprLv() unknown expression level: " + expression);
			return -1.0;
		}
	}
	
	/**
	 * Generate set of node ids corresponding to edges in network.
	 * 
	 * @return ids concatenated as '[idK]:[idL]' for each edge 'k-l'
	 */
	private Set<String> edgeQuerySet() {
		// key is "[idK]:[idL]" representing edge 'k-l'
		String separator = ":";
		Set<String> edgeSet = new HashSet<String>();
		for (CyEdge edge : cyNetwork.getEdgeList()) {
			String sourceId = cyNetwork.getRow(edge.getSource()).get(
					CyNetwork.NAME, String.class);
			String targetId = cyNetwork.getRow(edge.getTarget()).get(
					CyNetwork.NAME, String.class);
			edgeSet.add(sourceId + separator + targetId);				
		}
		return edgeSet;			
	}
	
	public CyNetwork getCyNetwork() {
		return cyNetwork;
	}
	
	public void updateNetworkView(CyNetworkView aView) {
		CyNetwork currentNet = stash.getApplicationManager().getCurrentNetwork();
		// only update cyNetworkView when we are indeed related to the current network
		if (cyNetwork == currentNet)
			cyNetworkView = aView;
	}
	
	/**
	 * Called upon change to the selected cancer groups or expression levels;
	 * loads cancer data if needed and updates the highlighting accordingly.
	 * 
	 * @param selectedGroupIds
	 * @param selectedExpressions
	 * @param minExprPerc
	 */
	public void onCancer(Set<String> selectedGroupIds, Set<Double> selectedExpressions, double minExprPerc) {

		if (!cancerModel.isInitialized()) {
			try {
				initHpaIntensityModel(cancerModel, PpiKsClient.queryCancerExpression(allIds), HpaDataType.CANCER);
			} catch (java.io.IOException e) {
				System.out.println("Error...");
				System.out.println(e.getMessage());
				return; // keep the current highlighting rather than one built on no data
			}
		}
		
		handleCancerRnaTissueSelections(cancerModel, selectedGroupIds, selectedExpressions, minExprPerc, 
				HpaProperties.noCancerInfoGroupIds);
		
	}
	
	/**
	 * Called upon filter notification - simplified handling for cell-specific filters.
	 * 
	 * @param selectedGroupIds
	 * @param selectedExpressions
	 */
	public void onTissue(Set<String> selectedGroupIds, Set<Double> selectedExpressions) {

		if (!tissueModel.isInitialized()) {
			try {
				initHpaIntensityModel(tissueModel, PpiKsClient.queryTissueExpression(allIds), HpaDataType.TISSUE);
			} catch (java.io.IOException e) {
				System.out.println("Error...");
				System.out.println(e.getMessage());
				return; // keep the current highlighting rather than one built on no data
			}
		}
		
		handleCancerRnaTissueSelections(tissueModel, selectedGroupIds, selectedExpressions, 0.0, 
				HpaProperties.noTissueInfoGroupIds);
	}
	
	public void onRna(Set<String> selectedGroupIds, Set<Double> selectedExpressions) {

		if (!rnaModel.isInitialized()) {
			try {
				initHpaIntensityModel(rnaModel, PpiKsClient.queryRNASeq(allIds), HpaDataType.CELLLINE);
			} catch (java.io.IOException e) {
				System.out.println("Error...");
				System.out.println(e.getMessage());
				return; // keep the current highlighting rather than one built on no data
			}
		}

		handleCancerRnaTissueSelections(rnaModel, selectedGroupIds, selectedExpressions, 0.0, 
				HpaProperties.noRnaInfoGroupIds);
	}
	
	/**
	 * Generic handler for cancer, RNA and tissue selections.
	 * 
	 * @param theModel tissue, cancer or RNA (type of HPA data)
	 * @param selectedGroupIds
	 * @param selectedExpressions
	 * @param minExprPerc
	 * @param noInfoGroupIds specific to tissue, cancer or RNA
	 */
	public void handleCancerRnaTissueSelections(
			HpaIntensityModel theModel, Set<String> selectedGroupIds, Set<Double> selectedExpressions, 
			double minExprPerc, Set<String> noInfoGroupIds) {

		isThickline = false;
		
		// reset scape and node table
		highlighter.updateIntensity(cyNetwork, allIds, defaultIntensities);
		HpaNodeTableUpdater.resetNodeTable(cyNetwork, cyNetworkView, selectedHpaIds);
		
		selectedHpaIds.clear();
		notShown.clear();
		noInfo.clear();
		
		if (selectedGroupIds.isEmpty()) {
			selectedHpaIds.addAll(allIds);
		}
		else {
			selectedHpaIds.addAll(theModel.getProteins(selectedGroupIds));
			
			// updates intensity based on average of intensity for each selected protein
			Map<String, Double> selectedCancerTissueIntensities = new HashMap<String, Double>();
			for (String pId : selectedHpaIds) {
				double intensity = theModel.getAverageIntensity(pId, selectedGroupIds);
				selectedCancerTissueIntensities.put(pId, intensity);
				// dims if zero-expression or no selected expression
				if (intensity == 0.0 || 
					!theModel.hasSelectedExpression(pId, selectedGroupIds, selectedExpressions, minExprPerc)) {
					notShown.add(pId);
				}
			}
			highlighter.updateIntensity(cyNetwork, selectedHpaIds, selectedCancerTissueIntensities);
			
			// dimmed highlight mirroring no-info selection
			noInfo.addAll(theModel.getProteins(noInfoGroupIds));
			highlighter.updateIntensity(cyNetwork, noInfo, noHpaInfoIntensities);
		}
		dimHighlight(isThickline);
		
		updateNodeTable(theModel, selectedGroupIds);
		
		stash.getApplicationManager().setCurrentNetwork(cyNetwork);
		// clear selected rows in the interaction table
		itComponent.getInteractionTable().clearSelection();
		itComponent.getCellSelectionListener().resetSelected();
	}
	
	/**
	 * Compares expression in Cancer and Tisssue - only simplified 
	 * handling of cell-specific filters.
	 * 
	 * @param selectedCancerIds
	 * @param selectedCancerExpressions
	 * @param minExprPerc
	 * @param selectedTissueIds
	 * @param selectedTissueExpressions
	 */
	public void handleTissueCancerComparison(Set<String> selectedCancerIds, Set<Double> selectedCancerExpressions, double minExprPerc, Set<String> selectedTissueIds, Set<Double> selectedTissueExpressions) {
		
		if (!cancerModel.isInitialized())
			initCancer();
		
		if (!tissueModel.isInitialized())
			initTissueCell();
		
		isThickline = false;
		
		// reset scape and node table
		highlighter.updateIntensity(cyNetwork, allIds, defaultIntensities);
		HpaNodeTableUpdater.resetNodeTable(cyNetwork, cyNetworkView, selectedHpaIds);
		
		selectedHpaIds.clear();
		notShown.clear();
		noInfo.clear();
		
		// cancer selection: proteins with the selected expression
		Set<String> selectedCancerProts = new HashSet<String>();
		Set<String> cancerNoInfo = new HashSet<String>();
		if (selectedCancerIds.isEmpty()) {
			selectedCancerProts.addAll(allIds);
		}
		else {
			selectedCancerProts.addAll(cancerModel.getProteins(selectedCancerIds));
			
			Set<String> toRemove = new HashSet<String>();
			for (String pId : selectedCancerProts) {
				if (!cancerModel.hasSelectedExpression(pId, selectedCancerIds, selectedCancerExpressions, minExprPerc))
					toRemove.add(pId);
			}
			selectedCancerProts.removeAll(toRemove);

			cancerNoInfo.addAll(cancerModel.getProteins(HpaProperties.noCancerInfoGroupIds));
		}
		
		// tissue selection: proteins with the selected expression
		Set<String> selectedTissueProts = new HashSet<String>();
		Set<String> tissueNoInfo = new HashSet<String>();
		if (selectedTissueIds.isEmpty()) {
			selectedTissueProts.addAll(allIds);
		}
		else {
			selectedTissueProts.addAll(tissueModel.getProteins(selectedTissueIds));
			
			Set<String> toRemove = new HashSet<String>();
			for (String pId : selectedTissueProts) {
				if (!tissueModel.hasSelectedExpression(pId, selectedTissueIds, selectedTissueExpressions, minExprPerc))
					toRemove.add(pId);
			}
			selectedTissueProts.removeAll(toRemove);

			tissueNoInfo.addAll(tissueModel.getProteins(HpaProperties.noTissueInfoGroupIds));
		}
		
		// COMPARISON: intersection
		selectedHpaIds = VennModel.intersection(selectedCancerProts, selectedTissueProts);

		noInfo.addAll(cancerNoInfo);
		noInfo.addAll(tissueNoInfo);
		
		dimHighlight(isThickline);
		
		updateNodeTable(cancerModel, selectedCancerIds);
		updateNodeTable(tissueModel, selectedTissueIds);
		
		// clear selected rows in the interaction table
		itComponent.getInteractionTable().clearSelection();
		itComponent.getCellSelectionListener().resetSelected();
	}
	
	
	public void onSingleSubCellularLocation(String location) {
		try {
			if (!cellularModel.isInitialized()) {
				initSubCellularLocations(PpiKsClient.querySubCellularLocation(allIds));
			}
		} catch (java.io.IOException e) {
			System.out.println("Error...");
			System.out.println(e.getMessage());
			return; // keep the current highlighting rather than one built on no data
		}
		
		Set<String> locationIds = new HashSet<String>();
		locationIds.add(location);
		
		// reset scape and node table
		highlighter.updateIntensity(cyNetwork, allIds, defaultIntensities);
		HpaNodeTableUpdater.resetNodeTable(cyNetwork, cyNetworkView, selectedHpaIds);
		
		selectedHpaIds.clear();
		selectedHpaIds.addAll(cellularModel.getProteins(locationIds));
		notShown.clear();
		noInfo.clear();
		
		if (!location.equals("Deselect Subcellular Location Information")) {
			noInfo.addAll(cellularModel.getProteins(HpaProperties.noSubCellularInfoGroupIds));
			highlighter.updateIntensity(cyNetwork, noInfo, noHpaInfoIntensities);
		
			isThickline = true;
		}
		else {
			isThickline = false;
		}
		dimHighlight(isThickline);
		
		// sets this to refresh table
		stash.getApplicationManager().setCurrentNetwork(cyNetwork);
		// clear selected rows in the interaction table
		itComponent.getInteractionTable().clearSelection();
		itComponent.getCellSelectionListener().resetSelected();
	}
	
	/**
	 * Called upon a change of the selected locations.
	 * 
	 * @result sets selectedIds node selection
	 * - dimmed 'no subcellular information' for edges in current selection 
	 * 
	 * @param locationIds
	 */
	public void onSubCellularLocation(Set<String> locationIds) {
		isThickline = false;
		
		// reset
		highlighter.updateIntensity(cyNetwork, allIds, defaultIntensities);
		HpaNodeTableUpdater.resetNodeTable(cyNetwork, cyNetworkView, selectedHpaIds);

		selectedHpaIds.clear();
		selectedHpaIds.addAll(cellularModel.getProteins(locationIds));
		notShown.clear();
		noInfo.clear();
		
		if (locationIds.isEmpty()) {
			selectedHpaIds.addAll(allIds);
			isThickline = false;
		}
		else {
			selectedHpaIds.addAll(cellularModel.getProteins(locationIds));
			noInfo.addAll(cellularModel.getProteins(HpaProperties.noSubCellularInfoGroupIds));
			isThickline = true;
		}
		dimHighlight(isThickline);
		
		// sets this to refresh table
		stash.getApplicationManager().setCurrentNetwork(cyNetwork);
		
		// clear selected rows in the interaction table
		itComponent.getInteractionTable().clearSelection();
		itComponent.getCellSelectionListener().resetSelected();
	}
	
	/**
	 * Called upon checking co-expressed locations.
	 * 
	 * @result sets selectedIds node selection
	 * - gradient dimming for 'no subcellular information'
	 * - thick lines for edges whose nodes share a location
	 */
	public void onCoExpressedLocations() {
		try {
			if (!cellularModel.isInitialized()) {
				initSubCellularLocations(PpiKsClient.querySubCellularLocation(allIds));
			}
		} catch (java.io.IOException e) {
			System.out.println("Error...");
			System.out.println(e.getMessage());
			return; // keep the current highlighting rather than one built on no data
		}
		
		// reset scape and node table
		highlighter.updateIntensity(cyNetwork, allIds, defaultIntensities);
		highlighter.dim(cyNetwork, allIds, textListDecoder.getIdMap(), targetDims);
		HpaNodeTableUpdater.resetNodeTable(cyNetwork, cyNetworkView, selectedHpaIds);
		
		selectedHpaIds.clear();
		notShown.clear();
		noInfo.clear();
		
		// determine intersection and populate selectedIds
		isThickline = true;
		// Ids of source and target nodes of the current edge
		Set<String> edgeIds = new HashSet<String>();
		for (CyEdge edge : cyNetwork.getEdgeList()) {
			String sourceId = cyNetwork.getRow(edge.getSource()).get(CyNetwork.NAME, String.class);
			String targetId = cyNetwork.getRow(edge.getTarget()).get(CyNetwork.NAME, String.class);
			
			if (cellularModel.shareLocation(sourceId, targetId)) {
				selectedHpaIds.add(sourceId);
				selectedHpaIds.add(targetId);
				
				// for temporary highlight
				edgeIds.add(sourceId);
				edgeIds.add(targetId);
				highlighter.highlight(cyNetwork, edgeIds, textListDecoder.getIdMap(), sourceHighlights, isThickline);
				edgeIds.clear();
			}
		}
		
		selectedIds.addAll(selectedHpaIds);
		identifiedNoInfo.addAll(cellularModel.getProteins(HpaProperties.noSubCellularInfoGroupIds));
		highlighter.gradientDim(cyNetwork, identifiedNoInfo, textListDecoder.getIdMap(), targetDims);
	}
	
	/**
	 * Called upon selecting an option between Protein-Cancer,
	 * Protein-Tissue, RNA-Cancer, RNA-Tissue. Thickens correlation edges
	 * with correlation values above given value.
	 * 
	 * @param type
	 * @param cutoff
	 */
	public void onCorrelation(HpaCorrelationType type, float cutoff) {
		initCorrelation(type);
		HpaEdgeTableUpdater.updateEdgeTable(cyNetwork, cyNetworkView, correlationModel, type, cutoff);
	}
	
	/**
	 * Default handler for corresponding request.
	 *  
	 * @param type
	 */
	private void onCorrelation(HpaCorrelationType type) {
		initCorrelation(type);
		HpaEdgeTableUpdater.updateEdgeTable(cyNetwork, cyNetworkView, correlationModel, type);
	}
	
	public void onProteinCancerCorrelation() {
		onCorrelation(HpaCorrelationType.PROTEIN_CANCER);
	}
	
	public void onProteinTissueCorrelation() {
		onCorrelation(HpaCorrelationType.PROTEIN_TISSUE);
	}
	
	public void onRnaCancerCorrelation() {
		onCorrelation(HpaCorrelationType.RNA_CANCER);
	}
	
	public void onRnaTissueCorrelation() {
		onCorrelation(HpaCorrelationType.RNA_TISSUE);
	}
	
	/**
	 * Delegates retrieval and display of HPA annotation and expression data.
	 * 
	 * @param neComp main component
	 * @param nodeView selected node representation
	 */
	public void onDetailedExpression(DetailedNodeExpressionComponent neComp, View<CyNode> nodeView) {
		CyNode node = nodeView.getModel();
		String gene = cyNetwork.getRow(node).get("Gene Name", String.class);
		String pId = cyNetwork.getRow(node).get(CyNetwork.NAME, String.class);
		
		// Cancer-specific expression info
		String cancer = cyNetwork.getRow(node).get("Cancer Type", String.class);
		int high = cyNetwork.getRow(node).get("Cancer High Expression", Integer.class);
		int medium = cyNetwork.getRow(node).get("Cancer Medium Expression", Integer.class);
		int low = cyNetwork.getRow(node).get("Cancer Low Expression", Integer.class);
		int notDetected = cyNetwork.getRow(node).get("Cancer Not Detected Expression", Integer.class);
		
		// Tissue-specific expression info
		String tcId = cyNetwork.getRow(node).get("Tissue Type", String.class);
		String tissueExpr = cyNetwork.getRow(node).get("Tissue Expression", String.class);
		
		// RNA-specific expression info
		String tclId = cyNetwork.getRow(node).get("Tissue / Cell Line", String.class);
		String rnaExpr = cyNetwork.getRow(node).get("RNA Expression", String.class);
		String tissue = null;
		String cell = null;
		// tissue/cell Id is "tissue|cell" when a cell type is present
		if (tcId.contains("|")) {
			String[] tissueCell = tcId.split(Pattern.quote("|"));
			tissue = tissueCell[0];
			cell = tissueCell[1];
		}
		else {
			tissue = tcId;
			cell = "-";
		}
		
		neComp.updatePanel(gene, pId, cancer, high, medium, low, notDetected, tissue, cell, tissueExpr, tclId, rnaExpr);
	}
	
	/**
	 * Accesses HPA web-page for a given protein and opens a web-browser view of it.
	 * Maps UniProt Id to Ensembl Id and uses subpage extension accordingly.
	 * 
	 * @param nodeView
	 * @param subpage
	 */
	public void onHpaExternalLink(View<CyNode> nodeView, HpaDataType subpage ) {
		CyNode node = nodeView.getModel();
		String pId = cyNetwork.getRow(node).get(CyNetwork.NAME, String.class);
		String ensembl = hpaIdMapper.getEnsemblId(pId, subpage);
		stash.getOpenBrowser().openURL("http://www.proteinatlas.org/" + ensembl + "/" + hpaDataTypeSubpageNameMap.get(subpage));
	}
	
	/**
	 * Update node table with specific data for given HPA dataset 
	 * (cancer, tissue or RNA).
	 * 
	 * @param theModel
	 * @param groupIds
	 */
	private void updateNodeTable(HpaIntensityModel theModel, Set<String> groupIds) {
		if (theModel instanceof CancerModel) {
			HpaNodeTableUpdater.updateNodeCancerTable(cyNetwork, cyNetworkView, 
					(CancerModel)theModel, groupIds);
		}
		else if (theModel instanceof TissueModel) {
			HpaNodeTableUpdater.updateNodeTissueTable(cyNetwork, cyNetworkView, 
					(TissueModel)theModel, groupIds);
		}
		else if (theModel instanceof RnaModel) {
			HpaNodeTableUpdater.updateNodeRnaTable(cyNetwork, cyNetworkView, 
					(RnaModel)theModel, groupIds);
		}
		else
			return;
	}
	
	/**
	 * Necessary before calling
	 * {@link #onHpaExternalLink(View, HpaDataType)}
	 * 
	 * @param nodeView
	 * @return protein has HPA mapping
	 */
	public boolean hasEnsemblId(View<CyNode> nodeView, HpaDataType subpage) {
		CyNode node = nodeView.getModel();
		String pId = cyNetwork.getRow(node).get(CyNetwork.NAME, String.class);
		return hpaIdMapper.hasEnsemblId(pId, subpage);
	}

	/**
	 * Overrides the method as required from Venn and Interaction Table listeners.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getSource() == venn) {
			
			long initTime = System.currentTimeMillis();
			
			// Make this current
			stash.getApplicationManager().setCurrentNetwork(cyNetwork);

			focusOnPanels();
			
			String bitName = venn.getClicked();
			if (!venn.isCtrlDown())
				vennBits.clear();
			if (!bitName.equals(""))
				vennBits.add(bitName);
			
			dimHighlight(isThickline);
			
			long elapsedMillis = System.currentTimeMillis() - initTime;
			
			venn.repaint();
			// clear selected rows in the interaction table
			itComponent.getInteractionTable().clearSelection();
			itComponent.getCellSelectionListener().resetSelected();
			cyNetworkView.updateView();
		}
		else if (e.getSource() == itComponent.getCellSelectionListener()) {
			if (itComponent.getCellSelectionListener().getSelectedRow() == -1)
				return;
			
			long initTime = System.currentTimeMillis();
			
			// Make this current
			stash.getApplicationManager().setCurrentNetwork(cyNetwork);

			focusOnPanels();
			
			// Get set of selected IDs
			String rowBitName = vennModel.sortedBitNameSet().get(
					itComponent.getCellSelectionListener().getSelectedRow());
			String colBitName = vennModel.sortedBitNameSet().get(
					itComponent.getCellSelectionListener().getSelectedColumn());;
			vennBits.clear();
			vennBits.add(colBitName);
			vennBits.add(rowBitName);
			
			// Update Venn and scape			
			dimHighlight(isThickline);
			venn.resetChosenColors();
			venn.setChosenToClickedColor(rowBitName);
			venn.setChosenToClickedColor(colBitName);
			long elapsedMillis = System.currentTimeMillis() - initTime;
			
			venn.repaint();
			cyNetworkView.updateView();
		}
	}
}
