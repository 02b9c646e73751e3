package edu.wpi.mqp.graphics.jviz;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * A simple graphics object for pc plots.
 */

public class ParallelCoordinatesGraph extends JComponent implements Cloneable, Serializable, JVizInterface {

protected int xMargin;
protected int yMargin;
protected int componentHeight;
protected int componentWidth;
protected double zoomFactor;

protected int[] xVals;
protected int[][] yVals;
protected double[] scale;
protected double[] min;
protected int[] activeDimensions;

protected Dimension screenSize;

protected Data data;
protected Brush brush;
protected ColorManager colorManager;

protected Image graphImage;

//=========================================================================
//-------------------------------------------------------------------------

/**
 * Handles a mouse movement event.
 * 
 * @param evt
 *          MouseEvent
 */
public void processMouseMotionEvent(MouseEvent evt) {
  // Only plain moves are handled here; drags go to super. The cursor shows which bound the next
  // plain click would move: north above the brush center (the max), south below it (the min), the
  // same rule as setNewBrushValue.
  if (evt.getID()==MouseEvent.MOUSE_MOVED) {
    int length = data.getActiveDimensions().length;
    for (int i=0; i<length; i++) {
      // An axis is hit when x is strictly within 10 pixels of it. The first axis that matches
      // wins.
      if (evt.getX() < xVals[i]+10 && evt.getX() > xVals[i]-10) {
        // This maps a pixel y back to a data value. With height 600, yMargin 15 and scale 0.5,
        // y=315 gives (600-300)*0.5+min = 150+min.
        if (((componentHeight-2*getYMargin())-(evt.getY()-getYMargin()))*scale[i]+min[i] >=
            brush.getUserBrush(0).getActiveCenter(i)) {
          setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
        }
        else {
          setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
        }
        return;
      }
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  else {
    super.processMouseMotionEvent(evt);
  }
}

//-------------------------------------------------------------------------

/**
 * Overrides standard processing routines to handle popup, mouse press, and
 * release events.
 * 
 * @param evt
 *          MouseEvent
 */
public void processMouseEvent(MouseEvent evt) {
  // The popup trigger is checked first, so a press that is also the trigger never moves the brush.
  // A new menu is built each time.
  if (evt.isPopupTrigger() == true ) {
    popup = new JPopupMenu();

    final JMenuItem zoomInjmi = new JMenuItem("Zoom In");
    popup.add(zoomInjmi);

    final JMenuItem zoomOutjmi = new JMenuItem("Zoom Out");
    popup.add(zoomOutjmi);

    final JMenuItem resetZoomjmi = new JMenuItem("Reset Zoom");
    popup.add(resetZoomjmi);

    zoomInjmi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setZoomFactor(getZoomFactor()+.1);
      }
    });

    zoomOutjmi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Zooming out past zero is refused by setZoomFactor, which returns false for factors of 0
        // or less.
        setZoomFactor(getZoomFactor()-.1);
      }
    });
    
    resetZoomjmi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setZoomFactor(1);
      }
    });
    popup.show(this,evt.getX(),evt.getY());
  }
  else if (evt.getID()== MouseEvent.MOUSE_PRESSED) {
    // Any press hides an open popup before it is handled.
    if (popup != null) {
      popup.setVisible(false);
    }
    if ((evt.getModifiers() & MouseEvent.SHIFT_MASK) == 0  &&
        (evt.getModifiers() & MouseEvent.CTRL_MASK) == 0) {
      setNewBrushValue(evt.getX(), evt.getY());
    }
    else {
      //Shift or ctrl is held down: start a drag on the axis under the mouse.
      int height = componentHeight-2*getYMargin();
      int length = data.getNumActiveDimensions();
      for (int i=0; i<length; i++) {
        if (evt.getX() < xVals[i]+10 && evt.getX() > xVals[i]-10) {
          // If both keys are held, shift wins.
          if ((evt.getModifiers() & MouseEvent.SHIFT_MASK) != 0) {
            shiftDown = true;
          }
          else if ((evt.getModifiers() & MouseEvent.CTRL_MASK) != 0) {
            ctrlDown = true;
          }
          dragBrushDimension = i;
          // This records where the drag began, in data units. If the press misses every axis,
          // neither flag is set and the release does nothing.
          dragBrushStart = ((height-(evt.getY()-getYMargin()))*scale[i])+min[i];
        }
      } // end for
    } //end else shift or ctrl
  } //end if mouse pressed event
  else if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
    if (shiftDown) {
      //set the brush to the dragged range
      shiftDown = false;
      double end = ((componentHeight-2*getYMargin()-(evt.getY()-getYMargin()))*
																			scale[dragBrushDimension])+min[dragBrushDimension];
      int index = data.getActiveDimensions()[dragBrushDimension];
      // Math.min and Math.max let the drag run up or down. This call takes the data index from
      // getActiveDimensions, while the other brush calls here take the active position.
      brush.getUserBrush(0).setBrushToRange(Math.min(dragBrushStart, 
      																							 end), 
      																							Math.max(dragBrushStart,end), 
      																							index);
      modified = true;
      repaint();
    }
    else if (ctrlDown) {
      //shift the brush by the dragged distance
      ctrlDown = false;
      dragBrushEnd = ((componentHeight-2*getYMargin()-(evt.getY()-getYMargin()))*scale[dragBrushDimension])+
                				min[dragBrushDimension];
      double change = dragBrushEnd-dragBrushStart;
      UserBrush b = brush.getUserBrush(0);
      // Both bounds move by the same amount, so the brush keeps its width and is only translated.
      b.setActiveMax(dragBrushDimension, b.getActiveMax(dragBrushDimension)+change);
      b.setActiveMin(dragBrushDimension, b.getActiveMin(dragBrushDimension)+change);
      modified = true;
      repaint();
    }
  }
  else {
    super.processMouseEvent(evt);
  }
}

