/* Stand-in for KL Group JClass (jclass.util), written from its callers in this project. */
package jclass.util;

import java.applet.Applet;
import java.awt.Image;
import java.awt.MediaTracker;

/** Loads images named relative to an applet's document base; they come back loaded, as callers use their size at once. */
public class JCUtilConverter {
    public static Image toImage(Applet applet, String name) {
        Image image = applet.getImage(applet.getDocumentBase(), name);
        MediaTracker tracker = new MediaTracker(applet);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
        }
        return image;
    }
}
