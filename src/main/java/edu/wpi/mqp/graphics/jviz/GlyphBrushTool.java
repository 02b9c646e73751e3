package edu.wpi.mqp.graphics.jviz;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class creates a dialog box that shows user brush 0 as a single glyph
 * and lets the user set the brush bounds on its rays.
 */
public class GlyphBrushTool extends JDialog {

   protected int centerX = 200;     // The centre of the glyph.
   protected int centerY = 200;
   protected int rayLength = 100;   // The length of each ray, from min to max.

   protected JFrame parent;
   protected Data data;
   protected Brush brush;
   protected ColorManager colorManager;
   protected JVizInterface jvi;

   protected JComponent glyphPanel;
   protected JButton doneButton = new JButton("Done");

   /**
    * Moves the brush bound under a pick on one of the rays. A value at or
    * above the brush centre becomes the new max, a value below it the new min.
    *
    * @param x the x-coordinate of the pick in the glyph.
    * @param y the y-coordinate of the pick in the glyph.
    * @return true if the pick was on a ray and changed the brush, false otherwise.
    */
   public boolean setNewBrushValue(int x, int y) {
      int numActiveDims = data.getNumActiveDimensions();
      UserBrush curBrush = brush.getUserBrush(0);

      for (int d = 0; d < numActiveDims; d++) {
         double angle = 2 * Math.PI/numActiveDims * d;

         // Distance of the pick along the ray and away from it; screen y grows downward.
         double along = (x - centerX) * Math.cos(angle) - (y - centerY) * Math.sin(angle);
         double across = (x - centerX) * Math.sin(angle) + (y - centerY) * Math.cos(angle);

         if (Math.abs(across) <= 5 && along >= -5 && along <= rayLength + 5) {
            DimensionalData dimData = data.getActiveDimensionData(d);
            double range = dimData.getMaxValue() - dimData.getMinValue();
            // A dimension whose values are all equal gets a tiny scale, as in GlyphGraph.
            double scale = (range == 0.0) ? 0.000001 : rayLength / range;
            double val = Math.max(0, Math.min(rayLength, along)) / scale + dimData.getMinValue();

            if (val >= curBrush.getActiveCenter(d)) {
               curBrush.setActiveMax(d, val);
            } // end if
            else {
               curBrush.setActiveMin(d, val);
            } // end else

            jvi.setGraphModified();
            this.repaint();
            parent.repaint();
            return true;
         } // end if
      } // end for d
      return false;
   } // end setNewBrushValue

   /**
    * This function creates the dialog box with the brush glyph in it.
    *
    * @param parent The parent frame, usually the main viz frame.
    * @param data The data the brush works on.
    * @param brush The brush whose user brush 0 is shown and set.
    * @param colorManager The colors to draw with.
    * @param jvi The graph to mark modified when the brush changes.
    */
   public GlyphBrushTool(JFrame parent, Data data, Brush brush,
                         ColorManager colorManager, JVizInterface jvi) {
      // Modeless, so the graph stays usable while the tool is open.
      super(parent, "Glyph Brush Tool", false);
      this.parent = parent;
      this.data = data;
      this.brush = brush;
      this.colorManager = colorManager;
      this.jvi = jvi;

      this.glyphPanel = new JComponent() {
         public void paint(Graphics g) {
            int numActiveDims = GlyphBrushTool.this.data.getNumActiveDimensions();
            UserBrush curBrush = GlyphBrushTool.this.brush.getUserBrush(0);
            int maxX[] = new int[numActiveDims];
            int maxY[] = new int[numActiveDims];
            int minX[] = new int[numActiveDims];
            int minY[] = new int[numActiveDims];

            g.setColor(GlyphBrushTool.this.colorManager.getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());

            for (int d = 0; d < numActiveDims; d++) {
               DimensionalData dimData = GlyphBrushTool.this.data.getActiveDimensionData(d);
               double angle = 2 * Math.PI/numActiveDims * d;
               double range = dimData.getMaxValue() - dimData.getMinValue();
               double scale = (range == 0.0) ? 0.000001 : rayLength / range;
               double max = (curBrush.getActiveMax(d) - dimData.getMinValue()) * scale;
               double min = (curBrush.getActiveMin(d) - dimData.getMinValue()) * scale;

               maxX[d] = (int) (centerX + max * Math.cos(angle));
               maxY[d] = (int) (centerY - max * Math.sin(angle));
               minX[d] = (int) (centerX + min * Math.cos(angle));
               minY[d] = (int) (centerY - min * Math.sin(angle));

               int endX = (int) (centerX + rayLength * Math.cos(angle));
               int endY = (int) (centerY - rayLength * Math.sin(angle));
               g.setColor(GlyphBrushTool.this.colorManager.getText());
               g.drawLine(centerX, centerY, endX, endY);
               // Names on the left half end at their ray so they stay inside the glyph.
               String name = dimData.getDimensionName();
               int shift = (Math.cos(angle) < 0) ? g.getFontMetrics().stringWidth(name) : 0;
               g.drawString(name, endX - shift, endY);
            } // end for d

            g.setColor(GlyphBrushTool.this.colorManager.getBrush());
            g.drawPolygon(maxX, maxY, numActiveDims);
            g.drawPolygon(minX, minY, numActiveDims);
         } // end paint
      };
      this.glyphPanel.setPreferredSize(new Dimension(2*centerX, 2*centerY));

      this.glyphPanel.addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent event) {
            setNewBrushValue(event.getX(), event.getY());
         } // end mousePressed
      });

      this.doneButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            setVisible(false);
         } // end actionPerformed
      });

      JPanel buttonPanel = new JPanel(new BorderLayout());
      buttonPanel.add("East", this.doneButton);

      this.getContentPane().add("Center", this.glyphPanel);
      this.getContentPane().add("South", buttonPanel);

      this.pack();
   } // end GlyphBrushTool constructor
} // end class GlyphBrushTool
