package com.sun.sws.admin.http;

import com.sun.sws.util.Assert;
import com.sun.sws.util.CharacterEncoder;
import com.sun.sws.util.SwsBASE64Encoder;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class parses the WWW-Authenticate response.
 * If the authentication scheme is BASIC, then make the authorization credentials
 * otherwise if the authentication scheme is MD5 (DIGEST) then just store all the
 * parameters from the WWW-Authenticate response.
 * 
 */

public class AuthChallenge {

    private static final String digest = "Digest ";
    private static final String basic  = "Basic ";

    private static final int BASIC = 0;
    private static final int MD5 = 1;

    // The WWW-Authenticate response
    private String    challenge;
    
    // This can be BASIC or MD5
    private int	      authType = BASIC;

    private static String    user = null;
    private static String    password;
    private String    realm;
    private String    domain;
    private String    uri;
    private String    nonce;
    private String    algorithm;
    private String    a1Digest;
    private String    a2Digest;
    private String    method;
    private boolean   stale;

    /**
     * Construct the class with the WWW-Authenticate response.
     */
    public AuthChallenge( String challengeStr ) {
	this.challenge = challengeStr;
	if ( challengeStr.startsWith(digest) ) {
	    authType = MD5;
	    parseChallenge( digest );
	} else if ( challengeStr.startsWith( basic ) ) {
	    authType = BASIC;
	    parseChallenge( basic );
	} else {
	    authType = BASIC;
	}
    }

    /**
     * Parse the WWW-Authenticate response.
     */
    private void parseChallenge( String str ) {
	challenge = challenge.substring( str.length(), challenge.length() );
	Hashtable parameters = parse(challenge);
	realm = (String) parameters.get( "realm" );
	algorithm = (String) parameters.get( "algorithm" );
	if( authType == MD5 ) {
	    domain = (String) parameters.get( "domain" );
	    nonce = (String) parameters.get( "nonce" );
	    stale = "true".equals( parameters.get( "stale" ) );
	    if( user != null )
		makeA1Digest();
	}
    }

    /**
     * If  the authentication scheme is BASIC, then return true,
     * else reutrn false.
     */
    public boolean isAuthTypeBasic() {
	if ( authType != BASIC )
	    return false;
	else
	    return true;
    }

    /**
     * If  the authentication scheme is MD5, then return true,
     * else reutrn false.
     */
    public boolean isAuthTypeMD5() {
	if ( authType != MD5 )
	    return false;
	else
	    return true;
    }

    /**
     * Get the realm
     */
    public String getRealm() {
	if( realm == null )
	    return "";
	else
	    return realm;
    }

    /**
     * Get the user name and password to make the A1 Digest.
     */
    public void setCredentials( String username, String psswd ) {
	user = username;
	password = psswd;
	if( authType == MD5 )
	    makeA1Digest();
    }

    /**
     * user unknown.
     */
    public static void invalidUser() {
	user = null;
    }

    /**
     * The URI of the request, which the A2 digest is made for.
     */
    public void setURI( String requestURI ) {
	uri = requestURI;
    }

    /**
     * Need to set this in order to make the A2 digest.
     */
    public void setMethod( String meth ) {
	method = meth;
	if( authType == MD5 )
	    makeA2Digest();
    }

    /**
     * Get the user name.
     */
    public String getUser() {
	return user;
    }

    /**
     * Make the A1 digest based the User Name, Realm, and Password.
     */
    private void makeA1Digest() {
	StringBuffer a1 = new StringBuffer( user );
	a1.append(":");
	a1.append(realm);
	a1.append(":");
	a1.append(password);
	MD5 md = new MD5();
	md.update( a1.toString() );
	a1Digest = md.finish();
	Assert.notFalse( a1Digest != null, "setCredentials(): null A1" );

    }

    /**
     * Make the A2 digest based on the method and request URI.
     */
    private void makeA2Digest() {
	StringBuffer a2 = new StringBuffer( method );
	a2.append(":");
	a2.append( uri );
	MD5 md = new MD5();
	md.update( a2.toString() );
	a2Digest = md.finish();
    }

    /**
     * Make the response  which is the MD5 digest of A1, nonce, and A2.
     */
    private String makeResponseDigest() {
	StringBuffer response = new StringBuffer( a1Digest );
	response.append(":");
	response.append( nonce );
	response.append(":");
	response.append( a2Digest );
	MD5 md = new MD5();
	md.update( response.toString() );
	return md.finish();
    }

    /**
     * Return the authorization credentials to be passed on with the next
     * request to the server.
     */
    public String getAuthorization(){

	if( authType == MD5 ) {
	    String Response = makeResponseDigest();
	    StringBuffer credentials = new StringBuffer( digest );

	    String username = new StringBuffer("username=\"").append(user).append("\"").toString();
	    credentials.append( username );
	    
	    String realmStr = new StringBuffer(", realm=\"").append(realm).append("\"").toString();
	    credentials.append( realmStr );
	   
	    String nonceStr = new StringBuffer(", nonce=\"").append(nonce).append("\"").toString();
	    credentials.append( nonceStr );

	    String uriStr = new StringBuffer(", uri=\"").append(uri).append("\"").toString();
	    credentials.append( uriStr );

	    String algorithmStr = new StringBuffer(", algorithm=\"").append(algorithm).append("\"").toString();
	    credentials.append( algorithmStr );

	    String responseStr = new StringBuffer(", response=\"").append(Response).append("\"").toString();
	    credentials.append( responseStr );
	    
	    return credentials.toString();
	}

	String usernamepassword = new StringBuffer(String.valueOf(user)).append(":").append(password).toString();
	CharacterEncoder base64encoder = new SwsBASE64Encoder();
	String encodedString = base64encoder.encodeBuffer( usernamepassword.getBytes() );
	return new StringBuffer(basic).append( encodedString ).toString();
    }

    /**
     * Parse the WWW-Authenticate response.
     */
    private Hashtable parse( String toBeParsed) {
	
	Hashtable parameters = new Hashtable();
	StringTokenizer st = new StringTokenizer( toBeParsed, ",", true );

	while( st.hasMoreTokens() ) {
	    String s = st.nextToken();
	    while( countQuotes( s ) % 2 != 0 && st.hasMoreTokens() )
		s = s + st.nextToken();
	    int eq = s.indexOf( '=' );
	    if( eq < 0 )
		continue;
	    String key = s.substring( 0, eq ).trim();
	    String value = s.substring( eq + 1 ).trim();
	    if( value.length() > 1 && value.startsWith( "\"" ) && value.endsWith( "\"" ) )
		value = value.substring( 1, value.length() - 1 );
	    parameters.put( key, value );
	    key = null;
	    value = null;
	}
	st = null;

	return parameters;
    }

    /**
     * Count the double quote characters in a string.
     */
    private static int countQuotes( String s ) {
	int count = 0;
	for( int i = 0; i < s.length(); i++ )
	    if( s.charAt( i ) == '"' )
		count++;
	return count;
    }
}
