/*
 * Stand-in for OpenSwing's TextControl (stubs/): a text field bound to a String attribute; the
 * typed text is taken on Enter or when the field loses focus.
 */
package org.openswing.swing.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class TextControl extends BaseInputControl {

    private final JTextField polje = new JTextField(10);
    private String prihvaceno;

    public TextControl() {
        add(polje);
        polje.addActionListener(e -> prihvati());
        polje.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                prihvati();
            }
        });
    }

    @Override
    protected JComponent getBindingComponent() {
        return polje;
    }

    private void prihvati() {
        String nova = (String) getValue();
        if (java.util.Objects.equals(nova, prihvaceno)) {
            return;
        }
        String stara = prihvaceno;
        prihvaceno = nova;
        vrednostPromenjena(stara, nova, true);
    }

    /** The text, "" when empty. */
    public String getText() {
        return polje.getText();
    }

    public void setText(String text) {
        setValue(text);
    }

    /** The text, null when empty. */
    @Override
    public Object getValue() {
        String t = polje.getText();
        return t == null || t.isEmpty() ? null : t;
    }

    @Override
    public void setValue(Object value) {
        String stara = prihvaceno;
        polje.setText(value == null ? "" : value.toString());
        prihvaceno = (String) getValue();
        vrednostPromenjena(stara, prihvaceno, false);
    }
}
