package edu.wpi.mqp.graphics.jviz;

import java.io.Serializable;

/**
 * JVIZ implemenation: UserBrush is a class that implements an N-dimensional
 * user defined brush that can be anywhere in the N spaces and of any size.
 * It can be resized by changing the min or max value of the brush.
 */
public class UserBrush implements Cloneable, Serializable {

  /** Holds all of the data points for the model */
  protected Data data;

  /** list of data points in the brush */
  protected int[] pointsInBrush;
  
  /** The max value of the brush for each dimension */
  protected double[] max;

  /** The min value of the brush for each dimension */
  protected double[] min;

  /**
   * Method initUserBrush.
   * @return boolean
   * 
   * initializes a new Brush object. The brush is initially centered in
   * the middle of the data space with its dimensions set to half of the
   * size of the spaces
   */
  public boolean initUserBrush() {
  
    int dim = data.getNumDimensions();
    DimensionalData dimData = null;
    double middle;
    
    for (int i = 0; i < dim; i++) {
      dimData = data.getDimensionData(i);
      
      // The starting brush spans half the range and is centered. A range of 0..100 gives middle 50
      // and brush 25..75.
      middle = (dimData.getMaxValue() + dimData.getMinValue()) / 2;
      max[i] = middle + (dimData.getMaxValue() - dimData.getMinValue()) / 4;
      min[i] = middle - (dimData.getMaxValue() - dimData.getMinValue()) / 4;
    }
    
    return true;
  }

  /**
   * Method setBrushToRange.
   * @param rangeMin double
   * @param rangeMax double
   * @param rangeDim int
   * @return boolean
   * 
   * This sets the brush to highlight all points that have a value along 
   * the specified dimension between rangeMin and rangeMax
   */
  public boolean setBrushToRange(double rangeMin, double rangeMax, int rangeDim) {
    int numDim = this.data.getNumDimensions();
    int numDat = this.data.getNumDataPoints();
    double[] pt;
    
    // The first matching point seeds the box, with zero width on the other dimensions and exactly
    // rangeMin..rangeMax on rangeDim. Later points only widen it. If nothing matches, the brush is
    // left as it was and true is still returned.
    boolean first = true;
    
    for (int i = 0; i < numDat; i++) {
      pt = this.data.getDataPoint(i);
      if (pt[rangeDim]>=rangeMin  && pt[rangeDim]<=rangeMax) {
        if (first) {
          for (int j = 0; j < numDim; j++) {
            if (j!=rangeDim) {
              setMax(j, pt[j]);
              setMin(j, pt[j]);
            } else {
              setMax(j, rangeMax);
              setMin(j, rangeMin);
            }
          }
          first = false;
        } else {        
          for (int j = 0; j < numDim; j++) {
            if (j != rangeDim) {
              if (pt[j] > max[j]) {
                setMax(j, pt[j]);
              } else if (pt[j] < min[j]) {
                setMin(j, pt[j]);
              }
            }
          }
        }
      }
      
    }
    return true;
  }

  /**
   * Method getPointsInBrush.
   * @return int[]
   * 
   * This method searches through the data and returns an array of the indeces
   * of data that are inside the brush
   */
  public int[] getPointsInBrush() {
    int numData = data.getNumDataPoints();
    double [] tempPoints;
    int [] points;
    int count = 0;

    int [] activeDimensions = data.getActiveDimensions();
    int numberOfActiveDimensions = activeDimensions.length;
    
    // The array is sized for the worst case of every point matching, then trimmed to count. No
    // data gives an empty array.
    points = new int[numData];
    
    boolean good = true;
    for (int i = 0; i< numData; i++) {
      tempPoints = data.getDataPoint(i);
      for (int j = 0; j < numberOfActiveDimensions; j++) {
        int z = activeDimensions[j];
        // Check if the data points are inside the brush
        if (tempPoints[z] > max[z] || tempPoints[z] < min[z]) {
          // Bounds are inclusive and looked up by real dimension number z. One failing dimension
          // rejects the point.
          good = false;
          break;
        }
      }
      if (good == true) {
        points[count] = i;
        count++;
      } else {
        // Reset so the next point starts as a candidate.
        good = true;
      }
    }
    int finalPoints[] = new int[count];
    System.arraycopy(points, 0, finalPoints, 0, count);
   
    return finalPoints;
  }
   
