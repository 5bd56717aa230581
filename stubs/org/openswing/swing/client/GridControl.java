/*
 * Stand-in for OpenSwing's GridControl (stubs/): a panel with a table of value objects. The
 * columns put in getColumnContainer() say which attributes are shown and how; reloadData asks
 * the GridDataLocator (with the filters and sorting set by the user) and shows the
 * VOListResponse rows; selection, double click, edit, insert, save and delete go to the
 * GridController; the buttons and the navigator bar given to it are wired to these actions.
 */
package org.openswing.swing.client;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.client.Grid;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.columns.client.ButtonColumn;
import org.openswing.swing.table.columns.client.CodLookupColumn;
import org.openswing.swing.table.columns.client.Column;
import org.openswing.swing.table.columns.client.TextColumn;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.table.model.client.VOListTableModel;
import org.openswing.swing.util.java.Consts;
import org.openswing.swing.util.java.VOUtil;

public class GridControl extends JPanel {

    private final JPanel columnContainer = new JPanel();
    private final List<Column> kolone = new ArrayList<>();
    private final Grid grid = new Grid(kolone);
    private Grid bottomGrid;
    private GridController controller = new GridController();
    private GridDataLocator gridDataLocator;
    private String valueObjectClassName;
    private boolean autoLoadData = true;
    private boolean orderWithLoadData = true;
    private boolean ucitano;
    private int mode = Consts.READONLY;
    private final Map<String, Object> filtri = new LinkedHashMap<>();
    private final ArrayList<String> sortKolone = new ArrayList<>();
    private final ArrayList<String> sortSmer = new ArrayList<>();
    private final Map<Integer, ValueObject> stari = new HashMap<>();
    private final TreeSet<Integer> promenjeni = new TreeSet<>();
    private final List<ValueObject> novi = new ArrayList<>();
    private final List<Form> forme = new ArrayList<>();
    private final List<JButton> dugmadPregled = new ArrayList<>();
    private final List<JButton> dugmadUnos = new ArrayList<>();
    private int poslednjiRed = -1;

