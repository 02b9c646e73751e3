/*
 * Tests the parallel coordinates, scatter plot and glyph graphs in a JViz frame that
 * TestSupport.open builds afresh for each test. Painted output is checked pixel by pixel in a copy
 * of each graph's image, and brushing is checked by calling setNewBrushValue directly or by
 * dispatching mouse events with modifier keys. Pixel positions come from each graph's margins,
 * cell sizes and axis scales, so that changes to the layout do not break the tests.
 */
package edu.wpi.mqp.graphics.jviz;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.JComponent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The three graphs as JViz shows them with test.okc: painting, zoom and brushing with the mouse.
 * The starting brush is 2.5..7.5, 25..75 and -2.5..2.5, which holds points 2 and 3.
 */
class GraphsTest {

    /**
     * The colours expected for points inside the brush, points outside it, and brush bounds.
     */
    static final int HIGHLIGHT = Color.red.getRGB();
    static final int DATA = Color.black.getRGB();
    static final int BRUSH = Color.green.getRGB();

    JViz jviz;
    UserBrush brush;

    @BeforeEach
    void open() {
        jviz = TestSupport.open();
        brush = jviz.brush.getUserBrush(0);
    }

    @AfterEach
    void close() {
        jviz.dispose();
    }

    /** The pixel row of value v on axis i of the parallel coordinates graph. */
    static int yFor(ParallelCoordinatesGraph g, int i, double v) {
        // scale[i] is in value units per pixel, so the offset from the axis minimum divided by it
        // gives pixels up from the bottom margin; the result is subtracted from the bottom because
        // screen rows grow downward.
        return (int) Math.round(g.componentHeight - g.getYMargin() - (v - g.min[i]) / g.scale[i]);
    }

    static void press(JComponent graph, int modifiers, int id, int x, int y) {
        // dispatchEvent delivers the event at once to the graph's listeners, with one click and no
        // popup trigger.
        graph.dispatchEvent(new MouseEvent(graph, id, 0, modifiers, x, y, 1, false));
    }

    @Test
    void parallelCoordinatesPaintsDataAndHighlightedLines() throws Exception {
        ParallelCoordinatesGraph g = (ParallelCoordinatesGraph) jviz.jvi;
        BufferedImage image = TestSupport.paint(g);
        // One pixel to the right of axis 0, so the axis line itself is not sampled; point 2 is in
        // the brush and point 0 is not.
        int x = g.xVals[0] + 1;
        assertEquals(HIGHLIGHT, image.getRGB(x, g.yVals[2][0]));
        assertEquals(DATA, image.getRGB(x, g.yVals[0][0]));
        assertEquals(BRUSH, image.getRGB(x, yFor(g, 0, 3)));
    }

    @Test
    void parallelCoordinatesClickMovesTheBoundOnItsSideOfTheCentre() {
        ParallelCoordinatesGraph g = (ParallelCoordinatesGraph) jviz.jvi;
        // The 0.05 tolerance covers rounding to a whole pixel row; 9 is above the centre 5 and
        // sets the max, 1 is below it and sets the min, and 50 pixels to the side is off the axis.
        assertTrue(g.setNewBrushValue(g.xVals[0] + 3, yFor(g, 0, 9)));
        assertEquals(9, brush.getMax(0), 0.05);
        assertTrue(g.setNewBrushValue(g.xVals[0] - 3, yFor(g, 0, 1)));
        assertEquals(1, brush.getMin(0), 0.05);
        assertFalse(g.setNewBrushValue(g.xVals[0] + 50, yFor(g, 0, 2)));
        assertEquals(1, brush.getMin(0), 0.05);
    }

    @Test
    void parallelCoordinatesShiftDragSetsTheRangeAndCtrlDragShiftsIt() {
        ParallelCoordinatesGraph g = (ParallelCoordinatesGraph) jviz.jvi;
        int x = g.xVals[1];
        // Dragging from 45 down to 10 gives bounds 10..45; point 3 (beta 40) is inside them, while
        // point 2 (beta 50) is not.
        press(g, InputEvent.SHIFT_DOWN_MASK, MouseEvent.MOUSE_PRESSED, x, yFor(g, 1, 45));
        press(g, InputEvent.SHIFT_DOWN_MASK, MouseEvent.MOUSE_RELEASED, x, yFor(g, 1, 10));
        assertEquals(10, brush.getMin(1), 0.2);
        assertEquals(45, brush.getMax(1), 0.2);
        assertArrayEquals(new int[] {3}, brush.getPointsInBrush());

        x = g.xVals[2];
        press(g, InputEvent.CTRL_DOWN_MASK, MouseEvent.MOUSE_PRESSED, x, yFor(g, 2, 0));
        press(g, InputEvent.CTRL_DOWN_MASK, MouseEvent.MOUSE_RELEASED, x, yFor(g, 2, 2));
        assertEquals(3, brush.getMin(2), 0.05);
        assertEquals(3, brush.getMax(2), 0.05);
    }

