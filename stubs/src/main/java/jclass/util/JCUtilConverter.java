/* Stand-in for KL Group JClass (jclass.util), written from its callers in this project. */
package jclass.util;

import java.applet.Applet;
import java.awt.Image;

/** Loads images named relative to an applet's document base. */
public class JCUtilConverter {
    public static Image toImage(Applet applet, String name) {
        return applet.getImage(applet.getDocumentBase(), name);
    }
}
