/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.Panel;

/** A container of BWT components. */
public class JCContainer extends Panel {
}
