package edu.wpi.mqp.graphics.jviz;

import javax.swing.JFrame;

import java.awt.Image;

/**
 * Declares minimal properties to be shared by the graph panels.
 */
public interface JVizInterface
{
	/**Set the zoom factor for the current graph. Returns true if scale has changed.**/
	public boolean setZoomFactor(double factor);
		
	/**Get the zoom factor for the current graph.**/
	public double getZoomFactor();

	/**Print the current graph, returns true if successful.**/
	public boolean	printScreen(JFrame parent);
		
	/**Set the graph as modified, forcing a graph redraw.**/
	public void 	setGraphModified();

	/**Returns an Image of the graph.**/
	public Image 	getImage();
}
