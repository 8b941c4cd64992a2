package com.sun.ispadmin.be;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.TracerManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * ISPAdminServlet, HTTP servlet for ISP Administrative service, primarily for
 * ISP services configuration.
 *
 * <p>Requests carry the request parameters "class", "method",
 * "ispcomponent" and "isphost"; the remaining parameters are passed on to
 * the invoked admin method.
 */

public class ISPAdminServlet extends HttpServlet {

    public Log slog;

    /**
     * Static, so one key is shared by every instance of this servlet. A testSession request
     * succeeds only when its "method" parameter equals this key, and fails while it is null.
     */
    private static String sessionKey = null;

    /**
     * Written as the first response line once the component check passes. The early "wrong
     * component" failure goes out without it.
     */
    private String WireVersion = "Version:1.0";

    /**
     * Built only while DEBUG tracing is on. The success and failure logs append whatever value
     * this holds, which can be null or left over from an earlier request.
     */
    private String commandString;

    private URL requestURL;

    private String currentUser;

    public CacheManager cacheMgr;
    /**
     * Standard method to return servlet identifying information.
     * @return Servlet info.
     */
    public String getServletInfo() {
        return ("Administrative access to ISP services");
    }

    /**
     * The standard initialization method for the servlet.
     * @param config Configuration for this servlet.
     */
    public void init(ServletConfig config) throws ServletException {

        String  servletName;
        // Set to true only when the init parameter ServletName is exactly "ISPAdminServlet". It
        // affects only the start-up log message.
        boolean first = false;

        super.init(config);

        slog= TracerManager.getLog();

        TracerManager.setTracing("*",true);

        // determine which servlet it is
        servletName = getInitParameter("ServletName");
        if (servletName != null && servletName.equals("ISPAdminServlet")) {
            first = true;
        }

        // One CacheManager per servlet instance, shared by every request this instance serves.
        cacheMgr = new CacheManager(slog);

        if (first) {
            slog.logMessage(7, "Servlet is the ISP Admin Servlet ");
        }
    }

   /**
    * Private version of writing a succeed response suitable for most
    * operations.
    * Sends a message "success"
    * @param ostream The output stream to write to.
    */
    public void succeed(ServletOutputStream  ostream) {
        try {

            // Unlike fail(), this does not flush the stream.
            ostream.println("success");
            slog.logMessage(7, 1162, commandString);
        } catch (IOException ioe) {
            ioe.getMessage();
            slog.logMessage(3, 1163, ioe.getMessage() + commandString);
            ioe.printStackTrace();
        }
    }

    /**
    * Private version of failure response that can return a single string.
    * Failure response is "failure\n" followed by argument and argument is
    * followed by an extra flush.  The string can contain embedded "\n"s
    * to insert additional lines between the failure and the flush.
    * @param ostream The output stream to write to.
    */
    public void fail(ServletOutputStream  ostream, String str) {

        try {

            ostream.println("failure");
            // Any "\n" in str becomes an extra line before the flush.
            ostream.println(str);
            ostream.flush();

            slog.logMessage(7, 1164);
        } catch (IOException ioe) {
            ioe.getMessage();
            slog.logMessage(3, 1165, ioe.getMessage() + commandString);
            ioe.printStackTrace();
        }

    }

    /**
     * Calls fail, then logs, so arguments, like the constraint name are
     * logged without having to be written to the client.
     *
     * @param ostream Output stream
     * @param str String to log
     */
    public void failAndLog(ServletOutputStream ostream, String str) {

        fail(ostream, str);

        // Logged after the client write, so the log entry appears even if writing to the client
        // failed.
        slog.logMessage(3, 1166, commandString + "," + str);
    }

    /**
    * Private version of failure response where the failure reason can be
    * specified with a number.  Failure response is "failure\n" followed by
    * the number.
    * @param ostream The output stream to write to.
    * @param messageCode The message code for the reason of the failure.
    *        Also logged at level 7.
    */
    public void fail(ServletOutputStream  ostream, int messageCode) {
        try {
            ostream.println("failure");
            ostream.println(messageCode);
            ostream.flush();
            // The same code is sent to the client and used as the log message id.
            slog.logMessage(7, messageCode);
        } catch (IOException ioe) {
            String message = ("Cannot write to output stream: "
                + ioe.getMessage());
            slog.logMessage(3, messageCode, message);
            ioe.printStackTrace();
        }
    }

    /**
     * Calls fail(), then logs, so arguments, like the constraint name are
     * logged without having to be written to the client.
     * @param ostream Output stream
     * @param message Message number to log
     */
    public void failAndLog(ServletOutputStream ostream, int message) {

        fail(ostream, message);

        // The code is logged twice: once at level 7 inside fail() and once here at level 3.
        slog.logMessage(3, message);
     }

    /**
     * @return The current user, which is never set and thus null.
     */
    public String getUser() {
        return currentUser;
    }

