package org.renradex.pina4ms.internal;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;

import org.cytoscape.application.events.SetCurrentNetworkListener;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.events.NetworkAboutToBeDestroyedListener;
import org.cytoscape.model.events.RowSetRecord;
import org.cytoscape.model.events.RowsSetEvent;
import org.cytoscape.model.events.RowsSetListener;
import org.cytoscape.session.events.SessionAboutToBeSavedEvent;
import org.cytoscape.session.events.SessionAboutToBeSavedListener;
import org.cytoscape.session.events.SessionLoadedEvent;
import org.cytoscape.session.events.SessionLoadedListener;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.events.NetworkViewAboutToBeDestroyedEvent;
import org.cytoscape.view.model.events.NetworkViewAboutToBeDestroyedListener;
import org.cytoscape.view.model.events.NetworkViewAddedEvent;
import org.cytoscape.view.model.events.NetworkViewAddedListener;
import org.cytoscape.work.TaskMonitor;
import org.renradex.pina4ms.internal.network.NetworkController;
import org.renradex.pina4ms.internal.util.LeStash;
import org.renradex.pina4ms.internal.util.SessionStateFormatter;
import org.renradex.pina4ms.internal.util.hpa.HpaProperties;

/**
* AppController is a controller that controls multiple NetworkControllers
* Its responsibilities are:
*     1. getting input from UI, calling NetworkController to execute the task;
*     2. get the list of Venn networks info and encapsulate into property file;
*     3. provide interface to UI for specific actions.
*
* @see NetworkController
*
*/

