/*
 * Presents CGI-style variables and a header table as an HttpServletRequest, backed by a
 * ServletEngine for real paths and error logging. Request values come from envVars, which is keyed
 * by names such as REQUEST_METHOD and QUERY_STRING, and headers come from reqHeaders. Parameters
 * are parsed only when first asked for, into queryStringTable: from QUERY_STRING for GET, or from
 * the body read through the input stream for a urlencoded POST. The parsed table is cached until
 * reset() clears all per-request state so the object can serve another request.
 */
package com.sun.sws.se;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;

public class SwsServletRequest implements HttpServletRequest, Cloneable
{

	/**
	 * CGI-style variables read by findEnvVar; while this table is empty, every getter backed by it
	 * returns null.
	 */
	Hashtable envVars = new Hashtable();

	Hashtable reqHeaders = new Hashtable();
	SwsServletInputStream in;
	/**
	 * Maps each parameter name to a String[] as built by HttpUtils.parseQueryString; an empty
	 * table is taken to mean nothing has been parsed yet.
	 */
	Hashtable queryStringTable = new Hashtable();
	/**
	 * Body text from getPostedData, kept so the stream is not read a second time once parsing has
	 * happened.
	 */
	String postedQueryString;
	boolean readPostedData;
	ServletEngine se;
	long reqAddress;
	String servletName;

	SwsServletRequest(ServletEngine servletengine)
	{
		// The stream is created once, with a reference back to this request, and is reset rather
		// than replaced for each new request.
		se = servletengine;
		in = new SwsServletInputStream(this);
	}

	void reset()
	{
		servletName = null;
		envVars.clear();
		reqHeaders.clear();
		readPostedData = false;
		reqAddress = 0L;

		in.reset();

		queryStringTable.clear();
		postedQueryString = null;
	}

	void parseQueryString()
	{
		Object obj = null;
		String s = null;
		// Parses only when the string holds an '='. For example, "a=1&b=2" gives a→["1"] and
		// b→["2"], while a bare "foo" leaves the table empty.
		if((s = getQueryString()) != null && s.indexOf("=") != -1)
			queryStringTable = HttpUtils.parseQueryString(s);
		else
			queryStringTable.clear();
	}

	/**
	 * The copied tables and stream are cleared by reset() on the copy, and only reqAddress, query
	 * parameters and envVars are put back, so the clone starts with no headers, servlet name or
	 * cached body. The original's tables are not touched because the clone's tables are separate
	 * Hashtable copies.
	 */
	public synchronized Object clone()
	{
		try
		{

			SwsServletRequest swsservletrequest = (SwsServletRequest) super.clone();
			swsservletrequest.se = se;

			swsservletrequest.queryStringTable = (Hashtable) queryStringTable.clone();
			swsservletrequest.in = (SwsServletInputStream) in.clone();
			swsservletrequest.envVars = (Hashtable) envVars.clone();
			swsservletrequest.reqHeaders = (Hashtable) reqHeaders.clone();

			swsservletrequest.reset();

			swsservletrequest.reqAddress = reqAddress;

			cloneHashtable(swsservletrequest.queryStringTable, queryStringTable);
			cloneHashtable(swsservletrequest.envVars, envVars);
			return swsservletrequest;
		}
		catch(CloneNotSupportedException clonenotsupportedexception)
		{
			throw new InternalError(clonenotsupportedexception.getLocalizedMessage());
		}
	}

	/**
	 * Puts every entry of the second table into the first; values are shared by reference, not
	 * copied.
	 */
	void cloneHashtable(Hashtable hashtable, Hashtable hashtable1)
	{
		if(hashtable1.isEmpty())
			return;
		String s = null;
		for(Enumeration enumeration = hashtable1.keys(); enumeration.hasMoreElements();)
		{
			s = (String) enumeration.nextElement();
			hashtable.put(s, hashtable1.get(s));
		}

	}

	public String getMethod()
	{
		return findEnvVar("REQUEST_METHOD");
	}

	public String getServletPath()
	{
		return findEnvVar("SCRIPT_NAME");
	}

	public String getPathInfo()
	{
		return findEnvVar("PATH_INFO");
	}

	public String getContentType()
	{
		return findEnvVar("CONTENT_TYPE");
	}

	public String getRemoteHost()
	{
		return findEnvVar("REMOTE_HOST");
	}

	public String getRemoteAddr()
	{
		return findEnvVar("REMOTE_ADDR");
	}

	public String getRemoteUser()
	{
		return findEnvVar("REMOTE_USER");
	}

	public String getAuthType()
	{
		return findEnvVar("AUTH_TYPE");
	}

