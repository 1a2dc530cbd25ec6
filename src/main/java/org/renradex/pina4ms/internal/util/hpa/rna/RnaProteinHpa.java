/*
 * Immutable record of one protein's RNA expression in one tissue or cell line: its ids, the RPKM
 * value, an expression text and the numeric intensity that the models average, compare and filter
 * on.
 */
package org.renradex.pina4ms.internal.util.hpa.rna;

public class RnaProteinHpa {

	private String ensemblId;
	private String protId;
	private String tclId;
	private float rpkm;
	private String exprType;
	private double intensity;

	public RnaProteinHpa(String ensembl, String pId, String tclId, float rpkm, String expression, double intensity) {
		this.ensemblId = ensembl;
		this.protId = pId;
		this.tclId = tclId;
		this.rpkm = rpkm;
		this.exprType = expression;
		this.intensity = intensity;
	}

	public String getEnsemblId() {
		return ensemblId;
	}

	public String getProteinId() {
		return protId;
	}

	public String getTclId() {
		return tclId;
	}

	public float getRpkm() {
		return rpkm;
	}

	public String getExpression() {
		return exprType;
	}

	public double getIntensity() {
		return intensity;
	}
}
