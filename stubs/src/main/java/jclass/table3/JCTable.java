/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

/** The table component the applets create (all of its work is done by Table). */
public class JCTable extends Table {
}
