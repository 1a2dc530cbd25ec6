/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.session): only the members that the app calls, written from its callers.
 */
package org.cytoscape.session;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class CySession {
	private final Map<String, List<File>> appFileListMap;

	public CySession(Map<String, List<File>> appFileListMap) {
		this.appFileListMap = appFileListMap;
	}

	public Map<String, List<File>> getAppFileListMap() { return appFileListMap; }
}