//-------------------------------------------------------------------------

/**
 *	This is a method that handles the user brush. It examines the location 
 *	(x,y) of the last mouse action and adjusts the brush accordingly
 *
 *	@param  x 	X location of the new mouse event
 *	@param y 		Y location of the new mouse event
 *	@return true if the brush point was rescaled, false otherwise
 */
public boolean setNewBrushValue(int x, int y) {
  int height = componentHeight-2*getYMargin();
  int length = data.getNumActiveDimensions();
  for (int i=0; i<length; i++) {
    if (x < xVals[i]+10 && x > xVals[i]-10){
      UserBrush b = brush.getUserBrush(0);
      double val = ((height-(y-getYMargin()))*scale[i])+min[i];
      // A value at or above the center moves the max, and anything below moves the min, so one
      // click never swaps the bounds.
      if (val >= b.getActiveCenter(i)) {
        b.setActiveMax(i, val);
      }
      else {
        b.setActiveMin(i, val);
      }
      modified = true;
      repaint();
      // Returns true only when the click was on an axis. Otherwise the brush is left unchanged.
      return true;
    }
  }
  return false;
}

//-------------------------------------------------------------------------

public boolean printScreen(JFrame frame) {
  PrintJob pjob  = getToolkit().getPrintJob(frame, "Print?", null);
  // A null job means the print dialog was cancelled.
  if (pjob == null) {
    return false;
  }
  Graphics pg = pjob.getGraphics();
  double zoomFactor = getZoomFactor();
  // The zoom is set to half so the component fits the page. It is restored below after printing.
  setZoomFactor(.5);
  Dimension componentSize = getSize();
  Dimension printSize = pjob.getPageDimension();
  // This centers the component on the page. The rectangle then draws a border one pixel outside
  // it, and the clip keeps the drawing inside.
  pg.translate((printSize.width-componentSize.width)/2,
      		 		 (printSize.height-componentSize.height)/2);
  pg.drawRect(-1,-1,componentSize.width+1,componentSize.height+1);
  pg.setClip(0,0,componentSize.width, componentSize.height);
  this.print(pg);
  pg.dispose();
  pjob.end();
  setZoomFactor(zoomFactor);
  return true;
}

