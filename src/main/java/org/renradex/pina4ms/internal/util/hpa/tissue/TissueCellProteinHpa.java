/*
 * Immutable record of one protein's staining in one tissue and cell type: the Ensembl and protein
 * ids, the combined tcId it is filed under, the tissue and cell names, an expression text with its
 * numeric intensity, and two reliability texts.
 */
package org.renradex.pina4ms.internal.util.hpa.tissue;

public class TissueCellProteinHpa {

	private String ensemblId;
	private String protId;
	private String tcId;
	private String tissue;
	private String cell;
	private String exprType;
	/**
	 * Numeric level that TissueModel averages and filters on and HpaNodeTableUpdater uses to pick
	 * the highest group.
	 */
	private double intensity;
	private String levelReliability;
	private String exprReliability;

	public TissueCellProteinHpa(String ensembl, String pId, String tcId, String tissue, String cell, String expression, double intensity, String levelReliability, String exprReliability) {
		this.ensemblId = ensembl;
		this.protId = pId;
		this.tcId = tcId;
		this.tissue = tissue;
		this.cell = cell;
		this.exprType = expression;
		this.intensity = intensity;
		this.levelReliability = levelReliability;
		this.exprReliability = exprReliability;
	}

	public String getEnsemblId() {
		return ensemblId;
	}

	public String getProteinId() {
		return protId;
	}

	public String getTcId() {
		return tcId;
	}

	public String getTissue() {
		return tissue;
	}

	public String getCell() {
		return cell;
	}

	public String getExpression() {
		return exprType;
	}

	public double getIntensity() {
		return intensity;
	}

	public String getLevelReliability() {
		return levelReliability;
	}

	public String getExprReliability() {
		return exprReliability;
	}
}
