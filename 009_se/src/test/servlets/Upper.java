import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** A filter: writes its input, the previous servlet's output, in upper case. */
public class Upper extends HttpServlet {
    public void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
        res.setContentType("text/plain");
        InputStream in = req.getInputStream();
        OutputStream out = res.getOutputStream();
        int c;
        // Each byte is taken as one ISO-8859-1 char, and write keeps the low 8 bits. The loop ends
        // when the input ends with -1.
        while ((c = in.read()) >= 0)
            out.write(Character.toUpperCase((char) c));
    }
}