//-------------------------------------------------------------------------

public void setGraphModified() {
  modified = true;
}

//-------------------------------------------------------------------------

/**
 * To improve speed, data is buffered.
 * This is needed by the paint method.
 */
public void updateCoordinates() {
  // These locals shadow the margin fields. The arrays are built again on each call so their sizes
  // follow the current number of active dimensions.
  int numActiveDims = data.getNumActiveDimensions(),
      numObs = data.getNumDataPoints(),
      yMargin = getYMargin(),
      xMargin = getXMargin();
  
  //Create an array to hold the x coordinates of the vertical axes
  xVals = new int[numActiveDims];
  
  //2-D Array of plot coordinates
  yVals = new int[numObs][numActiveDims];

  double height = componentHeight - 2*yMargin;
  double usableWidth = componentWidth - 2*xMargin;
  
  //Create and fill an array of active, linear scales.
  scale = new double[numActiveDims];
  min = new double[numActiveDims];
  for (int i=0; i<numActiveDims; i++) {
    DimensionalData dim = data.getActiveDimensionData(i);
    // Axes are evenly spaced. With usableWidth 1000 and 4 dimensions they fall at 0, 250, 500 and
    // 750 plus the margin.
    xVals[i] = (int) (i*(usableWidth/numActiveDims))+xMargin;
    min[i] = dim.getMinValue();
    // The scale is in data units per pixel. For min 0, max 300 and height 600 it is 0.5.
    scale[i] = (dim.getMaxValue()-min[i])/(height);
  }
  
  //Correlate each observation with the active dimensions.
  for (int j=0; j<numObs; j++) {
    double[] row = data.getActiveDataPoint(j);
    for (int k=0; k<numActiveDims; k++) {
      // This is the inverse of the pixel-to-value mapping. Value min lands at height+yMargin
      // (bottom) and value max at yMargin (top).
      yVals[j][k] = (int) (height-(row[k]-min[k])/scale[k])+yMargin;
    }
  }
}

//-------------------------------------------------------------------------

/**
 * Draws the parallel coordinates plot.
 * Requires that the updateCoordinates() method has been called already.
 * 
 * @param g
 *          Graphics to draw to.
 */
