/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** An integer field with up and down arrows. */
public class JCSpinBox extends JCContainer implements ActionListener {
    private JCTextField field;
    private Button up = new Button("+"), down = new Button("-");
    private int min = 0, max = Integer.MAX_VALUE, increment = 1;

    public JCSpinBox(int columns) {
        field = new JCTextField("", columns);
        Panel arrows = new Panel(new GridLayout(1, 2));
        arrows.add(up);
        arrows.add(down);
        up.addActionListener(this);
        down.addActionListener(this);
        setLayout(new BorderLayout());
        add(field, "Center");
        add(arrows, "East");
    }

    public JCTextField getTextField() {
        return field;
    }

    public String getValue() {
        return field.getText().trim();
    }

    public int getIntValue() {
        try {
            return Integer.parseInt(getValue());
        } catch (NumberFormatException e) {
            return min;
        }
    }

    public void setIntValue(int v) {
        field.setText(Integer.toString(Math.max(min, Math.min(max, v))));
    }

    public void setMinimum(int v) {
        min = v;
    }

    public void setMaximum(int v) {
        max = v;
    }

    public void setIncrement(int v) {
        increment = v;
    }

    public void actionPerformed(ActionEvent e) {
        if (!field.isEditable())
            return;
        setIntValue(getIntValue() + (e.getSource() == up ? increment : -increment));
    }
}
