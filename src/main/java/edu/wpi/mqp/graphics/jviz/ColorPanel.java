/*
 * A fixed 64-by-64 Swing panel that shows a color by painting it as its own background.
 */
package edu.wpi.mqp.graphics.jviz;

import javax.swing.JPanel;

import java.awt.Color;
import java.awt.Dimension;

class ColorPanel extends JPanel {

    public void setColor(Color color) {
        setBackground(color);
    }

    public ColorPanel() {
        setSize(64, 64);
        setPreferredSize(new Dimension(64, 64));
        setMaximumSize(new Dimension(64, 64));
        setMinimumSize(new Dimension(64, 64));
    }
}
