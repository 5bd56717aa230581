/*
 * Supplies the items of a subjects combo. loadData runs one fixed query over every row of
 * subjekti, ordered by kratak_naziv. It copies each row into a SubjektiLookupVO and returns the
 * whole list in one response, or an error response carrying the SQL message when the query fails.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.SubjektiLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a subjekata: svi subjekti, slozeni po nazivu (SubjektiLookupVO: subjektiId,
 * subjektiSifra, kratakNaziv, mesto, sifraVeza).
 */
public class SubjektComboDataLocator extends ItemsDataLocator {
    /**
     * Taken once when the locator is created and used by every loadData call; loadData closes only
     * its own statement, never this connection.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            String upit = "SELECT subjekti.subjekti_id, subjekti.subjekti_sifra, subjekti.kratak_naziv, subjekti.mesto, subjekti.sifra_veza "
                    + "FROM subjekti "
                    + "ORDER BY subjekti.kratak_naziv";
            stmt = conn.prepareStatement(upit);
            ArrayList list = new ArrayList();
            ResultSet rset = stmt.executeQuery();
            // Columns are read by position, so the SELECT list order (id, code, short name, place,
            // link code) must match these setters. An empty table yields an empty list, not an
            // error.
            while (rset.next()) {
                SubjektiLookupVO vo = new SubjektiLookupVO();
                vo.setSubjektiId(rset.getInt(1));
                vo.setSubjektiSifra(rset.getString(2));
                vo.setKratakNaziv(rset.getString(3));
                vo.setMesto(rset.getString(4));
                vo.setSifraVeza(rset.getString(5));
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(SubjektComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // stmt is still null when prepareStatement itself throws. A failure while closing
                // is ignored, so the response already chosen is still returned.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }
}
