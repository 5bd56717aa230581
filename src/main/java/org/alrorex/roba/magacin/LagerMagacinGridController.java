/*
 * Feeds the lager grid, which shows stock per article for the warehouse object and date range
 * entered in the header form. Quantities are summed per article and expiry date: transactions on
 * document types with status 'D' are added and those with status 'P' are subtracted, counting only
 * types with vodi_se_lager = 1. A double-click switches to the card tab and reloads the card grid,
 * whose controller reads the selected row of this grid. lagerArtikla opens a separate panel for
 * the selected article as of the end date.
 */
package org.alrorex.roba.magacin;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.magacin.LagerMagacinGridVO;
import org.alrorex.VOObjekti.magacin.LagerMagacinZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.LagerArtikalMagacinPanel;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class LagerMagacinGridController extends GridController implements GridDataLocator {

    private LagerMagacinFrame frame = null;
    private final Connection conn = Konekcija.uzmiKonekciju();
    private PrikazSifarnikaDokument psd;

    public LagerMagacinGridController(LagerMagacinFrame frame) {
        this.frame = frame;
    }

    /**
     * The card grid's loadData takes its article from the selected lager row, so clearing and
     * reloading it shows the clicked article. clearData drops the previous article's rows before
     * the reload.
     */
    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        LagerMagacinGridVO vo = (LagerMagacinGridVO) persistentObject;
        frame.getTabedPane().setSelectedIndex(1);
        frame.getTabedPane().setTitleAt(1, "Kartica:" + vo.getArtikliNaziv());
        frame.getGridKartica().clearData();
        frame.getGridKartica().reloadData();
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {

        try {
            frame.getFormZaglavljePanel().push();
            LagerMagacinZaglavljeVO vo = (LagerMagacinZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            // Example: for one article and expiry date in the range, a 'D' document with 10 and a
            // 'P' document with 3 give zaliha 7. Rows from other statuses, or from types where
            // vodi_se_lager is not 1, make the CASE NULL, and SUM skips them; if every row of a
            // group is NULL, zaliha is NULL. BETWEEN includes both end dates, and grouping by
            // datum_roka gives one row for each article and expiry date.
            String sql = "SELECT artikli.sifra, artikli.naziv, artikli.jedinicamere1, artikli.artikli_id, a.zaliha as zaliha, a.datum_roka as datum_roka " +
                    "FROM ( " +
                    "SELECT magacin_tran.artikli_id, magacin_tran.datum_roka, " +
                    "Sum(CASE " +
                    "WHEN (vrstadokumenta.status = 'D' AND vrstadokumenta.vodi_se_lager = 1) " +
                    "THEN magacin_tran.kolicina " +
                    "WHEN (vrstadokumenta.status = 'P' AND vrstadokumenta.vodi_se_lager = 1) " +
                    "THEN -magacin_tran.kolicina " +
                    "END) as zaliha " +
                    "FROM magacin_tran, dokumenta, vrstadokumenta, artikli " +
                    "WHERE magacin_tran.objekti_id = " + vo.getObjektiId() + " " +
                    "AND magacin_tran.dokumenta_id    = dokumenta.dokumenta_id " +
                    "AND magacin_tran.artikli_id = artikli.artikli_id " +
                    "AND dokumenta.vrstadokumenta_id  = vrstadokumenta.vrstadokumenta_id " +
                    "AND dokumenta.datum BETWEEN '" + vo.getPocetniDatum() + "' AND '" + vo.getKrajnjiDatum() + "' " +
                    "GROUP BY magacin_tran.artikli_id, magacin_tran.datum_roka " +
                    ") a, " +
                    "artikli " +
                    "WHERE artikli.artikli_id = a.artikli_id ORDER BY artikli.naziv,a.datum_roka";
                    System.out.println(sql);

            // The attributes map to table-qualified or aliased columns, which QueryUtil also uses
            // when it applies grid filters and sorting.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("artikliId", "artikli.artikli_id");
            attribute2dbField.put("artikliSifra", "artikli.sifra");
            attribute2dbField.put("artikliNaziv", "artikli.naziv");
            attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");
            attribute2dbField.put("stanje", "zaliha");
            attribute2dbField.put("datumRoka", "datum_roka");

            // The value-object class is fixed to LagerMagacinGridVO, and otherGridParams is passed
            // on unchanged.
            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField, LagerMagacinGridVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams), false);


        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());

        } finally {
            try {
                // Commit runs whether the query succeeded or failed. If commit fails, the
                // exception is only printed, and the response already built is still returned.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    @Override
    public void loadDataCompleted(boolean error) {
        // Selecting row 0 after a load also makes it the row the card grid and lagerArtikla read.
        if (frame.getGridLager().getVOListTableModel().getRowCount() > 0) {
            frame.getGridLager().setRowSelectionInterval(0, 0);
        } else {
            frame.getGridLager().setRowSelectionInterval(-1, -1);
        }

    }

    @Override
    public void rowChanged(int rowNumber) {
    }

    /**
     * Does nothing when no row is selected. A selected row whose article id is 0 shows an error
     * dialog instead of the panel. Each call creates a new PrikazSifarnikaDokument, stores it in
     * psd and uses it to show the panel for the article as of the end date.
     */
    public void lagerArtikla() {

        frame.getFormZaglavljePanel().push();
        LagerMagacinZaglavljeVO voZagl = (LagerMagacinZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

        int row = frame.getGridLager().getSelectedRow();
        int pk = 0;
        if (row != -1) {
            LagerMagacinGridVO gridVO = (LagerMagacinGridVO) frame.getGridLager().getVOListTableModel().getObjectForRow(row);
            pk = gridVO.getArtikliId();
            if (pk != 0) {
                // The end date is formatted in the default locale's date style, so it must not be
                // null here.
                String naslov = "<html>Lager lista Artikal: " + gridVO.getArtikliNaziv() + "<br> Datum: " + DateFormat.getDateInstance().format(voZagl.getKrajnjiDatum()) + "</html>";
                LagerArtikalMagacinPanel prf = new LagerArtikalMagacinPanel(pk, voZagl.getKrajnjiDatum(), naslov);
                psd = new PrikazSifarnikaDokument();
                psd.prikaziSifarnik(frame, prf, "Lager artikal: " + gridVO.getArtikliNaziv());
            } else {
                OptionPane.showMessageDialog(frame, "Niste odabrali artikal\n", "AisPmm (greška)", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}
