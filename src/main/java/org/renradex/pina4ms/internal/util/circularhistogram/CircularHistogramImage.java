package org.renradex.pina4ms.internal.util.circularhistogram;

import java.awt.Color;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.customgraphics.CyCustomGraphics;

public class CircularHistogramImage implements CyCustomGraphics<CircularHistogramLayer> {
	protected Long id;
	protected float fitRatio;
	protected int height, width;
	protected String displayName;
	protected float startCircRatio;
	protected float endCircRatio;
	protected String input;
	protected int []alphas;
	protected int nLayers;
	
	public CircularHistogramImage(String input) {
		this.id = null;
		this.fitRatio = 0.96F;
		this.width = 400;
		this.height = 400;
		this.alphas = new int[]{255, 170, 85, 0};
		this.startCircRatio = 0.5F;
		this.endCircRatio = 1F;
		this.nLayers = 4;
		this.input = input;
	
		System.out.println(input);
	}
	
	private List<Float> calculateBoundaries(String cancerInput) {
		System.out.println(cancerInput);
		List <Float> boundaries = new ArrayList<Float>(nLayers+1);
		// there is one more boundary than there are layers
		// cancerInput has format x1:x2:x3:x4, where x1-x4 has the number of samples in that layer
		// ideally, arc should be proportional to the number of samples in that layer
		// startCircRatio and endCircRatio denote the actual region of the wedge we are filling up
		
		boundaries.add(0, startCircRatio);
		float totalCircRatio = endCircRatio-startCircRatio;
		String [] fields = cancerInput.split(Pattern.quote(":"));
		// calculate total number of samples
		float total = 0;
		
		for (int i = 0; i<fields.length; i++){
			total+= Integer.parseInt(fields[i].trim());
		}
		
		for (int i = 1; i < nLayers; i++){
			int nPatients = Integer.parseInt(fields[i-1].trim());
			float thickness = nPatients*totalCircRatio/(total);
			boundaries.add(i, boundaries.get(i-1) + thickness);
		}
		boundaries.add(nLayers, endCircRatio);
		System.out.println(boundaries);
		return boundaries;
	}
	
	private List<Color> calculateColors(int nCancers){
		// need to be able to generate nCancer unique colors to represent the different Cancer types
		List <Color> colors = new ArrayList<Color>(nCancers);
		int total = 765;
		
		int increment = total/nCancers;

		for (int i = 0; i<nCancers; i++){
			int red, green, blue;
			int currentTotal = increment*i;

			red = currentTotal>255?255:currentTotal;
			green = currentTotal>510?255:currentTotal>255?currentTotal-255:0;
			blue = currentTotal>510?currentTotal-510:0;
			
			System.out.println(red+ " " + green + " " + blue);
			colors.add(i, new Color(red, green, blue));
		}
		System.out.println("Color ArrayList length: "+colors.size());
		return colors;
	}
	
	public void setStartCircRatio(float start){
		startCircRatio = start;
	}
	
	public void setEndCircRatio(float end){
		endCircRatio = end;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public float getFitRatio() {
		return fitRatio;
	}

	public int getHeight() {
		return height;
	}

	public Long getIdentifier() {
		return id;
	}

	public List<CircularHistogramLayer> getLayers(CyNetworkView networkView,
			View<? extends CyIdentifiable> view) {
		// Create layers
		float arcStart = 90;
		String [] cancers = this.input.split(",");
		float arcAngle = -360F/cancers.length;
		System.out.println("Number of cancers? " + cancers.length);

		List <Color>colors = calculateColors(cancers.length);
		
		List <CircularHistogramLayer> chLayers = new ArrayList<CircularHistogramLayer>();
		for (int i = 0; i<cancers.length; i++){
			//distribute the arc on the CH amongst cancer types
			List<Float> boundaries = calculateBoundaries(cancers[i]);
		
			// the colour used for this cancer type
			Color cancerColor = colors.get(i);
			
			for (int j = 0; j<nLayers; j++){
				chLayers.add(new CircularHistogramLayer(arcStart, arcAngle, 
					 	boundaries.get(j), boundaries.get(j+1),
					 	new Color(cancerColor.getRed(), cancerColor.getGreen(), cancerColor.getBlue(), alphas[j])));
				System.out.println("Add layers! " + j + " " + cancerColor.getGreen());

			}
			arcStart = arcStart + arcAngle;
		}
	
		return chLayers;  	
		
	}

	public Image getRenderedImage() {
		return null;
	}

	public int getWidth() {
		return width;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public void setFitRatio(float ratio) {
		fitRatio = ratio;
	}

	public void setHeight(int h) {
		height = h;
	}

	public void setIdentifier(Long id) {
		this.id = id;
	}

	public void setWidth(int w) {
		width = w;
	}

	public String toSerializableString() {
		return null;
	}

}
