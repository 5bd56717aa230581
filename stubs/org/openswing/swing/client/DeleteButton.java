/*
 * Stand-in for OpenSwing's DeleteButton (stubs/): a plain button; the GridControl or Form it is given to wires its action.
 */
package org.openswing.swing.client;

import javax.swing.JButton;

public class DeleteButton extends JButton {

    public DeleteButton() {
        super("Briši");
        setToolTipText("Brisanje zapisa");
    }
}
