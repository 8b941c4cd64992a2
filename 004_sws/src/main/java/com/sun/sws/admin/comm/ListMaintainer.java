package com.sun.sws.admin.comm;

import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gui.MessageKeeper;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Button;
import java.awt.Container;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.EventObject;
import java.util.Vector;

/**
 * A utility class: maintains an input text field and a list of string
 * to be used as a part of a dialog.
 */
public class ListMaintainer implements ActionListener {
    /* Locale-specific behavior/display helper from SwsLocale */
    private MessageCatalog msgCatalog;
    private Collator collator;
    private UiProperties uiProperties;

    private Button addButton, delButton;
    private List list;
    private TextField add;
    private char[] disallowChars;
    private ListChangeListener listener;
    private MessageKeeper msgKeeper;
    private String entity;
    private Container parent;

    /**
     * Constructor: provide a container and fill it with all needed components
     * to maintain a list.
     * @param parent The container filled with the field, list and buttons
     * @param entity The name of the list items, used in messages
     * @param disallow Disallow a set of characters from being used
     * @param msgKeeper Where the messages are displayed
     * @param swsLocale All of the locale specific information
     */
    public ListMaintainer(Container parent, String entity,
                          char[] disallow, MessageKeeper msgKeeper,
                          SwsLocale swsLocale) {

        // swsLocale is not checked here; a null value fails a few lines below.
        Assert.notFalse(parent!=null && entity!=null
            && disallow!=null && msgKeeper!=null, "ListMaintainer(): null argument");
        this.parent = parent;
        this.entity = entity;
        this.msgKeeper = msgKeeper;
        // The disallowed characters are copied, so later changes to the caller's array have no
        // effect.
        disallowChars = new char[disallow.length];

        msgCatalog = swsLocale.getMessageCatalog();
        uiProperties = swsLocale.getUiProperties();
        collator = swsLocale.getCollator();

        System.arraycopy(disallow, 0, disallowChars, 0, disallow.length);

        // The layout must be set before the adds below, because they use its constraint names. The
        // field and Add button form one row, and the list and Delete button form another.
        parent.setLayout(new SwsFieldLayout(20, 5)); // determines sizes
        add = new TextField("", 20);
        parent.add("LabelExtend", add);
        add.addActionListener(this);

        addButton = new Button(uiProperties.AADD);
        parent.add("FieldEqual", addButton);
        addButton.addActionListener(this);

        list = new List(5);
        parent.add("LabelExtend", list);
        delButton = new Button(uiProperties.ADELETE);
        parent.add("FieldEqual", delButton);
        delButton.addActionListener(this);
    }

    /**
     * Set an instance of the ListChangeListener, who will receive announcement
     * of modification when an event occurs on the list.
     * @param listener An instance of the listener
     */
    public void setListChangeListener(ListChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Remove an instance of the ListChangeListener, so that the listener does
     * no longer receive notification of changes on the list.
     */
    public void removeListChangeListener() {
        this.listener = null;
    }

    /**
     * Set the list items for the underlying: List
     *
     * @param items a Vector of string
     */
    public void setListItems(Vector items) {
        SwsUiUtil.replaceListItems(items, list);
    }

    /**
     * Set the list items for the underlying: List
     *
     * @param items an array of string
     */
    public void setListItems(String[] items) {
        SwsUiUtil.replaceListItems(items, list);
    }

    /**
     * Get the list items from the underlying: List
     *
     * @return Array of strings for items in the list
     */
    public String[] getListItems() {
        return list.getItems();
    }

    /**
     * Clear the field and list.
     */
    public void clear() {
        setListItems(new Vector());
        add.setText("");
        msgKeeper.setMessage("");
    }

    /**
     * This is where the real work is done by this class
     * @param e Event which is used to differentiate between different states.
     */
    public void actionPerformed(ActionEvent e) {
        msgKeeper.setMessage(""); // clear the text around: whenever possible
        
        Object source = e.getSource();
        if (source == addButton || source == add) {
            String item = add.getText();
            // Empty input is ignored without a message.
            if (collator.equals(item, ""))
                return;

            // Don't accept disallowed char
            for (int i=0; i < disallowChars.length; i++) {
                if (item.indexOf(disallowChars[i]) >= 0) {
                    String msg = msgCatalog.getFormattedMessage(
                        "{0} not allowed in {1}.", String.valueOf(disallowChars[i]), entity);
                    msgKeeper.setMessage(msg);
                    return;
                }
            }

            // Don't accept duplicate item in the list
            String[] currentItems = getListItems();
            boolean exists = false;
            for (int j=0; j < currentItems.length; j++) {
                // Duplicates are matched with the collator, so two strings that compare equal
                // under the locale's rules are rejected even when their characters differ.
                if (collator.equals(item, currentItems[j])) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                String msg = msgCatalog.getFormattedMessage("Duplicate {0}.", entity);
                msgKeeper.setMessage(msg);
                return;
            }

            // The field is cleared only when the item is accepted, so rejected input stays there
            // to be corrected.
            list.add(item);
            add.setText("");

            // Inform the sender that the list has been changed.
            if (listener != null)
                listener.listChanged(new EventObject(this));
        } else if (source == delButton) {
            // The listener is told only when something was actually removed; pressing Delete with
            // nothing selected sends no event.
            boolean modified = SwsUiUtil.deleteSelected(list);
            if (modified && listener != null) {
                listener.listChanged(new EventObject(this));
            }
        }
    }
}
