/*
 * Stand-in for OpenSwing's InsertButton (stubs/): a plain button; the GridControl or Form it is given to wires its action.
 */
package org.openswing.swing.client;

import javax.swing.JButton;

public class InsertButton extends JButton {

    public InsertButton() {
        super("Novi");
        setToolTipText("Novi zapis");
    }
}
