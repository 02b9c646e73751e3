/*
 * Drives the colour selector of a JViz frame through its own Swing controls, on the event thread.
 * Set-up opens the selector, picks combo entry 2, moves the red slider to 200, waits until the
 * pending colour shows that value, and then clears the graph's modified flag so each test sees
 * only what apply or cancel changes. The tests check the applied colour, the live preview, and
 * that cancel leaves everything alone.
 */
package edu.wpi.mqp.graphics.jviz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ColorManagerTest {

    JViz jviz;
    ColorManager colors;
    ParallelCoordinatesGraph graph;

    /** Opens Tools > Color Selector on the data colour with the red slider at 200. */
    @BeforeEach
    void open() throws Exception {
        jviz = TestSupport.open();
        colors = jviz.colorManager;
        graph = (ParallelCoordinatesGraph) jviz.jvi;
        jviz.startAction("menuColorSelector");
        TestSupport.waitFor(colors::isVisible);
        TestSupport.onEdt(() -> colors.combo.setSelectedIndex(2));
        TestSupport.onEdt(() -> colors.rSlider.setValue(200));
        // waitFor gives up quietly after about five seconds, so a slider that never takes effect
        // shows up as a failed assertion later.
        TestSupport.waitFor(() -> colors.nextColor.getRed() == 200);
        graph.modified = false;
    }

    @AfterEach
    void close() {
        colors.setVisible(false);
        jviz.dispose();
    }

    @Test
    void applyWritesTheSliderColourAndMarksTheGraphModified() throws Exception {
        TestSupport.onEdt(() -> colors.applyButton.doClick());
        assertEquals(new Color(200, 0, 0), colors.getData());
        assertTrue(graph.modified);
    }

    @Test
    void everySliderStepIsPreviewedAtOnceAndApplied() throws Exception {
        // The last step is 19, which makes green 39 and blue 49, the values checked after apply.
        for (int i = 0; i < 20; i++) {
            int step = i;
            TestSupport.onEdt(() -> {
                colors.gSlider.setValue(20 + step);
                colors.bSlider.setValue(30 + step);
                assertEquals(new Color(200, 20 + step, 30 + step), colors.colorPanel.getBackground());
            });
        }
        TestSupport.onEdt(() -> colors.applyButton.doClick());
        assertEquals(new Color(200, 39, 49), colors.getData());
    }

    @Test
    void cancelWritesNothing() throws Exception {
        TestSupport.onEdt(() -> colors.cancelButton.doClick());
        // Black is the data colour the frame starts with, so cancel has left it unchanged.
        assertEquals(Color.black, colors.getData());
        assertFalse(graph.modified);
        assertFalse(colors.isVisible());
    }
}
