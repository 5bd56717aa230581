/*
 * Part of the OpenSwing stand-in (stubs/): the common part of the grid columns. A column is put
 * in GridControl.getColumnContainer(); the grid shows in it the attribute named columnName of
 * each row's value object.
 */
package org.openswing.swing.table.columns.client;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public abstract class Column extends JPanel {

    private String columnName;
    private String headerColumnName;
    private int preferredWidth = 100;
    private boolean columnVisible = true;
    private boolean columnFilterable;
    private boolean columnSortable;
    private boolean columnRequired;
    private boolean columnDuplicable;
    private boolean columnSelectable = true;
    private boolean editableOnEdit;
    private boolean editableOnInsert;
    private int textAlignment = -1;

    public String getColumnName() {
        return columnName;
    }

    /** The value-object attribute shown. */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getHeaderColumnName() {
        return headerColumnName == null ? columnName : headerColumnName;
    }

    public void setHeaderColumnName(String headerColumnName) {
        this.headerColumnName = headerColumnName;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = preferredWidth;
    }

    public boolean isColumnVisible() {
        return columnVisible;
    }

    public void setColumnVisible(boolean columnVisible) {
        this.columnVisible = columnVisible;
    }

    public boolean isColumnFilterable() {
        return columnFilterable;
    }

    public void setColumnFilterable(boolean columnFilterable) {
        this.columnFilterable = columnFilterable;
    }

    public boolean isColumnSortable() {
        return columnSortable;
    }

    public void setColumnSortable(boolean columnSortable) {
        this.columnSortable = columnSortable;
    }

    public boolean isColumnRequired() {
        return columnRequired;
    }

    public void setColumnRequired(boolean columnRequired) {
        this.columnRequired = columnRequired;
    }

    /** Kept only; the stand-in has no row duplication. */
    public void setColumnDuplicable(boolean columnDuplicable) {
        this.columnDuplicable = columnDuplicable;
    }

    /** Kept only; cells of every column can be selected. */
    public void setColumnSelectable(boolean columnSelectable) {
        this.columnSelectable = columnSelectable;
    }

    public boolean isEditableOnEdit() {
        return editableOnEdit;
    }

    public void setEditableOnEdit(boolean editableOnEdit) {
        this.editableOnEdit = editableOnEdit;
    }

    public boolean isEditableOnInsert() {
        return editableOnInsert;
    }

    public void setEditableOnInsert(boolean editableOnInsert) {
        this.editableOnInsert = editableOnInsert;
    }

    /** SwingConstants.LEFT/CENTER/RIGHT. */
    public int getTextAlignment() {
        return textAlignment == -1 ? SwingConstants.LEFT : textAlignment;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    /** The cell value as the grid shows it. */
    public String format(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The value typed into a cell; throws IllegalArgumentException when it is not valid. */
    public Object parse(String text) {
        return text == null || text.isEmpty() ? null : text;
    }
}
