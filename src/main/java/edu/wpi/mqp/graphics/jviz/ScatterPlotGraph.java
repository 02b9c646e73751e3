package edu.wpi.mqp.graphics.jviz;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * JVIZ implemenation: The Scattor Plot Matrix is an N-dimensional scattor 
 * plot screen. A matrix of 2-dimensional individual scattor plots will appear
 * on the screen. Data will be plotted on 2 dimensional plots and the use of 
 * brushing will help to distinguish patterns in the data.
 */
public class ScatterPlotGraph extends JComponent implements Cloneable, Serializable, JVizInterface {

  /** Is used to buffer the drawing so that there is no flicker of the screen */
  protected Image graphImage;

  /** Holds all of the data points for the model */
  protected Data data;

  /** Holds all of the brushes for the model */
  protected Brush brush;

  /** Holds all of the color settings for the screen */
  protected ColorManager colorManager;

  /** The size of the margin along the x axis */
  protected int xMargin;

  /** The size of the margin along the y axis */
  protected int yMargin;

  /** The column of the plot cell that was last clicked */
  protected int xDim;

  /** The row of the plot cell that was last clicked */
  protected int yDim;

  /** The height of a scattor plot rectangle */
  protected int boxheight;

  /** The width of a scattor plot rectangle */
  protected int boxwidth;

  /** The current zoomFactor of the screen */
  protected double zoomFactor;

  /** The height of the graph */
  protected int componentHeight;

  /** The width of the graph */
  protected int componentWidth;
  protected boolean shiftDown = false;
  protected boolean ctrlDown = false;
  protected double dragBrushStartH;
  protected double dragBrushStartV;
  protected double dragBrushEndH;
  protected double dragBrushEndV;
  protected double shiftXmin;
  protected double shiftXmax;
  protected double shiftYmin;
  protected double shiftYmax;
  protected int  first;

  /** A list of dimension min values for the scattor plot dimensions */
  protected double[] dim_min;

  /** A list of dimension max values for the scattor plot dimensions */
  protected double[] dim_max;

  /** The scaling units used to draw the scattor plot on the screen */
  protected double[] scale;

  /** The list of active dimensions on the graph */
  protected int[] activeDimensions;

  /** The dimension of the screen */
  protected Dimension screenSize;

  /** The current displayed image is accurate */
  protected boolean done;

  /** True of the brush has been modified and needs to be drawn */
  protected boolean brushChanged;

  /** The graph needs to be redrawn */
  protected boolean modified = true;

  /** The thread that does all of the coloring and drawing */
  protected Thread drawingThread = null;                  

  /** The option menu for zoom options */
  protected JPopupMenu popup;
  
  /**
   * Method processMouseMotionEvent.
   * @param e MouseEvent
   */
  public void processMouseMotionEvent(MouseEvent e) 
  {
    // Plain mouse moves are ignored so they do not trigger any updates
    //
    if (e.getID() != MouseEvent.MOUSE_MOVED) {
      super.processMouseMotionEvent(e);
    }
  }

  /**
   * Method processMouseEvent.
   * @param event MouseEvent
   * 
   * Process mouse events to supply zoom and brushing functionality
   */
  public void processMouseEvent(MouseEvent event) 
  {
    // The popup trigger shows the zoom menu
    // 
    UserBrush userbrush;
    // The popup trigger is tested before the press and release branches because platforms report
    // it on either event.
    if (event.isPopupTrigger()) {      
      JMenuItem zoomIn, zoomOut, resetZoom;
      // A new menu is built on every trigger. The field keeps the latest one so the next press can
      // hide it.
      popup = new JPopupMenu();
      popup.add(zoomIn = new JMenuItem("Zoom In"));
      popup.add(zoomOut = new JMenuItem("Zoom Out"));
      popup.add(resetZoom = new JMenuItem("Reset Zoom"));
      
      zoomIn.addActionListener(new
        ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Steps are 0.1. setZoomFactor refuses any result at or below 0.
            setZoomFactor(getZoomFactor() + 0.1);
          }
        }
      );
      
      zoomOut.addActionListener(new
        ActionListener() {
          public void actionPerformed(ActionEvent e) {
            setZoomFactor(getZoomFactor() - 0.1);
          }
        }
      );
      
      resetZoom.addActionListener(new
        ActionListener() {
          public void actionPerformed(ActionEvent e) {
            setZoomFactor(1.0);
          }
        }
      );
      
