/*
 * Stand-in for OpenSwing's DecimalColumn (stubs/): a grid column showing a decimal number with
 * the set number of decimals.
 */
package org.openswing.swing.table.columns.client;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.SwingConstants;

public class DecimalColumn extends Column {

    private int decimals = 0;
    private boolean grouping;
    private boolean hideZeroDigits;
    private Double minValue;

    public DecimalColumn() {
        setTextAlignment(SwingConstants.RIGHT);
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

    @Override
    public String format(Object value) {
        return value instanceof Number ? format().format(value) : super.format(value);
    }

    @Override
    public Object parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String s = text.trim();
        ParsePosition pp = new ParsePosition(0);
        Object n = format().parse(s, pp);
        BigDecimal v = n != null && pp.getIndex() == s.length() ? (BigDecimal) n : new BigDecimal(s.replace(",", "."));
        if (minValue != null && v.doubleValue() < minValue) {
            throw new IllegalArgumentException("Vrednost manja od " + minValue);
        }
        return v;
    }
}
