package org.alrorex.api;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

/**
 * Cvor stabla pretrage: list sa nazivom pronadjene stavke.
 */
public class PretragaNode extends AbstractNode {

    public PretragaNode(String naziv) {
        // Children.LEAF gives the node no children, so the tree shows no expand handle for it.
        super(Children.LEAF);
        setName(naziv);
        setDisplayName(naziv);
    }
}
