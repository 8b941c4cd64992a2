/* Stand-in for the Sun Admin View Manager menus (sunw.admin.avm.base), written from their callers in this project. */
package sunw.admin.avm.base;

import java.awt.Button;
import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A pull-down menu shown in a menu bar panel: its component is a button
 * that pops up a copy of the menu's items; choosing one fires the action
 * of the menu's own item.
 */
public class AvmMenu extends Menu implements MouseListener {
    private Button button;

    public AvmMenu(String title) {
        super(title);
        button = new Button(title);
        button.addMouseListener(this);
    }

    public void setTitle(String title) {
        setLabel(title);
        button.setLabel(title);
    }

    public String getTitle() {
        return getLabel();
    }

    public Component getComponent() {
        return button;
    }

    private static void copyItems(Menu from, Menu to) {
        for (int i = 0; i < from.getItemCount(); i++) {
            final MenuItem item = from.getItem(i);
            if (item.getLabel().equals("-")) {
                to.addSeparator();
            } else if (item instanceof Menu) {
                Menu sub = new Menu(item.getLabel());
                copyItems((Menu) item, sub);
                to.add(sub);
            } else {
                MenuItem copy = new MenuItem(item.getLabel());
                copy.setEnabled(item.isEnabled() && from.isEnabled());
                copy.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
                    }
                });
                to.add(copy);
            }
        }
    }

    public void mousePressed(MouseEvent e) {
        PopupMenu popup = new PopupMenu();
        copyItems(this, popup);
        button.add(popup);
        popup.show(button, 0, button.getSize().height);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
