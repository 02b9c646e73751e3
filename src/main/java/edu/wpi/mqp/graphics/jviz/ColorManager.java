/*
 * A modal Swing dialog edits five plot colors kept in colorArray, each reached by a slot index
 * that the combo box shares with its labels in nameArray. Choosing a slot loads its color into the
 * preview panel and the three 0–255 sliders. Moving a slider rebuilds the pending color nextColor
 * from that slider and the other two channels of nextColor. Apply and OK copy nextColor into the
 * selected slot and tell the stored JVizInterface the graph changed; Cancel drops the pending
 * color.
 */
package edu.wpi.mqp.graphics.jviz;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ColorManager extends JDialog implements Runnable {

    public ColorManager(JFrame parentFrame) {
        // The true flag makes the dialog modal, so showing it blocks the caller until OK or Cancel
        // hides it.
        super(parentFrame,"Color Chooser",true);
        this.parentFrame = parentFrame;

        setBackground(Color.white);

        Container buttons = new JPanel();
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");
        applyButton = new JButton("Apply");
        buttons.add(okButton, BorderLayout.WEST);
        buttons.add(cancelButton, BorderLayout.CENTER);
        buttons.add(applyButton, BorderLayout.EAST);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        JPanel sliders = new JPanel(new BorderLayout());
        Container redPanel = new JPanel(new BorderLayout());
        JLabel redLabel = new JLabel("Red");
        rSlider = new JSlider();
        rSlider.setMinimum(0);
        rSlider.setMaximum(255);
        redPanel.add(redLabel, BorderLayout.WEST);
        redPanel.add(rSlider, BorderLayout.EAST);
        sliders.add(redPanel, BorderLayout.NORTH);

        Container gPanel = new JPanel(new BorderLayout());
        JLabel gLabel = new JLabel("Green");
        gSlider = new JSlider();
        gSlider.setMinimum(0);
        gSlider.setMaximum(255);
        gPanel.add(gLabel, BorderLayout.WEST);
        gPanel.add(gSlider, BorderLayout.EAST);
        sliders.add(gPanel, BorderLayout.CENTER);

        Container bPanel = new JPanel(new BorderLayout());
        JLabel bLabel = new JLabel("Blue");
        bSlider = new JSlider();
        bSlider.setMinimum(0);
        bSlider.setMaximum(255);
        bPanel.add(bLabel, BorderLayout.WEST);
        bPanel.add(bSlider, BorderLayout.EAST);
        sliders.add(bPanel, BorderLayout.SOUTH);
        sliders.setSize(201, 63);
        getContentPane().add(sliders, BorderLayout.WEST);
        colorPanel = new ColorPanel();
        getContentPane().add(colorPanel, BorderLayout.EAST);

        // Entry k of nameArray labels entry k of colorArray, and the combo's item index is used
        // directly as the slot number, so the two arrays must keep the same length and order.
        nameArray = new String[5];
        nameArray[0] = "Brush";
        nameArray[1] = "Brush Background";
        nameArray[2] = "Data";
        nameArray[3] = "Background";
        nameArray[4] = "text";

        colorArray = new Color[5];
        colorArray[0] = Color.red; // highlight color
        colorArray[1] = Color.green; // brush color
        colorArray[2] = Color.black; // data color
        colorArray[3] = Color.white; // background color
        colorArray[4] = Color.black;

        combo = new JComboBox();

        combo.removeAllItems();
        for (int nameLoop = 0; nameLoop < nameArray.length; nameLoop++) {
            combo.addItem(nameArray[nameLoop]);
        }
        getContentPane().add(combo, BorderLayout.NORTH);
        combo.setSelectedIndex(0);
        // Sliders are loaded from slot 0 before any change listener is attached, so this setup
        // runs no slider actions.
        changeColor(0);
        setSize(275, 144);
        setResizable(false);
        // Apply commits the pending color to the selected slot and repaints the parent so the plot
        // shows it, leaving the dialog open for more edits.
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setColor(combo.getSelectedIndex() );
                parentFrame.repaint();
            }
        }
        );
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setColor(combo.getSelectedIndex() );
                // After committing, the sliders and combo return to slot 0 so the next showing
                // starts there; setSelectedIndex also fires the item listener, which loads slot 0
                // again if the selection moved.
                changeColor(0);
                combo.setSelectedIndex(0);
                setVisible(false);
                parentFrame.repaint();
            }
        }
        );
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Resetting nextColor to the committed color of the selected slot throws away
                // slider edits; no slot is written and the parent is not repainted.
                nextColor = colorArray[combo.getSelectedIndex() ];
                changeColor(0);
                combo.setSelectedIndex(0);
                setVisible(false);
            }
        }
        );
        // Every slider change, including ones made by changeColor's setValue calls, runs its
        // action through startAction.
        rSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                startAction("changeRedSlider");
            }
        });
        gSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                startAction("changeGreenSlider");
            }
        }
        );
        bSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                startAction("changeBlueSlider");
            }
        }
        );
        // Selecting a combo item loads that slot, replacing any uncommitted slider edits in
        // nextColor.
        combo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                changeColor(combo.getSelectedIndex() );
            }
        }
        );
    }

    /**
     * Runs the action at once on the caller's thread, so slider changes that come in quick
     * succession are applied in order and none is lost.
     */
    public void startAction(String action) {
        GUIAction = action;
        run();
    }

    public void run() {
        // Dispatches on the name stored by startAction; any other name does nothing.
        if (GUIAction == "changeRedSlider") {
            changeRedSlider();
        }else if (GUIAction == "changeGreenSlider") {
            changeGreenSlider();
        } else if (GUIAction == "changeBlueSlider") {
            changeBlueSlider();
        }
    }
    public Color getHighlight() {
        return colorArray[0];
    }

    public Color getBrush() {
        return colorArray[1];
    }

    public Color getData() {
        return colorArray[2];
    }

    /**
     * This overrides Component.getBackground, so asking the dialog for its background returns the
     * chosen plot background, slot 3. While the dialog's constructor runs, before colorArray
     * exists, it answers the dialog's own background.
     */
    public Color getBackground() {
        if (colorArray == null) return super.getBackground();
        return colorArray[3];
    }

    public Color getText() {
        return colorArray[4];
    }

    /**
     * Stores the interface that setColor notifies, so the dialog has to be shown through this
     * method before Apply or OK is pressed.
     */
    public void setVisible(boolean b, JVizInterface jvi) {
        this.jvi = jvi;
        super.setVisible(b);
    }

    /**
     * Writes the pending color into the slot, reloads that slot into the preview and sliders, and
     * flags the graph as modified.
     */
    public void setColor(int slot) {
        colorArray[slot] = nextColor;
        changeColor(slot);
        jvi.setGraphModified();
    }

    /**
     * Each setValue that moves a slider fires its listener, which mixes that channel into the old
     * nextColor, so the preview passes through mixed colors before the last line sets nextColor to
     * the slot's exact color. For example, going from red (255,0,0) to green (0,255,0), the red
     * step gives (0,0,0) and the green step (0,255,0); blue does not move, so it fires nothing.
     */
    public void changeColor(int slot) {
        colorPanel.setColor(colorArray[slot] );
        rSlider.setValue(colorArray[slot].getRed() );
        gSlider.setValue(colorArray[slot].getGreen() );
        bSlider.setValue(colorArray[slot].getBlue() );
        nextColor = colorArray[slot];
    }

    public void changeRedSlider() {
        // The red channel comes from the slider and the other two from the current pending color;
        // nothing reaches colorArray until setColor runs.
        nextColor = new Color(rSlider.getValue(), nextColor.getGreen(), nextColor.getBlue() );
        colorPanel.setColor(nextColor);
        colorPanel.repaint();
    }

    public void changeGreenSlider() {
        nextColor = new Color(nextColor.getRed(), gSlider.getValue(), nextColor.getBlue() );
        colorPanel.setColor(nextColor);
        colorPanel.repaint();
    }

    public void changeBlueSlider() {
        nextColor = new Color(nextColor.getRed(), nextColor.getGreen(), bSlider.getValue() );
        colorPanel.setColor(nextColor);
        colorPanel.repaint();
    }

    protected String[] nameArray;
    protected String GUIAction;
    protected JFrame parentFrame;
    protected JVizInterface jvi;
    protected JComboBox combo;
    protected JButton applyButton;
    protected JButton okButton;
    protected JButton cancelButton;
    protected JSlider rSlider;
    protected JSlider gSlider;
    protected JSlider bSlider;
    protected ColorPanel colorPanel;
    /**
     * Pending color under edit; it can differ from the selected slot's committed color until Apply
     * or OK stores it.
     */
    protected Color nextColor;
    /**
     * Committed colors by slot: 0 is returned by getHighlight, 1 by getBrush, 2 by getData, 3 by
     * getBackground and 4 by getText.
     */
    protected Color[] colorArray;
}
