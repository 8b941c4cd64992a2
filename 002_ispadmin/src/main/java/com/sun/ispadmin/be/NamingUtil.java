package com.sun.ispadmin.be;

import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.TracerManager;

import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NameHolder;

/**
* Utility class for dealing with naming service details.
* See also Persist.
*
*/

public class NamingUtil {

   /**
    * Converts a string path IDL/CORBA naming service path into a NameHolder,
    * using "/" as the separator.
    * Format for parameter "name" is like for example
    * /host/development/resources/factories/ftpadmin/Ftp
    * 
    * @param name String representation of naming service path
    * @return Holder of the name components
    */
   public static NameHolder parseName(String name) {
      return parseName(name, "/");
   } // parseName


   /**
    * 
    * Converts a string path IDL/CORBA naming service path into a
    * NameHolder, using the given separator string.
    * @param name String representation of naming service path
    * @param sep Separator string in path (like "/")
    * @return Holder of the name components
    */
   public static NameHolder parseName(String name, String sep) {

      int      ind = 0;
      // A null name throws NullPointerException here, before the protected block.
      int      len = name.length();
      int      sepLen = sep.length();
      int      cnt = 0;      // component count
      Log      slog = TracerManager.getLog();


      slog.logMessage( 7,  1150, name);

      NameHolder ret = new NameHolder();


      int        index = 0;


      // An empty name or a trailing separator yields a single empty component.
      try {
         index = name.lastIndexOf(sep);

         // An empty name or a trailing separator gives one empty component. Example: "/a/b/" gives
         // [""].
         if( len == 0 || (index != 0 && index == (len - sepLen)) ) {

            NameComponent[]  comp = new NameComponent[1];

            comp[0] = new NameComponent("","");

            ret.value = comp;

            return ret;
         }
         else {

            if( index != 0 && index == (len - sepLen)) {

               name = name.substring(0,(len - sepLen));
            }
         }
      }
      catch(Exception ex) {

         NameComponent[] comp = new NameComponent[1];
         comp[0] = new NameComponent("","");
         ret.value = comp;
         return ret;
      }


      int newind = name.indexOf(sep, ind);
      // Sized by countComponents. Example: "/a/b" gives 2.
      NameComponent[]   tmpValue = new NameComponent[countComponents(name, sep)];

      ret.value = tmpValue;

      // newind -- next separator
      // ind -- beginning of next component

      // Check if the name is the root and return

      if(newind == 0 && len == sepLen) {
         NameComponent[]  comp = new NameComponent[1];
         comp[0] = new NameComponent("","");
         ret.value = comp;
         slog.logMessage( 7, 1153 );
         return ret;
      }

      // A separator at index 0 adds nothing, so a leading separator is skipped. Two adjacent
      // separators add an empty component. Example: "/a/b" adds "a" here and "b" after the loop.
      while (newind >= 0 && newind < (len-1)) {
         if (newind > 0) {
            slog.logMessage( 7, 1156 );
            String s = name.substring(ind, newind);
            tmpValue[cnt++] = new NameComponent(s,"");
         }
         ind = newind + sepLen;
         newind = name.indexOf(sep, ind);

      } // while

      if (ind < len) {
         String s = name.substring(ind);
         tmpValue[cnt++] = new NameComponent(s,"");
      } else {
         throw new Error("parsePathLen: undefined case: "
            + "ind = " + ind
            + ", newind = " + newind
            + ", len = " + len
            + ", sepLen = " + sepLen );
      }
       return(ret);
      }


   /**
    * Helper function for parseName which returns count of path components.
    * @param path Path to parse
    * @param separator Path separator to use
    * @return Count of components in given path
    */
   private static int countComponents(String path, String separator) {
      int     count = 0;
      int     ind = 0;
      int     newInd;
      int     sepLen = separator.length();
      Log     slog = TracerManager.getLog();

      /**
       * Code below handles case where "/" is specified as just a separator,
       * not as a component, so that the count is 0.
       */
      if (path.indexOf(separator, ind) == 0
         && path.length() == sepLen) {
         return 0;
      }

      // Start by skipping the separator to make algorithm simpler
      ind += sepLen;

      while (true) {
         // The count is the number of separators found after that skip, plus one.
         count++;
         newInd = path.indexOf(separator, ind);
         if (newInd == -1) {
            slog.logMessage( 7, 1160, ""+count+","+path);
            return count;
         }
         ind=newInd+sepLen;
      }
   }
}
