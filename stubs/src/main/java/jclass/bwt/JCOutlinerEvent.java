/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

/** A node of a JCOutliner is selected or changes its folder state. */
public class JCOutlinerEvent extends JCItemEvent {
    private JCOutlinerNode node;
    private int newState;
    boolean allowChange = true;

    public JCOutlinerEvent(Object source, JCOutlinerNode node, int newState, int stateChange) {
        super(source, stateChange);
        this.node = node;
        this.newState = newState;
    }

    public JCOutlinerNode getNode() {
        return node;
    }

    /** The folder state asked for: 1 closed, 5 open. */
    public int getNewState() {
        return newState;
    }

    public void setAllowChange(boolean b) {
        allowChange = b;
    }
}