    /**
     * Core method of the servlet. Processes requests from clients
     * to read and write server configuration and information.
     *
     * Failures are reported to the client as a "failure" response.
     *
     * @param request Request from the 'client' in HTTP format
     * @param response Response to open on the HTTP 'daemon'
     * @exception IOException May be thrown while reading or writing
     */
    public void service(
            HttpServletRequest  request,
            HttpServletResponse response
            ) throws IOException {

        ServletOutputStream ostream;
        String              className;
        String              methodName;
        String              uiComponent;

        // 0 selects the FTP admin naming service, 1 the news admin one
        int                 indexNamingService = 0;

        uiComponent = null;

        // Obtained before the try so that every catch block can still write a failure response.
        ostream = response.getOutputStream();

        try {

            className   = request.getParameter("class");
            methodName  = request.getParameter("method");
            uiComponent = request.getParameter("ispcomponent");

            // A missing "ispcomponent" parameter throws a NullPointerException here. The generic
            // catch below reports it as failure 1299.
            if(uiComponent.equals("ftpadmin")) {
                indexNamingService = 0;
            } else if(uiComponent.equals("newsadmin")) {
                indexNamingService = 1;
            }
             else {
                slog.logMessage(5,
                    "ISP AdminServlet : service method : ERROR : Wrong component name !!");
                fail(ostream, "Internal problem: Cannot find request parameters." );
                return;
            }

            // The catalog is initialised once, with the naming index of the first request's
            // component. Later requests reuse it, whatever their component.
            if( !slog.checkCatalog() ) {

                 slog.initMessageCatalog(indexNamingService);
                 slog.logMessage(7, "ISPAdminServlet:  Initializing Message Catalog");
            }
            else {
                 slog.logMessage(7, "ISPAdminServlet:  Message Catalog already initialized");
            }

            String orbUpdater = request.getParameter("isphost");
            slog.logMessage( 5,1168, orbUpdater );

            slog.logMessage(7, 1169, uiComponent);
            // The cache is refreshed from "isphost" before any class check, so this also runs for
            // testSession and product-info requests.
            cacheMgr.orbUpdate(orbUpdater, indexNamingService, false);

            if (TracerManager.isTracing("DEBUG")) {
                commandString = createCommandString(
                    className,
                    methodName,
                    uiComponent
                );
                slog.logMessage(7, 1170, commandString);
            }
            response.setStatus(HttpServletResponse.SC_OK);
            response.setContentType("text/plain");

            ostream.println(WireVersion);

            // class and method are taken from the request parameters
            if(className == null && methodName == null) {
                // Only the case where both are null is rejected here. A null class with a method
                // falls through to dispatchRequest, which reports failure 1188.
                fail(ostream, 1297);
                slog.logMessage(5, 1171 );
                return;
            }

            if(className != null && className.equals(AdminConstants.CMD_AUTHENTICATION)
                               && methodName  != null && methodName.equals("getAuthScheme")) {
                succeed(ostream);
                slog.logMessage(5, 1172 );
                return;
            }

            if(className != null && className.equals(AdminConstants.CMD_PRODUCT_INFO)) {
                succeed(ostream);
                slog.logMessage(5, 1173 );
                return;
            }

            //
            // if there's a check for class "testSession" then we're
            // actually testing to see if the session is still valid
            //
            if(className != null && className.equals("testSession")) {
                slog.logMessage(7, 1174);
                if ((sessionKey == null) || (!sessionKey.equals(methodName))) {
                    fail(ostream, 1298);
                } else {
                    succeed(ostream);
                }
                return;
            }

            dispatchRequest(request, ostream, className, methodName);

        }  // to try
        catch (IOException ioe) {
            slog.logMessage(3, 1175, ioe.toString());
            // If client's gone, throw out
            throw ioe;
        } catch (java.lang.reflect.InvocationTargetException ive ) {

            // Unwraps the reflection wrapper so the admin method's own exception is reported.
            Throwable thr = ive.getTargetException();

            fail(ostream, 1299);
            thr.printStackTrace( new PrintWriter(ostream) );

            if (  TracerManager.isTracing("DEBUG") ) {
                thr.printStackTrace( System.err );
            }

            // Errors, as opposed to Exceptions, are logged at level 4 with their trace on stderr.
            if( thr instanceof Exception ) {

               slog.logMessage(3, 1176, thr.toString() );

            }
            else {
                slog.logMessage(4, 1177 );
                thr.printStackTrace ( System.err);
            }
        } catch (Exception e) {

            // Report the failure and its stack trace to the client.

              fail(ostream, 1299);

              e.printStackTrace( new PrintWriter(ostream) );

              slog.logMessage(7, 1178, e.toString() );
              slog.logMessage(7, 1179, uiComponent);

              e.printStackTrace(System.err);
        }
        // Runs on every path except the early returns and a rethrown IOException.
        slog.logMessage(7, 1180, uiComponent);
    }

    /**
     * Convenience method for access to the original request URL
     * @return URL This URL for the request coming from the daemon
     */
    public URL getRequestURL() {
        return requestURL;
    }

