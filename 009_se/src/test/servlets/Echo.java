import java.io.IOException;
import java.io.PrintWriter;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Answers with what it was asked, and its init argument "greeting". */
public class Echo extends HttpServlet {
    public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        // A status parameter sets the answer's status, e.g. status=404 gives 404 with the normal
        // body.
        if (req.getParameter("status") != null)
            res.setStatus(Integer.parseInt(req.getParameter("status")));
        res.setContentType("text/plain");
        res.setHeader("X-Echo", "yes");
        PrintWriter out = res.getWriter();
        // Missing values print as "null". The password comes from a context attribute, not from
        // the request.
        out.println(getInitParameter("greeting") + " " + req.getMethod() + " who=" + req.getParameter("who")
                    + " path=" + req.getPathInfo() + " x=" + req.getHeader("X-Test") + " user=" + req.getRemoteUser()
                    + " pwd=" + getServletContext().getAttribute("com.sun.sws.ispext.pwd"));
        // This line goes to the servlet log, where the log test looks for it.
        getServletContext().log("echoed " + req.getParameter("who"));
    }
}
