package org.alrorex.roba.proizvodnalista;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.openswing.swing.client.GridControl;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

/**
 * Grid controller for the detailed material demand list; each row comes from the database function
 * potraznja_materijala_analitika.
 */
public final class ProizvodnaListaGridController extends GridController
        implements GridDataLocator {

    private PotraznjaMaterijala frame = null;
    private Connection conn = org.alrorex.api.Konekcija.uzmiKonekciju();

    /**
     * Constructor.
     */
    public ProizvodnaListaGridController(PotraznjaMaterijala frame) {
        super();
        this.frame = frame;

    }

    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    /**
     * Callback method invoked when a grid data is requested to the server.
     * 
     * @param action
     *            action to execute on VO; possible values are:
     *            Consts.FIRST_BLOCK_ACTION, Consts.PREVIOUS_BLOCK_ACTION,
     *            Consts.NEXT_BLOCK_ACTION, Consts.LAST_BLOCK_ACTION
     * 
     * @param startIndex
     *            in case action is equals to Consts.NEXT_BLOCK_ACTION, it
     *            represents the current number of loaded records
     * @param filteredColumns
     *            columns listed in the filter panel: for each column, the value
     *            to filter is specified. This parameter is valid only if
     *            action==Consts.NEXT_BLOCK_ACTION.
     * @param currentSortedColumns
     *            columns listed in the ordering panel
     * @param currentSortedVersusColumns
     *            ordering verses for each column listed in the ordering panel
     * @param valueObjectType
     *            type of value object requested
     *
     * 
     * @return a ErrorResponse object in case of errors, or a VOListReponse
     *         object that contains the result if no errors occurr
     */
    public Response loadData(int action,
            int startIndex,
            java.util.Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        PreparedStatement stmt = null;

        try {

            // Filter values are concatenated straight into the SQL text, so each getter must yield
            // a valid literal; the two dates are wrapped in single quotes.
            String sql = "SELECT " +
                    "o_sifra_artikla, " +
                    "o_naziv_artikla, " +
                    "o_jed_mere, " +
                    "o_opis, " +
                    "o_masina, " +
                    "o_partneri_sifra, " +
                    "o_naziv_partnera, " +
                    "o_mesto, " +
                    "o_broj_dokumenta, " +
                    "o_datum_pocetka, " +
                    "o_rok_zavrsetka, " +
                    "o_zakljucen, " +
                    "o_planirano, " +
                    "o_proizvedeno, " +
                    "o_vrednost_proizvedeno, " +
                    "o_cena " +
                    "FROM potraznja_materijala_analitika(" +
                    frame.getSubjektiId() + "," +
                    frame.getVrstaDokumentaId() + "," +
                    frame.getPartneriId() + "," +
                    frame.getObjektId() + "," +
                    frame.getVrstaId() + "," +
                    frame.getArtikliId() + ",'" +
                    frame.getPocetniDatum() + "','" +
                    frame.getKrajnjiDatum() + "') ORDER BY o_datum_pocetka, o_rok_zavrsetka, o_partneri_id, o_artikli_id";

            // Maps value object attributes to result columns; QueryUtil uses these names for grid
            // filtering and sorting, so a key must match a property of
            // PotraznjaMaterijalaAnalitikaGridVO.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("sifraArtikla", "o_sifra_artikla");
            attribute2dbField.put("nazivArtikla", "o_naziv_artikla");
            attribute2dbField.put("jedMere", "o_jed_mere");
            attribute2dbField.put("opis", "o_opis");
            attribute2dbField.put("masina", "o_masina");
            attribute2dbField.put("partneriSifra", "o_partneri_sifra");
            attribute2dbField.put("nazivPartnera", "o_naziv_partnera");
            attribute2dbField.put("mesto", "o_mesto");
            attribute2dbField.put("brojDokumenta", "o_broj_dokumenta");
            attribute2dbField.put("datumPocetka", "o_datum_pocetka");
            attribute2dbField.put("rokZavrsetka", "o_rok_zavrsetka");
            attribute2dbField.put("zakljucen", "o_zakljucen");
            attribute2dbField.put("planirano", "o_planirano");
            attribute2dbField.put("proizvedeno", "o_proizvedeno");
            attribute2dbField.put("vrednostProizvedeno", "o_vrednost_proizvedeno");
            attribute2dbField.put("cena", "o_cena");

            // An empty bind list is passed because every value is already in the SQL text.
            return org.openswing.swing.server.QueryUtil.getQuery(conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    org.alrorex.VOObjekti.proizvodnja.PotraznjaMaterijalaAnalitikaGridVO.class,
                    "Y",
                    "N",
                    new GridParams(action,
                    startIndex,
                    filteredColumns,
                    currentSortedColumns,
                    currentSortedVersusColumns,
                    otherGridParams), false);

        } catch (Exception ex) {
            // Any failure, including a bad cast or a null frame value, is returned to the grid as
            // an error message instead of being thrown.
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * Callback method invoked after the end of a grid editing.
     * 
     * @param grid
     *            reference to the grid
     */
    public void afterEditGrid(GridControl grid) {
    }

    /**
     * Callback method invoked when loadData is completed: an indicator that the
     * load operation is finished is sent.
     * 
     * @param error
     *            error indicator: <b>true</b> if an error occurs, <b>false</b>
     *            otherwise
     */
    public void loadDataCompleted(boolean error) {
    }

    /**
     * Only the first component's export options get a title, so this assumes the export holds at
     * least one grid.
     */
    public void exportGrid(ExportOptions exportOptions) {
        GridExportOptions gridOpts=(GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
        String naslov = "Potraznja materijala:\n";
        gridOpts.setTitle(naslov);
    }

    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {

        // Only a column named BrutoVrednost is tinted; the value is cast to BigDecimal, so a null
        // there would throw.
        if (attributedName.equals("BrutoVrednost")) {
            BigDecimal vrednost = (BigDecimal) value;

            // Zero and negative values are shown in red, e.g. 0 or -3.50 turn red while 0.01 keeps
            // the default color.
            if (vrednost.compareTo(BigDecimal.ZERO) == -1 || vrednost.compareTo(BigDecimal.ZERO) == 0) {
                return new Color(255, 100, 100);
            }
        }

        return super.getBackgroundColor(row, attributedName, value);
    }

}
