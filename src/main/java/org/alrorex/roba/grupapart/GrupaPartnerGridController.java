/*
 * Loads the per-partner sales grid for the group chosen in the frame's tree, filtered by the
 * header form. loadData pushes the header controls into their value object and reads the selected
 * tree node's group. It then calls the database function izlaz_grupe_partneri_java and maps each
 * row into a GrupaPartnerProdajaGridVO. The result comes back as one complete list. Export titles
 * the grid with the group name, and cells with zero or negative gross value get a red background.
 */
package org.alrorex.roba.grupapart;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import org.alrorex.VOObjekti.grupapart.GrupePartVO;
import org.alrorex.VOObjekti.robadokumenta.GrupaPartnerProdajaGridVO;
import org.alrorex.VOObjekti.robadokumenta.GrupaPartnerZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class GrupaPartnerGridController extends GridController implements GridDataLocator {

    private GrupaPartnerFrame frame = null;
    /**
     * A single connection is fetched when the controller is built, and loadData commits on it
     * after each query.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public GrupaPartnerGridController(GrupaPartnerFrame frame) {
        super();
        this.frame = frame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        GrupaPartnerProdajaGridVO vo = (GrupaPartnerProdajaGridVO) persistentObject;
        frame.getGridPartneri().setRowSelectionInterval(rowNumber, rowNumber);
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        // push writes the values typed in the header controls into its value object, so the
        // filters read below match the screen.
        frame.getFormZaglavljePanel().push();

        GrupePartVO voTree = (GrupePartVO) frame.getTreePanel().getSelectedNode().getUserObject();
        GrupaPartnerZaglavljeVO voZagl = (GrupaPartnerZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // The document type stays 0 unless the frame's checkbox is selected; only then is the
        // header's value used.
        int vrstDok = 0;
        int pravac = voZagl.getPravciOtpremeId();
        int objekat = voZagl.getObjektiId();
        int referent = voZagl.getReferentiId();

        if (frame.getOdabranaVd().isSelected()) {
            vrstDok = voZagl.getVrstaDokumentaId();
        }

        PreparedStatement stmt = null;
        try {
            // The function takes its arguments in this order: subject, direction, referent,
            // document type, object, group id, start date, end date. The two dates go in as quoted
            // text. Rows are sorted by partner name, then object code.
            String sql = "SELECT o_partneri_id, o_sifra_partnera, o_naziv_partnera, o_mesto_partnera, o_sifra_objekta, "
                    + "o_naziv_objekta, o_potrazuje_kol, o_potrazuje_vred, o_rabat, o_procrab, o_neto "
                    + "FROM izlaz_grupe_partneri_java( " + voZagl.getSubjektiId() + "," + pravac + "," + referent
                    + "," + vrstDok
                    + "," + objekat
                    + "," + voTree.getGrupePartneraId()
                    + ",'" + voZagl.getPocetniDatum()
                    + "','" + voZagl.getKrajnjiDatum() + "') "
                    + "ORDER BY o_naziv_partnera, o_sifra_objekta";

            ArrayList list = new ArrayList();
            try {
                stmt = conn.prepareStatement(sql);
                ResultSet rset = stmt.executeQuery();
                try {
                    while (rset.next()) {
                        GrupaPartnerProdajaGridVO vo = new GrupaPartnerProdajaGridVO();

                        vo.setPartneriId(rset.getInt(1));
                        vo.setPartneriSifra(rset.getString(2));
                        vo.setKratakNaziv(rset.getString(3));
                        vo.setPartnerMesto(rset.getString(4));
                        vo.setSifraObjekta(rset.getInt(5));
                        vo.setNazivObjekta(rset.getString(6));

                        // A null decimal becomes zero, so getBackgroundColor never has to compare
                        // a null gross value.
                        vo.setBrutoVrednost(rset.getBigDecimal(8) == null ? new BigDecimal(0) : rset.getBigDecimal(8));
                        vo.setRabatVrednost(rset.getBigDecimal(9) == null ? new BigDecimal(0) : rset.getBigDecimal(9));
                        vo.setRabatProcenat(rset.getBigDecimal(10) == null ? new BigDecimal(0) : rset.getBigDecimal(10));
                        vo.setNetoVrednost(rset.getBigDecimal(11) == null ? new BigDecimal(0) : rset.getBigDecimal(11));

                        list.add(vo);

                    }
                } finally {
                    rset.close();
                }
            } finally {
                stmt.close();
                // This sits in finally, so the commit runs even when the query fails. A failing
                // commit is caught as an SQLException below.
                conn.commit();

            }
            // moreRows is false and the whole result is returned at once, so startIndex plays no
            // part in the query.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            // Any SQL failure reaches the grid as an ErrorResponse carrying only the exception
            // message.
            return new ErrorResponse(ex.getMessage());
        }

    }
    

    @Override
    public void afterEditGrid(GridControl grid) {
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }

    public void exportGrid(ExportOptions exportOptions) {
        // Takes the first component's options as the grid's. For a group named Sever, the title
        // becomes "Prodaja po grupama:Sever" followed by a newline.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);
        GrupePartVO vo = (GrupePartVO) frame.getTreePanel().getSelectedNode().getUserObject();
        String naslov = "Prodaja po grupama:" + vo.getNaziv() + " \n";
        gridOpts.setTitle(naslov);
    }

    @Override
    public Color getBackgroundColor(int row, String attributedName, Object value) {
        if (attributedName.equals("brutoVrednost")) {
            BigDecimal vrednost = (BigDecimal) value;
            // BigDecimal.compareTo returns -1, 0 or 1. So -5 gives -1 and 0 gives 0, and both are
            // painted red, while 12.5 gives 1 and falls through to the default color.
            if (vrednost.compareTo(BigDecimal.ZERO) == -1 || vrednost.compareTo(BigDecimal.ZERO) == 0) {
                return new Color(255, 100, 100);
            }

        }
        return super.getBackgroundColor(row, attributedName, value);
    }
}
