/*
 * Lays out a container as a two-column form with one row per label/field pair: labels go in a left
 * column as wide as the widest visible label, fields in a right column after a gap. The add
 * constraint decides how each part is placed: labels can be right- or left-justified, centered
 * vertically or stretched to the column width, and fields can keep their preferred width, stretch
 * to the right edge, take the widest field's width or sit on the label's bottom. Per-row settings
 * live in parallel arrays indexed by row number, filled by addLayoutComponent and read by the
 * sizing and layout methods.
 */
package com.sun.sws.util.gui;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;

public class SwsFieldLayout implements LayoutManager {
    /**
     * Starting capacity of every per-row array; each array grows by 10 whenever it fills.
     */
    private final static int _numfields = 32;

    /**
     * Count of finished rows, which is also the index of the row now being built.
     */
    int numfields;
    /**
     * These arrays are parallel: index i in each of them describes row i, so they must always be
     * grown, shifted and filled together.
     */
    Component labels[] = new Component[_numfields];
    Component fields[] = new Component[_numfields];
    boolean  center[] = new boolean[_numfields];
    boolean  leftjust[] = new boolean[_numfields];
    boolean  extend[] = new boolean[_numfields];
    boolean  labelextend[] = new boolean[_numfields];
    boolean  fieldequal[] = new boolean[_numfields];
    boolean  fieldbottom[] = new boolean[_numfields];
    int hgap,vgap;

    public SwsFieldLayout() {
	this(5, 5);
    }
    public SwsFieldLayout(int hgap, int vgap) {
	this.hgap = hgap;
	this.vgap = vgap;
    }
    
    public void addLayoutComponent(String name, Component comp) 
    {
	// All eight arrays grow by 10 together; for example, when the 33rd row starts, each grows from
	// 32 to 42 and keeps its old entries.
	if (numfields >= labels.length) {
	    Component clabels[] = new Component[labels.length + 10];
	    System.arraycopy(labels, 0, clabels, 0, labels.length);
	    labels = clabels;
	    clabels = new Component[fields.length + 10];
	    System.arraycopy(fields, 0, clabels, 0, fields.length);
	    fields = clabels;
	    boolean  cbool[] = new boolean[center.length + 10];
	    System.arraycopy(center, 0, cbool, 0, center.length);
	    center = cbool;
	    cbool = new boolean[extend.length + 10];
	    System.arraycopy(extend, 0, cbool, 0, extend.length);
	    extend = cbool;
	    cbool = new boolean[leftjust.length + 10];
	    System.arraycopy(leftjust, 0, cbool, 0, leftjust.length);
	    leftjust = cbool;
	    cbool = new boolean[labelextend.length + 10];
	    System.arraycopy(labelextend, 0, cbool, 0, labelextend.length);
	    labelextend = cbool;
	    cbool = new boolean[fieldequal.length + 10];
	    System.arraycopy(fieldequal, 0, cbool, 0, fieldequal.length);
	    fieldequal = cbool;
	    cbool = new boolean[fieldbottom.length + 10];
	    System.arraycopy(fieldbottom, 0, cbool, 0, fieldbottom.length);
	    fieldbottom = cbool;
	}
	// Label constraints store the label in the current row but do not advance numfields, so a
	// row's label must be added before its field; a second label before any field replaces the
	// first. Names matching no constraint are ignored.
	if ("Label".equals(name)) {          // Center Text
	    labels[numfields] = comp;
	    center[numfields] = true; leftjust[numfields] = false;
	} else if ("LabelTop".equals(name)) {
	    labels[numfields] = comp;
	    center[numfields] = false; leftjust[numfields] = false;
	} else if ("LabelLeft".equals(name)) {          // Center Text
	    labels[numfields] = comp;
	    center[numfields] = true; leftjust[numfields] = true;
	} else if ("LabelLeftTop".equals(name)) {
	    labels[numfields] = comp;
	    center[numfields] = false; leftjust[numfields] = true;
	} else if ("LabelExtend".equals(name)) {
	    labels[numfields] = comp;
	    center[numfields] = false; leftjust[numfields] = false;
	    labelextend[numfields] = true;

	} else if ("Field".equals(name)) {
	    fields[numfields] = comp;
	    fieldequal[numfields] = false; fieldbottom[numfields] = false;
	    extend[numfields++] = false;
	} else if ("FieldExtend".equals(name)) {
	    fields[numfields] = comp;
	    fieldequal[numfields] = false; fieldbottom[numfields] = false;
	    extend[numfields++] = true;
	} else if ("FieldEqual".equals(name)) {
	    fields[numfields] = comp;
	    extend[numfields] = false; fieldbottom[numfields] = false;
	    fieldequal[numfields++] = true;
	} else if ("FieldBottom".equals(name)) {
	    fields[numfields] = comp;
	    extend[numfields] = false; fieldequal[numfields] = false;
	    fieldbottom[numfields++] = true;
	} else if ("FieldEqualBottom".equals(name)) {
	    fields[numfields] = comp;
	    extend[numfields] = false; fieldequal[numfields] = true;
	    fieldbottom[numfields++] = true;
	}
    }
    public void removeLayoutComponent(Component comp) 
    { 
	// Removing either the label or the field drops the whole row and shifts later rows up by one;
	// only the first matching row is removed.
	for (int i = 0; i < numfields; i++)
	    if (comp == labels[i] || comp == fields[i]) {
		numfields--;
		for (int j =i ; j < numfields; j++) {
		    labels[j] = labels[j+1];
		    fields[j] = fields[j+1];
		    center[j] = center[j+1];
		    leftjust[j] = leftjust[j+1];
		    extend[j] = extend[j+1];
		    labelextend[j] = labelextend[j+1];
		    fieldequal[j] = fieldequal[j+1];
		    fieldbottom[j] = fieldbottom[j+1];
		}
 		break;
	    }
    }

