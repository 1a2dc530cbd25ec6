/*
 * Holds one protein's staining counts in one cancer type: patients with high, medium, low and
 * undetected expression out of a total. From these it derives fractions, a weighted intensity and
 * a threshold test.
 */
package org.renradex.pina4ms.internal.util.hpa.cancer;

import java.util.Set;

public class CancerProteinHpa {
	
	private int nHigh;
	private int nMedium;
	private int nLow;
	private int nNotDetected;
	private int nTotal;
	private double aveExpr;
	private String ensemblId;
	private String protId;
	private String exprType;
	private String cancerType;
	
	public CancerProteinHpa(String ensembl, String pId, String cancer, int high, int medium, int low, int undetected, int total, double defaultIntensity, String expression) {
		ensemblId = ensembl;
		protId = pId;
		cancerType = cancer;
		nHigh = high;
		nMedium = medium;
		nLow = low;
		nNotDetected = undetected;
		nTotal = total;
		aveExpr = defaultIntensity;
		exprType = expression;
	}

	public String getEnsemblId() {
		return ensemblId;
	}
	
	public String getProteinId() {
		return protId;
	}
	
	public String getCancerType() {
		return cancerType;
	}
	
	public String getExpressionType() {
		return exprType;
	}
	
	public int highCount() {
		return this.nHigh;
	}
	
	/**
	 * Divides in float. A zero total gives NaN or infinity rather than an exception, and the same
	 * applies to the other percentage methods.
	 */
	public float highPercentage() {
		return (float)nHigh/nTotal;
	}
	
	public int mediumCount() {
		return this.nMedium;
	}
	
	public float mediumPercentage() {
		return (float)nMedium/nTotal;
	}
	
	public int lowCount() {
		return this.nLow;
	}
	
	public float lowPercentage() {
		return (float)nLow/nTotal;
	}
	
	public int notDetectedCount() {
		return this.nNotDetected;
	}
	
	public float notDetectedPercentage() {
		return (float)nNotDetected/nTotal;
	}
	
	/**
	 * Use weighted percentage as an overall intensity value
	 */
	public double aveIntensity() {
		// A defaultIntensity of -1.0 means the weighted sum is computed on first call and cached.
		// Example: 10 total with 2 low, 3 medium and 5 high gives 0.2 + 0.6 + 1.5 = 2.3, within 0
		// to 3.
		if(aveExpr == -1.0)
			aveExpr = lowPercentage() + 2.0*mediumPercentage() + 3.0*highPercentage();
		return aveExpr;
	}
	
	public boolean hasSelectedExpression(Set<Double> selectedExpr, double minExprPerc) {
		int nPatients = 0;
		// expression levels: 1.5 low, 2.0 medium, 3.0 high
		for(double exprType : selectedExpr) {
			// Only the exact values 1.5, 2.0 and 3.0 are counted. Any other value in the set adds
			// nothing.
			if(exprType == 1.5) {
				nPatients = nPatients + nLow;
			} else if(exprType == 2.0) {
				nPatients = nPatients + nMedium;
			} else if(exprType == 3.0) {
				nPatients = nPatients + nHigh;
			}					
		}
		
		// Passes when the summed share is at least minExprPerc. Example: low and high selected
		// with 2 and 5 of 10 patients gives 0.7, so 0.6 passes and 0.75 fails.
		if(minExprPerc > (float)nPatients/nTotal)
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		return ensemblId + ", " + protId + ", " + cancerType + ", " + Integer.toString(nTotal);
	}
}
