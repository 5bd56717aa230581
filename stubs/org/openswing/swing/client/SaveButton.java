/*
 * Stand-in for OpenSwing's SaveButton (stubs/): a plain button; the GridControl or Form it is given to wires its action.
 */
package org.openswing.swing.client;

import javax.swing.JButton;

public class SaveButton extends JButton {

    public SaveButton() {
        super("Snimi");
        setToolTipText("Snimanje");
    }
}
