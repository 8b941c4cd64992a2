package com.sun.sws.util.gui;

/** A list index processor that takes every selection and deletion. */
public class DefaultListIndexProcessor implements ListIndexProcessor {
    public void processSelected(String item) {
    }

    public boolean okDeselect(String item) {
	return true;
    }

    public boolean processDeleteSelected(String item) {
	return true;
    }
}
