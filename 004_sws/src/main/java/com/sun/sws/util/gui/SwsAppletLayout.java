package com.sun.sws.util.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * A layout manager for the applet.
 * Layout requires that specific components be added with the correct keywords.
 * These keywords are static fields in the class.  Components with keywords not
 * known by this layout manager will trigger an exception when added.
 */
public class SwsAppletLayout implements LayoutManager2, Serializable {
    /**
     * Default horizontal padding, used only by the no-argument constructor.
     */
    private final static int _hgap = 10;

    /**
     * the amount of horizontal space (in pixels) to pad components
     */
    int hgap;

    /**
     * the amount of vertical space (in pixels) to pad components
     */
    int vgap;

    /**
     * the amount of space (in pixels) to put between the home label
     * and the rest of the widgets in the last line.
     */
    int homemargin;

    // These are the components that have been added.
    Component logo;
    Component domain;
    Component help;
    Component home;
    Component menubar;
    Component center;

    /**
     * the keyword for adding a swslogo to the layout
     */
    public static final String LOGO = "Logo";

    /**
     * the keyword for adding the domain label to the layout
     */
    public static final String DOMAIN = "Domain";

    /**
     * the keyword for adding the Help button to the layout
     */
    public static final String HELP = "Help";

    /**
     * the keyword for adding its home state menu to the layout
     */
    public static final String HOME = "Home";

    /**
     * the keyword for adding the menubar to the layout
     */
    public static final String MENUBAR = "Menubar";

    /**
     * the keyword for adding the center to the layout
     */
    public static final String CENTER = "Center";


    /**
     * construct a new SwsAppletLayout instance with the default horizontal
     * padding and no vertical padding or home margin
     */
    public SwsAppletLayout() {
	// Vertical padding and the home margin both start at zero here.
	this(_hgap, 0, 0);
    }

    /**
     * construct a new SwsAppletLayout instance 
     *
     * @param hgap amount of horizontal padding for the elements
     * @param vgap amount of vertical padding for the elements
     * @param homemargin amount of space to put between home label
     *                   and rest of elements in last row.
     */
    public SwsAppletLayout(int hgap, int vgap, int homemargin) {
	this.hgap = hgap;
	this.vgap = vgap;
	this.homemargin = homemargin;
    }

    /** return the horizontal gap for this layout */
    public int getHgap() {
	return hgap;
    }

    /** set the horizontal gap for this layout */
    public void setHgap(int hgap) {
	this.hgap = hgap;
    }

    /** return the vertical gap for this layout */
    public int getVgap() {
	return vgap;
    }

    /** set the vertical gap for this layout */
    public void setVgap(int vgap) {
	this.vgap = vgap;
    }

    /**
     * callback function that is invoked when a component is added to the
     * container that this instance is managing.
     *
     * @param component the component to be added to this layout
     * @param constraint a string indicating the context of this component
     */
    public void addLayoutComponent(Component component, Object constraint) {
	try {
	    // A constraint of the wrong type becomes an IllegalArgumentException. A null constraint
	    // passes the cast and is then rejected below as an unknown constraint.
	    addLayoutComponent((String) constraint, component);
	} catch (ClassCastException e) {
	    throw new IllegalArgumentException(
		"cannot add to layout: constraint must be a string");
	}
    }

    /**
     * callback function that is invoked when a component is added to the
     * container that this instance is managing.
     *
     * @param item the component to be added to this layout
     * @param constraint a string indicating the context of this component
     */
    public void addLayoutComponent(String constraint, Component item) {
	// Each keyword holds one slot. Adding a second component under the same keyword replaces the
	// reference, and the earlier component is then no longer sized or placed by this layout.
	if (LOGO.equals(constraint)) {
	    logo = item;
	} else if (DOMAIN.equals(constraint)) {
	    domain = item;
	} else if (HELP.equals(constraint)) {
	    help = item;
	} else if (HOME.equals(constraint)) {
	    home = item;
	} else if (MENUBAR.equals(constraint)) {
	    menubar = item;
	} else if (CENTER.equals(constraint)) {
	    center = item;
	} else {
	    throw new IllegalArgumentException(
		"cannot add to layout: unknown constraint: " + constraint);
	}
    }

