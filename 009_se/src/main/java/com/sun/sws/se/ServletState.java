/*
 * Wraps one servlet instance with a busy flag. occupy hands out the servlet only when the flag is
 * free and marks it busy. service runs the request and frees the flag. If service throws, free is
 * not reached and the state stays occupied.
 */
package com.sun.sws.se;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

 class ServletState {

    boolean notInService;
    Servlet s;


    ServletState(Servlet ser) {
        notInService = true;
        s = ser;
    }

    boolean isFree() {
        return notInService;
    }

    synchronized Servlet occupy() {
        if (notInService==false) 
            return null;
        notInService = false;
        return s;
    }    

    synchronized void free() {
        notInService = true;
    }

    synchronized void service(SwsServletRequest req, SwsServletResponse res) 
         throws Throwable {
            s.service(req, res);
            this.free();
    }

    void destroy() throws ServletException {
        s.destroy();
        s = null;
    }

    void init(ServletConfig config) throws ServletException {
        s.init(config);
    }
               
            
}