    @Test
    void scatterPlotsPaintBrushDataAndHighlightedPoints() throws Exception {
        jviz.menuScatter();
        ScatterPlotGraph g = (ScatterPlotGraph) jviz.jvi;
        BufferedImage image = TestSupport.paint(g);
        // Cell of column 0 and row 1: alpha across, beta gamma up; point 2 is (5, 50).
        int x = g.getXMargin() + 5 * g.boxwidth / 10;
        int y = g.boxheight + g.getYMargin() + (100 - 50) * g.boxheight / 100;
        assertEquals(HIGHLIGHT, image.getRGB(x, y));
        assertEquals(DATA, image.getRGB(x + 1, y + 1));
        assertEquals(BRUSH, image.getRGB(x - g.boxwidth / 10, y));
    }

    @Test
    void scatterPlotClickMovesTheEdgesOfItsCellAndTheDiagonalIsRefused() throws Exception {
        jviz.menuScatter();
        ScatterPlotGraph g = (ScatterPlotGraph) jviz.jvi;
        TestSupport.paint(g);
        // Nine tenths across reads alpha 9 and nine tenths down reads beta 10, so the pick raises
        // alpha's max and lowers beta's min.
        int x = g.getXMargin() + 9 * g.boxwidth / 10;
        int y = g.getYMargin() + g.boxheight + 9 * g.boxheight / 10;
        assertTrue(g.setNewBrushValue(x, y));
        assertEquals(9, brush.getMax(0), 0.1);
        assertEquals(10, brush.getMin(1), 1);
        // One cell to the right is column 1 of row 1, the cell that would plot beta against
        // itself.
        assertFalse(g.setNewBrushValue(x + g.boxwidth, y));
        assertEquals(9, brush.getMax(0), 0.1);
        assertEquals(75, brush.getMax(1));
        // The strip right of the last cell is outside the grid, for a click and a ctrl-press.
        assertFalse(g.setNewBrushValue(g.componentWidth - 2, y));
        press(g, InputEvent.CTRL_DOWN_MASK, MouseEvent.MOUSE_PRESSED, g.componentWidth - 2, y);
        assertEquals(9, brush.getMax(0), 0.1);
    }

    @Test
    void scatterPlotCellsFollowTheActiveDimensions() throws Exception {
        jviz.menuScatter();
        ScatterPlotGraph g = (ScatterPlotGraph) jviz.jvi;
        // This turns dimension 0 off, so the columns and rows now begin with beta (minimum 0) and
        // gamma (minimum -5); the same pick then reads beta 90 and gamma -5 + 0.1 * 10 = -4, while
        // alpha keeps its starting bounds.
        jviz.menuActivateDimensions(0);
        assertArrayEquals(new double[] {0, -5}, g.dim_min);
        TestSupport.paint(g);
        int x = g.getXMargin() + 9 * g.boxwidth / 10;
        int y = g.getYMargin() + g.boxheight + 9 * g.boxheight / 10;
        assertTrue(g.setNewBrushValue(x, y));
        assertEquals(90, brush.getMax(1), 1);
        assertEquals(-4, brush.getMin(2), 0.1);
        assertEquals(2.5, brush.getMin(0));
        assertEquals(7.5, brush.getMax(0));
    }

    @Test
    void scatterCellsShareTheZoomedGraph() throws Exception {
        jviz.menuScatter();
        ScatterPlotGraph g = (ScatterPlotGraph) jviz.jvi;
        g.setZoomFactor(2);
        TestSupport.paint(g);
        // The three columns split the width of the zoomed component, less both margins.
        assertEquals((g.componentWidth - 2 * g.getXMargin()) / 3, g.boxwidth);
    }

