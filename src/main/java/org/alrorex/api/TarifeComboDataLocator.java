/*
 * Supplies the items of a tax rate combo. loadData reads every row of tarife ordered by tarife_id
 * and maps the id, rate and name into TarifeLookupVO objects. It returns them all in one response,
 * or an error response with the SQL message when the query fails.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.tarife.TarifeLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a poreskih tarifa: sve tarife, slozene po id-u (TarifeLookupVO: tarifeId,
 * tarifeStopa, tarifeNaziv).
 */
public class TarifeComboDataLocator extends ItemsDataLocator {
    private Connection conn = Konekcija.uzmiKonekciju();

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            // Ordered by id rather than by name, so the combo items follow the id sequence.
            String upit = "SELECT tarife.tarife_id, tarife.tarifestopa, tarife.naziv "
                    + "FROM tarife "
                    + "ORDER BY tarife.tarife_id";
            stmt = conn.prepareStatement(upit);
            ArrayList list = new ArrayList();
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                TarifeLookupVO vo = new TarifeLookupVO();
                vo.setTarifeId(rset.getInt(1));
                // The rate is read as BigDecimal so it keeps its exact decimal digits; a NULL rate
                // becomes null.
                vo.setTarifeStopa(rset.getBigDecimal(2));
                vo.setTarifeNaziv(rset.getString(3));
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(TarifeComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // A close failure is swallowed so that it cannot replace the response already
                // returned.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }
}