public void paint(Graphics g) {
  super.paint(g);
  // graphImage is only created once the component is displayable, in addNotify.
  if (data == null || getHeight() == 0 || getWidth() == 0) {
    return;
  }
  //Check to see if the active dimensions have changed.
  int [] tempActiveDims = data.getActiveDimensions();
  // If the active dimensions changed, the cached coordinates are rebuilt before drawing, because
  // xVals and yVals are sized by the old count.
  if (tempActiveDims.length == activeDimensions.length) {
    for (int i=0,ictr=activeDimensions.length; i<ictr; i++) {
      if (activeDimensions[i] != tempActiveDims[i]) {
        updateCoordinates();
        activeDimensions = tempActiveDims;
        modified = true;
        break;
      }
    }
  }
  else {
    //graph was changed.  We have to update the coordinates.
    updateCoordinates();
    activeDimensions = tempActiveDims;
    modified = true;
  }

  // The off-screen image is redrawn only when something changed. Otherwise the buffered copy is
  // reused.
  if (modified == true) {
    int numObs = data.getNumDataPoints();
    int numActiveDims = data.getNumActiveDimensions();
    Graphics g2 = graphImage.getGraphics();
    double usableHeight = componentHeight - (2*yMargin);
    
    //draw background
    g2.setColor(colorManager.getBackground());
    g2.fillRect(0,0,componentWidth,componentHeight);
    
    boolean doName = false;
    
    //draw each brush
    for (int i=0,bctr=brush.getNumBrushes(); i<bctr; i++) {
      g2.setColor(colorManager.getBrush());
      // The polygon walks the max values left to right in the first n slots, then the min values
      // right to left in the last n, so it closes without crossing. For n=3 the max points are
      // slots 0, 1, 2 and the min points are 5, 4, 3.
      int [] x = new int[2*numActiveDims];
      int [] y = new int[2*numActiveDims];
      UserBrush b = brush.getUserBrush(i);
      for (int j=0; j<numActiveDims; j++) {
        x[j] = xVals[j];
        y[j] = (int) (usableHeight-(b.getActiveMax(j)-min[j])/scale[j])+
            getYMargin();
        x[2*numActiveDims-(j+1)] = xVals[j];
        y[2*numActiveDims-(j+1)] = (int) (usableHeight-
            (b.getActiveMin(j)-min[j])/scale[j])+getYMargin();
      }
      g2.fillPolygon(x,y,numActiveDims*2);
    }
    
    //draw the data
    g2.setColor(colorManager.getData());
    for (int i=0; i<numObs; i++) {
      g2.drawPolyline(xVals, yVals[i], numActiveDims);
    }
    
    //draw the selected points of the active brush
    int [] index = brush.getUserBrush(0).getPointsInBrush();
    g2.setColor(colorManager.getHighlight());
    for (int i=0, cnt=index.length; i<cnt; i++) {
      g2.drawPolyline(xVals, yVals[index[i]], numActiveDims);
    }
    
    //draw axes and names
    for (int i=0; i<numActiveDims; i++) {
      DimensionalData dim =
          data.getActiveDimensionData(i);
      int x[] = new int[2];
      int y[] = new int[2];
      x[0] = xVals[i];
      x[1] = xVals[i];
      y[0] = 0;
      y[1] = ((int) usableHeight)+2*yMargin;
      g2.setColor(Color.blue);
      g2.drawPolyline(x, y, 2);
      // Names alternate between top and bottom so that labels of neighbouring axes do not overlap.
      if (doName == false) {
        g2.setColor(colorManager.getText());
        g2.drawString(dim.getDimensionName(), xVals[i]+2, yMargin+2);
        doName = true;
      }
      else {
        g2.setColor(colorManager.getText());
        g2.drawString(dim.getDimensionName(), xVals[i]+2, 
                      yMargin*2+((int) usableHeight)-3);
        doName = false;
      }
    }
    g2.dispose();
    
    g.drawImage(graphImage, 0, 0, this);
    // The flag is cleared only after the new image has been drawn.
    modified = false;
  }
  else {
    //draw the buffered image
    g.drawImage(graphImage, 0, 0, this);
  }
}

//-------------------------------------------------------------------------

/**
 * Returns the left margin of the graph panel.
 * 
 * @return int Left margin value.
 */
public int getXMargin() {
  return xMargin;
}

//-------------------------------------------------------------------------

/**
 * Set the left margin of the graph panel.
 * 
 * @param margin
 *          New margin value.
 */
public boolean setXMargin(int margin) {
  xMargin = margin;
  return true;
}

//-------------------------------------------------------------------------

/**
 * Returns the top margin of the graph panel.
 * 
 * @return int top margin.
 */
public int getYMargin() {
  return yMargin;
}

//-------------------------------------------------------------------------

/**
 * Set the top margin of the graph panel.
 * 
 * @param margin
 *          New margin value.
 */
public boolean setYMargin(int margin) {
  yMargin = margin;
  return true;
}

//-------------------------------------------------------------------------

/**
 * Returns the current zoom factor.
 * 
 * @return double
 */
public double getZoomFactor() {
  return zoomFactor;
}

//-------------------------------------------------------------------------

/**
 * Sets the size of the graph panel.
 * 
 * @param factor
 *          Whether to increase (>1) or decrease (<1) the component size.
 */
