/*
 * Supplies combo items by running one query on drzave at each loadData call and returning all rows
 * as DrzaveLookupVO objects in a VOListResponse, or an ErrorResponse with the SQL message if the
 * query fails. The connection is taken once, when the locator is created, and reused by every
 * call.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.tipdokumenta.DrzaveLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a drzava: sve drzave, slozene po nazivu (DrzaveLookupVO: drzaveId, nazivDrzave,
 * oznakaDrzave).
 */
public class DrzaveComboDataLocator extends ItemsDataLocator {
    /**
     * Field initializers run during construction, so the connection is fetched when the locator is
     * built; it is not closed here.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            String upit = "SELECT drzave.drzave_id, drzave.naziv, drzave.oznaka "
                    + "FROM drzave "
                    + "ORDER BY drzave.naziv";
            stmt = conn.prepareStatement(upit);
            ArrayList list = new ArrayList();
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                DrzaveLookupVO vo = new DrzaveLookupVO();
                // getInt returns 0 for an SQL NULL drzave_id.
                vo.setDrzaveId(rset.getInt(1));
                vo.setNazivDrzave(rset.getString(2));
                vo.setOznakaDrzave(rset.getString(3));
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(DrzaveComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // stmt stays null if prepareStatement throws, so the check avoids a
                // NullPointerException in finally; closing the statement also closes rset.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }
}
