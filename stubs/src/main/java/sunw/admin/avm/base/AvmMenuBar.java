/* Stand-in for the Sun Admin View Manager menus (sunw.admin.avm.base), written from their callers in this project. */
package sunw.admin.avm.base;

import java.awt.FlowLayout;
import java.awt.Panel;

/** A row of AvmMenus. */
public class AvmMenuBar extends Panel {
    public AvmMenuBar() {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
    }

    public void add(AvmMenu m) {
        add(m.getComponent());
        validate();
    }
}