      popup.show(this, event.getX(), event.getY());
    }
    else {    
    
      if(event.getID() == MouseEvent.MOUSE_PRESSED) {
        
        // A press while the zoom menu is open only closes the menu, so the dismissing click does
        // not also move the brush.
        if (popup != null && popup.isVisible()) {
          popup.setVisible(false);
          return;
        }
        // A press without shift or ctrl moves one brush edge to the click. A shift-only press just
        // records the cell.
        if (((event.getModifiers() & InputEvent.SHIFT_MASK) == 0) &&
            (((event.getModifiers() & InputEvent.CTRL_MASK) == 0)))
          {
          setNewBrushValue(event.getX(), event.getY());
          return;
        }
        
        int x = getXMargin();
        int y = getYMargin();
       
        // Maps the press to a plot cell by subtracting the margin and integer-dividing by the cell
        // size. With margin 15 and boxwidth 100, x = 240 gives column 2. Only paint sets boxwidth
        // and boxheight, so a full paint must run before this.
        xDim = (event.getX()-x)/boxwidth;
        yDim = (event.getY()-y)/boxheight; 
        // A press in the strip right of or below the last cell is outside the grid.
        if (xDim >= dim_max.length || yDim >= dim_max.length) return;
        if ((event.getModifiers() & InputEvent.CTRL_MASK)!=0) {
        ctrlDown = true;
          userbrush = brush.getUserBrush(0);
          // Remember where the brush drag started, in data values
          dragBrushStartH = 
          (event.getX()-xDim*boxwidth-getXMargin()) * ((dim_max[xDim] - dim_min[xDim]) / boxwidth)  
                  +  dim_min[xDim]; 
          // Screen y grows downward, so the top of a cell maps to dim_max and the bottom to
          // dim_min. With range 0..50, boxheight 100 and a press 20 pixels into the cell, the
          // value is 50 - 20 * 0.5 = 40.
          dragBrushStartV = dim_max[yDim] - 
          (event.getY()- yDim*boxheight - getYMargin()) *((dim_max[yDim] - dim_min[yDim])/boxheight);
          return;
        }
      }
      
      if (event.getID() == MouseEvent.MOUSE_RELEASED) {
        // A release is handled only when a ctrl-press started the drag.
        if(shiftDown || !ctrlDown)
          return;
        // This is cleared before the diagonal check, so a drag that started on a diagonal cell is
        // simply dropped.
        ctrlDown = false;
        if (xDim != yDim) {   
          dragBrushEndH = (event.getX()-xDim*boxwidth-getXMargin()) *
            ((dim_max[xDim] - dim_min[xDim]) / boxwidth) + dim_min[xDim]; 
          dragBrushEndV = dim_max[yDim] - (event.getY()-yDim*boxheight-getYMargin()) *
              ((dim_max[yDim] - dim_min[yDim]) / boxheight);
          // Move the brush by the dragged distance
          double xChange= dragBrushEndH - dragBrushStartH;
          double yChange= dragBrushEndV - dragBrushStartV;
          userbrush = brush.getUserBrush(0);       
          // Both bounds shift by the same dragged distance, so the brush keeps its width unless a
          // bound is clamped to the dimension's range.
          userbrush.setActiveMax(xDim, userbrush.getActiveMax(xDim)+xChange);
          userbrush.setActiveMin(xDim, userbrush.getActiveMin(xDim)+xChange);
          userbrush.setActiveMax(yDim, userbrush.getActiveMax(yDim)+yChange);
          userbrush.setActiveMin(yDim, userbrush.getActiveMin(yDim)+yChange);
          modified = true;
          repaint();
        }
      }
    } 
  }
  
  /**
   * Method setNewBrushValue.
   * @param newX int
   * @param newY int
   * @return boolean
   */
  public boolean setNewBrushValue(int newX, int newY) 
  {
    int x, y;
    double xValue, yValue;
    UserBrush userbrush;

    y = getYMargin();
    x = getXMargin();
    userbrush = brush.getUserBrush(0);
    
    xDim = (newX-x)/boxwidth;
    yDim = (newY-y)/boxheight; 
    
    // We do not modify the brush if it is right in the middle or outside the grid
    if (xDim != yDim && xDim < dim_max.length && yDim < dim_max.length) {
    
      xValue = (newX - xDim * boxwidth - getXMargin()) 
                  * ((dim_max[xDim] - dim_min[xDim]) / boxwidth)
                  + dim_min[xDim];
      yValue = dim_max[yDim] 
                  - (newY- yDim * boxheight - getYMargin())
                  * ((dim_max[yDim] - dim_min[yDim]) / boxheight);
      
      // The click moves the edge on its side of the center. A value at or above the center becomes
      // the new max, and a value below it becomes the new min. A brush of 10..30 clicked at 25
      // becomes 10..25.
      if (xValue >= userbrush.getActiveCenter(xDim)) {
        userbrush.setActiveMax(xDim, xValue);
      } else {
        userbrush.setActiveMin(xDim, xValue);
      }
      
      if (yValue >= userbrush.getActiveCenter(yDim)) {
        userbrush.setActiveMax(yDim, yValue);
      } else {
        userbrush.setActiveMin(yDim, yValue);
      }
      
      modified = true;
      repaint();
    } else {
      // Diagonal cells hold labels rather than plots, and the strip past the last cell holds
      // neither, so the brush is left unchanged and false tells the caller.
      return false;
    }  
    return true; 
  }

  /**
   * Method setGraphModified.
   */
  public void setGraphModified() 
  {
    modified = true;
  }

  /**
   * Method printScreen.
   * @param frame JFrame
   * @return boolean
   */
  public boolean printScreen(JFrame frame)
  {
    // getPrintJob shows the print dialog and returns null when the user cancels.
    PrintJob pj = frame.getToolkit().getPrintJob(frame, "Print?", null);
    if (pj != null) {
      Graphics offGraph = pj.getGraphics();
      if (offGraph != null) {
        printAll(offGraph);
        // Disposing the page graphics finishes the page, and end() then sends the job.
        offGraph.dispose();
      }
      pj.end();
      return true;
    }
    return false;
  }

  /**
   * Method updateCoordinates.
   */
  public void updateCoordinates() 
  {
    // Rebuilds dim_min and the data-units-per-pixel scale for each active dimension. With range
    // 0..100, componentHeight 515 and margin 15, interval is 485 and scale is about 0.206. paint
    // reads dim_min but does not rebuild it.
    int numDim = data.getNumActiveDimensions();
    DimensionalData dim;
    int y = getYMargin();
    int x = getXMargin();
    double interval = componentHeight - 2 * y;
                      
    dim_min = new double[numDim];
    for (int i = 0; i < numDim; i++) {
      dim = data.getActiveDimensionData(i);                          
      dim_min[i] = dim.getMinValue();
      scale[i] = (dim.getMaxValue()-dim_min[i])/interval;
    }    
  }

  /**
   * Method paint.
   * @param g Graphics
   */
  public void paint(Graphics g) 
  {
    super.paint(g);
      
    // When there is no data, no size yet or no change, only the cached image is shown.
    if (data == null || getHeight() == 0 || getWidth() == 0 || !modified) {
      g.drawImage(graphImage, 0, 0, this); 
      return;
    }
    
    // Everything is drawn into the off-screen image and copied with one drawImage, so a half-drawn
    // frame is never shown.
    Graphics offGraph = graphImage.getGraphics();  
    DimensionalData dim;
    int x, y,i, j;
    int newx, newy;
    int k;
    double valH,valV;
    int numPoints;
    
    int numDim = data.getNumActiveDimensions();
    double[] point;
    // dim_max is rebuilt on each full paint, while dim_min changes only in updateCoordinates. The
    // mouse handlers read both.
    dim_max = new double[numDim];
    // Each cell gets an equal share of the zoomed size less a margin on both sides. With zoom 1,
    // height 600, margin 15 and 3 dimensions, (600 - 30) / 3 gives 190 pixels per cell. The int
    // cast happens before the division.
    double interval = componentHeight - 2 * getYMargin();
    double intwidth = componentWidth - 2 * getXMargin();
    
    offGraph.setColor(colorManager.getBackground());
    offGraph.fillRect(0,0, componentWidth, componentHeight);
    
    boxheight = (int)interval/numDim;
    boxwidth = (int)intwidth/numDim;

    // Collect the maximum value of each dimension
    for (i = 0; i < numDim; i++) {
      dim = data.getActiveDimensionData(i);
      dim_max[i] = dim.getMaxValue();
    }
    // Draw the brushes
    for (k = 0; k < brush.getNumBrushes(); k++ ) {
      offGraph.setColor(colorManager.getBrush());
      UserBrush userbrush = brush.getUserBrush(k);
      for (i = 0; i < numDim; i++) {
        for (j = 0; j < numDim; j++) {
         
          double brushWidth = userbrush.getActiveMax(i)-userbrush.getActiveMin(i);
          double brushHeight = userbrush.getActiveMax(j)-userbrush.getActiveMin(j);
         
          // The brush's left offset in its cell is its low edge (center minus half the extent)
          // mapped to pixels. With range 0..100, brush 40..60 and boxwidth 200, the offset is 80
          // and the width 40. brushWidth holds the extent along dimension i, drawn horizontally,
          // and brushHeight the extent along j, drawn vertically.
          double brushLeft = (userbrush.getActiveCenter(i)-brushWidth/2) - dim_min[i];
          brushLeft = brushLeft * boxwidth/(dim_max[i] - dim_min[i]);
          // The vertical offset is measured down from the top of the cell, so it is dim_max minus
          // the brush's upper edge.
          double brushTop = (dim_max[j]-userbrush.getActiveCenter(j)) - brushHeight/2;
          brushTop = brushTop * boxheight/(dim_max[j] - dim_min[j]);
         
          x = (int)brushLeft;
          y = (int)brushTop;
          if(x<0)
            x = 0;

          if(y<0)
            y = 0;

          // Clip the brush extent to the range of the dimension
          // The extent is trimmed so the rectangle stops at the cell border when the brush reaches
          // past either end of the range.
          if((userbrush.getActiveCenter(i)+brushWidth/2) > dim_max[i])
            brushWidth = dim_max[i] - userbrush.getActiveCenter(i) + brushWidth/2;
          else if((userbrush.getActiveCenter(i)-brushWidth/2) < dim_min[i])
            brushWidth = userbrush.getActiveCenter(i) + brushWidth/2 - dim_min[i];

          if((userbrush.getActiveCenter(j)+brushHeight/2) > dim_max[j])
            brushHeight = dim_max[j] - userbrush.getActiveCenter(j) + brushHeight/2;
          else if((userbrush.getActiveCenter(j)-brushHeight/2) < dim_min[j])
            brushHeight = userbrush.getActiveCenter(j) + brushHeight/2 - dim_min[j];
            
          brushWidth = brushWidth * boxwidth/(dim_max[i] - dim_min[i]);
          brushHeight = brushHeight * boxheight/(dim_max[j] - dim_min[j]);

          offGraph.fillRect(i*boxwidth + x + getXMargin(), j*boxheight + y + getYMargin(), (int)brushWidth,(int)brushHeight);
        }
      }
    }        
    //draw data
    numPoints = data.getNumDataPoints();
    offGraph.setColor(colorManager.getData());

    for (i = 0; i < numPoints; i++) {
      point = data.getActiveDataPoint(i);
      for (j = 0; j < numDim; j++) {
        valH = point[j];
        for (k = 0; k < numDim; k++) {
          valV = point[k];
          // Cell (j, k) plots point[j] horizontally and point[k] vertically as a 2x2 square, using
          // the same value-to-pixel mapping as the brush.
          newx = (int)(getXMargin() + (((valH - dim_min[j]) * boxwidth)/(dim_max[j]-dim_min[j])));
          newy = (int)(getYMargin() + (((dim_max[k] - valV)*boxheight)/(dim_max[k]-dim_min[k])));
          offGraph.fillRect(j*boxwidth+newx,k*boxheight+newy,2,2);
        }
      }
    }
    
    // Only brush 0 is highlighted. Its outlines are drawn after the filled data squares so they
    // stay visible.
    int[] correctPoints = brush.getUserBrush(0).getPointsInBrush();    
     
    // Outline the points inside the first brush
    offGraph.setColor(colorManager.getHighlight());
    for (i = 0; i < correctPoints.length; i++) {
      point = data.getActiveDataPoint(correctPoints[i]);
      for (j = 0; j < numDim; j++) {
        valH = point[j];
        for (k = 0; k < numDim; k++) {
          valV = point[k];
          newx = (int)(getXMargin() + (((valH - dim_min[j]) * boxwidth)/(dim_max[j]-dim_min[j])));
          newy = (int)(getYMargin() + (((dim_max[k] - valV)*boxheight)/(dim_max[k]-dim_min[k])));
          offGraph.drawRect(j*boxwidth+newx,k*boxheight+newy,2,2);
        }
      }
    }
         
     // Draw the grid
    offGraph.setColor(Color.blue);
    for (i = 0; i < numDim; i++)
      for (j = 0; j < numDim; j++) {   
        offGraph.drawRect(i*boxwidth + getXMargin(), j*boxheight + getYMargin(), boxwidth, boxheight);
      }
    
    // Draw the dimension information
    offGraph.setColor(colorManager.getText());
    for (i = 0; i < numDim; i++) {
      for (j = 0; j < numDim; j++) {
        // Diagonal cells are cleared after brushes and data were drawn into them, and the 1-pixel
        // inset keeps the grid border. Column labels sit above the top margin and row numbers at x
        // = 0.
        if (i == j) offGraph.clearRect(i*boxwidth + getXMargin()+1, j*boxheight + getYMargin() + 1, boxwidth-2, boxheight-2);
      }
      
      dim = data.getActiveDimensionData(i);
      offGraph.drawString((i+1) + ": " + dim.getDimensionName(), i*boxwidth + getXMargin(), getYMargin() - 2);
      offGraph.drawString((i+1) + " ", 0*getXMargin(), i*boxheight + getYMargin() + boxheight/2);
    }
    
    // This is cleared only after the image is complete, so later paints reuse the buffer until
    // something sets modified again.
    modified = false;
    offGraph.dispose();
    g.drawImage(graphImage, 0, 0, this);  
  }

  /**
   * Method getXMargin.
   * @return int
   */
  public int getXMargin()
  {
    return xMargin;
  }
  
