import java.io.IOException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** Counts the requests of a session. */
public class Counter extends HttpServlet {
    public void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
        // true creates a session on the first request, which answers hits=1 and sets the cookie.
        HttpSession s = req.getSession(true);
        Integer n = (Integer) s.getValue("hits");
        n = Integer.valueOf(n == null ? 1 : n.intValue() + 1);
        s.putValue("hits", n);
        res.setContentType("text/plain");
        // encodeUrl adds the session id when the URL is rewritten. The chain test looks for it.
        res.getOutputStream().println("hits=" + n + " url=" + res.encodeUrl("/servlet/Counter"));
    }
}
