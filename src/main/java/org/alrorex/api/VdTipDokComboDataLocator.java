/*
 * Supplies the items of a document kind combo limited to one document type. loadData binds the
 * type set through setTipDokumenta into a query on vrstadokumenta and orders the matches by
 * vrstadokumenta_id. It maps each match to a VdTipDokLookupVO and returns them in one response, or
 * an error response when the query fails.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.vrsdok.VdTipDokLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a vrsta dokumenata jednog tipa: vrste dokumenata ciji je tip_dokumenta zadat sa
 * setTipDokumenta, slozene po id-u (VdTipDokLookupVO: vrstaDokumentaId, nazivDokumenta).
 */
public class VdTipDokComboDataLocator extends ItemsDataLocator {
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Starts at 0 until setTipDokumenta is called. loadData reads it on each call, so the type
     * must be set before the combo loads.
     */
    private int tipDokumenta;

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                    + "FROM vrstadokumenta "
                    + "WHERE vrstadokumenta.tip_dokumenta = ? "
                    + "ORDER BY vrstadokumenta.vrstadokumenta_id";
            stmt = conn.prepareStatement(upit);
            // Bound as an int parameter; a type with no matching rows gives an empty list rather
            // than an error.
            stmt.setInt(1, tipDokumenta);
            ArrayList list = new ArrayList();
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                VdTipDokLookupVO vo = new VdTipDokLookupVO();
                vo.setVrstaDokumentaId(rset.getInt(1));
                vo.setNazivDokumenta(rset.getString(2));
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(VdTipDokComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }

    /**
     * Only stores the value; the items change on the next loadData.
     */
    public void setTipDokumenta(int tip) {
        tipDokumenta = tip;
    }
}
