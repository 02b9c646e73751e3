package edu.wpi.mqp.graphics.jviz;

import java.io.Serializable;
import java.util.Vector;

public class Brush implements Cloneable, Serializable{

    /**
     * The user brush list is emptied and given one brush for the data, so a new Brush starts with
     * numBrushes 1 and brush index 0.
     */
    public Brush(edu.wpi.mqp.graphics.jviz.Data data) {
        userBrushes.removeAllElements();
        UserBrush ub = new UserBrush(data);
        addUserBrush(ub);
    }

    public int getNumBrushes() {
        return numBrushes;
    }

    /**
     * Returns the index of the first user brush that holds the data point, or -1 if none does.
     */
    public int getBrushForPoint(int point) {
        for (int i = 0; i < userBrushes.size(); i++) {
            if (getUserBrush(i).isInBrush(point)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the indices of the data points inside user brush n.
     */
    public int[] getPointsInBrush(int n) {
        return getUserBrush(n).getPointsInBrush();
    }

    /**
     * Returns the new brush's index, which equals numBrushes - 1 as long as brushes are added only
     * here.
     */
    public int addUserBrush(UserBrush userBrush) {
        userBrushes.addElement(userBrush);
        numBrushes++;
        return userBrushes.size() - 1;
    }

    /**
     * An index at or past the end gives null; a negative index throws from Vector.elementAt.
     */
    public UserBrush getUserBrush(int n) {
        if (n >= userBrushes.size()) {
            return null;
        }
        return (UserBrush) userBrushes.elementAt(n);
    }

    /**
     * Shallow copy: the clone shares the same userBrushes Vector.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            return null;
        }
    }

    protected int numBrushes = 0;
    protected Vector userBrushes = new Vector();
}
