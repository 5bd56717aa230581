/*
 * Stand-in for OpenSwing's TreeDataLocator (stubs/): where a TreePanel gets its tree.
 */
package org.openswing.swing.tree.client;

import javax.swing.JTree;

import org.openswing.swing.message.receive.java.Response;

public abstract class TreeDataLocator {

    private String nodeNameAttribute;

    /** The tree as a VOResponse of a TreeModel whose nodes hold value objects. */
    public abstract Response getTreeModel(JTree tree);

    /** The value-object attribute shown as a node's text. */
    public void setNodeNameAttribute(String nodeNameAttribute) {
        this.nodeNameAttribute = nodeNameAttribute;
    }

    public String getNodeNameAttribute() {
        return nodeNameAttribute;
    }
}