public boolean setZoomFactor(double factor) {
  // Factors of zero or less are rejected and leave the state unchanged.
  if (factor <=0) {
    return false;
  }
  zoomFactor = factor;
  // The size comes from the screen, not the parent. On a 1280x1024 screen, factor 1 gives 1260x874
  // and factor 0.5 gives 630x437.
  componentWidth = (int) (zoomFactor*(screenSize.width-20));
  componentHeight = (int) (zoomFactor*(screenSize.height-150));
  try {
    graphImage = createImage(componentWidth, componentHeight);
  }
  catch (OutOfMemoryError e) {
    System.out.println("Could not create image because not enough memory!");
  }
  catch (Exception e) {
    e.printStackTrace();
  }
  setSize(componentWidth, componentHeight);
  // Minimum, maximum and preferred size are all set equal, which keeps layouts from resizing the
  // graph.
  setMinimumSize(new Dimension(componentWidth, componentHeight));
  setMaximumSize(new Dimension(componentWidth, componentHeight));
  setPreferredSize(new Dimension(componentWidth, componentHeight));
  // The height changed, so the scales and pixel positions must be recomputed.
  updateCoordinates(); //update the data coordinates
  modified = true;
  repaint();
  return true;
}

//-------------------------------------------------------------------------

/**
 * Overrides the JComponent addNotify() method to create the off-screen
 * image. This method is called automatically by the Swing packages.
 */
public void addNotify() {
  super.addNotify();
  try {
    // createImage returns null until the component is displayable, so the buffer is created here,
    // once that holds.
    graphImage = createImage(componentWidth, componentHeight);
  }
  catch (OutOfMemoryError e) {
    System.out.println("Could not create image because not enough memory!");
  }
  catch (Exception e) {
    e.printStackTrace();
  }
}
//--------------------------------------------------------------------------

public Image getImage() {
  return graphImage;
}

//==========================================================================
//--------------------------------------------------------------------------

/**
 * Constructor for a parallel coordinates plot.
 * 
 * @param d
 *          Data to visualize.
 * @param b
 *          Brush to use with the data.
 * @param cm
 *          ColorManager for the JComponent.
 */
public ParallelCoordinatesGraph(Data d, Brush b, ColorManager cm) {
  super();
  data = d;
  brush = b;
  colorManager = cm;
  xMargin = 15;
  yMargin = 15;
  zoomFactor = 1;
  screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  componentWidth = (int) (zoomFactor*(screenSize.width-20));
  componentHeight = (int) (zoomFactor*(screenSize.height-150));
  setSize(componentWidth, componentHeight);
  setMinimumSize(new Dimension(componentWidth, componentHeight));
  setMaximumSize(new Dimension(componentWidth, componentHeight));
  setPreferredSize(new Dimension(componentWidth, componentHeight));
  // This is recorded before the coordinates are computed, so the first paint sees no change in the
  // dimensions.
  activeDimensions = data.getActiveDimensions(); //record current dims
  updateCoordinates();  //compute the current graph coordinates.
  // enableEvents routes events to the process methods above without any listeners being
  // registered.
  enableEvents(AWTEvent.KEY_EVENT_MASK |
               MouseEvent.MOUSE_EVENT_MASK | 
               MouseEvent.MOUSE_MOTION_EVENT_MASK);
}

//-------------------------------------------------------------------------
//=========================================================================
// State fields

protected boolean modified = true;

//Boolean determining whether the shift is being held down during
//a drag event.
protected boolean shiftDown;

//Boolean determining whether the ctrl button is held down during
//a drag event.
protected boolean ctrlDown;

//The dimension that the most recent mouse press took place on.
protected int dragBrushDimension;

//The value on the dimensional axis where the most recent drag event began.
protected double dragBrushStart;

/**
 * The value where the last ctrl drag ended, in data units.
 */
protected double dragBrushEnd;

//Popup menu with the zoom options
protected JPopupMenu popup;

}
