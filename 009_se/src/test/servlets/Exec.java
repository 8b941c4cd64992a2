import java.io.IOException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Tries to run a program, which the sandbox refuses. */
public class Exec extends HttpServlet {
    public void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
        // The test's settings refuse exec, so this throws, the request ends in 500, and "ran" is
        // never written.
        Runtime.getRuntime().exec("true");
        res.setContentType("text/plain");
        res.getWriter().println("ran");
    }
}
