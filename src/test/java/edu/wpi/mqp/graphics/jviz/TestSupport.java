package edu.wpi.mqp.graphics.jviz;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Shared set-up for the tests: the test data set, a JViz frame showing it, and painting.
 */
class TestSupport {

    /** Reads a data file kept beside the tests through FileIO, as File > Open file does. */
    static Data load(String name) {
        return new FileIO(TestSupport.class.getResource(name).getPath()).extractData();
    }

    /** A JViz frame holding test.okc as menuOpen leaves it: a fresh brush, parallel coordinates shown. */
    static JViz open() {
        JViz jviz = new JViz();
        jviz.data = load("test.okc");
        jviz.brush = new Brush(jviz.data);
        jviz.menuParallel();
        return jviz;
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Paints the graph on the event thread and returns a copy of its image. */
    static BufferedImage paint(JComponent graph) throws Exception {
        onEdt(() -> graph.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics()));
        Image image = ((JVizInterface) graph).getImage();
        BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null),
                BufferedImage.TYPE_INT_RGB);
        copy.getGraphics().drawImage(image, 0, 0, null);
        return copy;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }
}
