/*
 * A work dialog wrapping a DualListPanel for choosing a subset of items, whose chosen items are
 * read from the panel's left side. initValues clears the dialog, loads both lists and only then
 * attaches this as the exchange listener, so loading never counts as a change. The first exchange
 * sets changed and detaches the listener. getValues therefore returns the left-side items only
 * after the user has moved something, and null otherwise.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.MessageCatalog;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.sws.util.gui.DualListExchangeListener;
import com.sun.sws.util.gui.DualListPanel;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.text.Collator;
import java.util.Vector;

public class DualListDialog extends WorkDialog implements DualListExchangeListener
{
    /* i18n/l10n support */
    private MessageCatalog msgCatalog;
    private Collator collator;

    private DualListPanel dlistp;
    private Label msgLabel;

    /**
     * Becomes true on the first exchange after initValues and false again on clear.
     */
    private boolean changed = false;

    public DualListDialog(Frame parent,
			  DialogClient dialogClient,
			  String title,
			  Font cfont,
			  String ltitle,
			  String rtitle,
			  SwsLocale swsLocale)
    {
	super(parent, dialogClient, title, true);

	this.msgCatalog = swsLocale.getMessageCatalog();
	this.collator = swsLocale.getCollator();

	SwsInsetPanel inset = new SwsInsetPanel();
	inset.setLayout(new BorderLayout());

	dlistp = new DualListPanel(ltitle, rtitle, cfont,
				   new String[0],
				   new String[0],
				   15);

	inset.add("Center", new EtchedBorder(dlistp));
	inset.add("South", msgLabel = new Label(" ", Label.CENTER));

	setWorkPanel(inset);
    }
    
    public void setSubsetSet(Vector nonSubset, Vector superSet)
    {
	dlistp.replaceDualListItems(nonSubset, superSet, collator);
    }

    public String[] getSubset()
    {
	return dlistp.getLeftSideItems();
    }

    public void setMessage(String message)
    {
	msgLabel.setText(message);
	// Forces a relayout so the label resizes to fit the new text.
	msgLabel.invalidate();
	validate();
    }

    public void clear()
    {
	setMessage("");
	dlistp.replaceDualListItems(new Vector(), new Vector());
	// Detached so that emptying and reloading the lists cannot mark the dialog as changed.
	dlistp.removeExchangeListener();

	changed = false;
    }

    public void initValues(Vector nonSubset, Vector superSet)
    {
	clear();

	setSubsetSet(nonSubset, superSet);
	// Attached only after loading, so only user exchanges set changed.
	dlistp.setExchangeListener(this);
    }

    public String[] getValues()
    {
	if (changed)
	    return getSubset();

	return (String[])null;
    }

    public void exchangeHappened()
    {
	changed = true;
	// One exchange is enough to mark a change, so further callbacks are not needed.
	dlistp.removeExchangeListener();
    }
}
