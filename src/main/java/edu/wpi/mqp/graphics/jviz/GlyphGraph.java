package edu.wpi.mqp.graphics.jviz;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import java.awt.AWTEvent;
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
 * This class is responsible for displaying and rendering glyph
 * displays of the data.
 */
public class GlyphGraph extends JComponent
                        implements Cloneable, Serializable, JVizInterface {

   protected int xMargin;  // The x margin
   protected int yMargin;  // The y margin

   protected int componentWidth;   // The width of this component.
   protected int componentHeight;  // The height of this component.

   /**
    * Each row actually holds numAcross + 1 glyphs, because the layout column in updateCoordinates
    * runs from 0 through numAcross before it wraps.
    */
   protected int numAcross;  // Number of glyphs an a single row.

   protected double zoomFactor; // The zoom factor of the glyphs.

   // The color manager.
   protected ColorManager colorManager;

   // The drawing data.
   protected int xVals[][];        // Rows are data point, column is which axis to go to
   protected int yVals[][];        // Rows are data point, column is which axis to go to
   /**
    * Centre of glyph i in pixels. This is sized one past the number of data points because
    * updateCoordinates stores the next glyph's centre after each point.
    */
   protected int xCenters[];      // rows are data points;
   protected int yCenters[];      // rows are data points;
   protected int rayXCoords[];
   protected int rayYCoords[];

   // The room provided for each glyph. A glyph cannot be larger then
   // this, once this space is know. Simply specify a glyph with a diameter
   // fitting withing these values.

   protected int glyphWidth;
   protected int glyphHeight;

   /**
    * Pixels per data unit for each active dimension. Both arrays are sized once in the constructor
    * for every dimension, so they hold any number of active dimensions.
    */
   protected double scale[];
   protected double min[];

   // The size of the users screen.
   protected Dimension screenSize;

   // The JVizInterface objects.
   protected Data data;
   protected Brush brush;

   // The image to place the graphic on.
   protected Image graphImage;

   protected boolean done;
   protected boolean brushChanged;
   /**
    * When false, paint only copies graphImage. Set it true after anything that changes the
    * coordinates or the brush.
    */
   protected boolean modified;     // Denotes if the graph image needs to be redrawn.

   // The drawing thread.
   protected Thread drawingThread;

   protected JPopupMenu popup;

   /**
    * Sets the mouse events.
    */
   public void processMouseEvent(MouseEvent event) {

      // The popup trigger is checked first, so a press that is a popup trigger never moves the
      // brush.
      if (event.isPopupTrigger()) {
         this.popup = new JPopupMenu();
         JMenuItem zoomIn = new JMenuItem("Zoom In");
         this.popup.add(zoomIn);
         JMenuItem zoomOut = new JMenuItem("Zoom Out");
         this.popup.add(zoomOut);
         JMenuItem resetZoom = new JMenuItem("Reset Zoom");
         this.popup.add(resetZoom);

         zoomIn.addActionListener(
            new ActionListener() {
               public void actionPerformed(ActionEvent event) {
                  setZoomFactor(getZoomFactor()+0.1);
               }
            });

         zoomOut.addActionListener(
            new ActionListener() {
               public void actionPerformed(ActionEvent event) {
                  // Once the glyphs would be under one pixel wide, setZoomFactor returns false and
                  // the zoom stays as it is.
                  setZoomFactor(getZoomFactor()-0.1);
               }
            });

         resetZoom.addActionListener(
           new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                 setZoomFactor(1.0);
              }
           });

         this.popup.show(this, event.getX(), event.getY());
      } // end if
      else {
         // Press and release are handled here and not passed to super, so MouseListeners added to
         // this component never receive them.
         if (event.getID() == MouseEvent.MOUSE_PRESSED) {
            this.setNewBrushValue(event.getX(), event.getY());
         } // end if
         else {
            if (event.getID() == MouseEvent.MOUSE_RELEASED) {
               // The release of the button that opened the popup leaves it open.
               if (this.popup != null && !SwingUtilities.isRightMouseButton(event))
                  this.popup.setVisible(false);
            } // end if
            else {
               super.processMouseEvent(event);
            } // end else
         } // end else
      } // end else
   } // end processMouseEvent

   /**
    * Deals with a pick event for changing the brush size around
    * a single data point.
    *
    * @param x the x-coordinate of the pick.
    * @param y the y-coordinate of the pick.
    * @return true if the pick successfully changed the brush, false otherwise.
    */
   public boolean setNewBrushValue(int x, int y) {
      int yMargin = this.getYMargin();
      int xMargin = this.getXMargin();
      int index = 0;
      int dataPoint = 0;
      int row = 0;
      int column = 0;
      int numActiveDims = data.getNumActiveDimensions();
      int numDataPoints = data.getNumDataPoints();
      double point[] = null;
      UserBrush curBrush = null;

      // Get specific clicked point index
      column = (x - xMargin) / glyphWidth + 1;
      // Together with the +1 and -1 below, the index works out to (x - xMargin) / glyphWidth +
      // row * (numAcross + 1). Example: numAcross 3, glyphWidth 100, margins 15 and a click at
      // (265, 165) give column 3, row 1, index 3 + 3 - 1 + 1 = 6.
      row = (y - yMargin) / glyphHeight;

      dataPoint = column + (((numAcross) * row) - 1);
      dataPoint += row;

      // A click in a cell past the last glyph returns false without touching the brush.
      if (dataPoint < numDataPoints) {
         point = data.getActiveDataPoint(dataPoint);
      } // end if
      else {
         return false;
      } // end else

      for (index = 0; index < numActiveDims; index++) {
         // Only user brush 0 is moved, one active dimension at a time.
         curBrush = brush.getUserBrush(0);

         // This is the offset from the current brush centre to the picked value. Adding it to both
         // ends keeps the brush width. Example: range 3 to 7 (centre 5) and picked value 10 give
         // offset 5 and new range 8 to 12.
         double centerOffset = point[index] - curBrush.getActiveCenter(index);

         double brushOldHigh = curBrush.getActiveMax(index);
         double brushOldLow = curBrush.getActiveMin(index);

         double brushNewHigh = brushOldHigh + centerOffset;
         double brushNewLow = brushOldLow + centerOffset;

         curBrush.setActiveMin(index,brushNewLow);
         curBrush.setActiveMax(index,brushNewHigh);

      } // end for i

      // Indicate that the brush needs to be redrawn from scratch.
      this.modified = true;

      this.repaint();

      return true;
   } // end setNewBrushValue

   /**
    * This function sends this graph to a printer so it can be
    * drawn on paper.
    *
    * @param parent The parent frame of this component.
    * @return true if successful, false otherwise.
    */
   public boolean printScreen(JFrame parent) {

      // getPrintJob returns null when the user cancels the print dialog, and the zoom is left
      // untouched in that case.
      PrintJob job = this.getToolkit().getPrintJob(parent, "Print?", null);
      if (job == null) {
         return false;
      } // end if
      Graphics graph = job.getGraphics();

      // Get the current size of the graph.
      this.setZoomFactor(this.getZoomFactor()/2.0);
      // Read after halving the zoom, because setZoomFactor resizes the component. The page is
      // centred using this halved size.
      Dimension pageSize = this.getSize();

      Dimension printSize = job.getPageDimension();

      // Translate the printer space to the middle of the page.
      graph.translate((printSize.width - pageSize.width)/2,
                      (printSize.height - pageSize.height)/2);

      // The border of the graph.
      graph.drawRect(-1, -1, pageSize.width + 1, pageSize.height + 1);
      // The border above lies one pixel outside this clip on every side, so clipping does not cut
      // it off.
      graph.setClip(0, 0, pageSize.width, pageSize.height);

      // Send the current graph to the printer.
      this.print(graph);

      // Get rid of the graphics object, end the job.
      graph.dispose();
      // The zoom is doubled back after the job ends. Halving then doubling a double is exact, so
      // the earlier zoom factor returns unchanged.
      job.end();

      // Put the old zoom back in place.
      this.setZoomFactor(this.getZoomFactor()*2.0);

      return true;
   } // end printScreen

   /**
    * Only marks the cached image stale so that the next paint rebuilds it. This does not itself
    * repaint.
    */
   public void setGraphModified() {
      this.modified = true;
   } // end setGraphModified

   /**
    * Updates the values for all drawing coordinates and scaling.
    */
   public void updateCoordinates() {
      int index = 0;
      int d = 0;
      int scaleWidth = 0;
      int numActiveDims = data.getNumActiveDimensions();
      int numDataPoints = data.getNumDataPoints();
      double angle = 0;
      int yMargin = this.getYMargin();
      int xMargin = this.getXMargin();
      double point[] = null;

      // The drawing arrays are reallocated on every call, but min and scale keep their constructor
      // size, one entry for every dimension.
      this.yVals = new int[numDataPoints][numActiveDims];
      this.xVals = new int[numDataPoints][numActiveDims];
      // The extra slot receives the centre after the last glyph, which is never drawn.
      this.xCenters = new int[numDataPoints+1];
      this.yCenters = new int[numDataPoints+1];
      this.rayXCoords = new int[2];
      this.rayYCoords = new int[2];

      int glyphCenterX = glyphWidth/2 + xMargin;
      int glyphCenterY = glyphHeight/2 + yMargin;

      xCenters[0] = glyphCenterX;
      yCenters[0] = glyphCenterY;

      int semiHeight = glyphHeight/2;
      int semiWidth = glyphWidth/2;

      int column = 0;

      // The longest ray stays one pixel inside half the glyph width. Example: glyphWidth 113 gives
      // 55 pixels for a dimension's maximum value.
      scaleWidth = glyphWidth/2 - 1;

      for (d = 0; d < numActiveDims; d++) {
         DimensionalData dimData = data.getActiveDimensionData(d);

         min[d] = dimData.getMinValue();

         // A dimension whose values are all equal gets a tiny scale instead of a division by zero.
         // Its rays have length 0 because every value equals min.
         if ((dimData.getMaxValue() - min[d]) == 0.0f) {
            scale[d] = 0.000001;
         } // end if
         else {
            // Equals scaleWidth / (max - min). Example: a range of 0 to 10 with scaleWidth 55
            // gives 5.5 pixels per unit.
            scale[d] = 1.0f / ((dimData.getMaxValue() - min[d])
                             / scaleWidth);
         } // end else
      } // end for i

      for (index = 0; index < numDataPoints; index++) {
         point = data.getActiveDataPoint(index);
         for (d = 0; d < numActiveDims; d++) {

            // Dimensions are spaced evenly counterclockwise from the positive x axis. With 4
            // dimensions, d = 1 sits at 90 degrees, straight up.
            angle = 2 * Math.PI/numActiveDims * d;

            xVals[index][d] = (int) (glyphCenterX
                                   + (point[d] - min[d]) * scale[d]
                                   * Math.cos(angle));

            // The sine is negated because screen y grows downward.
            yVals[index][d] = (int) (glyphCenterY
                                   + ((point[d] - min[d]) * scale[d])
                                   * (-1.0f * Math.sin(angle)));
         } // end for d

         // Move to the next glyph position, wrapping to a new row
         // at the end of a row.
         if (column == this.numAcross) {
            // Column runs from 0 through numAcross, so each row holds numAcross + 1 glyphs. With
            // numAcross 3, the fifth glyph starts a new row.
            column = 0;
            glyphCenterY += glyphHeight;
            glyphCenterX = glyphWidth/2 + xMargin;
            xCenters[index+1] = glyphCenterX;
            yCenters[index+1] = glyphCenterY;
         } // end if
         else {
            glyphCenterX += glyphWidth;
            xCenters[index+1] = glyphCenterX;
            yCenters[index+1] = glyphCenterY;

            column++;
         } // end else
      } // end for i
   } // end updateCoordinates

   /**
    * paint, to display a glyph display.
    *
    * @param graphics The graphics object for painting to.
    */
   public void paint(Graphics graphics) {

      super.paint(graphics);

      // With no data or no size, only the cached image is copied and modified keeps its value.
      if ((this.data == null)
           || (this.getHeight() == 0)
           || (this.getWidth() == 0)) {
         graphics.drawImage(graphImage, 0, 0, this);
         return ;
      } // end if
      else {
         if (modified == false) {
            graphics.drawImage(graphImage, 0, 0, this);
            return ;
         } // end if
         else {
            int index = 0;
            int numDataPoints = data.getNumDataPoints();
            int numActiveDims = data.getNumActiveDimensions();

            Graphics graph = graphImage.getGraphics();

            // Clears the whole current component size, then fills only the computed layout size
            // with the background.
            graph.clearRect(0, 0, this.getSize().width, this.getSize().height);

            graph.setColor(colorManager.getBackground());
            graph.fillRect(0, 0, componentWidth, componentHeight);

            // Highlighting uses user brush 0, the same brush that setNewBrushValue moves.
            UserBrush curBrush = brush.getUserBrush(0);

            graph.setColor(colorManager.getData());

            for (index = 0; index < numDataPoints; index++) {
               if (curBrush.isInBrush(index)) {
                  graph.setColor(colorManager.getHighlight());
               } // end if
               else {
                  graph.setColor(colorManager.getData());
               } // end else

               for (int d = 0; d < numActiveDims; d++) {
                  graph.drawLine(xCenters[index], yCenters[index],
                              xVals[index][d], yVals[index][d]);
               } // end for

               // The outline joins the ray ends in dimension order and closes back to the first.
               graph.drawPolygon(xVals[index], yVals[index], numActiveDims);
            } // end for i
         } // end else
      } // end else

      // Reached only after a full rebuild.
      modified = false;

      graphics.drawImage(graphImage, 0, 0, this);
      return ;
   } // end paint

   /**
    * This method returns the X margin of the graph.
    *
    * @return The X margin of the graph.
    */
   public int getXMargin() {
      return this.xMargin;
   } // end getXMargin

   /**
    * This method specifies the X margin of the graph.
    *
    * @param margin The X margin of the graph.
    * @return True if successful, false otherwise.
    */
   public boolean setXMargin(int margin) {
      this.xMargin = margin;
      return true;
   } // end setXMargin

   /**
    * This method returns the Y margins of the graph.
    *
    * @return The Y margins of the graph.
    */
   public int getYMargin() {
      return this.yMargin;
   } // end getYMargin

   /**
    * This method specifies the Y margin of the graph.
    *
    * @param margin The Y margin of the graph.
    * @return True if successful, false otherwise.
    */
   public boolean setYMargin(int margin) {
      this.yMargin = margin;
      return true;
   } // end setYMargin

   /**
    * This method returns the zoom factor of the graph.
    *
    * @return The zoom factor of the graph.
    */
   public double getZoomFactor() {
      return this.zoomFactor;
   } // end getZoomFactor

   /**
    * This method sets the zoom factor of the graph.
    * The zoom factor must be greater than 0.0 and leave
    * the glyphs at least one pixel wide, or this method
    * will return false.
    *
    * @param newZoom The new zoom factor of the graph.
    * @return True if successful, false otherwise.
    */
   public boolean setZoomFactor(double newZoom) {

      // Zero and negative zoom, and a zoom too small for a glyph, are rejected and every size is
      // left unchanged.
      if (newZoom <= 0.0
          || (int) (((1280 - 2*this.xMargin) / (this.numAcross + 1)) * newZoom) == 0) {
         return false;
      } // end if
      else {
         this.zoomFactor = newZoom;

         // Get the number of glyphs to be across.
         this.numAcross = (int) Math.sqrt(this.data.getNumDataPoints());

         // Compute the size of glyphs.
         this.glyphWidth = (int) (((1280 - 2*this.xMargin) / (this.numAcross + 1)) * this.zoomFactor);
         // Glyphs are square.
         this.glyphHeight = this.glyphWidth;

         // Compute the component size.
         this.componentWidth = (this.glyphWidth * (this.numAcross + 1)) + (2*this.xMargin);
         // Example: 100 points, margins 15 and zoom 1.0 give numAcross 10, glyphWidth 1250 / 11 =
         // 113, width 113 * 11 + 30 = 1273 and height 10 * 113 + 30 = 1160. The integer division
         // happens before the zoom is applied. This needs at least one data point, since numAcross
         // is otherwise 0 and divides here.
         this.componentHeight = (this.data.getNumDataPoints()
                                 / this.numAcross) * this.glyphHeight
                                + (2*this.yMargin);

         // Preferred, minimum and maximum sizes are all the same, so layout managers keep exactly
         // this size.
         this.setSize(this.componentWidth, this.componentHeight);
         this.setPreferredSize(new Dimension(this.componentWidth,
                                             this.componentHeight));
         this.setMinimumSize(new Dimension(this.componentWidth,
                                           this.componentHeight));
         this.setMaximumSize(new Dimension(this.componentWidth,
                                           this.componentHeight));

         // createImage returns null while the component is not displayable, so the buffer exists
         // only after addNotify.
         this.graphImage = this.createImage(this.componentWidth,
                                            this.componentHeight);

         // Must follow the size changes, since the coordinates are derived from glyphWidth and the
         // margins.
         this.updateCoordinates();

         this.modified = true;
         this.repaint();

         return true;
      } // end else
   } // end setZoomFactor

   /**
    * This method creates a dialog box with a glyph brush help tool in it.
    *
    * @param parent the frame to make the glyph brush tool from.
    */
   public void showGlyphBrushTool(JFrame parent) {

      GlyphBrushTool glyphHelp = new GlyphBrushTool(parent, data, brush,
                                                    colorManager, this);

      glyphHelp.show();

      return ;
   } // end showGlyphBrushTool

   /**
    * addNotify allocate the resources needed.
    */
   public void addNotify() {
      super.addNotify();

      // The constructor cannot create a usable buffer before the component has a peer, so it is
      // created here.
      this.graphImage = this.createImage(this.componentWidth,
                                         this.componentHeight);

      return ;
   } // end addNotify

   /**
    * This method returns the image displayed on the component.
    *
    * @return The image associated with this graph.
    */
   public Image getImage() {
      return this.graphImage;
   } // end getImage

   /**
    * This method creates one of the JViz objects, the glyph graph
    * display.
    *
    * @param drawingData The data structure containing the original data.
    * @param theBrush The brush for highlighting data.
    * @param colors The current color manager and color map for draw functions.
    */
   public GlyphGraph(Data drawingData, Brush theBrush, ColorManager colors) {

      this.colorManager = colors;

      this.modified = true;
      this.data = drawingData;
      this.brush = theBrush;
      this.xMargin = 15;
      this.yMargin = 15;
      this.zoomFactor = 1.0;

      // updateCoordinates writes into these arrays and never reallocates them.
      this.scale = new double[this.data.getNumDimensions()];
      this.min = new double[this.data.getNumDimensions()];

      this.screenSize = Toolkit.getDefaultToolkit().getScreenSize();

      this.numAcross = (int) Math.sqrt(this.data.getNumDataPoints());

      // Same layout as setZoomFactor, except that image creation waits for addNotify.
      this.glyphWidth = (int) (((1280 - 2*this.xMargin) / (this.numAcross + 1)) * this.zoomFactor);
      this.glyphHeight = this.glyphWidth;

      this.componentWidth = (this.glyphWidth * (this.numAcross + 1)) + (2*this.xMargin);
      this.componentHeight = (this.data.getNumDataPoints()
                              / this.numAcross) * this.glyphHeight + (2*this.yMargin);

      this.setSize(this.componentWidth, this.componentHeight);

      this.setPreferredSize(new Dimension(this.componentWidth,
                                          this.componentHeight));
      this.setMinimumSize(new Dimension(this.componentWidth,
                                        this.componentHeight));
      this.setMaximumSize(new Dimension(this.componentWidth,
                                        this.componentHeight));

      // Needs min and scale to be allocated first.
      this.updateCoordinates();

      // Without this, processMouseEvent receives no mouse events while no MouseListener is
      // registered.
      this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);

      this.invalidate();
      this.validate();
   } // end glyph graph constructor
} // end class GlyphGraph
