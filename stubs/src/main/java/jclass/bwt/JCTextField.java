/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

/** A one-line JCTextComponent. */
public class JCTextField extends JCTextComponent {
    public JCTextField(String text, int columns) {
        super(text, columns);
    }
}
