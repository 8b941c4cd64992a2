/*
 * Supplies US English text for the administration tool's prompts, confirmations and error reports
 * as a ListResourceBundle. A ResourceBundle lookup for the en_US locale picks this class by its
 * name suffix, calls getContents, and serves each key's text from the pairs in contents. Each pair
 * is {key, text}. The key is the English phrase callers ask for, and the text is what is shown to
 * the user. The two are usually equal but are sometimes longer or reworded. Numbered placeholders
 * such as {0} and {1} appear in both halves of a pair and are kept in step. The class keeps no
 * state beyond this one static table.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

/** Language-specific messages for localization */
public class Messages_en_US extends ListResourceBundle
{
    /** Returns an array mapping key-value pairs */
    public Object[][] getContents() { return contents; }
    /**
     * Keys must match what callers pass exactly, including trailing spaces ("Filename: "), spacing
     * before "?" and any "\n" built by concatenated literals. For example, the
     * restart-administration key needs "sent !!" even though its text shows "sent !". A key that
     * is found neither here nor in a parent bundle makes getString throw MissingResourceException.
     * Adjacent literals are joined at compile time, so splitting a string or putting a comment
     * between its parts does not change the key. "Reload servlet failed." is listed twice with the
     * same text, so editing only one copy may not change what appears.
     */
    final static Object[][] contents =
    {
	{"Filename: ", "Filename: "},
	{"Line Number: ", "Line Number: "},
	{"Token: ", "Token: "},

	{"One or more virtual hosts do not have a site_path specified.",
	 "One or more virtual hosts do not have a site_path specified."},

	{"One or more virtual hosts do not have a site_config specified.",
	 "One or more virtual hosts do not have a site_config specified."},

	{"server_java_max_java_stack_size is too small.",
	 "The value of server_java_max_java_stack_size is too small.\n" +
	 "This value must be modified by hand;\n" +
	 "it cannot be changed through the Administration GUI."},

	{"server_java_max_native_stack_size is too small.",
	 "The value of server_java_max_native_stack_size is too small.\n" +
	 "This value must be modified by hand;\n" +
	 "it cannot be changed through the Administration GUI."},

	{"server_java_max_heap_size is too small.",
	 "The value of server_java_max_heap_size is too small.\n" +
	 "This value must be modified by hand;\n" +
	 "it cannot be changed through the Administration GUI."},

	{"server_java_initial_heap_size is too small.",
	 "The value of server_java_initial_heap_size is too small.\n" +
	 "This value must be modified by hand;\n" +
	 "it cannot be changed through the Administration GUI."},


	{"No changes has been made.",
	 "No changes has been made."},


	// realm.
	{"The realm {0} is not supported in the Sun WebServer server administration ACL {1}.\n" +
	 "Only the {2} realm can be used for server administration.",
	 "The realm {0} is not supported in the Sun WebServer server administration ACL " +
	 "{1}.\nOnly the {2} realm can be used for server administration."},


	{"The Realm {0} does not exist.", "The Realm {0} does not exist."},

	// Parameter: locale
	{"Help directory for locale {0} not found.",
	 "Help directory for locale {0} not found."},

	{"Help system not installed.",
	 "Retrieving help map failed.  Help system may have not been " +
	 "installed."},

	{"Help key {0} not found.",
	 "Help key {0} not found."},

	// Param: Number of records - log, etc
	{"Number of Entries Retrieved: {0}", "Number of Entries Retrieved: {0}"},


	{"Are you sure you want to exit Sun WebServer Administration ?", "Are you sure you want to exit Sun WebServer Administration ?"},

	{"Server {0} Status: {1}", "Server {0} Status: {1}"},

	// Delete in Server list
	{"Are you sure you want to delete the site {0} ?",
	 "Are you sure you want to delete the site {0} ?"},


	// Delete in ACL
	{"Are you sure you want to delete the ACL {0} subtree ?",
	 "Are you sure you want to delete the ACL {0} subtree ?"},

	// Delete in Realms
	{"Are you sure you want to delete the realm {0} ?",
	 "Are you sure you want to delete the realm {0} ?"},

	// Server Servlet Engine is Individual Per Site
	{"Servlet engine policy is individual engine per site.",
	 "The servlet engine policy is Individual Servlet Engine per Site.\n" +
	 "Your server servlet engine settings can be saved, but will not take effect\n" +
	 "unless the servlet engine policy is set to\n" +
	 "Shared Servlet Engine."},


	// Server Servlet Engine is shared
	{"Servlet engine policy is Shared Engine.",
	 "The server servlet engine policy is Shared Servlet Engine.\n" +
	 "Your site private servlet engine settings can be saved, but will not take effect\n" +
	 "unless the server servlet engine policy is set to\n" +
	 "Individual Servlet Engine per Site."},

	// Servlet is not installed
	{"Servlet not installed", "Servlet not installed"},

	{"MD5 authentication type for UNIXSYS source realm is not allowed.", "MD5 authentication type for UNIXSYS source realm is not allowed."},

	{"Sign on to Sun WebServer Administration at {0}",
	 "Sign on to Sun WebServer Administration at {0}"},

	{"Login failed.  Please retry or cancel.", "Login failed.  Please retry or cancel."},


	// {0}: Server Status, {1}: Label Server Status
	{"Stop server request has been sent successfully.\n" +
	 "Choose {0} from the {1} menu to check the updated server status.",
	 "Stop server request has been sent successfully.\n" +
	 "Choose {0} from the {1} menu to check the updated server status."},

	// {0}: Server Status, {1}: Label Server Status
	{"Restart server request has been sent successfully.\n" +
	 "Choose {0} from the {1} menu to check the updated server status.",
	 "Restart server request has been sent successfully.\n" +
	 "Choose {0} from the {1} menu to check the updated server status."},

	{"Server {0} has started.", "Server {0} has started."},

	{"Restart Administration Server request sent !!\n" +
	 "You may need to reload the applet.",
	 "Restart Administration Server request sent !\n" +
	 "You may need to reload the applet."},


	// The web site has been restarted
	{"The web site has restarted.", "The web site has restarted."},

	{"Are you sure you want to delete the server {0} ?",
	 "Are you sure you want to delete the server {0} ?"},


	{"Illegal number for maximum records",
	 "Illegal number for maximum records"},

	{"Unexpected HTTP method GET",
	 "Unexpected HTTP method GET"},

	{"HTTP Request failed.",
	 "HTTP Request failed."},

	// Login applet
	{"Authentication canceled.", "Authentication canceled."},

	{"Login ...", "Login ..."},

	{"Login to {0}", "Login to {0}"},


	// NLS: Date
	{"Invalid year", "Invalid year"},

	// Realms front end
	{"No realm to delete !", "No realm to delete !"},

	{"No server to delete !", "No server to delete !"},

	{"Server {0} deleted.", "Server {0} deleted."},

	{"Unable to edit instance properties !",
	 "Unable to edit instance properties !"},

	{"Original realm users/groups will be lost.",
	 "Original realm users/groups will be lost."},

	{"Restart Admin Server request sent !\n" +
	 "You may need to reload applet.",
	 "Restart Admin Server request sent !\n" +
	 "You may need to reload applet."},

	{"Restart site request sent !",
	 "Restart site request sent !"},

	{"Restart Admin Server request sent !",
	 "Restart Admin Server request sent !"},

	// SortTabelData Code
	{"Sort failed !", "Sort failed !"},

	// Servlet Manager frontend
	{"Reload servlet failed.", "Reload servlet failed."},
	{"No servlet selected !", "No servlet selected !"},


	// Access Panel
	{"You can not delete the root tree.",
	 "You can not delete the root tree."},
	{"Please add {0}.",
	 "Please add {0}."},
	{"The selected folder node in the ACL tree\n" +
	 "must be in open state to add an ACL to it.",
	 "The selected folder node in the ACL tree\n" +
	 "must be in open state to add an ACL to it."},

	{"Add to ACL tree failed.", "Add to ACL tree failed."},

	// Access Add dialog
	{"Enter child relative path to parent.",
	 "Enter child relative path to parent."},

	{"No node selected in the ACL tree.",
	 "No node selected in the ACL tree."},

	{"{0} not allowed in {1}.",
	 "{0} not allowed in {1}."},


	// Realms add,  Realm RealmUserGroup view
	{"Enter realm name.",
	 "Enter realm name."},


	// RealmUserGroup and add instance panel view
	{"Enter data directory.",
	 "Enter data directory."},


	// Server List create new server frontend
	{"Instance name {0} already in use.",
	 "Instance name {0} already in use."},
	{"Enter server instance name.",
	 "Enter server instance name."},
	{"Enter configuration file.",
	 "Enter configuration file."},

	// /site-admin? URL not valid
	{"site-admin: incorrect URL",
	 "site-admin: incorrect URL"},

	// Site-path request does not have server context
	{"site-admin: no server specified.",
	 "site-admin: no server specified."},


	{"Enter code.",
	 "Enter code."},


	// Servlet Mgr Add servlet
	{"Enter servlet name.",
	 "Enter servlet name."},


	// Edit parameter
	{"Enter parameter.",
	 "Enter parameter."},

	{"Enter value.",
	 "Enter value."},

	{"Site Restriction violation.\n" +
	 "root as CGI user not allowed",
	 "Site Restriction violation.\n" +
	 "root as CGI user not allowed"},

	{"Site Restriction violation on:\n" +
	 "{0}",
	 "Site Restriction violation on:\n" +
	 "{0}"},


	{"Go to Site Manager failed.",
	 "Go to Site Manager failed."},

	{"Go to Server Manager failed.",
	 "Go to Server Manager failed."},

	{"No web site selected !",
	 "No web site selected !"},

	{"You can not delete the default web site !",
	 "You can not delete the default web site !"},


	// Save
	{"Save failed.",
	 "Save failed."},

	// Default site and site name
	{"Default web site can't have site name.",
	 "Default web site can't have site name."},


	// Alias
	{"Alias name {0} in use.",
	 "Alias name {0} in use."},

	// Row deletion,edit
	{"No row selected !",
	 "No row selected !"},

	{"Enter {0}.",
	 "Enter {0}."},

	{"Please verify password.",
	 "Please verify password."},

	{"Please enter user name.",
	 "Please enter user name."},

	{"Please enter group name.",
	 "Please enter group name."},

	{"Please re-enter password.",
	 "Please re-enter password."},

	{"Please enter password.",
	 "Please enter password."},

	{"No user selected !",
	 "No user selected !"},

	{"No group selected !",
	 "No group selected !"},

	{"Save success!",
	 "Save success!"},

	{"Delete success!",
	 "Delete success!"},

	// No more HTTP error code
	{"No more HTTP error code to map",
	 "No more HTTP error code to map"},

	// Warn unsaved data
	{"You have unsaved changes.\nChoose {0} or {1} in {2} menu to continue.",
	 "You have unsaved changes.\nChoose {0} or {1} in {2} menu to continue."},

	//Data Model
	{"Can't find column label: {0}.",
	 "Column label {0} not found."},

	{"Duplicate {0}.",
	 "Duplicate {0}."},

	{"Sort by column {0} failed.",
	 "Sort by column {0} failed."},

	{"Realm source {0} not supported.",
	 "Realm source {0} not supported."},

	{"Authentication scheme {0} not supported.",
	 "Authentication scheme {0} not supported."},


	// Errors
	{"Invalid URL specification {0} for {1}",
	 "Invalid URL specification {0} for {1}"},

	{"Open connection failed: {0}",
	 "Open connection failed: {0}"},

	{"Network stream parsing error.\n" +
	 // line number
	 "line={0}",
	 "Network stream parsing error.\n" +
	 // line number
	 "line={0}"},

	{"Unsupported HTTP method {0}",
	 "Unsupported HTTP method {0}"},


	// file has been modified by someone else
	{"Your data is not saved.\n" +
	 "File has been modified by someone else.",
	 "Your data is not saved.\n" +
	 "File has been modified by someone else."},


	// if user wants to overwrite other's modification
	{"File has been modified by someone else.\n" +
	 "Update anyway ?",
	 "File has been modified by someone else.\n" +
	 "Update anyway ?"},

	{"success",
	 "Success !"},

	{"Directory does not exist.",
	 "Directory does not exist."},


	{"File has been deleted by someone else.",
	 "File has been deleted by someone else."},

	{"Access control configuration file does not exist.",
	 "Access control configuration file does not exist."},

	{"Create new site failed.",
	 "Create new site failed."},

	{"Invalid port number in request",
	 "Invalid port number in request"},

	{"Invalid IP address in request",
	 "Invalid IP address in request"},

	{"File path exceeded maximum length in request",
	 "File path exceeded maximum length in request"},

	{"The number of servers exceeded limit.",
	 "The number of servers exceeded limit."},

	{"The number of sites exceeded limit.",
	 "The number of sites exceeded limit."},

//------------------------------------------------
//--- Key for the application specific error mesage
//------------------------------------------------

	{"Add access control failed due to internal error.",
	 "Add access control failed due to internal error."},

//------------------------------------------------

	// a ServletConstants.S* mesage

	{"Unsupported Version: {0}",
	 "Unsupported Version: {0}. The administration server\nhas a different version number than the administration GUI."},

	{"Invalid method: {0}",
	 "Invalid method: {0}"},

	{"Invalid data in request",
	 "Invalid data in request"},

	{"non-ASCII characters are not supported.",
	 "non-ASCII characters are not supported."},

	{"Server internal error.",
	 "Server internal error."},

	{"File has been moved.",
	 "File has been moved."},

	{"File lock failed.",
	 "File lock failed."},

	{"Write to file failed.",
	 "Write to file failed."},

	{"Configuration file not found.",
	 "Configuration file not found."},

	{"Invalid configuration file path.",
	 "Invalid configuration file path."},

	{"Parse error on write.",
	 "Parse error on write."},

	{"Invalid server user.",
	 "Invalid server user."},

	{"Invalid user directory source.",
	 "Invalid user directory source."},

	{"Document root not specified.",
	 "Document root not specified."},

	{"Unable to change port.",
	 "Unable to change port."},

	{"Alias name is already in use.",
	 "Alias name is already in use."},

	{"Connection end-point does not correspond to a port.",
	 "Connection end-point does not correspond to a port."},

	{"Attempting to set connection end-point for default site.",
	 "Attempting to set connection end-point for default site."},

	{"Site name is an alias to other site.",
	 "Site name is an alias to other site."},

	{"Attempting to delete site using alias.",
	 "Attempting to delete site using alias."},

	{"Add instance failed.",
	 "Add instance failed."},

	{"Bad URL for error message document.",
	 "Bad URL for error message document."},

	{"Delete instance failed.",
	 "Delete instance failed."},

	{"Server not running.",
	 "Server not running."},

	{"Contact server failed.",
	 "Contact server failed."},

	{"Start server failed.",
	 "Start server failed."},

	{"Server already running.",
	 "Server already running."},

	{"Stop server failed.",
	 "Stop server failed."},

	{"Server {0} is running.\n" +
	 "Please stop the server before delete.",
	 "Server {0} is running.\n" +
	 "Please stop the server before delete."},

	{"Server already stopped.",
	 "Server already stopped."},

	{"Restart server {0} failed.",
	 "Restart server {0} failed."},

	{"Restart site failed.",
	 "Restart site failed."},

	{"Initialization error in realm operation.",
	 "Initialization error in realm operation."},

	{"Error in listing realms.",
	 "Error in listing realms."},

	{"Realm {0} not found.",
	 "Realm {0} not found."},

	{"Realm group {0} not found.",
	 "Realm group {0} not found."},

	{"Modify realm failed.",
	 "Modify realm failed."},

	{"Add realm user failed.",
	 "Add realm user failed."},

	{"Delete realm user failed.",
	 "Delete realm user failed."},

	{"Set realm failed.",
	 "Set realm failed."},

	{"User does not exist.",
	 "User does not exist."},

	{"Realm configuration file not found for realm {0}.",
	 "Realm configuration file not found for realm {0}."},

	{"You can not delete the last user from the administration realm {0}.",
	 "You can not delete the last user from the administration realm {0}."},

	{"You can not change the administration realm to an empty HTPASSWD realm.",
	 "You can not change the administration realm to an empty HTPASSWD realm."},

	{"Initialization error in access control operation.",
	 "Initialization error in access control operation."},

	{"Access control configuration file not found.",
	 "Access control configuration file not found."},

	{"Access control URI not found.",
	 "Access control URI not found."},

	{"Error in reading site configuration file.",
	 "Error in reading site configuration file."},

	{"Error in starting site servlet engine.",
	 "Error in starting site servlet engine."},

	{"Error in setting up connection end-point.",
	 "Error in setting up connection end-point."},

	{"Error in reading realm information.",
	 "Error in reading realm information."},

	{"Error in reading URL Map information.",
	 "Error in reading URL Map information."},

	{"Error in reading content information.",
	 "Error in reading content information."},

	{"Error in reading access control information.",
	 "Error in reading access control information."},

	{"Log file not found.",
	 "Log file not found."},

	{"Server {0} not found.",
	 "Server {0} not found."},

	{"Site {0} not found.",
	 "Site {0} not found."},

	{"Server {0} configuration file not found.",
	 "Server {0} configuration file not found."},

	{"Server {0} configuration file invalid.",
	 "Server {0} configuration file invalid."},

	{"Site {0} configuration file not found.",
	 "Site {0} configuration file not found."},

	{"Site {0} configuration file invalid.",
	 "Site {0} configuration file invalid."},

	{"MIME Type file not found.",
	 "MIME Type file not found."},

	{"MIME Type file invalid.",
	 "MIME Type file invalid."},

	{"Map file not found.",
	 "Map file not found."},

	{"Map file invalid.",
	 "Map file invalid."},

	{"Attempting to delete the default site.",
	 "Attempting to delete the default site."},

	{"Server {0} statistics inaccessible.",
	 "Server {0} statistics inaccessible."},

	{"Server {0} site statistics inaccessible.",
	 "Server {0} site statistics inaccessible."},

	{"Server {0} port statistics inaccessible.",
	 "Server {0} port statistics inaccessible."},

	{"Start server {0} failed.",
	 "Start server {0} failed."},

	{"Stop server {0} failed.",
	 "Stop server {0} failed."},

	{"Server {0} already running.",
	 "Server {0} already running."},

	{"Invalid request: {0}",
	 "Invalid request: {0}"},

	{"Request {0} failed.",
	 "Request {0} failed."},

	{"{0} not implemented.",
	 "{0} not implemented."},

	{"Add group in realm {0} failed.",
	 "Add group in realm {0} failed."},

	{"Delete group in realm {0} failed.",
	 "Delete group in realm {0} failed."},

	{"Add realm failed.",
	 "Add realm failed."},

	{"Delete realm failed.",
	 "Delete realm failed."},

	{"Servlets not installed.",
	 "Servlets not installed."},

	{"Servlet engine not found.",
	 "Servlet engine not found."},

	{"Servlet properties not found.",
	 "Servlet properties not found."},

	{"Servlet properties invalid.",
	 "Servlet properties invalid."},

	{"Add servlet failed.",
	 "Add servlet failed."},

	{"Delete servlet failed.",
	 "Delete servlet failed."},

	{"Load servlet failed.",
	 "Load servlet failed."},

	{"Unload servlet failed.",
	 "Unload servlet failed."},

	{"Reload servlet failed.",
	 "Reload servlet failed."},

	{"Sync servlet properties failed.",
	 "Sync servlet properties failed."},

	{"Servlet already loaded.",
	 "Servlet already loaded."},

	{"Servlet not loaded.",
	 "Servlet not loaded."},

	{"Request done!",
	 "Request done!"},

	{"Contact server {0} failed.",
	 "Contact server {0} failed."}

    };
}
