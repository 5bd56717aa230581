/*
 * Stand-in for OpenSwing's OpenSwingTreeNode (stubs/): a tree node holding a value object.
 */
package org.openswing.swing.tree.java;

import javax.swing.tree.DefaultMutableTreeNode;

public class OpenSwingTreeNode extends DefaultMutableTreeNode {

    public OpenSwingTreeNode() {
    }

    public OpenSwingTreeNode(Object userObject) {
        super(userObject);
    }
}
