package com.sun.sws.admin.site;

/** A resource in the access control tree: the path of its parent and its own name. */
public class ParentChild {
    public String parent;
    public String child;

    public ParentChild(String parent, String child) {
	this.parent = parent;
	this.child = child;
    }
}
