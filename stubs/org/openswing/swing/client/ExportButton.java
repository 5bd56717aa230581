/*
 * Stand-in for OpenSwing's ExportButton (stubs/): a plain button; the GridControl or Form it is given to wires its action.
 */
package org.openswing.swing.client;

import javax.swing.JButton;

public class ExportButton extends JButton {

    public ExportButton() {
        super("Izvoz");
        setToolTipText("Izvoz redova u fajl");
    }
}
