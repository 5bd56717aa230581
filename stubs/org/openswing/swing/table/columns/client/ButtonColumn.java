/*
 * Stand-in for OpenSwing's ButtonColumn (stubs/): a grid column showing a button in each row;
 * a click selects the row and tells the column's ActionListeners.
 */
package org.openswing.swing.table.columns.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class ButtonColumn extends Column {

    private String text = "";
    private Icon icon;
    private boolean enableInReadOnlyMode;
    private final List<ActionListener> listeners = new ArrayList<>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public boolean isEnableInReadOnlyMode() {
        return enableInReadOnlyMode;
    }

    /** true: the button works while the grid is read only. */
    public void setEnableInReadOnlyMode(boolean enableInReadOnlyMode) {
        this.enableInReadOnlyMode = enableInReadOnlyMode;
    }

    public void addActionListener(ActionListener l) {
        listeners.add(l);
    }

    /** Tells the listeners that the button of a row was pressed. */
    public void fireActionPerformed() {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getColumnName());
        for (ActionListener l : listeners) {
            l.actionPerformed(e);
        }
    }
}
