/*
 * Stand-in for OpenSwing's CopyButton (stubs/): a plain button; the GridControl or Form it is given to wires its action.
 */
package org.openswing.swing.client;

import javax.swing.JButton;

public class CopyButton extends JButton {

    public CopyButton() {
        super("Kopiraj");
        setToolTipText("Kopija zapisa");
    }
}
