/* Stand-in for KL Group JClass (jclass.util), written from its callers in this project. */
package jclass.util;

/** Compares two cell values for sorting: negative, zero or positive. */
public interface JCSortable {
    long compare(Object a, Object b);
}
