/*
 * Stand-in for OpenSwing's FormattedTextControl (stubs/): a formatted text field.
 */
package org.openswing.swing.client;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

public class FormattedTextControl extends BaseInputControl {

    private final JFormattedTextField polje = new JFormattedTextField();

    public FormattedTextControl() {
        add(polje);
        polje.addPropertyChangeListener("value", e -> vrednostPromenjena(e.getOldValue(), e.getNewValue(), true));
    }

    @Override
    protected JComponent getBindingComponent() {
        return polje;
    }

    public void setFormatter(JFormattedTextField.AbstractFormatter formatter) {
        polje.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(formatter));
    }

    public void setColumns(int columns) {
        polje.setColumns(columns);
    }

    public String getText() {
        return polje.getText();
    }

    @Override
    public Object getValue() {
        return polje.getValue();
    }

    @Override
    public void setValue(Object value) {
        polje.setValue(value);
    }
}
