/*
 * Stand-in for the JDK 1.1 class sun.tools.jar.JarVerifierStream (a jar reader that checks
 * signatures), written from its caller com.sun.sws.se.JarLoader; it hands on to
 * java.util.jar.JarInputStream. A JVM finds it on the class path only while the JDK's
 * own sun.tools.jar package is left out: run with --limit-modules java.se.
 */
package sun.tools.jar;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarInputStream;

public class JarVerifierStream extends JarInputStream {
    public JarVerifierStream(InputStream in) throws IOException {
        super(in);
    }
}
