/*
 * Holds a loaded data set: one DimensionalData per column in a Vector, and the values as rows of a
 * double array that grows in blocks of 1024. Dimensions must be added before points, because each
 * row is allocated with the dimension count at that time. The active-dimension methods rebuild the
 * list of active column indexes from each dimension's flag on every call and use it to project
 * rows onto those columns.
 */
package edu.wpi.mqp.graphics.jviz;

import java.util.Vector;

public class Data implements Cloneable {

    public Data() {
        numDataPoints = 0;
        dimensionData = new Vector();
        dimensionData.removeAllElements();
    }

    /**
     * Values are copied out of point, so the caller may reuse it; point needs at least
     * getNumDimensions entries and extras are ignored. Returns the new point's index.
     */
    public int addDataPoint(double[] point) {
        int numDimensions = getNumDimensions();
        numDataPoints++;

        // increase our capacity if necessary
        if (numDataPoints >= capacity) {
            // capacity starts at 0, so the first point allocates 1024 rows; growth starts once the
            // count reaches capacity, e.g. the 1024th point raises it to 2048 and copies the 1023
            // earlier rows.
            capacity += capacityIncrement;
            double[][] temp = new double[capacity][numDimensions];

            // transfer old data points to newly allocated space
            for (int i = 0; i < numDataPoints - 1; i++) {
                System.arraycopy(dataPoints[i], 0, temp[i], 0, numDimensions);
            }
            dataPoints = temp;
        }
        for (int i = 0; i < numDimensions; i++) {
            dataPoints[numDataPoints - 1][i] = point[i];
        }
        return (numDataPoints - 1);
    }

    /**
     * Returns the stored row itself, so writes to it change the data set.
     */
    public double[] getDataPoint(int i) {
        return dataPoints[i];
    }

    public double[][] getAllActiveDataPoints() {
        int[] activeDims = getActiveDimensions();
        int numActiveDims = activeDims.length;
        int numPoints = getNumDataPoints();

        // When every dimension is active the backing array is returned as is: its length is the
        // capacity, not the point count, and it is null if no point was ever added. Otherwise a
        // new array with exactly the point count is built.
        if (numActiveDims == getNumDimensions()) {
            return dataPoints;
        }
        double[][] activeDataPoints = new double[numPoints][numActiveDims];
        for (int i = 0; i < numPoints; i++) {
            for (int j = 0; j < numActiveDims; j++) {
                activeDataPoints[i][j] = dataPoints[i][activeDims[j]];
            }
        }
        return activeDataPoints;
    }

    /**
     * Returns an array representing the active dimensions
     * @return an array where entry k holds the index for the kth active dimension
     */
    public int[] getActiveDimensions() {
        int[] activeDims;
        int numDimensions = getNumDimensions();
        int numActiveDims = 0;

        activeDims = new int[numDimensions];
        // For example, with four dimensions and only dimension 1 inactive, the result is [0, 2,
        // 3].
        for (int i = 0; i < numDimensions; i++) {
            if (this.getDimensionData(i).isActive()) {
                activeDims[numActiveDims] = i;
                numActiveDims++;
            }
        }
        int[] temp = new int[numActiveDims];

        // trim the array to the number of active dimensions
        System.arraycopy(activeDims, 0, temp, 0, numActiveDims);
        activeDims = temp;
        return activeDims;
    }

    public int getNumActiveDimensions() {
        int numActiveDims = 0;
        int numDimensions = getNumDimensions();
        for (int i = 0; i < numDimensions; i++) {
            if (this.getDimensionData(i).isActive()) {
                numActiveDims++;
            }
        }
        return numActiveDims;
    }

    public DimensionalData getActiveDimensionData(int j) {
        int[] activeDims = getActiveDimensions();
        // j counts active dimensions only; in the example above j = 1 gives dimension 2, and j of
        // 3 or more gives null.
        if (j >= activeDims.length) {
            return null;
        }
        return this.getDimensionData(activeDims[j]);
    }

    public double[] getActiveDataPoint(int i) {
        double[] activeDataPoint;
        int[] activeDims = getActiveDimensions();
        int numActiveDims = activeDims.length;
        activeDataPoint = new double[numActiveDims];

        double[] currentPoint = dataPoints[i];
        for (int j = 0; j < numActiveDims; j++) {
            activeDataPoint[j] = currentPoint[activeDims[j]];
        }

        return activeDataPoint;
    }

    public int getNumDataPoints() {
        return (numDataPoints);
    }

    public int getNumDimensions() {
        return (dimensionData.size());
    }

    public DimensionalData getDimensionData(int i) {
        return (DimensionalData) dimensionData.elementAt(i);
    }

    public int addDimension(DimensionalData dimensionData) {
        this.dimensionData.addElement(dimensionData);
        return (this.dimensionData.size() - 1);
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares dataPoints and the dimension
     * Vector with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            return null;
        }
    }
    protected int numDataPoints;
    protected int capacity = 0;
    protected double[][] dataPoints;
    protected Vector dimensionData;
    private static final int capacityIncrement = 1024;
}
// End Data.java
