/* Stand-in for libwcnative (ISP native authentication and command execution): the Java side that stubs/src/main/c/wcnative.c forwards to. */
package wcnative;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Checks administrators against the settings file named by the system
 * property isp.auth.file (lines "user=password"), and runs commands.
 */
public class IspNative {
    private static Properties users = new Properties();

    public static synchronized void authInit() {
        String file = System.getProperty("isp.auth.file");
        users = new Properties();
        if (file == null) {
            System.err.println("IspNative: no isp.auth.file set: every sign-in is refused");
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            users.load(in);
        } catch (IOException e) {
            System.err.println("IspNative: cannot read " + file + ": " + e);
        }
    }

    public static synchronized boolean auth(String user, String password, String realm, String extra) {
        return user != null && password != null && password.equals(users.getProperty(user));
    }

    public static boolean exec(String[] args) {
        try {
            return Runtime.getRuntime().exec(args).waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