    /**
     * callback method that is invoked whenever a component is removed 
     * from the container that this instance is managing.
     *
     * @param item the component being removed
     */
    public void removeLayoutComponent(Component item) {
	// The first five slots are checked as one chain. Center is tested on its own, so it is still
	// cleared if the same component also filled another slot.
	if (item == logo) {
	    logo = null;
	} else if (item == domain) {
	    domain = null;
	} else if (item == help) {
	    help = null;
	} else if (item == home) {
	    home = null;
	} else if (item == menubar) {
	    menubar = null;
	}
	if (item == center) {
	    center = null;
	}

    }

    /**
     * return the minimum dimensions to layout this container
     *
     * @param parent the container to be laid out
     */
    public Dimension minimumLayoutSize(Container parent) {
	// The domain/help/home row adds its widths plus gaps and takes the tallest height. Logo,
	// menubar and center then stack below, each adding its height plus vgap. For example, domain
	// 100, help 60, home 80, hgap 10 and homemargin 0 give a row width of 100+10+60+10+80 = 260.
	Dimension d = new Dimension(0, 0);

	// first the row
	if(domain != null && domain.isVisible()) {
	    Dimension ms = domain.getMinimumSize();
	    d.width += ms.width + hgap;
	    d.height = Math.max(ms.height, d.height);
	}
	if(help != null && help.isVisible()) {
	    Dimension ms = help.getMinimumSize();
	    d.width += ms.width + hgap;
	    d.height = Math.max(ms.height, d.height);
	}
	if(home != null && home.isVisible()) {
	    Dimension ms = home.getMinimumSize();
	    d.width += ms.width + homemargin;
	    d.height = Math.max(ms.height, d.height);
	}

	// now the rest (hard-coded layout!)
	if (logo != null && logo.isVisible()) {
	    Dimension ms = logo.getMinimumSize();
	    d.width = Math.max(ms.width, d.width);
	    d.height += ms.height + vgap;
	}
	if (menubar != null && menubar.isVisible()) {
	    Dimension ms = menubar.getMinimumSize();
	    d.width = Math.max(ms.width, d.width);
	    d.height += ms.height + vgap;
	}
	if (center != null && center.isVisible()) {
	    Dimension ms = center.getMinimumSize();
	    d.width = Math.max(ms.width, d.width);
	    d.height += ms.height + vgap;
	}

	Insets insets = parent.getInsets();
	d.width += insets.left + insets.right;
	d.height += insets.top + insets.bottom;
	return d;
    }

    /**
     * return the preferred dimensions to layout this container
     *
     * @param parent the container to be laid out
     */
    public Dimension preferredLayoutSize(Container parent) {
	// Same calculation as minimumLayoutSize, but using preferred sizes.
	Dimension d = new Dimension(0, 0);

	// first the row
	if(domain != null && domain.isVisible()) {
	    Dimension ps = domain.getPreferredSize();
	    d.width += ps.width + hgap;
	    d.height = Math.max(ps.height, d.height);
	}
	if (help != null && help.isVisible()) {
	    Dimension ps = help.getPreferredSize();
	    d.width += ps.width + hgap;
	    d.height = Math.max(ps.height, d.height);
	}
	if (home != null && home.isVisible()) {
	    Dimension ps = home.getPreferredSize();
	    d.width += ps.width + homemargin;
	    d.height = Math.max(ps.height, d.height);
	}

        // now the rest (hard-coded layout!)
	if (logo != null && logo.isVisible()) {
	    Dimension ps = logo.getPreferredSize();
	    d.width = Math.max(ps.width, d.width);
	    d.height += ps.height + vgap;
	}
	if (menubar != null && menubar.isVisible()) {
	    Dimension ps = menubar.getPreferredSize();
	    d.width = Math.max(ps.width, d.width);
	    d.height += ps.height + vgap;
	}
	if (center != null && center.isVisible()) {
	    Dimension ps = center.getPreferredSize();
	    d.width = Math.max(ps.width, d.width);
	    d.height += ps.height + vgap;
	}

	Insets insets = parent.getInsets();
	d.width += insets.left + insets.right;
	d.height += insets.top + insets.bottom;
	return d;
    }

