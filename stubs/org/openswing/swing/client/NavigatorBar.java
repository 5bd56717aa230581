/*
 * Stand-in for OpenSwing's NavigatorBar (stubs/): first/previous/next/last buttons that move the
 * selected row of the grid it is attached to.
 */
package org.openswing.swing.client;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class NavigatorBar extends JPanel {

    private GridControl grid;

    public NavigatorBar() {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        dugme("|<", "Prvi red", 0);
        dugme("<", "Prethodni red", 1);
        dugme(">", "Sledeci red", 2);
        dugme(">|", "Poslednji red", 3);
    }

    /** The grid whose selection the buttons move. */
    public void setGrid(GridControl grid) {
        this.grid = grid;
    }

    private void dugme(String tekst, String opis, int smer) {
        JButton b = new JButton(tekst);
        b.setToolTipText(opis);
        b.setMargin(new java.awt.Insets(0, 2, 0, 2));
        b.addActionListener(e -> pomeri(smer));
        add(b);
    }

    private void pomeri(int smer) {
        if (grid == null) {
            return;
        }
        int redova = grid.getVOListTableModel().getRowCount();
        if (redova == 0) {
            return;
        }
        int red = grid.getSelectedRow();
        int novi = smer == 0 ? 0 : smer == 1 ? Math.max(0, red - 1) : smer == 2 ? Math.min(redova - 1, red + 1)
                : redova - 1;
        grid.setRowSelectionInterval(novi, novi);
    }
}
