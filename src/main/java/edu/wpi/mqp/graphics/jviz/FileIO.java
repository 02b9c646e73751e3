/*
 * Parses a whitespace-separated text file into a Data object. extractData runs the parse on a new
 * thread and joins it, so the caller waits for the result. run reads the whole file into memory
 * one byte at a time, then reads a header with the dimension and point counts, one dimension name
 * per line, and a min, max and cardinality per dimension, followed by rows of values. A
 * JProgressBar tracks first the bytes read and then the rows parsed; on a read or parse failure
 * data is set to null.
 */
package edu.wpi.mqp.graphics.jviz;

import javax.swing.JProgressBar;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class FileIO implements Runnable {

    public FileIO(String inputFile) {
        setFileName(inputFile);
        progressBar = new JProgressBar();
        done = true;
    }

    /**
     * Parsing runs on its own thread, but join blocks the caller until it ends. The result is null
     * on any failure.
     */
    public Data extractData() {
        Thread reader = new Thread(this);
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException ie) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.data;
    }

    public boolean setFileName(String fileName) {
        this.fileName = fileName;
        return true;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * run updates whichever bar is stored here when parsing starts, and does so from the reader
     * thread.
     */
    public boolean setProgressBar(JProgressBar progressBar) {
        this.progressBar = progressBar;
        return true;
    }

    public void run() {

        done = false;
        FileInputStream fis = null;
        this.data = new Data();
        try {
            fis = new FileInputStream(getFileName());
            BufferedInputStream in = new BufferedInputStream(fis,131072);
            StringBuffer sb = new StringBuffer();
            int c;
            int count = 0;
            progressBar.setMinimum(0);
            // available gives the byte count the stream reports it can read without blocking, used
            // as the bar's maximum; each byte becomes one char, so only single-byte text maps
            // directly.
            progressBar.setMaximum(in.available());
            while( (c = in.read())!=EOF){
                sb.append((char)c);
                progressBar.setValue(count);
                count++;
            }
            progressBar.setValue(0);
            StringTokenizer st = new StringTokenizer(sb.toString());
            sb = null;
            System.gc();
            int dims = Integer.valueOf((st.nextElement().toString())).intValue();
            // Switching the delimiters to line breaks makes the rest of the first line the point
            // count, and they stay in force, so each following token is one whole line and
            // dimension names may contain spaces.
            int points = Integer.valueOf((st.nextToken("\n\r").toString().trim())).intValue();
            Vector dimNames = new Vector();
            for(int i = 0; i < dims;i++)
                dimNames.addElement(st.nextElement().toString());
            for (int i =0 ; i < dims;i++){
                DimensionalData dd = new DimensionalData();
                dd.setDimensionName(dimNames.elementAt(i).toString());
                // Passing whitespace delimiters again switches back, so min, max and cardinality
                // are read as separate tokens.
                dd.setMinValue(Double.valueOf( (st.nextToken(" \t\n\r").toString())).doubleValue());
                dd.setMaxValue(Double.valueOf( (st.nextElement().toString())).doubleValue());
                dd.setCardinalityValue(Integer.valueOf( (st.nextElement().toString())).intValue());
                this.data.addDimension(dd);
            }
            progressBar.setMinimum(0);
            progressBar.setMaximum(points);
            count = 0;
            // Rows are read until the tokens run out, not for the declared count; a row cut short
            // throws NoSuchElementException.
            while(st.hasMoreElements()){
                double [] thisPoint = new double[dims];
                for(int i = 0; i< dims;i++){
                    thisPoint[i] = Double.valueOf((st.nextElement().toString() )).doubleValue();
                }
                this.data.addDataPoint(thisPoint);
                progressBar.setValue(count);
                count++;
            }
            progressBar.setValue(0);
            // A file whose row count differs from the declared point count yields null.
            if(points != this.data.getNumDataPoints()){
                this.data = null;
                done = true;
            }
        } catch (NoSuchElementException nsee) {
            // The file ended inside the header or inside a row.
            this.data = null;
        } catch (FileNotFoundException fnfe) {
            this.data = null;
            done = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            this.data = null;
            done = true;
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException ioe) {
            }
        }
        done = true;
    }
    private static final int EOF = -1;
    protected String fileName;
    protected JProgressBar progressBar;
    protected Data data;
    protected boolean done;

}
