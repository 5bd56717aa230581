/*
 * Stand-in for OpenSwing's EditButton (stubs/): a plain button; the GridControl or Form it is given to wires its action.
 */
package org.openswing.swing.client;

import javax.swing.JButton;

public class EditButton extends JButton {

    public EditButton() {
        super("Izmena");
        setToolTipText("Izmena zapisa");
    }
}
