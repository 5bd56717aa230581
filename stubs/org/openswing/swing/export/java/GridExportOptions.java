/*
 * Stand-in for OpenSwing's GridExportOptions (stubs/): the title written above the exported rows.
 */
package org.openswing.swing.export.java;

public class GridExportOptions {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
