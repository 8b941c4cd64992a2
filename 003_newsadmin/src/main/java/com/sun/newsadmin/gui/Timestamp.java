/*
 * Mutable pair of a key and a string value.
 */
package com.sun.newsadmin.gui;

class Timestamp {
    public String key;
    public String value;

    public Timestamp(String key) {
	this.key = key;
    }
}
