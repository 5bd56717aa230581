/*
 * Stand-in for OpenSwing's NumericControl (stubs/): a number field bound to a numeric
 * attribute; its value is a BigDecimal (converted to the attribute's type by the form).
 */
package org.openswing.swing.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NumericControl extends BaseInputControl {

    private final JTextField polje = new JTextField(8);
    private int decimals = 0;
    private boolean grouping = false;
    private boolean hideZeroDigits = false;
    private Double minValue;
    private BigDecimal prihvaceno;

    public NumericControl() {
        polje.setHorizontalAlignment(SwingConstants.RIGHT);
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

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setGrouping(boolean grouping) {
        this.grouping = grouping;
    }

    /** true: decimals that are zero are not shown. */
    public void setHideZeroDigits(boolean hideZeroDigits) {
        this.hideZeroDigits = hideZeroDigits;
    }

    /** A typed value below minValue is refused. */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    private DecimalFormat format() {
        StringBuilder p = new StringBuilder(grouping ? "#,##0" : "0");
        if (decimals > 0) {
            p.append('.');
            for (int i = 0; i < decimals; i++) {
                p.append(hideZeroDigits ? '#' : '0');
            }
        }
        DecimalFormat f = new DecimalFormat(p.toString());
        f.setParseBigDecimal(true);
        return f;
    }

    private BigDecimal parsiraj(String t) {
        if (t == null || t.trim().isEmpty()) {
            return null;
        }
        String s = t.trim();
        ParsePosition pp = new ParsePosition(0);
        Object n = format().parse(s, pp);
        if (n != null && pp.getIndex() == s.length()) {
            return (BigDecimal) n;
        }
        return new BigDecimal(s.replace(",", "."));
    }

    private void prihvati() {
        BigDecimal nova;
        try {
            nova = parsiraj(polje.getText());
            if (nova != null && minValue != null && nova.doubleValue() < minValue) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException ex) {
            prikazi(prihvaceno);
            return;
        }
        prikazi(nova);
        if (nova == null ? prihvaceno == null : prihvaceno != null && nova.compareTo(prihvaceno) == 0) {
            return;
        }
        BigDecimal stara = prihvaceno;
        prihvaceno = nova;
        vrednostPromenjena(stara, nova, true);
    }

    private void prikazi(BigDecimal v) {
        polje.setText(v == null ? "" : format().format(v));
    }

    /** The typed text, null when the field is empty. */
    public String getText() {
        String t = polje.getText();
        return t == null || t.trim().isEmpty() ? null : t;
    }

    /** The value as a BigDecimal, null when empty. */
    @Override
    public Object getValue() {
        try {
            return parsiraj(polje.getText());
        } catch (NumberFormatException ex) {
            return prihvaceno;
        }
    }

    /** The value as a Double, null when empty. */
    public Double getDouble() {
        Object v = getValue();
        return v == null ? null : ((BigDecimal) v).doubleValue();
    }

    @Override
    public void setValue(Object value) {
        BigDecimal v = value == null ? null
                : value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
        BigDecimal stara = prihvaceno;
        prihvaceno = v;
        prikazi(v);
        vrednostPromenjena(stara, v, false);
    }
}
