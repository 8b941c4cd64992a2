package com.sun.ispadmin.be;

import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.SimpleHashtable;

import java.lang.reflect.Method;
import java.util.Vector;

/*
 * Caches ORB initializations, object references and command instances per
 * host and component.
 */
public class CacheManager {

    /*
     * Construct a CacheManager with empty tables for both components.
     */
    public CacheManager(Log log) {
      slog = log;
      // Slots 0 and 1 are the two components; any other component index throws. The tables are
      // static, so a new CacheManager discards what earlier instances cached.
      orbInit[0] = new SimpleHashtable();
      orbInit[1] = new SimpleHashtable();
      objrefs[0] = new SimpleHashtable();
      objrefs[1] = new SimpleHashtable();
      commandInstances[0] = new SimpleHashtable();
      commandInstances[1] = new SimpleHashtable();
    }

    /*
     * Look for the objref in the cache. If it is not found or an update is
     * requested, get it through the Persist object of the host (retrying once
     * with a fresh ORB on a CORBA system error) and put it into the cache.
     */
    public org.omg.CORBA.Object get(String hostName, int component, String key, boolean updateOrb) {
      org.omg.CORBA.Object persist = null;
      // Each host has its own table mapping a key to an object reference. A new table is only
      // stored after a lookup.
      SimpleHashtable tab = (SimpleHashtable) objrefs[component].get(hostName);
      if (tab == null) {
        tab = new SimpleHashtable();
      }
      persist = (org.omg.CORBA.Object) tab.get(key);
      // With updateOrb set, the ORB is rebuilt and the key looked up again, even if a cached value
      // exists.
      if (persist == null || updateOrb) {
        Persist orb = (Persist) orbUpdate(hostName, component, updateOrb);
          try {
            persist = orb.get(key);
          } catch (org.omg.CORBA.SystemException use) {
            slog.logMessage(7, 1252);
            persist = ((Persist) orbUpdate(hostName, component, true)).get(key);
          } catch (Exception e) {
            slog.logMessage(3, 1253, e.toString());
          }
          tab.put(key, persist);
          // Only this write is done under lock. It stores the table held here, replacing any table
          // orbUpdate installed meanwhile.
          synchronized (lock) {
            objrefs[component].put(hostName, tab);
          }
      }
      return persist;
    }

    /*
     * Look for the appropriate ORBINIT in the hashtable. If it is not found do an update and search the
     * newly updated Hashtable for an ORBINIT.
     */
    public Object orbUpdate(String hostName, int component, boolean updateOrb) throws org.omg.CORBA.SystemException {
      // One Persist is kept per host and component.
      Object persist = orbInit[component].get(hostName);
      if (persist == null || updateOrb) {
        slog.logMessage(5, 1254, String.valueOf(component));
        ExProperties props = new ExProperties();
        props.put("org.omg.CORBA.ORBInitialHost", hostName);
        try {
        persist = new Persist(null, props);
          orbInit[component].put(hostName, persist);

          // Building a new ORB with updateOrb clears that host's reference table, so references
          // tied to the old ORB are dropped.
          if ((objrefs[component].get(hostName)) == null ||
               updateOrb) {
            objrefs[component].put(hostName,
                                   new SimpleHashtable());
          }

        } catch (org.omg.CORBA.SystemException e) {
          slog.logMessage(7, 1255);
          slog.logMessage(3, 1256, e.toString());
          e.printStackTrace();
        } catch (org.omg.CORBA.UserException e) {
          slog.logMessage(7, 1257);
          slog.logMessage(3, 1258, e.toString());
          e.printStackTrace();
        } catch (Exception e) {
          slog.logMessage(7, 1259, String.valueOf(component));
          slog.logMessage(3, 1260, String.valueOf(component) + ", " + e.toString() + "\n");
          slog.logMessage(7, 1261, String.valueOf(component) + ", " + e.toString() + "\n");
          e.printStackTrace();
        }
      }
      return persist;
    }

    /*
     * Get the command instance and method object that corresponds to that value.
     */
    public Vector getMethod(String serviceClass, String key, Class param[], int component) throws Exception {
      Class theClass = null;
      Method method = null;
      Object command = null;
      Vector vec = null;

      // The cache key is the class and method name joined by "#", e.g. "com.sun.x.Cmd#run".
      vec = (Vector) commandInstances[component].get(serviceClass + "#" + key);
      if (vec == null) {
        try {
          theClass = Class.forName(serviceClass);
          slog.logMessage(5, 1262, serviceClass);
          method = theClass.getMethod(key,param);
          slog.logMessage(7, 1263, key);
          slog.logMessage(5, 1264, serviceClass + ", " + key);
          command = theClass.newInstance();
        } catch (ClassNotFoundException cnfe) {
          slog.logMessage(7, 1265, cnfe.toString());
          throw cnfe;
        } catch (InstantiationException ie) {
          slog.logMessage(7, 1266, ie.toString());
          throw ie;
        } catch (NoSuchMethodException nsme) {
          slog.logMessage(7, 1267, nsme.toString());
          throw nsme;
        } catch (SecurityException se) {
          slog.logMessage(7, 1268, se.toString());
          throw se;
        } catch (IllegalAccessException iae) {
          slog.logMessage(7, 1269, iae.toString());
          throw iae;
        } catch (IllegalArgumentException iae) {
          slog.logMessage(7, 1270, iae.toString());
          throw iae;
        }

        /* Put the corresponding command and method into the hashtable */

        vec = new Vector();
        // The vector holds the command instance at index 0 and the Method at index 1. Callers
        // share one instance per class and method.
        vec.addElement(command);
        vec.addElement(method);
        commandInstances[component].put(serviceClass + "#" + key, vec);
      } else {
        command = vec.elementAt(0);
        method = (Method) vec.elementAt(1);
        slog.logMessage(7, 1271);
      }
      slog.logMessage(5, 1272);
      return vec;
    }

    /*
     * The ORBINIT values, OBJREFS and command instances.
     */
    private static volatile SimpleHashtable[] orbInit = new SimpleHashtable[2];
    private static volatile SimpleHashtable[] objrefs = new SimpleHashtable[2];
    private static volatile SimpleHashtable[] commandInstances = new SimpleHashtable[2];

    /*
     * Log used for all messages of this class.
     */
    private Log slog;

        // Object to lock for exclusive operation
    public Object lock = new String("lock");
}
