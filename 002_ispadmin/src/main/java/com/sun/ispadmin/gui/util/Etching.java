/*
 * Two-value enumeration whose private constructor makes OUT and IN the only instances, so identity
 * comparison works.
 */
package com.sun.ispadmin.gui.util;

public class Etching {
    public static final Etching OUT=new Etching();
    public static final Etching IN=new Etching();

    public String toString() {
        String result;

        if (this==OUT)
            result=getClass().getName()+"=OUT";
        else
            result=getClass().getName()+"=IN";
        return result;
    }

    private Etching() {}
}
