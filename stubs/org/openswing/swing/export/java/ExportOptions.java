/*
 * Stand-in for OpenSwing's ExportOptions (stubs/): what the ExportButton is about to write,
 * handed to GridController.exportGrid so the controller can set the title.
 */
package org.openswing.swing.export.java;

import java.util.ArrayList;

public class ExportOptions {

    private final ArrayList componentsExportOptions = new ArrayList();

    public ExportOptions(GridExportOptions gridOptions) {
        componentsExportOptions.add(gridOptions);
    }

    /** The options of each exported component; element 0 is the grid's GridExportOptions. */
    public ArrayList getComponentsExportOptions() {
        return componentsExportOptions;
    }
}
