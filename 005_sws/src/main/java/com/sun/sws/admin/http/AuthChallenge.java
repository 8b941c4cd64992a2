package com.sun.sws.admin.http;

import com.sun.sws.util.Assert;
import com.sun.sws.util.CharacterEncoder;
import com.sun.sws.util.SwsBASE64Encoder;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * An authentication challenge parses and holds information
 * from an HTTP <tt>WWW-Authenticate</tt> header line.
 * The user's credentials, the request URI and the current request
 * method must also be set (see below) before <tt>getAuthorization()</tt>
 * will return a legal Authorization header value.
 */
public class AuthChallenge {
    private static final String digest = "Digest ";
    private static final String basic = "Basic ";
    private static final int BASIC = 0;
    private static final int MD5 = 1;
    private String challenge;
    private int authType = BASIC;

    private static String user = null;
    private static String password;

    private String realm;
    private String domain;
    private String uri;
    private String nonce;
    private String algorithm;
    private String a1Digest;
    private String a2Digest;
    private String method;
    private boolean stale;

    /**
     * Parse a challenge returned by the server.
     *
     * @param authenticate the WWW-Authenticate header line from the server
     */
    public AuthChallenge(String authenticate) {
	challenge = authenticate;

	if (authenticate.startsWith(digest)) {
	    authType = MD5;
	    parseChallenge(digest);
	} else {
	    if (authenticate.startsWith(basic)) {
		authType = BASIC;
		parseChallenge(basic);
	    } else
		authType = BASIC;
	}
    }

    private void parseChallenge(String typ) {
	challenge = challenge.substring(typ.length(), challenge.length());

	Hashtable table = parse(challenge);

	realm = (String) table.get("realm");  //NoI18N
	algorithm = (String) table.get("algorithm");  //NoI18N

	if (authType == MD5) {
	    domain = (String) table.get("domain");  //NoI18N
	    nonce = (String) table.get("nonce");  //NoI18N
	    stale = "true".equals(table.get("stale"));  //NoI18N
	    if (user != null)
		makeA1Digest();
	}
    }

    public String getRealm() {
	return realm == null ? "" : realm;  //NoI18N
    }

    /**
     * Update the user's credentials, and make an A1 Digest value.
     * A1 is not needed in the case of BASIC authentication, but
     * getAuthorization() will work whether or not this method is called.
     *
     * @param usr user's name
     * @param passwd user's password
     */
    public void setCredentials(String usr, String passwd) {
	user = usr;
	password = passwd;

	if (authType == MD5)
	    makeA1Digest();
    }

    public void invalidUser() {
      // forget the cached user name
      user = null;
    }


    /**
     * Set the URI of the request, which the A2 Digest value is made for.
     * It should be called before <tt>setMethod()</tt>.
     *
     * @param uri the request URI
     */
    public void setURI(String uri) {
	this.uri = uri;
    }

    /**
     * Set the HTTP request method, and make an A2 Digest value.
     * As in <tt>setCredentials()</tt>, this method may optionally
     * be called, but should be called before getAuthorization().
     *
     * @param method the HTTP request method
     */
    public void setMethod(String method) {
	this.method = method;
	if (authType == MD5)
	  makeA2Digest();
    }

    public String getUser() {
      return user;
    }

    private void makeA1Digest() {
	StringBuffer buf = new StringBuffer(user);
	buf.append(":");  //NoI18N
	buf.append(realm);
	buf.append(":");  //NoI18N
	buf.append(password);
	MD5 md5 = new MD5();
	md5.update(buf.toString());
	a1Digest = md5.finish();
	Assert.notFalse(a1Digest != null, "setCredentials(): null A1");  //NoI18N
    }

    private void makeA2Digest() {
	StringBuffer buf = new StringBuffer(method);
	buf.append(":");  //NoI18N
	buf.append(uri);
	MD5 md5 = new MD5();
	md5.update(buf.toString());
	a2Digest = md5.finish();
    }

    private String makeResponseDigest() {
	StringBuffer buf = new StringBuffer(a1Digest);
	buf.append(":");  //NoI18N
	buf.append(nonce);
	buf.append(":");  //NoI18N
	buf.append(a2Digest);
	MD5 md5 = new MD5();
	md5.update(buf.toString());
	return md5.finish();
    }

    /**
     * Return the Authorization response string for this challenge,
     * using the stored user name and password.
     *
     * @return the authorization string for the current user
     */
    public String getAuthorization() {
	String digest = null;

	if (authType == MD5) {
	    digest = makeResponseDigest();
	    StringBuffer buf = new StringBuffer(this.digest);
	    buf.append("username=\"" + user + "\"");  //NoI18N
	    buf.append(", realm=\"" + realm + "\"");  //NoI18N
	    buf.append(", nonce=\"" + nonce + "\"");  //NoI18N
	    buf.append(", uri=\"" + uri + "\"");  //NoI18N
	    buf.append(", algorithm=\"" + algorithm + "\"");  //NoI18N
	    buf.append(", response=\"" + digest + "\"");  //NoI18N
	    return buf.toString();
	} else {
	    String userpw = user+":"+password;  //NoI18N
	    CharacterEncoder enc = new SwsBASE64Encoder();
	    return basic + enc.encodeBuffer(userpw.getBytes());
	}
    }

    private Hashtable parse(String challenge) {
	Hashtable table = new Hashtable();
	StringTokenizer st = new StringTokenizer(challenge, ",", true); //NoI18N

	while (st.hasMoreTokens()) {
	    String pair = st.nextToken();
	    while (unbalanced(pair) && st.hasMoreTokens())
		pair += st.nextToken();
	    if (pair.equals(",")) //NoI18N
		continue;
	    StringTokenizer pairst = new StringTokenizer(pair, "=\" "); //NoI18N
	    String key = pairst.nextToken();
	    String value = pairst.nextToken("\""); //NoI18N
	    if (pairst.hasMoreTokens())
		value = pairst.nextToken("\""); //NoI18N
	    else
		value = value.substring(value.indexOf('=') + 1).trim();
	    table.put(key, value);
	}
	return table;
    }

    private static boolean unbalanced(String s) {
	int n = 0;
	for (int i = s.indexOf('"'); i >= 0; i = s.indexOf('"', i + 1))
	    n++;
	return n % 2 != 0;
    }
}
