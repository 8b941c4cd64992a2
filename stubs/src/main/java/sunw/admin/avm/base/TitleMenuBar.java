/* Stand-in for the Sun Admin View Manager menus (sunw.admin.avm.base), written from their callers in this project. */
package sunw.admin.avm.base;

import java.awt.FlowLayout;
import java.awt.Panel;

/** A title bar holding the page, create, view and selected menus, in that order. */
public class TitleMenuBar extends Panel {
    private AvmMenu[] menus = new AvmMenu[4];

    public TitleMenuBar() {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
    }

    private void set(int i, AvmMenu m) {
        menus[i] = m;
        removeAll();
        for (int j = 0; j < menus.length; j++)
            if (menus[j] != null)
                add(menus[j].getComponent());
        validate();
        repaint();
    }

    public void setPageMenu(AvmMenu m) {
        set(0, m);
    }

    public void setCreateMenu(AvmMenu m) {
        set(1, m);
    }

    public AvmMenu getCreateMenu() {
        return menus[1];
    }

    public void setViewMenu(AvmMenu m) {
        set(2, m);
    }

    public AvmMenu getViewMenu() {
        return menus[2];
    }

    public void setSelectedMenu(AvmMenu m) {
        set(3, m);
    }

    public AvmMenu getSelectedMenu() {
        return menus[3];
    }
}
