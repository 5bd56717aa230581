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
 * Grid controller for the summary material demand list, one row per article from
 * potraznja_materijala_artikli, sorted by article name.
 */
public final class ProizvodnaListaZbirnoGridController extends GridController
        implements GridDataLocator {

    private PotraznjaMaterijala frame = null;
    private Connection conn = org.alrorex.api.Konekcija.uzmiKonekciju();

    /**
     * Constructor.
     */
    public ProizvodnaListaZbirnoGridController(PotraznjaMaterijala frame) {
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

            // Uses the same frame filters and quoting as the detailed grid; every getter result
            // becomes literal SQL text.
            String sql = "SELECT o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_masina, o_planirano, o_proizvedeno, o_vrednost_planirano, o_vrednost_proizvedeno, o_cena_planirano, o_cena_proizvedeno FROM potraznja_materijala_artikli("
                    + frame.getSubjektiId() + ","
                    + frame.getVrstaDokumentaId() + ","
                    + frame.getPartneriId() + ","
                    + frame.getObjektId() + ","
                    + frame.getVrstaId() + ","
                    + frame.getArtikliId() + ",'"
                    + frame.getPocetniDatum() + "','"
                    + frame.getKrajnjiDatum() + "')"
                    + " ORDER BY o_naziv_artikla";

            // Keys must match properties of PotraznjaMaterijalaZbirnoGridVO for QueryUtil to fill
            // rows and apply grid filters.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("sifraArtikla", "o_sifra_artikla");
            attribute2dbField.put("nazivArtikla", "o_naziv_artikla");
            attribute2dbField.put("jedMere", "o_jed_mere");
            attribute2dbField.put("masina", "o_masina");
            attribute2dbField.put("planirano", "o_planirano");
            attribute2dbField.put("proizvedeno", "o_proizvedeno");
            attribute2dbField.put("vrednostPlanirano", "o_vrednost_planirano");
            attribute2dbField.put("vrednostProizvedeno", "o_vrednost_proizvedeno");
            attribute2dbField.put("cenaPlanirano", "o_cena_planirano");
            attribute2dbField.put("cenaProizvedeno", "o_cena_proizvedeno");

            return org.openswing.swing.server.QueryUtil.getQuery(conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    org.alrorex.VOObjekti.proizvodnja.PotraznjaMaterijalaZbirnoGridVO.class,
                    "Y",
                    "N",
                    new GridParams(action,
                    startIndex,
                    filteredColumns,
                    currentSortedColumns,
                    currentSortedVersusColumns,
                    otherGridParams), false);

        } catch (Exception ex) {
            // Errors are sent back to the grid as an ErrorResponse with the exception message.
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

    public void exportGrid(ExportOptions exportOptions) {
        // Sets the export title on the first grid of the export.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        String naslov = "Potraznja materijala:\n";
        gridOpts.setTitle(naslov);
    }

    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {

        if (attributedName.equals("BrutoVrednost")) {
            BigDecimal vrednost = (BigDecimal) value;

            // A value of zero or below, for example -1, is painted red.
            if (vrednost.compareTo(BigDecimal.ZERO) == -1 || vrednost.compareTo(BigDecimal.ZERO) == 0) {
                return new Color(255, 100, 100);
            }
        }

        return super.getBackgroundColor(row, attributedName, value);
    }
}
