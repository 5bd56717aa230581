/*
 * Stand-in for OpenSwing's DateTimeColumn (stubs/): a grid column showing date and time.
 */
package org.openswing.swing.table.columns.client;

public class DateTimeColumn extends DateColumn {

    @Override
    protected String pattern() {
        return "dd.MM.yyyy HH:mm";
    }
}
