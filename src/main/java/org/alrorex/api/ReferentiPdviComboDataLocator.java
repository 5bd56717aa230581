/*
 * Fills a sales-representative combo. An entry with id 0 named "Svi referenti" comes first, then
 * each referent referenced by at least one dokumenta_pdvi row, sorted by name. loadData maps the
 * rows into ReferentiLookupVO objects and returns the full list in one VOListResponse. An SQL
 * failure is logged and returned as an ErrorResponse.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ReferentiLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a referenata: prvi red "Svi referenti" (id 0), zatim referenti koji se javljaju
 * na izlaznim racunima (dokumenta_pdvi), slozeni po nazivu (ReferentiLookupVO: referentiId,
 * referent).
 */
public class ReferentiPdviComboDataLocator extends ItemsDataLocator {
    /**
     * Obtained when the locator is constructed; loadData closes only its statement, never this
     * connection.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            // Restricting to ids found in dokumenta_pdvi leaves out referents who have no
            // invoices; DISTINCT keeps the subquery to one row per id.
            String upit = "SELECT referenti.referenti_id, referenti.naziv "
                    + "FROM referenti "
                    + "WHERE referenti.referenti_id IN "
                    + "(SELECT DISTINCT dokumenta_pdvi.referenti_id FROM dokumenta_pdvi) "
                    + "ORDER BY referenti.naziv";
            stmt = conn.prepareStatement(upit);
            ArrayList list = new ArrayList();
            // Prvi red (id 0) znaci sve; pozivalac ga bira kao podrazumevani.
            ReferentiLookupVO svi = new ReferentiLookupVO();
            // Inserted ahead of the query results, so with no invoices at all the list holds only
            // this entry, and the count is 1.
            svi.setReferentiId(0);
            svi.setReferent("Svi referenti");
            list.add(svi);
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                ReferentiLookupVO vo = new ReferentiLookupVO();
                vo.setReferentiId(rset.getInt(1));
                // A NULL naziv becomes a null referent text.
                vo.setReferent(rset.getString(2));
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(ReferentiPdviComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            // Errors from closing are swallowed, so the chosen response reaches the caller
            // unchanged.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }
}
