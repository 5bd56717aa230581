/*
 * Stand-in for OpenSwing's ReloadButton (stubs/): a plain button; the GridControl or Form it is given to wires its action.
 */
package org.openswing.swing.client;

import javax.swing.JButton;

public class ReloadButton extends JButton {

    public ReloadButton() {
        super("Osveži");
        setToolTipText("Ponovno učitavanje / odustajanje");
    }
}
