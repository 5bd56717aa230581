/*
 * Stand-in for OpenSwing's IntegerColumn (stubs/): a grid column showing a whole number.
 */
package org.openswing.swing.table.columns.client;

import javax.swing.SwingConstants;

public class IntegerColumn extends Column {

    public IntegerColumn() {
        setTextAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Object parse(String text) {
        return text == null || text.trim().isEmpty() ? null : Integer.valueOf(text.trim());
    }
}
