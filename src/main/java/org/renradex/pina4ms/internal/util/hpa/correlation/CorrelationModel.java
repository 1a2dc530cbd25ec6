package org.renradex.pina4ms.internal.util.hpa.correlation;

import java.util.HashMap;
import java.util.Map;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties.HpaCorrelationType;

/**
 * Maintains correlations values for an edge.
 * 
 */
public class CorrelationModel {

	// protein pairs and its correlations values
	protected Map<String, CorrelationHpa> protPairCorrelationHpa;

	// if something has been initialized
	protected boolean isProteinTissueInitialized = false;

	protected boolean isProteinCancerInitialized = false;

	protected boolean isRnaCancerInitialized = false;

	protected boolean isRnaTissueInitialized = false;

	/**
	 * Construct from network. It makes a CorrelationHpa Map if there is an edge.
	 * 
	 * @param network
	 */
	public CorrelationModel(CyNetwork network) {
		this.protPairCorrelationHpa = new HashMap<String, CorrelationHpa>();
		init(network);
	}

	/**
	 * Initialise from network. It makes a CorrelationHpa Map if there is an edge.
	 * 
	 * @param cyNetwork
	 */
	private void init(CyNetwork cyNetwork) {
		// CyEdges
		for (CyEdge edge : cyNetwork.getEdgeList()) {
			String sourceId = cyNetwork.getRow(edge.getSource()).get("name", String.class);
			String targetId = cyNetwork.getRow(edge.getTarget()).get("name", String.class);
			addEdge(sourceId, targetId);
		}
	}

	/**
	 * Get specific correlation of an edge.
	 * 
	 * @param pId1
	 * @param pId2
	 * @param correType
	 *            : correlation type
	 * @return specific correlation value of an edge
	 */
	public float getCorrelation(String pId1, String pId2, HpaCorrelationType correType) {
		float result = 0;

		if (correType == HpaCorrelationType.PROTEIN_CANCER) {
			result = protPairCorrelationHpa.get(pId1 + pId2).getProteinCancerCorrelation();
		} else if (correType == HpaCorrelationType.PROTEIN_TISSUE) {
			result = protPairCorrelationHpa.get(pId1 + pId2).getProteinTissueCorrelation();
		} else if (correType == HpaCorrelationType.RNA_CANCER) {
			result = protPairCorrelationHpa.get(pId1 + pId2).getRnaCancerCorrelation();
		} else if (correType == HpaCorrelationType.RNA_TISSUE) {
			result = protPairCorrelationHpa.get(pId1 + pId2).getRnaTissueCorrelation();
		}

		return result;
	}

	/**
	 * Get specific correlation of an edge.
	 * 
	 * @param pId1
	 * @param pId2
	 * @param correType
	 *            : correlation type
	 * @return specific correlation value of an edge by [+, -, "", NA]
	 */
	public String getCorrelationString(String pId1, String pId2, HpaCorrelationType correType, float correlationCutOff) {
		if (protPairCorrelationHpa.get(pId1 + pId2) == null) {
			System.out.println("Get correlation for unknown edge between " + pId1 + " and " + pId2);
			return "NA";
		}

		String result = "NA";

		if (correType == HpaCorrelationType.PROTEIN_CANCER) {
			result = protPairCorrelationHpa.get(pId1 + pId2).getProteinCancerCorrelationString(correlationCutOff);
		} else if (correType == HpaCorrelationType.PROTEIN_TISSUE) {
			result = protPairCorrelationHpa.get(pId1 + pId2).getProteinTissueCorrelationString(correlationCutOff);
		} else if (correType == HpaCorrelationType.RNA_CANCER) {
			result = protPairCorrelationHpa.get(pId1 + pId2).getRnaCancerCorrelationString(correlationCutOff);
		} else if (correType == HpaCorrelationType.RNA_TISSUE) {
			result = protPairCorrelationHpa.get(pId1 + pId2).getRnaTissueCorrelationString(correlationCutOff);
		}

		return result;
	}

	/**
	 * Set specific correlation of an edge.
	 * 
	 * @param pId1
	 * @param pId2
	 * @param correlation
	 * @param correType
	 */
	public void setCorrelation(String pId1, String pId2, float correlation, HpaCorrelationType correType,
			boolean isNA) {
		if (protPairCorrelationHpa.get(pId1 + pId2) == null) {
			System.out.println("Set correlation for unknown edge between " + pId1 + " and " + pId2);
			addEdge(pId1, pId2);
		}

		if (correType == HpaCorrelationType.PROTEIN_CANCER) {
			protPairCorrelationHpa.get(pId1 + pId2).setProteinCancerCorrelation(correlation, isNA);
		} else if (correType == HpaCorrelationType.PROTEIN_TISSUE) {
			protPairCorrelationHpa.get(pId1 + pId2).setProteinTissueCorrelation(correlation, isNA);
		} else if (correType == HpaCorrelationType.RNA_CANCER) {
			protPairCorrelationHpa.get(pId1 + pId2).setRnaCancerCorrelation(correlation, isNA);
		} else if (correType == HpaCorrelationType.RNA_TISSUE) {
			protPairCorrelationHpa.get(pId1 + pId2).setRnaTissueCorrelation(correlation, isNA);
		}
	}

	/**
	 * Add one edge in Map.
	 * 
	 * @param pId1
	 * @param pId2
	 */
	private void addEdge(String pId1, String pId2) {
		CorrelationHpa corHpa = new CorrelationHpa(pId1, pId2);
		// for same protein pair, should put in both pId1+ pId2 & pId2 + pId1
		protPairCorrelationHpa.put(pId1 + pId2, corHpa);
		protPairCorrelationHpa.put(pId2 + pId1, corHpa);
	}

	/**
	 * 
	 * gets if the correlation model has been initialized
	 * 
	 * @param correType
	 *            : correlation type
	 * @return if the correlation model has been initialized
	 */
	public boolean isInitialized(HpaCorrelationType correType) {

		boolean result = false;

		if (correType == HpaCorrelationType.PROTEIN_CANCER) {
			result = isProteinCancerInitialized;
		} else if (correType == HpaCorrelationType.PROTEIN_TISSUE) {
			result = isProteinTissueInitialized;
		} else if (correType == HpaCorrelationType.RNA_CANCER) {
			result = isRnaCancerInitialized;
		} else if (correType == HpaCorrelationType.RNA_TISSUE) {
			result = isRnaTissueInitialized;
		}

		return result;
	}

	/**
	 * 
	 * sets if the correlation model has been initialized
	 * 
	 * @param correType
	 *            : correlation type
	 * @param isInit
	 *            : if the correlation model has been initialized
	 */
	public void setInitialized(HpaCorrelationType correType, boolean isInit) {

		if (correType == HpaCorrelationType.PROTEIN_CANCER) {
			isProteinCancerInitialized = isInit;
		} else if (correType == HpaCorrelationType.PROTEIN_TISSUE) {
			isProteinTissueInitialized = isInit;
		} else if (correType == HpaCorrelationType.RNA_CANCER) {
			isRnaCancerInitialized = isInit;
		} else if (correType == HpaCorrelationType.RNA_TISSUE) {
			isRnaTissueInitialized = isInit;
		}
	}

	/**
	 * convert correlation number to string.
	 * 
	 * @param correlation
	 *            number;
	 * @return
	 */
	public static String correlationString(float correlation) {
		String correlationString = "NA";
		if (correlation > 0) {
			correlationString = "+";
		} else if (correlation < 0) {
			correlationString = "-";
		}
		return correlationString;
	}

}
