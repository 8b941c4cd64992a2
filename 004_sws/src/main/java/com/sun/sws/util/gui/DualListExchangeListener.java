package com.sun.sws.util.gui;

/** Told when items moved between the two lists of a DualListPanel. */
public interface DualListExchangeListener {
    void exchangeHappened();
}
