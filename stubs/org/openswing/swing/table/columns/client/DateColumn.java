/*
 * Stand-in for OpenSwing's DateColumn (stubs/): a grid column showing a date as dd.MM.yyyy.
 */
package org.openswing.swing.table.columns.client;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingConstants;

public class DateColumn extends Column {

    public DateColumn() {
        setTextAlignment(SwingConstants.CENTER);
    }

    protected String pattern() {
        return "dd.MM.yyyy";
    }

    @Override
    public String format(Object value) {
        return value instanceof Date ? new SimpleDateFormat(pattern()).format((Date) value) : super.format(value);
    }

    @Override
    public Object parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern().replace("yyyy", "yy")).parse(text.trim());
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex.getMessage());
        }
    }
}
