/*
 * Stand-in for OpenSwing's CheckBoxControl (stubs/): a check box bound to a Boolean attribute.
 */
package org.openswing.swing.client;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Wraps one JCheckBox: a user click reports the flip with validation, while setValue reports it
 * without.
 */
public class CheckBoxControl extends BaseInputControl {

    private final JCheckBox kvadrat = new JCheckBox();

    public CheckBoxControl() {
        add(kvadrat);
        kvadrat.addActionListener(e -> {
            boolean nova = kvadrat.isSelected();
            vrednostPromenjena(!nova, nova, true);
        });
    }

    @Override
    protected JComponent getBindingComponent() {
        return kvadrat;
    }

    public void setText(String text) {
        kvadrat.setText(text);
    }

    public boolean isSelected() {
        return kvadrat.isSelected();
    }

    public void setSelected(boolean selected) {
        setValue(selected);
    }

    @Override
    public Object getValue() {
        return kvadrat.isSelected();
    }

    @Override
    public void setValue(Object value) {
        boolean stara = kvadrat.isSelected();
        boolean nova = Boolean.TRUE.equals(value);
        kvadrat.setSelected(nova);
        vrednostPromenjena(stara, nova, false);
    }
}
