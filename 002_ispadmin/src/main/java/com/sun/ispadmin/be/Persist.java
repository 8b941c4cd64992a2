package com.sun.ispadmin.be;

import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.TracerManager;

import java.applet.Applet;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NameHolder;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;

/**
 * Access to the CORBA naming service: resolves and publishes object
 * references and writes stringified references to files.
 */

public class Persist
{
   public                           ORB            orb;
   private                          Properties     orbSvc;
   private                          org.omg.CORBA.Object NameSrvr;
   private                          NamingContext  initialNameCxt;
   private                          Log            slog = TracerManager.getLog();
   /**
    * Used by publishService. getParam() re-reads it.
    */
   private                          String         fileSep = System.getProperty("file.separator");

   /**
    * Constructor that uses defaults.  Calls getInitialSrvcs().
    * @exception SystemException May be thrown from servers.
    * @exception UserException May be thrown from servers.
    */
   public Persist() throws SystemException, UserException {

      orb = ORB.init((String[])null, (Properties) null);

      getInitialSrvcs();
   }


   /**
    * General constructor. Calls getInitialSrvcs().
    * @param args Arguments, if the program was run via command line
    * @param p ORB properties.
    * @exception SystemException May be thrown from servers.
    * @exception UserException May be thrown from servers.
    */
   public Persist(String[] args, Properties p) throws SystemException,
      UserException {

      // getParam() only logs the port and host; ORB.init receives args itself. A null args skips
      // the check.
      if (args != null) {

          boolean ret;
          ret = getParam( args );

          if(!ret)
             slog.logMessage( 3, 1223);
      }

      orb = ORB.init(args, p);

      getInitialSrvcs();
   }


   /**
    * Applet constructor, which doesn't have a properties set, but does have
    * an applet.  Calls getInitialSrvcs().
    * @param a Applet to initialize the ORB for
    */
   public Persist(Applet a) throws SystemException, UserException  {

      slog.logMessage(7, 1224);

      orb = ORB.init((Applet) a, (Properties) null);

      getInitialSrvcs();
   }


   /**
    * Resolves the initial naming context from the ORB's initial services.
    * @exception SystemException May be thrown
    * @exception UserException May be thrown
    */
   private void getInitialSrvcs() throws SystemException, UserException {

      String    serviceNames[];
      int       size;

      try {

         serviceNames = orb.list_initial_services();

         size = serviceNames.length;

         for(int i=0; i< size; i++) {

            // If both names are listed, the later match in the list wins.
            if(serviceNames[i].equals("TransientNamingService") ||
               serviceNames[i].equals("NameService") ) {

               NameSrvr = orb.resolve_initial_references(serviceNames[i]);
               initialNameCxt = NamingContextHelper.narrow(NameSrvr);

               slog.logMessage( 7, 1225);
            }
         }

         // Following are for debugging
         if( initialNameCxt == null) {

             slog.logMessage( 3, 1226);
             slog.logMessage( 3, 1227 );
         }
      }

      catch (SystemException ex ) {

         // SystemException must be propagated up.
         slog.logMessage( 3, 1228 , ex.toString());
         slog.logMessage( 7, 1229 );
         ex.printStackTrace();
         // Rethrown so the constructors fail. Other exceptions are only logged, and the object is
         // built without a naming context.
         throw(ex);
      }
      catch (Exception ex  ) {

         // Other exceptions are logged only.
         slog.logMessage( 3, 1230 , ex.toString());
         slog.logMessage( 7, 1231 );
         ex.printStackTrace();
      }
   }

   /**
    *
    * @param name Name of the service to get, separated by the file separator.
    * @return Object The object for the service
    */
   public org.omg.CORBA.Object get(String name) {

      org.omg.CORBA.Object ret;
      NameHolder nameHolder;
      String factoryDir;

      if (name == null) {
         slog.logMessage( 3, 1232 );
         return(null);
      }

      if (initialNameCxt == null) {
         return(null);
      }

      slog.logMessage(7, 1233 );

      factoryDir = new String("/host/development/resources/factories") ;

      String sep = System.getProperty("file.separator");
      String localstr = new String(name);
      int baseLen = factoryDir.length();

      // Split on the platform file separator, so "/"-style paths split as intended only where that
      // separator is "/".
      nameHolder  = NamingUtil.parseName(localstr, sep);

      try {
            // Any failure yields null, so callers cannot tell an unbound name from a communication
            // error.
            ret = initialNameCxt.resolve(nameHolder.value);
      }
      catch (UserException ex ) {
         ret = null;
         slog.logMessage(3, 1234 , ex.toString() );
      }
      catch (SystemException ex ) {
         ret = null;
         slog.logMessage(3, 1235, name );
         slog.logMessage(3, 1236 , ex.toString() );
         ex.printStackTrace();
      }
      catch (Exception ex ) {
         ret = null;
         slog.logMessage(3, 1237, name );
         slog.logMessage(3, 1238 , ex.toString() );
         ex.printStackTrace();
      }
      return ret;
   }

