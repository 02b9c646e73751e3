/*
 * Tests Brush and UserBrush rules on the test.okc data: which user brush claims a point, how a new
 * brush is placed, inclusive and clamped bounds, indexing by active dimension, and fitting a brush
 * to a set of points. Every test reads the file through TestSupport.load and starts from the brush
 * that Brush builds itself, so expected values come from the points and starting bounds listed
 * below.
 */
package edu.wpi.mqp.graphics.jviz;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The brush rules on test.okc: points (0, 0, -5), (10, 100, 5), (5, 50, 0) and (4, 40, 1); the
 * starting brush 2.5..7.5, 25..75, -2.5..2.5 holds points 2 and 3.
 */
class BrushTest {

    /**
     * Field initialisers run again for every test, since JUnit Jupiter makes a new instance per
     * test method, so dimensions turned off or bounds moved in one test never reach another.
     */
    Data data = TestSupport.load("test.okc");
    Brush brush = new Brush(data);
    UserBrush first = brush.getUserBrush(0);

    @Test
    void queriesAnswerFromTheUserBrushes() {
        // These bounds hold only point 0, (0, 0, -5); point 1, (10, 100, 5), lies outside both
        // brushes, which is why it maps to -1.
        UserBrush second = new UserBrush(data);
        second.setMin(0, 0);
        second.setMax(0, 1);
        second.setMin(1, 0);
        second.setMax(1, 10);
        second.setMin(2, -5);
        second.setMax(2, -4);
        assertEquals(1, brush.addUserBrush(second));
        assertEquals(0, brush.getBrushForPoint(3));
        assertEquals(1, brush.getBrushForPoint(0));
        assertEquals(-1, brush.getBrushForPoint(1));
        assertArrayEquals(new int[] {2, 3}, brush.getPointsInBrush(0));
        assertArrayEquals(second.getPointsInBrush(), brush.getPointsInBrush(1));
        assertArrayEquals(new int[] {0}, brush.getPointsInBrush(1));
    }

    @Test
    void aBrushMadeWithADimensionOffStartsCentredOnEveryDimension() {
        // Although dimension 0 is off, the new brush still gets bounds on it, the middle half of
        // each range: 2.5..7.5, 25..75 and -2.5..2.5.
        data.getDimensionData(0).setInactive();
        UserBrush made = new UserBrush(data);
        assertArrayEquals(new double[] {7.5, 75, 2.5}, new double[] {made.getMax(0), made.getMax(1), made.getMax(2)});
        assertArrayEquals(new int[] {2, 3}, made.getPointsInBrush());
    }

    @Test
    void boundsAreInclusive() {
        // A max of 4 equals point 3's first value, so point 3 stays in; 3.9 drops it, and point 2
        // at 5 is already past that max, so the brush ends up empty.
        first.setMax(0, 4);
        assertTrue(first.isInBrush(3));
        first.setMax(0, 3.9);
        assertFalse(first.isInBrush(3));
        assertArrayEquals(new int[0], first.getPointsInBrush());
    }

    @Test
    void setMaxAndSetMinClampToTheDimensionRange() {
        // The range of dimension 1 is 0..100, so 500 is cut to 100 and -500 to 0.
        first.setMax(1, 500);
        first.setMin(1, -500);
        assertEquals(100, first.getMax(1));
        assertEquals(0, first.getMin(1));
    }

    @Test
    void activeFormsTranslatePositionsAndRefuseOnesPastTheActiveDimensions() {
        // With dimension 1 off, active positions 0 and 1 map to dimensions 0 and 2, so position 2
        // is refused; -9 is clamped to gamma's minimum of -5; the centre is (4 + -5) / 2 = -0.5.
        data.getDimensionData(1).setInactive();
        assertArrayEquals(new int[] {0, 2}, data.getActiveDimensions());
        assertArrayEquals(new double[] {4, 1}, data.getActiveDataPoint(3));
        assertFalse(first.setActiveMax(2, 1));
        assertTrue(first.setActiveMax(1, 4));
        assertEquals(4, first.getMax(2));
        assertTrue(first.setActiveMin(1, -9));
        assertEquals(-5, first.getMin(2));
        assertEquals(-0.5, first.getActiveCenter(1));
    }

    @Test
    void setBrushToRangeSpansThePointsInTheRange() {
        // The resulting bounds are the smallest and largest values per dimension of points 2, (5,
        // 50, 0), and 3, (4, 40, 1).
        first.setBrushToRange(4, 5, 0);
        assertArrayEquals(new double[] {4, 40, 0}, new double[] {first.getMin(0), first.getMin(1), first.getMin(2)});
        assertArrayEquals(new double[] {5, 50, 1}, new double[] {first.getMax(0), first.getMax(1), first.getMax(2)});
    }
}
