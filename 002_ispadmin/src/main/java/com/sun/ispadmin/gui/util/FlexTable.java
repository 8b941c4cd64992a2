/*
 * JCTable that splits its width evenly among its columns on every reshape, refuses user cell
 * resizing, and forwards data events to its data view.
 */
package com.sun.ispadmin.gui.util;

import com.sun.ispadmin.util.Tracer;

import java.awt.event.MouseEvent;

import jclass.table3.JCResizeCellEvent;
import jclass.table3.JCResizeCellListener;
import jclass.table3.JCTable;
import jclass.table3.TableDataEvent;
import jclass.table3.TableDataListener;

public class FlexTable extends JCTable implements TableDataListener, JCResizeCellListener {

  /**
   * Method calculates the column widths.
   */
    public void reshape(int x, int y, int width, int height) {
	// Repainting is suspended so the intermediate column widths are not drawn.
	setRepaint(false);
	super.reshape(x, y, width, height);

	int w, rem;

  	// Throws ArithmeticException when the table has no columns.
  	w = width / getNumColumns();
	// -998 addresses every column
 	setPixelWidth(-998, w);
	// The remainder of the integer division goes to the last column: a width of 103 over 4 columns
	// gives 25 each and 28 for the last.
	rem = width - (w*getNumColumns());
	if(rem > 0)
	    setPixelWidth(getNumColumns()-1, w + rem);

	setRepaint(true);
    }

    /**
     * Method to listen for data events.
     */
    public void dataChanged(TableDataEvent e) {		
	getDataView().dataChanged(e);
    }

    /**
     * Prevents cells from being resized.
     */
    public void resizeCellBegin(JCResizeCellEvent e) {
	debug("received JCResizeCellEvent ..");
	e.setAllowResize(false);
    }
    public void resizeCellEnd(JCResizeCellEvent e) {
    }
    public void mouseClicked (MouseEvent evt) {}

    private Tracer tracer = new Tracer("FTP Table : ");

    private void debug( String str)
    {
        tracer.trace( str);
    }

}
