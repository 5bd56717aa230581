/*
 * Stand-in for OpenSwing's TreeController (stubs/): the callbacks a TreePanel makes.
 */
package org.openswing.swing.tree.client;

import javax.swing.tree.DefaultMutableTreeNode;

public interface TreeController {

    void doubleClick(DefaultMutableTreeNode node);

    void leftClick(DefaultMutableTreeNode node);

    /** @return true to allow the default menu */
    boolean rightClick(DefaultMutableTreeNode node);

    void loadDataCompleted(boolean error);
}
