/*
 * Tests the JViz main frame: its start-up menus, size and toolbar; reading .okc files, including
 * files it must reject; opening a bad file through the real file dialog; switching graphs;
 * closing; dimension commands; look and feel; and the about dialog. Some tests build a bare frame
 * and some open one with test.okc through TestSupport.open; one opens no frame at all, which is
 * why close() checks for null.
 */
package edu.wpi.mqp.graphics.jviz;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.MediaTracker;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JVizTest {

    JViz jviz;

    @AfterEach
    void close() {
        if (jviz != null) {
            jviz.dispose();
        }
    }

    static List<String> menuNames(JMenuBar bar) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            names.add(bar.getMenu(i).getText());
        }
        return names;
    }

    /**
     * Looks for the item in the menu with the given title; null slots such as separators are
     * skipped, and null is returned when no item has the given text.
     */
    static JMenuItem item(JMenuBar bar, String menu, String text) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j) != null && m.getItem(j).getText().equals(text)) {
                    return m.getItem(j);
                }
            }
        }
        return null;
    }

    @Test
    void startShowsTheMainWindowWithItsMenusAndToolbar() throws Exception {
        jviz = new JViz();
        assertEquals(List.of("File", "Options", "Help"), menuNames(jviz.getJMenuBar()));
        // Without a window manager the X server may still report the packed size for a moment.
        TestSupport.waitFor(() -> jviz.getWidth() == 640 && jviz.getHeight() == 480);
        assertEquals(640, jviz.getWidth());
        assertEquals(480, jviz.getHeight());
        assertFalse(item(jviz.getJMenuBar(), "File", "Close").isEnabled());
        int buttons = 0;
        // The toolbar is the content pane's second child; each button's icon must have finished
        // loading, and there must be five such buttons.
        for (Component c : ((JToolBar) jviz.getContentPane().getComponent(1)).getComponents()) {
            if (c instanceof JButton) {
                ImageIcon icon = (ImageIcon) ((JButton) c).getIcon();
                assertEquals(MediaTracker.COMPLETE, icon.getImageLoadStatus());
                buttons++;
            }
        }
        assertEquals(5, buttons);
    }

    @Test
    void openReadsAndClosesTheFileAndRefusesAWrongPointCountOrAnEarlyEnd() throws Exception {
        Data data = TestSupport.load("test.okc");
        String path = TestSupport.class.getResource("test.okc").getPath();
        // On Linux, /proc/self/fd lists this process's open files; none of them may be the data
        // file, which shows that loading closed it.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(path, fd.getCanonicalPath());
        }
        assertEquals(3, data.getNumDimensions());
        assertEquals(4, data.getNumDataPoints());
        DimensionalData beta = data.getDimensionData(1);
        assertEquals("beta gamma", beta.getDimensionName());
        assertEquals(0, beta.getMinValue());
        assertEquals(100, beta.getMaxValue());
        // A cardinality of 4 means four distinct beta values among the four points.
        assertEquals(4, beta.getCardinalityValue());
        assertArrayEquals(new double[] {4, 40, 1}, data.getDataPoint(3));
        assertNull(TestSupport.load("wrong_count.okc"));
        assertNull(TestSupport.load("truncated.okc"));
    }

    @Test
    void openingABadFileKeepsTheDataShown() throws Exception {
        jviz = TestSupport.open();
        Data shown = jviz.data;
        File bad = new File(TestSupport.class.getResource("wrong_count.okc").getPath());
        // The test waits for the file dialog to appear, then fills in the bad file and hides the
        // dialog, which ends the dialog with that choice; the status must report the error while
        // the same Data object stays shown.
        jviz.startAction("menuOpen");
        FileDialog[] open = new FileDialog[1];
        TestSupport.waitFor(() -> {
            for (Window w : jviz.getOwnedWindows()) {
                if (w instanceof FileDialog && w.isShowing()) {
                    open[0] = (FileDialog) w;
                }
            }
            return open[0] != null;
        });
        TestSupport.onEdt(() -> {
            open[0].setDirectory(bad.getParent() + File.separator);
            open[0].setFile(bad.getName());
            open[0].setVisible(false);
        });
        TestSupport.waitFor(() -> jviz.statusLabel.getText().startsWith("Error"));
        assertEquals("Error loading wrong_count.okc", jviz.statusLabel.getText());
        assertSame(shown, jviz.data);
        jviz.menuSelectAll();
    }

    @Test
    void eachGraphCommandShowsItsGraphAndTheDataMenus() {
        jviz = TestSupport.open();
        Runnable[] commands = {jviz::menuParallel, jviz::menuScatter, jviz::menuGlyph};
        Class<?>[] graphs = {ParallelCoordinatesGraph.class, ScatterPlotGraph.class, GlyphGraph.class};
        for (int i = 0; i < commands.length; i++) {
            commands[i].run();
            assertEquals(graphs[i], jviz.jvi.getClass());
            // The graph in jvi must be the view that is actually shown.
            assertSame(jviz.jvi, jviz.graphPort.getView());
            assertEquals(List.of("File", "Dimensions", "Tools", "Graph", "Options", "Help"),
                    menuNames(jviz.getJMenuBar()));
        }
    }

    @Test
    void closeBringsBackTheStartMenus() {
        jviz = TestSupport.open();
        // Closing returns to the three start menus and disables the commands that need data.
        jviz.menuClose();
        JMenuBar bar = jviz.getJMenuBar();
        assertEquals(List.of("File", "Options", "Help"), menuNames(bar));
        for (String command : new String[] {"Close", "Export Graph", "Print"}) {
            assertFalse(item(bar, "File", command).isEnabled(), command);
        }
    }

    @Test
    void dimensionCommandsChangeTheActiveDimensionsAndTheLayout() {
        jviz = TestSupport.open();
        ParallelCoordinatesGraph graph = (ParallelCoordinatesGraph) jviz.jvi;
        // Deselect All leaves no dimension active and clears the check box; Select All restores
        // three axes, and activating dimension 1 then turns it off, leaving dimensions 0 and 2 and
        // two axes.
        jviz.menuDeselectAll();
        assertEquals(0, jviz.data.getNumActiveDimensions());
        assertFalse(((JCheckBoxMenuItem) item(jviz.getJMenuBar(), "Dimensions", "alpha")).isSelected());
        jviz.menuSelectAll();
        assertEquals(3, graph.xVals.length);
        jviz.menuActivateDimensions(1);
        assertArrayEquals(new int[] {0, 2}, jviz.data.getActiveDimensions());
        assertEquals(2, graph.xVals.length);
    }

    @Test
    void metalItemInstallsTheMetalLookAndFeel() throws Exception {
        jviz = new JViz();
        JMenuBar bar = jviz.getJMenuBar();
        // Motif is installed first, so choosing Metal is a real change.
        TestSupport.onEdt(() -> item(bar, "Options", "Motif Look and Feel").doClick());
        assertEquals("CDE/Motif", UIManager.getLookAndFeel().getName());
        TestSupport.onEdt(() -> item(bar, "Options", "Metal Look and Feel").doClick());
        assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
    }

    @Test
    void aboutIsBuiltOnceAndShownAgain() throws Exception {
        jviz = new JViz();
        // The dialog is hidden between the two calls, so the second call must show the same
        // instance again.
        TestSupport.onEdt(jviz::menuAbout);
        JDialog about = jviz.aboutDialog;
        TestSupport.onEdt(() -> about.setVisible(false));
        TestSupport.onEdt(jviz::menuAbout);
        assertSame(about, jviz.aboutDialog);
        assertTrue(about.isVisible());
    }
}