   /**
    *
    * Reads a properties file from a URL and converts the stringified
    * reference stored under the given key to an orb object.
    *
    * @param key   Key in the properties file
    * @param link  URL of the properties file
    * @return Object The object identified by the argument
    */
   public org.omg.CORBA.Object getString(String key, String link) {
      org.omg.CORBA.Object ret;
      InputStream is;
      URL url;

      try {
         URLConnection uconn;
         url = new URL(link);
         uconn = url.openConnection();
         is = uconn.getInputStream();
         // Replaced on every call. The URL is fetched and loaded before the key is checked, even
         // for an empty key.
         orbSvc = new Properties();
         orbSvc.load(is);

         if (key == null || key.length() == 0) {
            slog.logMessage(3, 1240 );
            return(null);
         }
         String b = orbSvc.getProperty(key);
         slog.logMessage(7, 1239, b);
         ret = orb.string_to_object(b);
      }
      catch (MalformedURLException e) {
         ret = null;
         slog.logMessage(7, 1241, e.toString() );
      }
      catch (IOException e) {
         ret = null;
         slog.logMessage(7, 1242, e.toString() );
      } catch (SystemException e) {
         ret = null;
         slog.logMessage(7, 1243, e.toString() );
      }
      return ret;
   }


   /**
    * Binds the stringified object reference under the given name.  If the
    * name cannot be resolved, a new context is bound and then rebound to
    * the object; otherwise the existing binding is replaced.
    * @param name Name of the service to publish
    * @param s Stringified object reference to publish
    * @return true if the publish was successful, false otherwise
    */
   public boolean publishService(String name, String s) {

     NameHolder    nameHolder;
     String        factoryDir;
     String        nameCopy;

     if (initialNameCxt == null) {
        slog.logMessage( 3, 1244 );
        return(false);
     }

     factoryDir = new String("/host/development/resources/factories") ;
     // A null name throws NullPointerException here.
     nameCopy = new String(name);

     int baseLen = factoryDir.length();

     nameHolder = NamingUtil.parseName(nameCopy , fileSep);

     try {
         // Any UserException from resolve, such as an unbound name, leads to creating a new
         // context under the full name. That context is then rebound to the object.
         initialNameCxt.resolve(nameHolder.value);
     } catch (UserException ex) {
         try {
            initialNameCxt.bind_new_context(nameHolder.value);

            initialNameCxt.rebind(nameHolder.value, orb.string_to_object(s));

            return(true);
         } catch (AlreadyBound e1) {

            slog.logMessage(3, 1245 );
            ex.printStackTrace();
            return(false);
         } catch (UserException e1 ) {
            slog.logMessage(3, 1246 , e1.toString() );
            ex.printStackTrace();
            return(false);
         }
     }

     try {
        // The name is unbound before being bound again, so it briefly resolves to nothing. A
        // SystemException from either call is not caught here.
        initialNameCxt.unbind(nameHolder.value);
        initialNameCxt.bind(nameHolder.value, orb.string_to_object(s));
        return(true);
     } catch (AlreadyBound e1) {
        slog.logMessage( 3, 1247 );
        e1.printStackTrace();
        return(false);
     } catch (UserException f1) {
        slog.logMessage( 3,1248,f1.toString());
        f1.printStackTrace();
        return(false);
     }
}  // publishService(...)


    /**
     * Retrieves parameter(s) about ORB initialization
     *
     */
   public boolean getParam(String[]  args) {


        boolean ret = true;

        // Re-reads the separator, overwriting the field set at construction.
        fileSep = System.getProperty("file.separator");
        if(fileSep == null) {
           slog.logMessage( 7, 1305 );
        }

        if (args ==  null ) {
           return false;
        }
       try {
             for(int i = 0 ;i < args.length ;i++) {

                if(args[i].equals("-ORBInitialPort"))  {

                   // Consumes the next argument as the value. A flag in last position throws, is
                   // caught below, and returns false.
                   slog.logMessage( 7, 1249 , args[++i]);
                }
                else if(args[i].equals("-ORBInitialHost")) {

                   slog.logMessage( 7, 1250, args[++i]);
                }

                // Always true after a flag, so the result is false only for null args or a missing
                // value.
                ret = true;
             }
        }
        catch(ArrayIndexOutOfBoundsException ex) {

            slog.logMessage(3, 1251 );
            ret = false;
        }
        return ret;
    }


   /**
    * Writes s to ISPOrb.props.
    * @param s String to write to ISPOrb.props
    */
    public synchronized void writeObjRef(String s ) {

       writeObjRef("ISPOrb.props", s);

    }

   /**
    * General writing of string s to file fn.
    * @param fn File to write to
    * @param s String to write
    */
   public synchronized void writeObjRef(String fn , String s ) {

       FileOutputStream	out;

       try {

           // Truncates any existing file; a relative name is resolved against the working
           // directory.
           out = new FileOutputStream(fn);
           PrintWriter	w = new PrintWriter(out);
           // PrintWriter does not throw IOException. Only opening and closing the file can reach
           // the catch below.
           w.println(s);
           w.flush();
           out.close();
           return ;
       } catch(IOException ex) {

           slog.logMessage( 7, 1306 ,ex.toString());
           return ;
       }
   }

   /**
    * Writes the stringified object reference to file fn.
    * @param fn File to write into
    * @param o Object to write
    */
   public synchronized void writeObjRef(String fn , org.omg.CORBA.Object  o ) {

      try {

         // If the reference cannot be stringified, the failure is logged and no file is written.
         writeObjRef(fn, orb.object_to_string(o));

      } catch (SystemException e) {

           slog.logMessage( 7, 1307, e.toString() );
      }
   }


   /**
    * Writes the stringified object reference to ISPOrb.props.
    * @param o Object to write
    */
    public synchronized void writeObjRef( org.omg.CORBA.Object o) {

      try {

         writeObjRef("ISPOrb.props", orb.object_to_string(o));

      } catch (SystemException e) {

           slog.logMessage( 7, 1308, e.toString() );
      }
   }

}  // class Persist