	public Enumeration getHeaderNames()
	{
		return reqHeaders.keys();
	}

	public String getHeader(String s)
	{
		return findReqHeader(s);
	}

	public String getRealPath(String s)
	{
		return se.getRealPath(s);
	}

	public String getProtocol()
	{
		return findEnvVar("SERVER_PROTOCOL");
	}

	public String getPathTranslated()
	{
		return findEnvVar("PATH_TRANSLATED");
	}

	public String getServerName()
	{
		return findEnvVar("SERVER_NAME");
	}

	public String getScheme()
	{
		return findEnvVar("SCHEME");
	}

	void setHeaders(Hashtable hashtable)
	{
		reqHeaders = (Hashtable) hashtable.clone();
	}

	void setChainInputStream(InputStream inputstream)
	{
		in.setChainInputStream(inputstream);
	}

	void setServletName(String s)
	{
		servletName = s;
	}

	/**
	 * Returns null for every method other than GET, so a URL query string on a POST never feeds
	 * parameters. REQUEST_METHOD must be present, or equals is called on null.
	 */
	public String getQueryString()
	{
		if(getMethod().equals("GET"))
			return findEnvVar("QUERY_STRING");
		else
			return null;
	}

	String getRequestURL()
	{
		return findEnvVar("REQUEST_URL");
	}

	/**
	 * Reads QUERY_STRING whatever the method. For example, SCRIPT_NAME "/servlet/x", PATH_INFO
	 * "/a" and QUERY_STRING "q=1" give "/servlet/x/a?q=1".
	 */
	public String getRequestURI()
	{
		String s = null;
		String s1 = null;
		String s2 = null;
		s = findEnvVar("SCRIPT_NAME");
		s1 = findEnvVar("QUERY_STRING");
		s2 = findEnvVar("PATH_INFO");
		if(s1 != null)
		{
			if(s2 != null)
				return (new StringBuffer(String.valueOf(s))).append(s2).append("?").append(s1).toString();
			else
				return (new StringBuffer(String.valueOf(s))).append("?").append(s1).toString();
		}
		else
		{
			if(s2 != null)
				return (new StringBuffer(String.valueOf(s))).append(s2).toString();
			return s;
		}
	}

	/**
	 * Joins all values of a repeated parameter with commas, so values ["1","2"] give "1,2".
	 */
	public String getParameter(String s)
	{
		StringBuffer stringbuffer = null;
		String as[] = null;
		int i = 0;
		as = getParameterValues(s);
		if(as == null)
		{
			return null;
		}
		else
		{
			stringbuffer = new StringBuffer();
			i = as.length - 1;
			for(int j = 0; j < as.length; j++)
				if(j == i)
					stringbuffer.append(as[j]);
				else
					stringbuffer.append((new StringBuffer(String.valueOf(as[j]))).append(",").toString());

			return stringbuffer.toString();
		}
	}

	/**
	 * Takes the same GET and POST parsing paths as getParameterValues. For a POST that is not
	 * urlencoded, and for any other method, the table is cleared and an empty enumeration is
	 * returned.
	 */
	public Enumeration getParameterNames()
	{
		String s = null;
		if(getMethod().equals("GET"))
		{
			s = getQueryString();
			if(s == null)
			{
				queryStringTable.clear();
				return queryStringTable.keys();
			}
			if(s.indexOf("=") != -1 && queryStringTable.isEmpty())
				queryStringTable = HttpUtils.parseQueryString(s);
			return queryStringTable.keys();
		}

		if(getMethod().equals("POST"))
		{
			String s1 = getContentType();
			if(s1 != null && !s1.equalsIgnoreCase("application/x-www-form-urlencoded"))
			{
				queryStringTable.clear();
				return queryStringTable.keys();
			}
			// Reads and parses the body only when nothing is cached yet. A parse error leaves the
			// table as it was.
			if(postedQueryString == null && queryStringTable.isEmpty())
			{
				if(!readPostedData)
					postedQueryString = getPostedData();
				if(postedQueryString == null)
				{
					queryStringTable.clear();
					return queryStringTable.keys();
				}
				try
				{
					queryStringTable = HttpUtils.parseQueryString(postedQueryString);
				}
				catch(Exception exception)
				{}
			}
			return queryStringTable.keys();
		}
		else
		{
			queryStringTable.clear();
			return queryStringTable.keys();
		}
	}

