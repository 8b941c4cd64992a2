package com.sun.ispadmin.util;

import java.util.Hashtable;

/** A plain Hashtable, the table type the admin code keeps its caches in. */
public class SimpleHashtable extends Hashtable
 {
 }