    /**
     * return the maximum allowable dimensions to layout this container
     * This is essentially infinity.
     *
     * @param target the container to be laid out
     */
    public Dimension maximumLayoutSize(Container target) {
	// Effectively unbounded in both directions.
	return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /* these next two methods aren't very important but have to be defined */
    public float getLayoutAlignmentX(Container target) {
	return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
	return 0.5f;
    }

    /**
     * No sizes are cached, so there is nothing to reset.
     */
    public void invalidateLayout(Container target) {
    }


    /**
     * layout the container
     * This method will position all its components in order left to right,
     * top to bottom.  It doesn't do anything magical to make them fit
     * if there is not enough space to render all components fully.
     * Note that this method takes no size into account when
     * determining whether or not to display a component; it's
     * either on or off.
     *
     * @param target Container to be laid out
     */
    public void layoutContainer(Container target) {
	// size of the parent container
	Insets insets = target.getInsets();
	// Order: the logo spans the full width on its own line. Next comes one row with domain at the
	// left, home at the right and help just left of home. The menubar follows at full width, and
	// center fills whatever is left.
	Dimension parentsize = target.getSize();

	// the logo goes on its own line, followed by a line
	// with domain, help and home
	int left = insets.left;
	int right = parentsize.width - insets.right;
	int top = insets.top;
	int bottom = parentsize.height - insets.bottom;

	// get the preferred dimensions of the domain/help/home line
	// and calculate a uniform height for it
	// (hope they are all the same, but this isn't checked)
	int toplength = 0;
	if (domain != null && domain.isVisible()) {
	    toplength = domain.getPreferredSize().height;
	}
	if (help != null && help.isVisible()) {
	    toplength = Math.max(toplength, help.getPreferredSize().height);
	}
	if (home != null && home.isVisible()) {
	    toplength = Math.max(toplength, home.getPreferredSize().height);
	}

	// layout the top items
	if (logo != null && logo.isVisible()) {
	    Dimension s = logo.getSize();
	    // The width is set before asking for the preferred size, so a preferred height that
	    // depends on the current width reflects the full width.
	    logo.setSize(right-left, s.height);
	    Dimension ps = logo.getPreferredSize();
	    logo.setBounds(left, top, right-left, ps.height);
	    top += ps.height + vgap;
	}

	// stash right and left for menubar, center;
	int menuleft = left;
	int menuright = right;

	if (domain != null && domain.isVisible()) {
	    Dimension s = domain.getSize();
	    domain.setSize(s.width, toplength);
	    Dimension ps = domain.getPreferredSize();
	    domain.setBounds(left, top, ps.width, toplength);
	    left += ps.width + hgap;
	}

	if (home != null && home.isVisible()) {
	    Dimension s = home.getSize();
	    home.setSize(s.width, toplength);
	    Dimension ps = home.getPreferredSize();
	    // For example, right 500, home width 80 and homemargin 20 give hleft 400. right then drops
	    // to 500-80-20-10 = 390 with hgap 10.
	    int hleft = right - (ps.width + homemargin);
	    // If home would overlap domain, it sits directly after domain instead. right collapses to
	    // left, so help also falls back to that position.
	    if (hleft <= left) {
		home.setBounds(left, top, ps.width, toplength);
		right = left;
	    } else {
		home.setBounds(hleft, top, ps.width, toplength);
		right -= ps.width + homemargin + hgap;
	    }
	 }
	
	// Home is placed before help so that help ends up to the left of home.
	if (help != null && help.isVisible()) {
	    Dimension s = help.getSize();
	    help.setSize(s.width, toplength);
	    Dimension ps = help.getPreferredSize();
	    int hleft = right - ps.width;
	    if (hleft <= left) {
		help.setBounds(left, top, ps.width, toplength);
		right = left;
	    } else {
		help.setBounds(hleft, top, ps.width, toplength);
		right -= ps.width;
	    }
	}
	// The row always advances top by vgap, even when no row item is visible and toplength is 0.
	top += toplength + vgap;

	// Now the menubar, spanning the full width
	if (menubar != null && menubar.isVisible()) {
	    Dimension s = menubar.getSize();
	    menubar.setSize(menuright - menuleft, s.height);
	    Dimension ps = menubar.getPreferredSize();
	    menubar.setBounds(menuleft, top, menuright - menuleft, ps.height);
	    top += ps.height + vgap;
	}

	// Now the center, filling the remaining space
	if (center != null && center.isVisible()) {
	    // bottom - top is not clamped and may be zero or negative when the container is too short.
	    center.setBounds(menuleft, top, menuright - menuleft, bottom - top);
	}
    }

}
