/*
 * Pools SingleThreadModel-style servlet instances so that each request gets an instance no other
 * request is using. Each ServletList node holds an array of ServletState wrappers and links to a
 * further node, so the pool grows one chunk at a time. getServletStateForService scans this node
 * for a free wrapper, marks it occupied and returns it. If none is free, it moves on to the next
 * node, creating and initializing one when the cap still allows. init and destroy walk the whole
 * chain through next.
 */
package com.sun.sws.se;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;

// ServletList

class ServletList
{
	/**
	 * Number of instances a new node gets when no explicit count is given, and the largest number
	 * added in one expansion.
	 */
	static int CHUNK_SIZE = 5;
	ServletState[] servlets;
	ServletList	next;
	/**
	 * Instances still allowed beyond the whole chain up to this node, or -1 for no cap. Each node
	 * records what remains after its own instances.
	 */
	int unallocatedServlets;

	// construct a linked list of servlets

	ServletList (Class cl, Servlet ss, int numServlets, int maxServlets)
	throws InstantiationException, IllegalAccessException
	{
		int sind = 0;
		servlets = new ServletState [numServlets];
		next = null;
		// Example: maxServlets 12 and numServlets 5 leave 7 for later nodes.
		unallocatedServlets = (maxServlets == -1) ? -1 : maxServlets - numServlets;
		// When an existing instance is supplied, it fills slot 0 and its class is used for the
		// remaining slots, so cl may be null on this path.
		if (ss != null)
		{
			sind = 1;
			servlets[0] = new ServletState (ss);
			cl = ss.getClass();
		}
		for (int i = sind; i < numServlets; i++)
			servlets[i] = new ServletState ((Servlet)cl.newInstance ());
	}

	ServletList (Class cl, int numServlets, int maxServlets)
	throws InstantiationException, IllegalAccessException
	{
		this (cl, null, numServlets, maxServlets);
	}

	ServletList (Class cl, int maxServlets)
	throws InstantiationException, IllegalAccessException
	{
		this (cl, null, CHUNK_SIZE, maxServlets);
	}

        ServletList (Servlet s, int numServlets, int maxServlets) 
	throws InstantiationException, IllegalAccessException
	{
		this (null, s, numServlets, maxServlets);
	}

	int totalInstances ()
	{
		if (next != null)
			return servlets.length + next.totalInstances();
		else
			return servlets.length;
	}

	Servlet getServletNoLock ()
	{
		return servlets[0].servlet;
	}
		
	// If we don't find an ideal servlet, we should consider making a minimal
	// expansion if possible, else we assume no match.

	ServletState getServletStateForService () 
	throws ServletException, InstantiationException, IllegalAccessException
	{
		for (int i = 0; i < servlets.length; i++)
		{
			if (servlets[i] != null)
				System.err.println ("i: " + i + "isFree:" + !servlets[i].notInService + servlets[i].servlet);
			if (servlets[i] != null && servlets[i].isFree())
			{
				servlets[i].occupy();
				return servlets[i];
			}
		}
		// Reached only when every instance in this node is busy.
		if (next == null)
		{	
			if (unallocatedServlets == 0)
			{
				throw new 
					UnavailableException (-1, null,
					    "no free SingleThreadModel servlet");
			}
			else
			{
				// Continuing the example, 7 unallocated gives a new node of 5 that records 7 - 5 =
				// 2; the next expansion adds 2 and records 0, and after that the exception above
				// is thrown.
				int numNewServlets = CHUNK_SIZE, newUnallocServlets=unallocatedServlets;
				if (unallocatedServlets == -1)	
					newUnallocServlets = -1;
				else
					numNewServlets = (unallocatedServlets > CHUNK_SIZE) ? CHUNK_SIZE : unallocatedServlets;
				next = new ServletList (servlets[0].servlet.getClass(), numNewServlets, newUnallocServlets);
				// New instances get the same ServletConfig as the first instance of this node.
				next.init (servlets[0].servlet.getServletConfig());
			}
		}
		// Recursion goes one node deeper, so the search covers the whole chain, and a node is
		// added at its end only when all nodes are busy.
		return next.getServletStateForService ();
	}

	void destroy () 
	throws java.lang.Throwable 
	{
		if (next != null)
			next.destroy ();
		for (int i = 0; i < servlets.length; i++)
			servlets[i].destroy();
		servlets = null;
		next = null;
	}

	void init (ServletConfig c) 
	throws ServletException
	{
		if (next != null)
		{
			 next.init (c);
		}
                for (int i = 0; i < servlets.length; i++)
		{
			servlets[i].init (c);
                }
	}
}
