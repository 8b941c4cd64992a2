import java.io.FileInputStream;
import java.io.IOException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Reads the first byte of the file it is given, which the sandbox may refuse. */
public class Reader extends HttpServlet {
    public void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
        String file = req.getParameter("file");
        res.setContentType("text/plain");
        // Without a file parameter, no file is touched. With one, the open may be refused, which
        // ends the request in 500.
        res.getWriter().println(file == null ? "no file" : "read " + new FileInputStream(file).read());
    }
}
