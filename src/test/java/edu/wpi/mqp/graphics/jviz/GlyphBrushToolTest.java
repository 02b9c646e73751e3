/*
 * Opens the glyph brush tool from a JViz frame showing test.okc, picks the dialog out of the
 * frame's owned windows, and calls setNewBrushValue with pixel positions worked out from the
 * tool's centre and ray length.
 */
package edu.wpi.mqp.graphics.jviz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import org.junit.jupiter.api.Test;

class GlyphBrushToolTest {

    @Test
    void pressOnARayMovesTheBoundOnItsSideOfTheCentre() throws Exception {
        JViz jviz = TestSupport.open();
        TestSupport.onEdt(jviz::menuGlyphBrushTool);
        GlyphBrushTool tool = null;
        for (Window w : jviz.getOwnedWindows()) {
            if (w instanceof GlyphBrushTool && w.isVisible()) {
                tool = (GlyphBrushTool) w;
            }
        }
        UserBrush brush = jviz.brush.getUserBrush(0);
        ParallelCoordinatesGraph graph = (ParallelCoordinatesGraph) jviz.jvi;
        graph.modified = false;
        // Ray 0 (alpha, 0..10) points right; one pixel along it is 10 / rayLength.
        int pixelsPerUnit = tool.rayLength / 10;
        assertTrue(tool.setNewBrushValue(tool.centerX + 9 * pixelsPerUnit, tool.centerY + 2));
        assertEquals(9, brush.getMax(0), 1e-9);
        assertTrue(graph.modified);
        assertTrue(tool.setNewBrushValue(tool.centerX + pixelsPerUnit, tool.centerY - 2));
        assertEquals(1, brush.getMin(0), 1e-9);
        assertEquals(9, brush.getMax(0), 1e-9);
        // Between rays 0 (0 degrees) and 1 (120 degrees), 50 pixels out.
        assertFalse(tool.setNewBrushValue(tool.centerX + 25, tool.centerY - 43));
        assertEquals(1, brush.getMin(0), 1e-9);
        assertEquals(75, brush.getMax(1));
        tool.doneButton.doClick();
        assertFalse(tool.isVisible());
        jviz.dispose();
    }
}