    @Test
    void glyphGraphMadeWithADimensionOffShowsThemAllAfterSelectAll() {
        // Dimension 0 is off when the glyph graph is built; after Select All each glyph should
        // have three rays.
        jviz.menuActivateDimensions(0);
        jviz.menuGlyph();
        jviz.menuSelectAll();
        assertEquals(3, ((GlyphGraph) jviz.jvi).xVals[0].length);
    }

    @Test
    void glyphsPaintPointsInsideTheBrushInTheHighlightColour() throws Exception {
        jviz.menuGlyph();
        GlyphGraph g = (GlyphGraph) jviz.jvi;
        BufferedImage image = TestSupport.paint(g);
        // Point 3 is inside the starting brush and is drawn in the highlight colour; point 1 is
        // outside it.
        assertEquals(HIGHLIGHT, image.getRGB(g.xVals[3][0], g.yVals[3][0]));
        assertEquals(DATA, image.getRGB(g.xVals[1][0], g.yVals[1][0]));
    }

    @Test
    void glyphClickCentresTheBrushOnItsPointAndAClickPastTheLastGlyphIsRefused() {
        jviz.menuGlyph();
        GlyphGraph g = (GlyphGraph) jviz.jvi;
        int x = g.getXMargin();
        int y = g.getYMargin();
        // Three glyphs a row: point 3 starts the second row.
        assertTrue(g.setNewBrushValue(x + 10, y + g.glyphHeight + 10));
        // The brush is centred on point 3, (4, 40, 1), and keeps its widths of 5, 50 and 5.
        assertArrayEquals(new double[] {1.5, 15, -1.5}, new double[] {brush.getMin(0), brush.getMin(1), brush.getMin(2)});
        assertArrayEquals(new double[] {6.5, 65, 3.5}, new double[] {brush.getMax(0), brush.getMax(1), brush.getMax(2)});
        // The lower right corner of the first glyph's cell still picks point 0.
        assertTrue(g.setNewBrushValue(x + g.glyphWidth - 5, y + g.glyphHeight - 5));
        // Point 0 is (0, 0, -5), so the maxima become the centre plus half of each width.
        assertArrayEquals(new double[] {2.5, 25, -2.5}, new double[] {brush.getMax(0), brush.getMax(1), brush.getMax(2)});
        // The second slot of the second row would hold point 4, which test.okc does not have.
        assertFalse(g.setNewBrushValue(x + 2 * g.glyphWidth + 10, y + g.glyphHeight + 10));
        assertEquals(2.5, brush.getMax(0));
    }

    @Test
    void glyphPopupStaysOpenWhenTheRightButtonIsReleased() throws Exception {
        jviz.menuGlyph();
        GlyphGraph g = (GlyphGraph) jviz.jvi;
        TestSupport.onEdt(() -> {
            // The press carries the popup trigger and the release does not, so the popup must not
            // be closed when the release arrives.
            g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 50, 1, true, MouseEvent.BUTTON3));
            g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_RELEASED, 0, 0, 50, 50, 1, false, MouseEvent.BUTTON3));
        });
        assertTrue(g.popup.isVisible());
    }

    @Test
    void glyphZoomOutStopsWhileAGlyphCanStillBeClicked() {
        jviz.menuGlyph();
        GlyphGraph g = (GlyphGraph) jviz.jvi;
        for (int i = 0; i < 10; i++) {
            // Ten steps of 0.1 downward; a pick one pixel inside the margins must still land on a
            // glyph.
            g.setZoomFactor(g.getZoomFactor() - 0.1);
        }
        assertTrue(g.setNewBrushValue(g.getXMargin() + 1, g.getYMargin() + 1));
    }

    @Test
    void zoomResizesEachGraphAndRefusesZeroOrLess() {
        // For each graph, a zoom of 2 must more than about double the preferred width, and a zoom
        // of 0 must be refused without changing the factor or the size.
        Runnable[] commands = {jviz::menuParallel, jviz::menuScatter, jviz::menuGlyph};
        for (Runnable command : commands) {
            command.run();
            JComponent graph = (JComponent) jviz.jvi;
            int width = graph.getPreferredSize().width;
            assertTrue(jviz.jvi.setZoomFactor(2));
            assertTrue(graph.getPreferredSize().width > 1.9 * width, graph.getClass().getName());
            width = graph.getPreferredSize().width;
            assertFalse(jviz.jvi.setZoomFactor(0));
            assertEquals(2, jviz.jvi.getZoomFactor());
            assertEquals(width, graph.getPreferredSize().width);
        }
    }
}