    public GridControl() {
        super(new BorderLayout());
        add(new JScrollPane(grid), BorderLayout.CENTER);
        grid.getVOListTableModel().setIzmenljivo(this::izmenljivo);
        grid.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                redPromenjen();
            }
        });
        grid.getVOListTableModel().addTableModelListener(e -> {
            if (mode == Consts.EDIT && e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0
                    && e.getLastRow() < grid.getRowCount()) {
                for (int r = e.getFirstRow(); r <= e.getLastRow(); r++) {
                    promenjeni.add(r);
                }
            }
        });
        grid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                klik(e);
            }
        });
        grid.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int c = grid.columnAtPoint(e.getPoint());
                if (c >= 0) {
                    sortiraj(grid.getVOListTableModel().getColumn(grid.convertColumnIndexToModel(c)));
                }
            }
        });
    }

    /** Where the frame puts the grid's columns (TextColumn, DecimalColumn, ...). */
    public JPanel getColumnContainer() {
        return columnContainer;
    }

    public void setController(GridController controller) {
        this.controller = controller;
        grid.setController(controller);
    }

    public void setGridDataLocator(GridDataLocator gridDataLocator) {
        this.gridDataLocator = gridDataLocator;
    }

    /** The class of the rows. */
    public void setValueObjectClassName(String valueObjectClassName) {
        this.valueObjectClassName = valueObjectClassName;
        grid.setValueObjectClass(voKlasa());
    }

    /** true (the default): the grid loads its rows when it is first shown. */
    public void setAutoLoadData(boolean autoLoadData) {
        this.autoLoadData = autoLoadData;
    }

    /** true (the default): sorting by a header reloads through the locator; false: sorts the loaded rows. */
    public void setOrderWithLoadData(boolean orderWithLoadData) {
        this.orderWithLoadData = orderWithLoadData;
    }

    public void setSelectionMode(int selectionMode) {
        grid.setSelectionMode(selectionMode);
    }

    /** rows > 0: a table of that many rows (totals) under the grid, loaded by the bottom locator. */
    public void setLockedRowsOnBottom(int rows) {
        if (bottomGrid == null) {
            bottomGrid = new Grid(kolone);
            bottomGrid.setColumnModel(grid.getColumnModel());
            bottomGrid.setValueObjectClass(voKlasa());
            add(bottomGrid, BorderLayout.SOUTH);
        }
        bottomGrid.setPreferredSize(new java.awt.Dimension(10, rows * bottomGrid.getRowHeight()));
    }

    public void setBottomGridDataLocator(GridDataLocator locator) {
        bottomGrid().setGridDataLocator(locator);
    }

    public void setBottomGridController(GridController bottomController) {
        bottomGrid().setController(bottomController);
    }

    /** The table of the locked bottom rows. */
    public Grid getBottomTable() {
        return bottomGrid();
    }

    private Grid bottomGrid() {
        if (bottomGrid == null) {
            setLockedRowsOnBottom(1);
        }
        return bottomGrid;
    }

    public VOListTableModel getVOListTableModel() {
        pripremi();
        return grid.getVOListTableModel();
    }

    public int getSelectedRow() {
        return grid.getSelectedRow();
    }

    /** Selects rows from..to; -1 clears the selection. */
    public void setRowSelectionInterval(int from, int to) {
        pripremi();
        if (from < 0 || from >= grid.getRowCount()) {
            grid.clearSelection();
            return;
        }
        grid.setRowSelectionInterval(from, Math.min(to, grid.getRowCount() - 1));
        grid.scrollRectToVisible(grid.getCellRect(from, 0, true));
    }

    /** Empties the grid. */
    public void clearData() {
        pripremi();
        grid.clearData();
        if (bottomGrid != null) {
            bottomGrid.clearData();
        }
        postaviMod(Consts.READONLY);
    }

    /**
     * Loads the rows through the GridDataLocator (with the user's filters and sorting) and calls
     * GridController.loadDataCompleted. Off the event thread, the rows are put in the table on it.
     */
    public void reloadData() {
        pripremi();
        ucitano = true;
        if (gridDataLocator == null) {
            return;
        }
        Response res;
        try {
            // This stub asks the locator once, with action 0, start index 0 and an empty map of
            // other grid parameters, and shows every row returned. The library's GridControl loads
            // rows in blocks and passes the grid's other parameters to loadData.
            res = gridDataLocator.loadData(0, 0, new HashMap(filtri), new ArrayList(sortKolone),
                    new ArrayList(sortSmer), voKlasa(), new HashMap());
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            res = new ErrorResponse(ex.toString());
        }
        Response odgovor = res;
        naEdt(() -> prikazi(odgovor));
    }

    private void prikazi(Response res) {
        if (grid.isEditing()) {
            grid.getCellEditor().cancelCellEditing();
        }
        postaviMod(Consts.READONLY);
        if (res.isError()) {
            grid.clearData();
            System.err.println("GridControl: " + res.getErrorMessage());
            JOptionPane.showMessageDialog(this, res.getErrorMessage(), "", JOptionPane.ERROR_MESSAGE);
        } else {
            grid.getVOListTableModel().setRows(((VOListResponse) res).getRows());
        }
        if (bottomGrid != null) {
            bottomGrid.reload();
        }
        poslednjiRed = -1;
        controller.loadDataCompleted(res.isError());
    }

    /** Forms linked to this grid (Form.linkGrid) reload when the selected row changes. */
    public void linkForm(Form form) {
        if (!forme.contains(form)) {
            forme.add(form);
        }
    }

    public void setNavBar(NavigatorBar navBar) {
        navBar.setGrid(this);
    }

    public void setInsertButton(InsertButton b) {
        dugme(b, dugmadPregled, this::unos);
    }

    public void setEditButton(EditButton b) {
        dugme(b, dugmadPregled, this::izmena);
    }

    public void setDeleteButton(DeleteButton b) {
        dugme(b, dugmadPregled, this::brisanje);
    }

    public void setSaveButton(SaveButton b) {
        dugme(b, dugmadUnos, this::snimi);
    }

    /**
     * This stub writes only ';'-separated text to a file the user picks. The library's export
     * button opens an export dialog where the user chooses the output format.
     */
    public void setExportButton(ExportButton b) {
        dugme(b, dugmadPregled, () -> {
            JFileChooser fc = new JFileChooser();
            fc.setSelectedFile(new File("izvoz.csv"));
            if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                exportToFile(fc.getSelectedFile());
            }
        });
    }

    public void setFilterButton(FilterButton b) {
        dugme(b, dugmadPregled, this::filter);
    }

    /** The reload button leaves editing and reloads (unless the screen handles the button itself). */
    public void setReloadButton(ReloadButton b) {
        dugme(b, new ArrayList<>(), () -> {
            if (b.getActionListeners().length == 1) {
                reloadData();
            }
        });
    }

    private void dugme(JButton b, List<JButton> grupa, Runnable akcija) {
        b.addActionListener(e -> akcija.run());
        grupa.add(b);
        postaviMod(mode);
    }

    /**
     * Writes the rows (and the bottom rows) to file as text separated by ';': the title set in
     * GridController.exportGrid, the headers of the visible columns, then the rows as shown.
     */
    public void exportToFile(File file) {
        GridExportOptions opcije = new GridExportOptions();
        controller.exportGrid(new ExportOptions(opcije));
        try (PrintWriter pw = new PrintWriter(file, StandardCharsets.UTF_8)) {
            if (opcije.getTitle() != null) {
                for (String red : opcije.getTitle().split("\n")) {
                    pw.println(csv(red.trim()));
                }
            }
            List<Integer> vidljive = new ArrayList<>();
            StringBuilder zaglavlje = new StringBuilder();
            for (int i = 0; i < kolone.size(); i++) {
                if (kolone.get(i).isColumnVisible() && !(kolone.get(i) instanceof ButtonColumn)) {
                    vidljive.add(i);
                    zaglavlje.append(zaglavlje.length() > 0 ? ";" : "").append(csv(kolone.get(i).getHeaderColumnName()));
                }
            }
            pw.println(zaglavlje);
            for (Grid g : bottomGrid == null ? new Grid[]{grid} : new Grid[]{grid, bottomGrid}) {
                VOListTableModel m = g.getVOListTableModel();
                for (int r = 0; r < m.getRowCount(); r++) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < vidljive.size(); i++) {
                        Column k = kolone.get(vidljive.get(i));
                        sb.append(i > 0 ? ";" : "").append(csv(k.format(m.getValueAt(r, vidljive.get(i)))));
                    }
                    pw.println(sb);
                }
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    private static String csv(String s) {
        if (s == null) {
            return "";
        }
        if (s.contains(";") || s.contains("\"") || s.contains("\n")) {
            return "\"" + s.replace("\"", "\"\"") + "\"";
        }
        return s;
    }

    /** Asks a value for each filterable column and reloads with them. */
    private void filter() {
        pripremi();
        List<Column> filterKolone = new ArrayList<>();
        for (Column k : kolone) {
            if (k.isColumnFilterable() && k.isColumnVisible()) {
                filterKolone.add(k);
            }
        }
        if (filterKolone.isEmpty()) {
            return;
        }
        JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        List<JTextField> polja = new ArrayList<>();
        for (Column k : filterKolone) {
            panel.add(new JLabel(k.getHeaderColumnName()));
            Object v = filtri.get(k.getColumnName());
            JTextField t = new JTextField(v instanceof String ? ((String) v).replaceAll("%$", "") : k.format(v), 15);
            polja.add(t);
            panel.add(t);
        }
        Object[] opcije = {"Filtriraj", "Ponisti filter", "Odustani"};
        int izbor = JOptionPane.showOptionDialog(this, panel, "Filter", JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, opcije, opcije[0]);
        if (izbor == 2 || izbor < 0) {
            return;
        }
        filtri.clear();
        if (izbor == 0) {
            for (int i = 0; i < filterKolone.size(); i++) {
                Column k = filterKolone.get(i);
                String tekst = polja.get(i).getText().trim();
                if (tekst.isEmpty()) {
                    continue;
                }
                try {
                    // This stub stores the typed text (text and lookup columns) or the parsed
                    // value directly under the column name. The library's GridControl puts
                    // FilterWhereClause arrays in the filtered-columns map given to the locator,
                    // so a locator written for it reads these entries differently.
                    filtri.put(k.getColumnName(), k instanceof TextColumn || k instanceof CodLookupColumn
                            ? tekst : k.parse(tekst));
                } catch (RuntimeException ex) {
                    // neispravna vrednost: kolona se ne filtrira
                }
            }
        }
        reloadData();
    }

    /** A header click sorts by that column (ascending, then descending). */
    private void sortiraj(Column k) {
        if (!k.isColumnSortable() || mode != Consts.READONLY) {
            return;
        }
        // This stub keeps only one sorted column: a header click replaces any previous sort. A
        // second click on the same column turns ASC into DESC, and a third turns it back to ASC.
        // The library's GridControl can sort by several columns at once.
        boolean rastuce = !(sortKolone.size() == 1 && sortKolone.get(0).equals(k.getColumnName())
                && "ASC".equals(sortSmer.get(0)));
        sortKolone.clear();
        sortSmer.clear();
        sortKolone.add(k.getColumnName());
        sortSmer.add(rastuce ? "ASC" : "DESC");
        if (orderWithLoadData) {
            reloadData();
            return;
        }
        List<ValueObject> redovi = new ArrayList<>(grid.getVOListTableModel().getRows());
        Comparator<ValueObject> poredak = Comparator.comparing(vo -> (Comparable) VOUtil.get(vo, k.getColumnName()),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        redovi.sort(rastuce ? poredak : poredak.reversed());
        grid.getVOListTableModel().setRows(redovi);
    }

    private void klik(MouseEvent e) {
        int red = grid.rowAtPoint(e.getPoint());
        int kol = grid.columnAtPoint(e.getPoint());
        if (red < 0 || kol < 0) {
            return;
        }
        Column k = grid.getVOListTableModel().getColumn(grid.convertColumnIndexToModel(kol));
        if (k instanceof ButtonColumn) {
            ButtonColumn bk = (ButtonColumn) k;
            if (bk.isEnableInReadOnlyMode() || mode != Consts.READONLY) {
                setRowSelectionInterval(red, red);
                bk.fireActionPerformed();
            }
            return;
        }
        if (e.getClickCount() == 2 && mode == Consts.READONLY) {
            controller.doubleClick(red, grid.getVOListTableModel().getObjectForRow(red));
        }
    }

    private void redPromenjen() {
        int red = grid.getSelectedRow();
        if (red == poslednjiRed) {
            return;
        }
        poslednjiRed = red;
        if (red != -1) {
            controller.rowChanged(red);
        }
        for (Form f : forme) {
            if (f.getMode() == Consts.READONLY && red != -1) {
                f.reload();
            }
        }
    }

    private void izmena() {
        pripremi();
        if (mode != Consts.READONLY || grid.getRowCount() == 0 || !controller.beforeEditGrid(this)) {
            return;
        }
        stari.clear();
        promenjeni.clear();
        VOListTableModel m = grid.getVOListTableModel();
        for (int r = 0; r < m.getRowCount(); r++) {
            stari.put(r, kopija(m.getObjectForRow(r)));
        }
        postaviMod(Consts.EDIT);
    }

    private void unos() {
        pripremi();
        if (mode != Consts.READONLY) {
            return;
        }
        ValueObject vo;
        try {
            vo = (ValueObject) voKlasa().getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        novi.clear();
        novi.add(vo);
        grid.getVOListTableModel().insertObjectAt(vo, 0);
        postaviMod(Consts.INSERT);
        setRowSelectionInterval(0, 0);
    }

    private void snimi() {
        if (mode == Consts.READONLY || grid.isEditing() && !grid.getCellEditor().stopCellEditing()) {
            return;
        }
        VOListTableModel m = grid.getVOListTableModel();
        Response res;
        try {
            if (mode == Consts.INSERT) {
                int[] redovi = new int[novi.size()];
                for (int i = 0; i < novi.size(); i++) {
                    redovi[i] = m.getRows().indexOf(novi.get(i));
                }
                res = controller.insertRecords(redovi, new ArrayList(novi));
                if (!res.isError() && res instanceof VOListResponse) {
                    List vratio = ((VOListResponse) res).getRows();
                    for (int i = 0; i < redovi.length && i < vratio.size(); i++) {
                        m.setObjectAt((ValueObject) vratio.get(i), redovi[i]);
                    }
                }
            } else {
                int[] redovi = new int[promenjeni.size()];
                ArrayList stare = new ArrayList();
                ArrayList nove = new ArrayList();
                int i = 0;
                for (int r : promenjeni) {
                    redovi[i++] = r;
                    stare.add(stari.get(r));
                    nove.add(m.getObjectForRow(r));
                }
                res = redovi.length == 0 ? new VOListResponse(nove, false, 0)
                        : controller.updateRecords(redovi, stare, nove);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            res = new ErrorResponse(ex.getMessage());
        }
        if (res.isError()) {
            Grid.greska(this, res);
            return;
        }
        boolean izmena = mode == Consts.EDIT;
        postaviMod(Consts.READONLY);
        if (izmena) {
            controller.afterEditGrid(this);
        }
    }

    private void brisanje() {
        int[] izabrani = grid.getSelectedRows();
        if (mode != Consts.READONLY || izabrani.length == 0 || !controller.beforeDeleteGrid(this)) {
            return;
        }
        VOListTableModel m = grid.getVOListTableModel();
        ArrayList lista = new ArrayList();
        for (int r : izabrani) {
            lista.add(m.getObjectForRow(r));
        }
        Response res;
        try {
            res = controller.deleteRecords(lista);
        } catch (Exception ex) {
            ex.printStackTrace();
            res = new ErrorResponse(ex.getMessage());
        }
        if (res.isError()) {
            Grid.greska(this, res);
            return;
        }
        for (int i = izabrani.length - 1; i >= 0; i--) {
            m.removeObjectAt(izabrani[i]);
        }
    }

    private boolean izmenljivo(int red, int kolona) {
        Column k = grid.getVOListTableModel().getColumn(kolona);
        if (k instanceof ButtonColumn) {
            return false;
        }
        if (mode == Consts.EDIT) {
            return k.isEditableOnEdit();
        }
        return mode == Consts.INSERT && k.isEditableOnInsert()
                && novi.contains(grid.getVOListTableModel().getObjectForRow(red));
    }

    private void postaviMod(int mode) {
        if (mode == Consts.READONLY && this.mode != Consts.READONLY) {
            novi.clear();
            stari.clear();
            promenjeni.clear();
        }
        this.mode = mode;
        for (JButton b : dugmadPregled) {
            b.setEnabled(mode == Consts.READONLY);
        }
        for (JButton b : dugmadUnos) {
            b.setEnabled(mode != Consts.READONLY);
        }
    }

    /** Reads the columns the frame put in the column container (again, if more were added). */
    private void pripremi() {
        List<Column> nove = new ArrayList<>();
        for (java.awt.Component c : columnContainer.getComponents()) {
            if (c instanceof Column) {
                nove.add((Column) c);
            }
        }
        if (nove.equals(kolone)) {
            return;
        }
        kolone.clear();
        kolone.addAll(nove);
        grid.getVOListTableModel().fireTableStructureChanged();
        grid.napraviKolone();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        pripremi();
        if (autoLoadData && !ucitano) {
            ucitano = true;
            SwingUtilities.invokeLater(this::reloadData);
        }
    }

    private Class voKlasa() {
        try {
            return valueObjectClassName == null ? null : Class.forName(valueObjectClassName);
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static ValueObject kopija(ValueObject vo) {
        try {
            return (ValueObject) vo.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void naEdt(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
