/*
 * Runs the admin login prompt for an AuthChallenge. It owns the login, cancel and help buttons,
 * and places them in an AdminLoginDialog that it creates. showLogin shows the challenge's realm
 * name in the dialog and displays it. Pressing login, or Enter in a non-empty password field
 * through processOk, passes user name and password to the challenge with setCredentials and hides
 * the dialog. When the dialog reports dismissal or cancellation its reference is dropped, and the
 * next showLogin builds a fresh one, reusing the same buttons.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.http.AuthChallenge;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsDialogClient;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.Collator;
import java.util.ResourceBundle;

public class AdminLogin implements ActionListener, SwsDialogClient {
    private ResourceBundle realmResource;
    private Collator collator;
    /**
     * Key passed to AdminHelp when the help button is pressed.
     */
    private String HELPKEY = AdminHelp.ADMINLOGIN;
    private MessageCatalog msgCatalog;
    private SwsLocale swsLocale;
    private AdminLoginDialog loginDialog;
    private Button loginButton;
    private Button helpButton;
    private Button cancelButton;
    private Component applet;
    private Font labelFont;
    private AuthChallenge auth;

    /**
     * applet and font must be non-null, which is asserted; auth may be null here but must be set
     * before showLogin. The dialog is built at once and kept hidden.
     */
    public AdminLogin(AuthChallenge auth,
                      Component applet,
                      Font f, SwsLocale swsLocale) {
        Assert.notFalse(applet != null, "AdminLogin(): component null");
        Assert.notFalse(f != null, "AdminLogin(): Font null");
        this.swsLocale = swsLocale;
        this.realmResource = swsLocale.getRealmProperties().getRealmResource();
        this.collator = swsLocale.getCollator();
        this.msgCatalog = swsLocale.getMessageCatalog();
        this.auth = auth;
        this.labelFont = f;
        this.applet = applet;
        this.loginButton = new Button(swsLocale.getUiProperties().getUiResource().
        getString("button.login"));
        this.loginButton.addActionListener(this);
        this.cancelButton  = new Button(swsLocale.getUiProperties().getUiResource().
                             getString("button.cancel"));
        this.cancelButton.addActionListener(this);
        this.helpButton = new Button(swsLocale.getUiProperties().HELP);
        this.helpButton.addActionListener(this);
        instDialog();

    }

    /**
     * Replaces the challenge whose realm is shown and which receives the next credentials.
     */
    public void setAuth(AuthChallenge auth) {
        this.auth = auth;
    }

    public AuthChallenge getAuth() {
        return auth;
    }

    public URL getAdminURL() {
        return swsLocale.getAdminURL();
    }

    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    /** Ask for user and password again, saying the last ones were refused. */
    public void showLogin(boolean refused) {
        // The refusal message is set before showing so the user sees why the prompt came back.
        if (refused) {
            if (loginDialog == null)
                instDialog();
            loginDialog.setMessage(msgCatalog.getMessage("Invalid user name or password."));
        }
        showLogin();
    }

    public void showLogin() {
        Assert.notFalse(auth != null, "showLogin(): auth not set");
        if (loginDialog == null)
            instDialog();
        // The realm comes from the current challenge, so setAuth must be called first for a new
        // challenge.
        loginDialog.setDomainLabel(this.auth.getRealm());
        loginDialog.setVisible(true);
        // clear runs after setVisible returns and empties the message, user name and password
        // fields.
        loginDialog.clear();
    }

    /**
     * The same button objects are added to each newly built dialog; the dialog starts hidden.
     */
    private void instDialog() {
        this.loginDialog = new AdminLoginDialog(Util.getFrame(applet),
                               (SwsDialogClient)this,
                               realmResource.getString("frame.authenticate"),
                               this.labelFont, swsLocale);
        this.loginDialog.addButton(loginButton);
        this.loginDialog.addButton(cancelButton);
        this.loginDialog.addButton(helpButton);
        this.loginDialog.setVisible(false);
    }

 
    /**
     * Dropping the reference makes the next showLogin build a new dialog.
     */
    public void dialogDismissed(Dialog d) {
        loginDialog = null;
    }

    public void dialogCancelled(Dialog d) {
        loginDialog = null;
    }
    
    public void cleanup() {
        if (loginDialog != null){
        	loginDialog.dispose();
        	loginDialog = null;
        }
    }
    
    /**
     * Called by the dialog when Enter is pressed in a non-empty password field; same path as the
     * login button.
     */
    public void processOk( Dialog d ) {
      authenticate();
    }
      
     

    /**
     * Buttons are told apart by object identity, since all three report to this one listener.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == loginButton) {
            authenticate();
        }else if (source == helpButton) {
            swsLocale.getAdminHelp().showHelp(applet, HELPKEY);
        }else if (source == cancelButton){
            // Cancel only hides the dialog; no credentials are set and the dialog is kept for the
            // next showLogin.
            this.loginDialog.setVisible(false);
        }
    }
  

    
    public void authenticate() {        
        String userName = loginDialog.getUserName(); 
        String password = loginDialog.getPassword();
        // Only the user name is checked; an empty password is passed on as is. On an empty name
        // the dialog stays open showing the prompt.
        if (collator.equals(userName, "")) {
            loginDialog.setMessage(msgCatalog.
                                   getMessage("Please enter User name."));            
            return;
        }                          
        // Credentials are handed to the challenge before the dialog is hidden.
        auth.setCredentials(userName, password);
        loginDialog.setVisible(false);        
    }
}
