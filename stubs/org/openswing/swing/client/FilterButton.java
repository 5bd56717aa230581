/*
 * Stand-in for OpenSwing's FilterButton (stubs/): a plain button; the GridControl or Form it is given to wires its action.
 */
package org.openswing.swing.client;

import javax.swing.JButton;

public class FilterButton extends JButton {

    public FilterButton() {
        super("Filter");
        setToolTipText("Filtriranje redova");
    }
}