  /**
   * Method setMax.
   * @param dim int
   * @param newMax double
   * @return boolean
   */
  public boolean setMax(int dim, double newMax) {
    DimensionalData dimData = this.data.getDimensionData(dim);
    // Returns false and changes nothing when the dimension has no data.
    if (dimData == null) return false;
    
    // A value above the dimension's maximum is clamped to that maximum.
    if (dimData.getMaxValue() < newMax) {
      max[dim] = dimData.getMaxValue();
    } else {
      max[dim] = newMax;
    }    
    return true;    
  }

  /**
   * Method getMax.
   * @param dim int
   * @return double
   */
  public double getMax(int dim) {
    return max[dim];
  }

  /**
   * Method setMin.
   * @param dim int
   * @param newMin double
   * @return boolean
   */
  public boolean setMin(int dim, double newMin) {
    DimensionalData dimData = this.data.getDimensionData(dim);
    if (dimData == null) return false;
    
    if (dimData.getMinValue() > newMin) {
      min[dim] = dimData.getMinValue();
    } else {
      min[dim] = newMin;
    }    
    return true;    
  }

  /**
   * Method getMin.
   * @param dim int
   * @return double
   */
  public double getMin(int dim) {
    return min[dim];
  }

  /**
   * Method getCenter.
   * @param dim int
   * @return double
   */
  public double getCenter(int dim) {
    return (getMin(dim)+getMax(dim)) / 2;
  }  
  
  /**
   * Method setActiveMax.
   * @param dim int
   * @param newMax double
   * @return boolean
   */
  public boolean setActiveMax(int dim, double newMax) {
    int [] activeDimensions;
    DimensionalData dimData;
    activeDimensions=data.getActiveDimensions();
    // dim is a position in the active list, not a real dimension number, and a position past the
    // end is refused. The value is stored at the real index activeDimensions[dim].
    if (dim>=activeDimensions.length) {
      return false;
    }
    
    dimData = this.data.getActiveDimensionData(dim);
    if (dimData.getMaxValue() < newMax) {
      max[activeDimensions[dim]] = dimData.getMaxValue();
    } else {
      max[activeDimensions[dim]] = newMax;
    }
    return true;    
  }

  /**
   * Method getActiveMax.
   * @param dim int
   * @return double
   */
  public double getActiveMax(int dim) {
    int[] activeDimensions=data.getActiveDimensions();
    
    return max[activeDimensions[dim]]; 
  }

  /**
   * Method setActiveMin.
   * @param dim int
   * @param newMin double
   * @return boolean
   */
  public boolean setActiveMin(int dim, double newMin) {
    int[] activeDimensions = data.getActiveDimensions();
    if (dim >= activeDimensions.length)
      return false;
    
    DimensionalData dimData = this.data.getActiveDimensionData(dim);
    if (dimData.getMinValue() > newMin) {
      min[activeDimensions[dim]] = dimData.getMinValue();
    } else {
      min[activeDimensions[dim]] = newMin;
    }
    return true;
  }

  /**
   * Method getActiveMin.
   * @param dim int
   * @return double
   */
  public double getActiveMin(int dim) {
    int[] activeDimensions = data.getActiveDimensions();
    return min[activeDimensions[dim]]; 
  }

  /**
   * Method getActiveCenter.
   * @param dim int
   * @return double
   */
  public double getActiveCenter(int dim) {
    int [] activeDimensions = data.getActiveDimensions();
    // Translates the active position to the real dimension number before reading the bounds.
    dim = activeDimensions[dim];
    return (getMin(dim)+getMax(dim)) / 2;
  }  

  /**
   * Method isInBrush.
   * @param dataPointIndex int
   * @return boolean
   */
  public boolean isInBrush(int dataPointIndex) {

    int[] activeDimensions = data.getActiveDimensions();
    int numberOfActiveDimensions = activeDimensions.length;
    int z;
    // Point values are read by active position j while bounds are read by real dimension number z.
    // Both bounds are inclusive.
    double [] tempPoints = data.getActiveDataPoint(dataPointIndex);
    for (int j = 0; j < numberOfActiveDimensions; j++) {
      // Find out the real value of that dimension
      z = activeDimensions[j];
      // Check if the data points are inside the brush
      if (tempPoints[j] > getMax(z) || tempPoints[j] < getMin(z)) {
        return false;
      }
    }
        
    return true;
  }
  

  /**
   * Constructor for UserBrush.
   * @param dat Data
   * 
   * Initialize the default brush to the middle of the data set
   *
   * min  the value of the minimum for each dimension
   * max  the value of the maximum for each dimension
   */
  public UserBrush(Data dat) {
    this.data = dat;
    // Both arrays are sized for all dimensions before initUserBrush writes into them.
    max = new double[data.getNumDimensions()];
    min = new double[data.getNumDimensions()];
    initUserBrush();
  }
}
