/*
 * Describes one column of a data set: its name, minimum and maximum, cardinality, and whether it
 * is active, which decides if Data includes it in its active-dimension views. Every setter returns
 * true unconditionally, and a new dimension starts active.
 */
package edu.wpi.mqp.graphics.jviz;

public class DimensionalData implements Cloneable {

    public String getDimensionName() {
        return dimensionName;
    }

    public boolean setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
        return true;
    }

    public int getCardinalityValue() {
        return cardinalityValue;
    }

    public boolean setCardinalityValue(int cardinalityValue) {
        this.cardinalityValue = cardinalityValue;
        return true;
    }

    public double getMinValue() {
        return minValue;
    }

    public boolean setMinValue(double minValue) {
        this.minValue = minValue;
        return true;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public boolean setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        return true;
    }

    public boolean isActive() {
        return dimensionActive;
    }

    public boolean setActive() {
        dimensionActive = true;
        return true;
    }

    public boolean setInactive() {
        dimensionActive = false;
        return true;
    }

    /**
     * Toggles the active flag, so two calls restore the original state.
     */
    public boolean flipState() {
        if (isActive()) {
            setInactive();
        } else {
            setActive();
        }
        return true;
    }

    /**
     * The copy is shallow, but every field is a primitive or an immutable String, so nothing
     * mutable is shared with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            return null;
        }
    }

    protected boolean dimensionActive = true;
    protected int cardinalityValue = 0;
    protected double minValue = 0;
    protected double maxValue = 0;
    protected int dimensionNumber;
    protected String dimensionName = new String();

}
