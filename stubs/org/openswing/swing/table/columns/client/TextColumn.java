/*
 * Stand-in for OpenSwing's TextColumn (stubs/): a grid column showing a text attribute.
 */
package org.openswing.swing.table.columns.client;

public class TextColumn extends Column {

    private String additionalHeaderColumnName;

    /** A second header line; the stand-in shows it after the header. */
    public void setAdditionalHeaderColumnName(String additionalHeaderColumnName) {
        this.additionalHeaderColumnName = additionalHeaderColumnName;
    }

    @Override
    public String getHeaderColumnName() {
        return additionalHeaderColumnName == null ? super.getHeaderColumnName()
                : super.getHeaderColumnName() + " " + additionalHeaderColumnName;
    }
}
