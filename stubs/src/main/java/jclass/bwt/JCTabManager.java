/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/** Pages behind a row of tabs; one page shows at a time. */
public class JCTabManager extends Panel implements ActionListener {
    private Panel tabs = new Panel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    private Panel pages = new Panel(new CardLayout());
    private Vector tabButtons = new Vector(), listeners = new Vector();

    public JCTabManager() {
        setLayout(new BorderLayout());
        add(tabs, "North");
        add(pages, "Center");
    }

    /** Add a page under a tab; returns the page's index. */
    public int addPage(String label, Component page) {
        int i = tabButtons.size();
        Button b = new Button(label);
        b.setActionCommand(Integer.toString(i));
        b.addActionListener(this);
        tabButtons.addElement(b);
        tabs.add(b);
        pages.add(page, Integer.toString(i));
        return i;
    }

    public Object getTab(int i) {
        return tabButtons.elementAt(i);
    }

    public void addTabManagerListener(JCTabManagerListener l) {
        listeners.addElement(l);
    }

    public void actionPerformed(ActionEvent e) {
        JCTabManagerEvent ev = new JCTabManagerEvent(this, Integer.parseInt(e.getActionCommand()));
        for (int i = 0; i < listeners.size(); i++)
            ((JCTabManagerListener) listeners.elementAt(i)).tabManagerChangeBegin(ev);
        ((CardLayout) pages.getLayout()).show(pages, e.getActionCommand());
        for (int i = 0; i < listeners.size(); i++)
            ((JCTabManagerListener) listeners.elementAt(i)).tabManagerChangeEnd(ev);
    }
}