    public Dimension preferredLayoutSize(Container target) 
    {
	Dimension dim = new Dimension(0, 0);
	Insets insets = target.getInsets();

	/* 
	 * The width of the layout is the max of the widths of each column
	 * plus the gap. The height is the sum heights of each row plus vgap.
	 */
	int maxlabel = 0, maxfield = 0;
	
	// Each row below numfields must hold both a label and a field, because both are asked for
	// visibility; a hidden one counts as zero size.
	for(int i=0; i < numfields ; i++) {
	    Component label = labels[i];
	    Component field = fields[i];
	    Dimension labeldim = new Dimension(0, 0);
	    Dimension fielddim = new Dimension(0, 0);
	    if (label.isVisible()) {
		labeldim = label.getPreferredSize();
		maxlabel = Math.max(maxlabel, labeldim.width );
	    }
	    if (field.isVisible()) {
		fielddim = field.getPreferredSize();
		maxfield = Math.max(maxfield, fielddim.width);
	    }
	    dim.height += Math.max(labeldim.height, fielddim.height) + vgap;
	}
	
	// For example, with widest label 80, widest field 120, hgap 5 and no insets, the width is 80 +
	// 5 + 120 + 2*5 = 215.
	dim.width =  maxlabel + hgap + maxfield; 
	dim.width += insets.left + insets.right + 2*hgap;
	// One vgap follows every row, and this adds one more, so for example two rows 20 high with
	// vgap 5 give 2*(20+5) + 5 = 55.
	dim.height += insets.top + insets.bottom + vgap;
	return dim;
    }

