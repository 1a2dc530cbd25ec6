/*
 * Proteins of any given group, plus a flag telling whether data was loaded.
 */
package org.renradex.pina4ms.internal.util.hpa;

import java.util.Set;

public interface HpaModel {

	public Set<String> getProteins(Set<String> groupIds);

	public boolean isInitialized();

	public void setInitialized(boolean init);
}
