/*
 * Stand-in for OpenSwing's GridParams (stubs/): the grid's load request (filters and sorting)
 * handed to QueryUtil.getQuery.
 */
package org.openswing.swing.message.send.java;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GridParams {

    private final int action;
    private final int startIndex;
    /**
     * OpenSwing maps each attribute to a FilterWhereClause pair; this stub expects one plain value
     * per attribute.
     */
    private final Map filteredColumns;
    private final ArrayList currentSortedColumns;
    private final ArrayList currentSortedVersusColumns;
    private final Map otherGridParams;

    /**
     * @param filteredColumns attribute name -> value the rows must match (see QueryUtil)
     * @param currentSortedColumns attribute names to sort by
     * @param currentSortedVersusColumns "ASC" or "DESC", one for each sorted attribute
     */
    public GridParams(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns, Map otherGridParams) {
        this.action = action;
        this.startIndex = startIndex;
        this.filteredColumns = filteredColumns == null ? new HashMap() : filteredColumns;
        this.currentSortedColumns = currentSortedColumns == null ? new ArrayList() : currentSortedColumns;
        this.currentSortedVersusColumns = currentSortedVersusColumns == null ? new ArrayList() : currentSortedVersusColumns;
        this.otherGridParams = otherGridParams == null ? new HashMap() : otherGridParams;
    }

    public int getAction() {
        return action;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public Map getFilteredColumns() {
        return filteredColumns;
    }

    public ArrayList getCurrentSortedColumns() {
        return currentSortedColumns;
    }

    public ArrayList getCurrentSortedVersusColumns() {
        return currentSortedVersusColumns;
    }

    public Map getOtherGridParams() {
        return otherGridParams;
    }
}