public class AppController implements SessionAboutToBeSavedListener, 
									  SessionLoadedListener,
									  NetworkViewAboutToBeDestroyedListener,
									  NetworkViewAddedListener,
									  RowsSetListener {

	// Constants
	private final String propFileName = "mlnVenn.props";

	// Variables
	/**
	* The purpose of sessionState is to store the status of each network controller, including input Lists, colours, labels, network name, etc.
	* The key of this hashmap is the network title and the value of this hashmap is the actual session state.
	*/
	private final Map<String, String>				sessionState;
	/** 
	* controllers maintains the list of controllers.
	* The key of this hashmap is the controller; the value is the network name.
	*/
	private final Map<NetworkController, String>	controllers;

	/**
	* The stash variable is used to share services available in a global scope
	* @see LeStash
	*/
    private final LeStash stash;

    // Constructor
    public AppController (LeStash stash) {
    	this.stash = stash;

    	sessionState = new HashMap<>();
    	controllers = new HashMap<> ();
    }

	// Public methods
    /**
    * This method is called whenever new Venn network need to be created.
    * @param inputTextLists A list of strings, where each one is the gene symbol file.
    * @param colors The colors of input lists.
    * @param labels The labels of the input lists.
    * @param taskMonitor The taskMonitor displays the status bar for the import process.
    * @param stash The shared services passed into the network controller
    */
	public void onImport(
		List<String> inputTextLists,
		Color[] 	 colors,
		String[]	 labels,
		boolean		 discardLoners,
		String		 ppiType,
		TaskMonitor  taskMonitor,
		LeStash      stash
	)
	{
		NetworkController networkController = 
			new NetworkController (inputTextLists, colors, labels, discardLoners, ppiType, taskMonitor, stash);

		registerNetworkControllerServices(networkController);

		CyNetwork cyNetwork = networkController.getCyNetwork();
		String    networkTitle = cyNetwork.getRow(cyNetwork).get(CyNetwork.NAME, String.class);

        // Save the session state
        sessionState.put(networkTitle,  SessionStateFormatter.formatSession(
            networkController.getTextLists(),
            colors,
            labels,
            discardLoners
        ));
        
        controllers.put(networkController, networkTitle);
	}

    /**
	* This method is called by UI to get the list of genes that have cancer data
	* @param parentFrame The parent frame (update status window).
    */
    public void onCancer(JFrame parentFrame)
    {
    	for (NetworkController controller : controllers.keySet())
    	{
    		controller.onCancer(parentFrame);
    	}
    }

    /**
    * This method is called by UI to compare levels of proteins across different tissue types.
    * @param parentFrame The parent frame (update status window).
    */
    public void onTissue(JFrame parentFrame)
    {
    	for (NetworkController controller : controllers.keySet())
    	{
    		controller.onTissue(parentFrame);
    	}
    }

    /**
    * This method is called by UI to compare levels of proteins across different tissue types and cancer types.
    * @param parentFrame The parent frame (update status window).
    */
    public void onTissueCancerComparison(JFrame parentFrame)
    {
    	for (NetworkController controller : controllers.keySet())
    	{
    		controller.onTissueCancerComparison(parentFrame);
    	}
    }

    /**
    * This method is called by UI to show the subcellular locations of proteins.
    * @param parentFrame The parent frame (update status window).
    */
    public void onSubCellularLocation(JFrame parentFrame)
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onSubCellularLocation(parentFrame);
        }
    }

    /**
    * This method is called by UI to the RNA level of genes that express highest levels in tissue types.
    * @param parentFrame The parent frame (update status window).
    */
    public void onRnaTissue(JFrame parentFrame)
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onRnaTissue(parentFrame);
        }
    }


    /**
    * This method is called by UI to the RNA level of genes that express highest levels in cell types.
    * @param parentFrame The parent frame (update status window).
    */
    public void onRnaCellLine(JFrame parentFrame)
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onRnaCellLine(parentFrame);
        }
    }

    /**
    * This method is called by UI to the RNA level of genes that express highest levels in cell types and tissue types.
    * @param parentFrame The parent frame (update status window).
    */
    public void onRna(JFrame parentFrame)
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onRna(parentFrame);
        }
    }

    public void onSingleSubCellularLocation(String location)
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onSingleSubCellularLocation(location);
        }   
    }

    public void onDetailedExpression(CyNetworkView netView, View<CyNode> nodeView)
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onDetailedExpression(netView, nodeView);
        }   
    }

    public void onCoExpression()
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onCoExpression();
        }   
    }

    /**
    * This method is called by UI to the protein-cancer correlation.
    * @param parentFrame The parent frame (update status window).
    */
    public void onProteinCancerCorrelation(JFrame parentFrame)
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onProteinCancerCorrelation(parentFrame);
        }
    }

    /**
    * This method is called by UI to the protein-tissue correlation.
    * @param parentFrame The parent frame (update status window).
    */
    public void onProteinTissueCorrelation(JFrame parentFrame)
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onProteinTissueCorrelation(parentFrame);
        }   
    }


    /**
    * This method is called by UI to the RNA-cancer correlation.
    * @param parentFrame The parent frame (update status window).
    */
    public void onRnaCancerCorrelation(JFrame parentFrame)
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onRnaCancerCorrelation(parentFrame);
        } 
    }

    /**
    * This method is called by UI to the RNA-tissue correlation.
    * @param parentFrame The parent frame (update status window).
    */
    public void onRnaTissueCorrelation(JFrame parentFrame)
    {
        for (NetworkController controller : controllers.keySet())
        {
            controller.onRnaTissueCorrelation(parentFrame);
        } 
    }

	/**
	* This method is called by UI to open HPA entry for a selected protein
	* It is the central hub for finding the current network and passing it to the proper controller
	* @param netView
	* @param nodeView
	* @param subpage
	*/
	public void onHpaExternalLink (
			CyNetworkView       netView, 
			View<CyNode>        nodeView,
			HpaProperties.HpaDataType subpage
		)
	{
    	for (NetworkController controller : controllers.keySet())
    	{
    		controller.onHpaExternalLink(netView, nodeView, subpage);
    	}
	}

	/**
	* Get the size of sessionState
	* @return the size of sessionState
	*/
	public int size()
	{
		return sessionState.size();
	}

    /**
    * Check if the given network is a Pina Network or not
    * @param net
    * @return true if any controller owns the given network
    */
    public boolean isPinaNetwork(CyNetwork net)
    {
        for (NetworkController controller : controllers.keySet())
        {
            if (controller.isPinaNetwork(net))
            {
                return true;
            }
        }
        return false;
    }

    /**
    * Check if the selected network contains any node that has HPA ensembl ids
    * @param netView
    * @param nodeView
	* @param type the HPA data type
    * @return true if the current network has HPA ensembl ids
    */
	public boolean hasEnsemblId  (
			CyNetworkView       netView, 
			View<CyNode>        nodeView,
			HpaProperties.HpaDataType type)
    {
        for (NetworkController controller : controllers.keySet())
        {
            if (controller.hasEnsemblId(netView, nodeView, type))
            {
                return true;
            }
        }
        return false;
    }

    /**
    * Handle SessionAboutToBeSavedEvent
    * @param e
    */
    public void handleEvent(SessionAboutToBeSavedEvent e) {
    	// TODO: handle the case when networks are deleted.

        // Make up a file name and temporarily save this property file to that location
        String tmpDir = System.getProperty("java.io.tmpdir");
        File sessionPropFile = new File(tmpDir, propFileName);

        if (stash == null)
        {
        	return;
        }

        for (CyNetwork network : stash.getNetworkManager().getNetworkSet())
        {
            System.out.println(stash.getNetworkManager().getNetworkSet().size());
            System.out.println("Network title: " + network.getRow(network).get(CyNetwork.NAME, String.class) + " and SUID: " + network.getSUID());    
            
        }

        try {
            BufferedWriter writer = new BufferedWriter (new FileWriter(sessionPropFile));
            String delim = "";
            for (String networkTitle : sessionState.keySet())
            {
                writer.write(SessionStateFormatter.getTitleStr() + networkTitle + '\n');
                writer.write(sessionState.get(networkTitle) + delim);
                delim = "\n";
            }

            writer.close();

            List<File> fileList = new ArrayList<> ();
            fileList.add(sessionPropFile);
            e.addAppFiles("PINA", fileList);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
    * Handle SessionLoadedEvent
    * @param e
    */
    public void handleEvent(SessionLoadedEvent e)
    {
        // the loaded session replaces every network of the previous one
        controllers.clear();
        sessionState.clear();
        if (e.getLoadedSession().getAppFileListMap() == null || e.getLoadedSession().getAppFileListMap().size() == 0)
            return;

        // TODO: finish this part for checking version when loading session files
        try {
            if (e.getLoadedSession().getAppFileListMap().get("PINA") == null)
            {
                return;
            }
            File propFile = e.getLoadedSession().getAppFileListMap().get("PINA").get(0);

            try (BufferedReader in = new BufferedReader (new FileReader (propFile))) {
            String line = "";
            String networkInfo = "";
            while ((line = in.readLine()) != null || networkInfo.length() != 0)
            {
            	// Network entries are separated by blank lines; the end of the file ends the last one
            	if (line == null || line.trim().length() == 0)
            	{
            		if (networkInfo.trim().length() != 0)
                    {
	            		SessionStateFormatter ssFormatter = new SessionStateFormatter(networkInfo);
                        String networkTitle = ssFormatter.getTitle();
                        if (networkTitle != null)
                        {
                            // search the network manager to find the right network object
                            for (CyNetwork cyNetwork : stash.getNetworkManager().getNetworkSet())
                            {
                                if (networkTitle.equals(cyNetwork.getRow(cyNetwork).get(CyNetwork.NAME, String.class)))
                                {
			            			NetworkController networkController = new NetworkController (cyNetwork, 
                                                                                                 ssFormatter.getInputTextLists(), 
			    																				 ssFormatter.getColors(), 
                                                                                                 ssFormatter.getLabels(), 
                                                                                                 stash);
					            	registerNetworkControllerServices(networkController);
					            	
					            	sessionState.put(networkTitle, ssFormatter.getNetworkState());
					                controllers.put(networkController, networkTitle);
                                }
                            }
                        }
	            		networkInfo = "";
            		}
            		continue;
            	} else {
            		networkInfo += line + '\n';
            	}
            }

            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
    * Handle NetworkViewAboutToBeDestroyedEvent
    * @param e
    */
    public void handleEvent(NetworkViewAboutToBeDestroyedEvent e) {
    	System.out.println("A CyNetworkView is about to be destroyed!");
    }

    /**
    * Handle NetworkViewAddedEvent
    * After user separates a network view from the current network, update the corresponding network controller accordingly
    * @param e
    */
    public void handleEvent(NetworkViewAddedEvent e) {
    	for (NetworkController controller : controllers.keySet())
    	{
    		controller.updateNetworkView(e.getNetworkView());
    	}
    }

    /**
    * Handle RowsSetEvent
    * User could modify the title of the network. It should be reflected to the session info
    * @param e
    */
    public void handleEvent(RowsSetEvent e)
    {
    	// check if the network title is changed
    	CyTable table = e.getSource();
    	

    	for (NetworkController controller : controllers.keySet())
    	{
    		if (table.equals(controller.getCyNetwork().getDefaultNetworkTable()))
    		{
    			// the row events happen on this network

    			if (e.containsColumn(CyNetwork.NAME))
    			{
    				// user has changed the name of this network
                    for (RowSetRecord rsr : e.getColumnRecords(CyNetwork.NAME))
                    {
                        // here, need to modify the records in controllers and sessionState

                        // First store this controller to a new value
                        // Then, modify the session state as well
                        String oldNetworkTitle = controllers.get(controller);
                        String newNetworkTitle = (String)rsr.getValue();
    					

                        controllers.put(controller, newNetworkTitle);

                        if (sessionState.containsKey(oldNetworkTitle) && !oldNetworkTitle.equals(newNetworkTitle))
                        {
                            String theSessionState = sessionState.get(oldNetworkTitle);

                            sessionState.put(newNetworkTitle, theSessionState);
                            // after insertion, we need to remove the old key value pair.
                            sessionState.remove(oldNetworkTitle);
                        }
                    }
    			} else {
    				// skip anything that is not changing network title
    				continue;
    			}
    		} else {
    			// The row events doesn't happen on this network
    			// So simply skip
    			continue;
    		}
    	}
    }

	// Private helper methods
    private void registerNetworkControllerServices(NetworkController networkController) {

		// Register the network controller as a listener to SetCurrentNetwork and NetworkAboutToBeDestroyed, in order
		// to let it monitor the destruction of its own network.
		
		stash.getServiceRegistrar().registerService(networkController, SetCurrentNetworkListener.class, new Properties());
		stash.getServiceRegistrar().registerService(networkController, NetworkAboutToBeDestroyedListener.class, new Properties());
    }
}
