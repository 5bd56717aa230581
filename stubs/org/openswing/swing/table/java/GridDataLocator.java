/*
 * Stand-in for OpenSwing's GridDataLocator (stubs/): where a grid gets its rows.
 */
package org.openswing.swing.table.java;

import java.util.ArrayList;
import java.util.Map;

import org.openswing.swing.message.receive.java.Response;

public interface GridDataLocator {

    /**
     * Returns the grid rows as a VOListResponse, or an ErrorResponse.
     * @param filteredColumns attribute name -> value set through the filter button
     * @param currentSortedColumns attribute names the user sorts by
     * @param currentSortedVersusColumns "ASC"/"DESC" for each sorted attribute
     */
    Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams);
}