    /**
     * Mirrors preferredLayoutSize, using minimum sizes instead of preferred ones.
     */
    public Dimension minimumLayoutSize(Container target) 
    {
	Dimension dim = new Dimension(0, 0);
	Insets insets = target.getInsets();

	/* 
	 * The width of the layout is the max of the widths of each column
	 * plus the gap. The height is the sum heights of each row plus vgap.
	 */
	int maxlabel = 0, maxfield = 0;
	
	for(int i=0; i < numfields ; i++) {
	    Component label = labels[i];
	    Component field = fields[i];
	    Dimension labeldim = new Dimension(0, 0);
	    Dimension fielddim = new Dimension(0, 0);
	    if (label.isVisible()) {
		labeldim = label.getMinimumSize();
		maxlabel = Math.max(maxlabel, labeldim.width );
	    }
	    if (field.isVisible()) {
		fielddim = field.getMinimumSize();
		maxfield = Math.max(maxfield, fielddim.width);
	    }
	    dim.height += Math.max(labeldim.height, fielddim.height) + vgap;
	}

	dim.width =  maxlabel + hgap + maxfield; 
	dim.width += insets.left + insets.right + 2*hgap;
	dim.height += insets.top + insets.bottom + vgap;
	return dim;
    }

    public void layoutContainer(Container target) 
    {
	Insets insets = target.getInsets();
	Dimension parentsize = target.getSize();

	// There is one item per row with two columns: the label and the field
	// the label is vertically centered then the two are laid out left to 
	// right. Labels are right justified unless a left variant was used.

	int x = insets.left;
	int top = insets.top;

	int maxlabel = 0, maxfield = 0;
	
	// First pass: column widths come from preferred sizes of visible components only.
	for(int i=0; i < numfields ; i++) {
	    Component label = labels[i];
	    Component field = fields[i];
	    if (label.isVisible()) {
		maxlabel = Math.max(maxlabel, 
				    label.getPreferredSize().width );
	    }
	    if (field.isVisible()) {
		maxfield = Math.max(maxfield, 
				    field.getPreferredSize().width);
	    }
	}
	
	    
	for(int i=0; i < numfields ; i++) {
	    Dimension labeldim = new Dimension(0, 0);
	    Dimension fielddim = new Dimension(0, 0);
	    Component label = labels[i];
	    Component field = fields[i];
	    if (label.isVisible()) {
		labeldim = label.getPreferredSize();
		int x1 = insets.left;
		int w = labeldim.width;
		// Right-justifies the label in its column: with widest label 80 and this label 50, it
		// starts 30 pixels right of the left inset.
		if (field.isVisible() && !leftjust[i] && !labelextend[i]) 
		    x1 += Math.max(maxlabel - labeldim.width, 0);
		if (labelextend[i]) w = maxlabel;
		int cheight = 0;
		// Centers the label against a taller field: field 30 high and label 20 high give an offset
		// of 5; a taller label gets no offset.
		if (field.isVisible() && center[i]) {
		    fielddim = field.getPreferredSize();
		    cheight = Math.max(0, (fielddim.height - labeldim.height)
					/ 2);
		}
		label.setBounds(x1, top+cheight, w, labeldim.height);
	    }
	    if (field.isVisible()) {
		fielddim = field.getPreferredSize();
		// The field column starts at the same x in every row, whether or not this row's label is
		// visible.
		x = insets.left + maxlabel + hgap;
		int w = fielddim.width;
		int cheight = 0;
		if (extend[i]) {
		    // Stretches to the parent's right edge less one hgap: width 300, x 85 and hgap 5 give
		    // 210.
		    w = parentsize.width - x - hgap;
		} 
		if (fieldequal[i] && !extend[i]) 
		    w = maxfield;
		// Aligns the field's bottom with the label's bottom unless the label is centered: label 25
		// and field 20 give an offset of 5.
		if (label.isVisible() && fieldbottom[i] && !center[i]) {
		    labeldim = label.getPreferredSize();
		    cheight = labeldim.height - fielddim.height;
		    if (cheight < 0) cheight = 0;
		} 
		field.setBounds(x, top+cheight, w, fielddim.height);
	    }
	    // The row is as tall as its taller visible part plus vgap.
	    top += Math.max(labeldim.height, fielddim.height) + vgap;
	}
    }
    public String toString() {
	return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap + "]";
    }

    /**
     * Returns a Label's text or a Button's label, or null for any other component.
     */
    private String getText(Component c) {
	String s = null;
	if (c instanceof Label)
	    s = ((Label)c).getText();
	if (c instanceof Button)
	    s = ((Button)c).getLabel();
	return s;
    }
}
