package org.renradex.pina4ms.internal.util.hpa;

import java.util.Set;

public interface HpaIntensityModel extends HpaModel {

	/**
	 * Mean intensity of the protein over the given groups it has data for, -1.0 when none.
	 */
	public double getAverageIntensity(String pId, Set<String> groupIds);

	/**
	 * Whether the protein shows one of the given expression levels in the given groups.
	 */
	public boolean hasSelectedExpression(String pId, Set<String> groupIds, Set<Double> selectedExpr, double minExprPerc);
}
