package org.renradex.pina4ms.internal.util.hpa.correlation;

/**
 * Correlations data of one protein pair.
 * 
 */
public class CorrelationHpa {

	private String pId1;
	private String pId2;
	private float protTissueCorrelation = 0;
	private float protCancerCorrelation = 0;
	private float rnaTissueCorrelation = 0;
	private float rnaCancerCorrelation = 0;
	private boolean hasProteinCancerCorrelation = false;
	private boolean hasProteinTissueCorrelation = false;
	private boolean hasRnaCancerCorrelation = false;
	private boolean hasRnaTissueCorrelation = false;

	public CorrelationHpa(String pId1, String pId2) {
		this.pId1 = pId1;
		this.pId2 = pId2;
	}

	public float getProteinTissueCorrelation() {
		return protTissueCorrelation;
	}

	public float getProteinCancerCorrelation() {
		return protCancerCorrelation;
	}

	public float getRnaTissueCorrelation() {
		return rnaTissueCorrelation;
	}

	public float getRnaCancerCorrelation() {
		return rnaCancerCorrelation;
	}

	public String getProteinTissueCorrelationString(float cutOff) {
		return getCorrelationString(protTissueCorrelation, hasProteinTissueCorrelation, cutOff);
	}

	public String getProteinCancerCorrelationString(float cutOff) {
		return getCorrelationString(protCancerCorrelation, hasProteinCancerCorrelation, cutOff);
	}

	public String getRnaTissueCorrelationString(float cutOff) {
		return getCorrelationString(rnaTissueCorrelation, hasRnaTissueCorrelation, cutOff);
	}

	public String getRnaCancerCorrelationString(float cutOff) {
		return getCorrelationString(rnaCancerCorrelation, hasRnaCancerCorrelation, cutOff);
	}

	/**
	 * Set protein tissue correlation value. If it's NA then doesn't set the 'has' boolean value.
	 * 
	 * @param correlation
	 * @param isNA
	 */
	public void setProteinTissueCorrelation(float correlation, boolean isNA) {
		if (!isNA) {
			this.hasProteinTissueCorrelation = true;
		}
		this.protTissueCorrelation = correlation;
	}

	/**
	 * Set protein cancer correlation value. If it's NA then doesn't set the 'has' boolean value.
	 * 
	 * @param correlation
	 * @param isNA
	 */
	public void setProteinCancerCorrelation(float correlation, boolean isNA) {
		if (!isNA) {
			this.hasProteinCancerCorrelation = true;
		}
		this.protCancerCorrelation = correlation;
	}

	/**
	 * Set RNA tissue correlation value. If it's NA then doesn't set the 'has' boolean value.
	 * 
	 * @param correlation
	 * @param isNA
	 */
	public void setRnaTissueCorrelation(float correlation, boolean isNA) {
		if (!isNA) {
			this.hasRnaTissueCorrelation = true;
		}
		this.rnaTissueCorrelation = correlation;
	}

	/**
	 * Set RNA cancer correlation value. If it's NA then doesn't set the 'has' boolean value.
	 * 
	 * @param correlation
	 * @param isNA
	 */
	public void setRnaCancerCorrelation(float correlation, boolean isNA) {
		if (!isNA) {
			this.hasRnaCancerCorrelation = true;
		}
		this.rnaCancerCorrelation = correlation;
	}

	/**
	 * Return correlation representation:
	 * <li> "NA" : no correlation
	 * <li> "+" : positive (bigger than cutoff)
	 * <li> "-" : negative ( smaller than -cutoff)
	 * <li> "" : empty (between -cutoff and cutoff)
	 * 
	 * @param correlationValue
	 * @return
	 */
	private String getCorrelationString(float correlationValue, boolean hasCorrelation, float cutoff) {
		if (hasCorrelation) {
			if (correlationValue > cutoff) {
				return "+";
			} else if (correlationValue < -cutoff) {
				return "-";
			} else {
				return "";
			}
		} else {
			return "NA";
		}
	}
}