	/**
	 * Copies up to CONTENT_LENGTH bytes in 1024-byte reads and trims the read that crosses the
	 * limit. For example, with length 1500, the first read stores 1024; if the second read returns
	 * 1024, then 1024+1024 ≥ 1500, so only 476 bytes are written. A length of -1 skips the loop
	 * and returns an empty string. The bytes are decoded with the platform default charset.
	 */
	String getPostedData()
	{
		InputStream inputstream;
		int i;
		try
		{
			if(postedQueryString != null)
				return null;
			i = getContentLength();
			inputstream = getInputStream();
			debug((new StringBuffer("in getPostedData")).append(i).toString());
			ByteArrayOutputStream abyte1 = new ByteArrayOutputStream();
			int j = 0;
			int k = 0;
			int l = 1024;
			byte abyte2[] = new byte[1024];
			while(j < i && (l = inputstream.read(abyte2, 0, 1024)) > 0)
			{
				if(j + l >= i)
				{
					abyte1.write(abyte2, 0, i - j); // trim
																	// excess
																	// bytes
					break;
				}
				else
				{
					abyte1.write(abyte2, 0, l);
					j += l;
				}
			}
			abyte2 = null;
			return abyte1.toString();
		}
		catch(IOException ioexception)
		{
			// An IOException is logged under code 19, and null is returned.
			se.errlog.log(19);
		}
		return null;
	}

	public int getContentLength()
	{
		int i = 0;
		String s1 = null;
		String s = null;
		// A missing CONTENT_LENGTH yields -1; a non-numeric value throws NumberFormatException.
		s = findEnvVar("CONTENT_LENGTH");
		if(s != null)
			i = Integer.parseInt(s);
		else
			i = -1;
		return i;
	}

	public int getServerPort()
	{
		// Integer.parseInt throws NumberFormatException when SERVER_PORT is missing or not
		// numeric.
		return Integer.parseInt(findEnvVar("SERVER_PORT"));
	}

	public String getISPRemotePassword()
	{
		return findEnvVar("REMOTE_PASSWD");
	}

	public String findEnvVar(String s)
	{
		String s1 = null;
		if(envVars.isEmpty())
			return null;
		s1 = (String) envVars.get(s);
		return s1;
	}

	public ServletInputStream getInputStream() throws IOException
	{
		return in;
	}

	public int getIntHeader(String s)
	{
		String s1 = findReqHeader(s);
		if(s1 == null)
			return -1;
		return Integer.parseInt(s1);
	}

	public long getDateHeader(String s)
	{
		String s1 = null;
		s1 = findReqHeader(s);
		return -1L;
	}

	/**
	 * Tries an exact key lookup first, then scans all keys ignoring case, so "content-type" finds
	 * a "Content-Type" entry.
	 */
	public String findReqHeader(String s)
	{
		String s1 = null;
		if(reqHeaders.isEmpty())
			return null;
		s1 = (String) reqHeaders.get(s);
		if(s1 != null)
			return s1;
		for(Enumeration enumeration = reqHeaders.keys(); enumeration.hasMoreElements();)
		{
			s1 = (String) enumeration.nextElement();
			if(s1.equalsIgnoreCase(s))
				return (String) reqHeaders.get(s1);
		}

		return null;
	}

	public String[] getParameterValues(String s)
	{
		String s1 = null;
		if(getMethod().equals("GET"))
		{
			s1 = getQueryString();
			if(s1 == null)
				return null;
			if(s1.indexOf("=") != -1 && queryStringTable.isEmpty())
				queryStringTable = HttpUtils.parseQueryString(s1);
		}
		else
		{
			if(!getMethod().equals("POST"))
				return null;
			String s2 = getContentType();
			if(s2 != null && !s2.equalsIgnoreCase("application/x-www-form-urlencoded"))
				return null;
			if(postedQueryString == null && queryStringTable.isEmpty())
			{
				if(!readPostedData)
					postedQueryString = getPostedData();
				if(postedQueryString == null)
					return null;
				debug((new StringBuffer("data: ")).append(postedQueryString).toString());
				try
				{
					queryStringTable = HttpUtils.parseQueryString(postedQueryString);
				}
				catch(Exception exception)
				{
					return null;
				}
			}
		}
		// The cast relies on queryStringTable holding String[] values, as parseQueryString
		// produces.
		return (String[]) queryStringTable.get(s);
	}

	/**
	 * Only "javax.net.ssl.cipher_suite", matched ignoring case, is mapped, to HTTPS_CIPHER; every
	 * other name returns null.
	 */
	public Object getAttribute(String s)
	{
		if(s.equalsIgnoreCase("javax.net.ssl.cipher_suite"))
			return envVars.get("HTTPS_CIPHER");
		else
			return null;
	}

	/**
	 * The body is empty, so debug calls produce no output.
	 */
	void debug(String s)
	{
	}
}
