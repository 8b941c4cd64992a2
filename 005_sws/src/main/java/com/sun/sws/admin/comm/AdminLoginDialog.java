/*
 * Builds the login form inside a WorkDialog: a realm label on top, user name and masked password
 * fields in the middle, and a centered message line at the bottom. Enter in the user name field
 * moves focus to the password field once a name is typed. Enter in a non-empty password field
 * calls the owner's processOk. The owner reads the typed values through the getters and empties
 * the form with clear.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.MessageCatalog;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.sws.util.gui.SwsDialogClient;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.ResourceBundle;

//  Password challenge dialog
class AdminLoginDialog extends WorkDialog implements ActionListener {

    private MessageCatalog msgCatalog;
    private Collator      collator;
    private ResourceBundle realmResource;
    private TextField username;
    private TextField password;
    private Label     msgLabel;
    private Label     domainLabel;
    /**
     * The client notified through processOk when Enter is pressed in the password field.
     */
    private SwsDialogClient owner;

    public AdminLoginDialog(Frame parent,
                            SwsDialogClient client,
                            String msg,
                            Font f, SwsLocale swsLocale) {
        // The msg argument is handed to WorkDialog as the dialog's title text.
        super(parent, client, msg, true);
        msgCatalog = swsLocale.getMessageCatalog();
        collator = swsLocale.getCollator();
        realmResource = swsLocale.getRealmProperties().getRealmResource();
        owner = client;
        // Placeholder text, replaced by setDomainLabel with the realm name.
        domainLabel = new Label(msgCatalog.getMessage("Login ..."));
        SwsInsetPanel panel = new SwsInsetPanel();
        panel.setLayout(new BorderLayout(0, 3));

        // layout layer
        Panel p = new Panel();
        // SwsFieldLayout pairs each "LabelLeft" label with the "Field" added after it.
        p.setLayout(new SwsFieldLayout());

        Label lbusername = new Label(realmResource.getString("label.user name"));
        lbusername.setFont(f);
        p.add("LabelLeft", lbusername);
        this.username = new TextField("", 40);
        p.add("Field", this.username);
        this.username.addActionListener(this);

        Label  lpassword = new Label(realmResource.getString("label.password"));
        lpassword.setFont(f);
        p.add("LabelLeft", lpassword);
        this.password = new TextField("", 40);
        p.add("Field", this.password);
        this.password.addActionListener(this);
        // Echo character hides the typed password on screen.
        this.password.setEchoChar('*');
        panel.add("North",  domainLabel);
        panel.add("Center", p);
        panel.add("South", this.msgLabel = new Label(" ", Label.CENTER));
        setWorkPanel(panel);
    }

    /**
     * Formats "Login to {0}" with the realm name, then invalidates and validates so the layout
     * fits the new label width.
     */
    public void setDomainLabel(String name) {
        domainLabel.setText(msgCatalog.getFormattedMessage("Login to {0}",
                            name));
        domainLabel.invalidate();
        validate();
    }

    /**
     * Focus moves to the user name field on every layout pass, so a newly shown dialog starts
     * there.
     */
    public void doLayout() {
        username.requestFocus();
        super.doLayout();
    }

    public void actionPerformed(ActionEvent e) {
        // Any Enter in either field clears the last message before the new check.
        msgLabel.setText("");        
        if (e.getSource() == username){
            // Enter with an empty user name does nothing, keeping focus where it is.
            if (!collator.equals(username.getText(), "")){
                password.requestFocus();
            }
        }
        else if (e.getSource() == password) {      
            if (!collator.equals(password.getText(), ""))
                owner.processOk(this);       
        }
    }

    /**
     * Returns false and shows a prompt when the password is empty.
     */
    public boolean verifyPassword() {
        if (collator.equals(password.getText(), "")) {
            setMessage(msgCatalog.getMessage("Please enter password."));
            return false;
        }
        return true;
    }

    public void setMessage(String msg) {
        msgLabel.setText(msg);
    }

    public String getUserName() {
        return username.getText();
    }

    public String getPassword() {
        return password.getText();
    }

    private void setUserName(String name) {
        username.setText(name);
    }

    private void setPassword(String pd) {
        password.setText(pd);
    }

    /**
     * Empties message, password and user name, then puts focus back on the user name field.
     */
    public void clear() {
        setMessage("");
        setPassword("");
        setUserName("");
        username.requestFocus();
    }
}