/**
 * Method setXMargin.
 * @param x int
 * @return boolean
 */
public boolean setXMargin(int x){
  xMargin = x;
  return true;
}

  /**
   * Method getYMargin.
   * @return int
   */
  public int getYMargin() 
  {
    return yMargin;
  }

  /**
   * Method setYMargin.
   * @param y int
   * @return boolean
   */
  public boolean setYMargin(int y) 
  {
    yMargin = y;
    return true;
  }

  /**
   * Method getZoomFactor.
   * @return double
   */
  public double getZoomFactor() 
  {
    return zoomFactor;
  }

  /**
   * Method setZoomFactor.
   * @param factor double
   * @return boolean
   */
  public boolean setZoomFactor(double factor) 
  {
    // Non-positive factors are refused and nothing changes.
    if (factor <= 0.0) return false;
    System.out.println("Setting new zoom factor to " + factor);
    zoomFactor = factor;
    // The size follows the screen size less fixed allowances. At zoom 1 on a 768-pixel-high screen
    // the height is 618.
    componentWidth = (int)(zoomFactor * (screenSize.width - 20) );
    componentHeight = (int)(zoomFactor * (screenSize.height - 150));
    // Component.createImage returns null until the component is displayable, so before addNotify
    // this leaves no buffer.
    graphImage = createImage(componentWidth, componentHeight);
    setSize(componentWidth, componentHeight);
    setMinimumSize(new Dimension(componentWidth, componentHeight));
    setMaximumSize(new Dimension(componentWidth, componentHeight));
    setPreferredSize(new Dimension(componentWidth, componentHeight));   
    updateCoordinates();
    modified = true;
    repaint();    

    return true;
  }

  /**
   * Method addNotify.
   */
  public void addNotify() 
  {
    // The peer must exist before createImage can return a buffer, which is why the buffer is made
    // here and not in the constructor.
    super.addNotify();
    graphImage = createImage(componentWidth, componentHeight);
    setSize(componentWidth, componentHeight);
    setMinimumSize(new Dimension(componentWidth, componentHeight));
    setMaximumSize(new Dimension(componentWidth, componentHeight));
    setPreferredSize(new Dimension(componentWidth, componentHeight));
  }

  /**
   * Method getImage.
   * @return Image
   */
  public Image getImage() 
  {
    return graphImage;
  }

  /**
   * Constructor for ScatterPlotGraph.
   * @param dat Data
   * @param b Brush
   * @param color ColorManager
   */
  public ScatterPlotGraph(Data dat, Brush b, ColorManager color) {
    
    data = dat;
    brush = b;
    xMargin = 15;
    yMargin = 15;
    zoomFactor = 1.0;
    colorManager = color;
    graphImage = null;

    done = false;
    drawingThread = null;

    // scale is sized for all dimensions, and updateCoordinates fills one entry per active
    // dimension.
    scale = new double[data.getNumDimensions()];

    // set the component size to the size of the current screen
    screenSize = Toolkit.getDefaultToolkit().getScreenSize();  
    componentWidth = (int)(zoomFactor * (screenSize.width-20));
    componentHeight = (int)(zoomFactor * (screenSize.height-150));

    setSize(componentWidth, componentHeight); 
    setMinimumSize(new Dimension(componentWidth, componentHeight));
    setMaximumSize(new Dimension(componentWidth, componentHeight));
    setPreferredSize(new Dimension(componentWidth, componentHeight));

    activeDimensions = data.getActiveDimensions();   
    updateCoordinates();
    
    // Without these masks, processMouseEvent and processMouseMotionEvent are not called when no
    // listener is registered.
    enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    requestFocus();  
  }
}
