/*
 * Stand-in for OpenSwing's GridController (stubs/): the callbacks a GridControl makes; the
 * screens' controllers override the ones they need.
 */
package org.openswing.swing.table.client;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;

public class GridController {

    /** Double click on a row. */
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    /** The selected row has changed. */
    public void rowChanged(int rowNumber) {
    }

    /** The rows asked for through loadData are in the grid (or the load failed). */
    public void loadDataCompleted(boolean error) {
    }

    /** Saves the rows changed in edit mode; old and new objects in the same order. */
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects)
            throws Exception {
        return new VOListResponse(persistentObjects, false, persistentObjects.size());
    }

    /** Saves the rows added in insert mode. */
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        return new VOListResponse(newValueObjects, false, newValueObjects.size());
    }

    /** Deletes the selected rows; on success the grid removes them. */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        return new VOResponse(Boolean.TRUE);
    }

    /** Asked before the grid goes to edit mode; false keeps it read only. */
    public boolean beforeEditGrid(GridControl grid) {
        return true;
    }

    /** Called after the edited rows have been saved. */
    public void afterEditGrid(GridControl grid) {
    }

    /** Asked before the selected rows are deleted; false cancels. */
    public boolean beforeDeleteGrid(GridControl grid) {
        return true;
    }

    /** Background of a cell; null keeps the table's own. */
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        return null;
    }

    /** Font of a cell; null keeps defaultFont. */
    public Font getFont(int row, String attributeName, Object value, Font defaultFont) {
        return null;
    }

    /** Called before the grid is exported, e.g. to set the title. */
    public void exportGrid(ExportOptions exportOptions) {
    }
}
