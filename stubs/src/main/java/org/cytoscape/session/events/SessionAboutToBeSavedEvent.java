/*
 * Stand-in for Cytoscape 3's API (org.cytoscape.session.events): only the members that the app calls, written from its callers.
 */
package org.cytoscape.session.events;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SessionAboutToBeSavedEvent {
	private final Map<String, List<File>> appFiles = new HashMap<>();

	public void addAppFiles(String appName, List<File> files) {
		appFiles.put(appName, new ArrayList<>(files));
	}

	/** Read by the host that saves the session. */
	public Map<String, List<File>> getAppFileListMap() { return appFiles; }
}
