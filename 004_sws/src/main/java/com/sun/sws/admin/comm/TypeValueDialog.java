/*
 * Modal dialog for entering a type and value pair, with caller-supplied prompt labels and result
 * keys. initValues clears the fields and then fills them from elements 0 and 1 of a Vector.
 * getValues returns the trimmed texts in a new Hashtable under the caller's keys. checkInput
 * requires both fields to be non-empty and writes a localized prompt into the bottom message label
 * when one is empty. Pressing Return moves from the type field to the value field, and Return in
 * the value field hands the dialog to the owner's processOk.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This dialog is to edit template variable type and values
 */
public class TypeValueDialog extends TableWorkDialog
    implements ActionListener {

    MessageCatalog  msgCatalog;

    private TextField     type;
    private TextField     value;
    private Vector        originValues;
    private SwsDialogClient  owner;

    /**
     * The two prompt strings label the fields and also fill the "Enter {0}." messages in
     * checkInput and actionPerformed.
     */
    private String VALUESTR = "";
    private String TYPESTR  = "";
    /**
     * Keys under which getValues stores the type and value texts.
     */
    private String TYPEKEY;
    private String VALUEKEY;

    private Label             message;

    public TypeValueDialog(Frame frame, SwsDialogClient client, String title,
                           Font borderFont, String typeStr, String valueStr,
                           String typeKey, String valueKey) {

    super(frame, client, title, true);

    owner    = client;
    TYPESTR  = typeStr;
    VALUESTR = valueStr;
    TYPEKEY  = typeKey;
    VALUEKEY = valueKey;

    msgCatalog = owner.getSwsLocale().getMessageCatalog();

    SwsInsetPanel panel = new SwsInsetPanel();
    GBMakeControls maker = new GBMakeControls(panel);
    // The constraints object is shared by reference with the maker, so each change below shapes
    // the next component the maker adds.
    GridBagConstraints gbConstraint = maker.gbConstraint;
    Component cp;

    gbConstraint.anchor = GridBagConstraints.EAST;

    //create prompt
    gbConstraint.gridwidth = 1;
    gbConstraint.gridy  = 0;
    gbConstraint.gridx  = 0;

    cp = new Label(TYPESTR);
    cp.setFont(borderFont);
    maker.addComponent(cp, gbConstraint);

    gbConstraint.gridx++;

    //create input field
    gbConstraint.anchor = GridBagConstraints.WEST;
    // The field takes the rest of the row beside its label at gridx 1.
    gbConstraint.gridwidth = GridBagConstraints.REMAINDER;
    type = maker.makefield("", 20);
    type.addActionListener(this);

    //create prompt
    gbConstraint.gridy++;
    gbConstraint.gridx  = 0;
    gbConstraint.gridwidth = 1;
    gbConstraint.anchor = GridBagConstraints.EAST;

    cp = new Label(VALUESTR);
    cp.setFont(borderFont);
    maker.addComponent(cp, gbConstraint);

    gbConstraint.gridx = 1;

    //create input field
    gbConstraint.anchor = GridBagConstraints.WEST;
    gbConstraint.gridwidth = GridBagConstraints.REMAINDER;
    // Only the value row gets weight, so it takes up extra space when the dialog is resized.
    gbConstraint.weightx = 1;
    gbConstraint.weighty = 1;

    value = maker.makefield("", 20);
    value.addActionListener(this);

    //prompt message
    gbConstraint.gridy++;
    gbConstraint.gridx  = 0;
    // Weights go back to 0 so the message row does not grow; the label spans the full row and is
    // centered.
    gbConstraint.weightx = 0;
    gbConstraint.weighty = 0;
    gbConstraint.fill   = GridBagConstraints.HORIZONTAL;
    gbConstraint.anchor = GridBagConstraints.CENTER;
    gbConstraint.gridwidth = GridBagConstraints.REMAINDER;
    message = maker.makelabel("", Label.CENTER);

    //add the panel to work panel
    setWorkPanel(panel);
    }


    /**
     * Gets the focus on the first field when displayed.
     */
    public void doLayout() {
        // Runs on every layout pass, so focus returns to the type field each time the dialog is
        // laid out.
        type.requestFocus();
        super.doLayout();
    }

    public void setType(String text) {
        type.setText(text );
    }

    /**
     * Null becomes "" and the text is trimmed, so a field holding only spaces counts as empty in
     * checkInput.
     */
    public String getTypeText() {
        String str = type.getText();
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    public void setValue(String text) {
        value.setText(text );
    }

    public String getValue() {
        String str = value.getText();
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    /**
     * Initialize this page with the given data.
     */
    public void initValues(Object data) {

        // The Vector is kept even when it is null, and the fields are cleared first, so a null
        // argument leaves both fields empty. Otherwise it needs at least two elements, and a null
        // element is shown as "".
        originValues = (Vector) data;
        clear();
    if (data != null) {
        String typeTmp = (String) originValues.elementAt(0);
            setType( (typeTmp == null) ? "" : typeTmp);

            typeTmp = (String) originValues.elementAt(1);
            setValue( (typeTmp == null) ? "" : typeTmp);
    }
    }

    public Object getValues() {
    // For example, typing " text/html " in the type field stores "text/html" under TYPEKEY. The
    // stored original values are not changed.
    Hashtable values = new Hashtable();
    values.put(TYPEKEY, getTypeText());
    values.put(VALUEKEY,getValue());
    return(values);
    }

    public Object getOriginValues() {
    return originValues;
    }

    /**
     * output message
     */
    public void setMessage(String msg) {
    message.setText(msg);
    }

    /**
     * validate user input
     */
    public boolean checkInput() {

    // The type field is checked before the value field, so only the first empty field is reported.
    // The result is true only when both fields are non-empty after trimming.
    setMessage("");
    if (getTypeText().equals("")) {
        setMessage(msgCatalog.getFormattedMessage("Enter {0}.", TYPESTR));
    } else if (getValue().equals("")) {
        setMessage(msgCatalog.getFormattedMessage("Enter {0}.", VALUESTR));
    } else
            return true;
    return false;
    }

    /**
     * Clears this dialog. Also called to intialize the dialog.
     */
    public void clear() {
    setMessage("");
    type.setText("");
    value.setText("");
    }


    /**
     * handle text entry (<return> key) events
     */
    public void actionPerformed(ActionEvent e) {
        setMessage("");
        Object target = e.getSource();
        // Return in the type field only moves focus to the value field once the type is non-empty;
        // otherwise the prompt is shown.
        if ( target == type ) {
            if (getTypeText().equals("")) {
                setMessage(msgCatalog.getFormattedMessage("Enter {0}.", TYPESTR));
            } else {
                value.requestFocus();
            }
        } else if ( target == value ) {
            owner.processOk(this);
        }
    }

}