    /**
     * Method to create command string from the class, method and component.
     * This allows us to debug easier.
     * @param className The admin class we're after
     * @param methodName The method we want to execute
     * @param queryString The requested ISP component
     * @return String A string for the command to be executed (just for logging
     * however)
     */
    private String createCommandString(String className,
        String methodName, String queryString) {

        // Example: ("Ftp", "getConfig", "ftpadmin") gives "Ftp.getConfig(ftpadmin)". A null
        // className starts the string with "null".
        String  cmd = className;

        // Add in trailing parts of string that we have only if we have them
        if (methodName != null && methodName.length() > 0) {
            cmd = cmd + "." + methodName;
        }
        if (queryString != null && queryString.length() > 0) {
            cmd = cmd + "(" + queryString + ")";
        }
        return (cmd);
    }  // createCommandString()

    /**
     * Resolves the admin class and method through the CacheManager. It invokes them with (servlet,
     * stream, properties). Every exception raised here, including a wrapped one from the invoked
     * method, is caught below and reported as failure 1188.
     */
    private void dispatchRequest(HttpServletRequest  request,
                                 ServletOutputStream ostream,
                                 String              className,
                                 String              method) throws InvocationTargetException {

       slog.logMessage( 5, 1181 );

       // 0 selects the FTP admin naming service, 1 the news admin one
       int indexNamingService = 0;

       try  {

           String classId =   request.getParameter("ispcomponent");

           // Any other value keeps index 0; service() has already rejected components other than
           // these two.
           if(classId.equals("ftpadmin")) {
               indexNamingService = 0;
            } else if(classId.equals("newsadmin")) {
               indexNamingService = 1;
            }

           slog.logMessage(5, 1182, classId);

            // A class name without '.' (class=Ftp, class=News) is expanded to
            // com.sun.<component>.be.<Name>Admin; otherwise it is used as given.

            if(className.indexOf(".") == -1) {
                 //assumes the syntax is class=Ftp or class=News etc
                 String javaClassName =  className.substring(0, 1).toUpperCase() + className.substring(1);

                 // Example: class=ftp with ispcomponent=ftpadmin becomes
                 // "com.sun.ftpadmin.be.FtpAdmin". An empty class name throws in substring and
                 // ends as failure 1188.
                 javaClassName =  "com.sun." + classId + ".be." + javaClassName;

                 className =  javaClassName  +  "Admin";
            }

            slog.logMessage( 5, 1184,  className +  ", " + method );

            Enumeration   keyNames = request.getParameterNames();
            ExProperties  config   = new ExProperties();

            // Each parameter contributes only its first value. "ispcomponent" and "isphost" are
            // copied too and stay in the map.
            while (keyNames.hasMoreElements()) {
                String key = (String)keyNames.nextElement();
                config.put(key, request.getParameter(key));
                slog.logMessage( 5, 1185, key + ", " + request.getParameter(key));
            }

            //inserting the user name and password into the properties map passed below.
            config.put(AdminConstants.USER_NAME,request.getRemoteUser());
            // The password comes from a servlet context attribute, not from the request.
            config.put(AdminConstants.PASSWD,(String)this.getServletConfig().getServletContext().getAttribute("com.sun.sws.ispext.pwd"));

            //
            // Remove headers and the dispatch parameters from the property list.
            //
            config.remove("Authorization");

            // Removed after copying, so the invoked method never sees the dispatch parameters.
            config.remove("class");
            config.remove("method");

            slog.logMessage( 7, 1186 );

            // Look up the admin object and method from the naming service and
            // invoke it with (servlet, output stream, properties).
            int       argCnt = 3;
            Vector    v;
            Object[]  argValues = new Object[argCnt];
            Class[]   classes = new Class[argCnt];

            // The lookup signature uses the runtime class of this servlet. A subclass therefore
            // changes the parameter type that admin methods must declare.
            classes[0] = this.getClass();
            // Resolved lazily and kept in a static field. Two requests racing here only resolve
            // the class twice.
            classes[1] = (servletOutputStreamClass != null) ? servletOutputStreamClass : (
                servletOutputStreamClass = classForName("javax.servlet.ServletOutputStream"));

            classes[2] = config.getClass();

            v = cacheMgr.getMethod( className, method, classes, indexNamingService );

            argValues[0] = this;
            argValues[1] = ostream;
            argValues[2] = config;

            // Element 0 is the target instance and element 1 the Method to call on it.
            Object    instance = v.elementAt(0);
            Method    meth = (Method)v.elementAt(1);

            meth.invoke(instance, argValues);

            slog.logMessage(5, 1187, method);

        } catch (Exception ex)  {

            slog.logMessage(3, 1188, ex.toString() );
            slog.logMessage(7, 1189, ex.toString() );

            failAndLog(ostream, 1188);
        }
    }  // dispatchRequest()

    // Cached class object for javax.servlet.ServletOutputStream
    static Class  servletOutputStreamClass;

    /**
     * Turns the checked ClassNotFoundException into an Error, so the call works inside an
     * expression.
     */
    static Class   classForName(String className) {
       try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
