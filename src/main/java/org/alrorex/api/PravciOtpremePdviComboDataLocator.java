/*
 * Fills a shipping-direction combo. A synthetic "Svi pravci" entry comes first, followed by each
 * direction referenced by at least one dokumenta_pdvi row. loadData runs one unparameterized query
 * and maps each row into a PravciOtpremeLookupVO. On an SQL error it logs the exception and
 * returns an ErrorResponse instead of a list.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.PravciOtpremeLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a pravaca otpreme: prvi red "Svi pravci" (id 0), zatim pravci otpreme koji se
 * javljaju na izlaznim racunima (dokumenta_pdvi), slozeni po nazivu (PravciOtpremeLookupVO:
 * pravciOtpremeId, nazivPravca).
 */
public class PravciOtpremePdviComboDataLocator extends ItemsDataLocator {
    /**
     * Taken when the locator is created and used for every load; only the statement is closed
     * afterwards.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            String upit = "SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv "
                    + "FROM pravci_otpreme "
                    + "WHERE pravci_otpreme.pravci_otpreme_id IN "
                    + "(SELECT DISTINCT dokumenta_pdvi.pravci_otpreme_id FROM dokumenta_pdvi) "
                    + "ORDER BY pravci_otpreme.naziv";
            // Takes no parameters, so the result depends only on which directions dokumenta_pdvi
            // currently uses.
            stmt = conn.prepareStatement(upit);
            ArrayList list = new ArrayList();
            // Prvi red (id 0) znaci sve; pozivalac ga bira kao podrazumevani.
            PravciOtpremeLookupVO svi = new PravciOtpremeLookupVO();
            // Added before the query runs, so it stays first. With no matching directions the
            // response holds exactly this one item, and the count is 1.
            svi.setPravciOtpremeId(0);
            svi.setNazivPravca("Svi pravci");
            list.add(svi);
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                PravciOtpremeLookupVO vo = new PravciOtpremeLookupVO();
                // A NULL id would read as 0 and look like the "all" entry.
                vo.setPravciOtpremeId(rset.getInt(1));
                vo.setNazivPravca(rset.getString(2));
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(PravciOtpremePdviComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            // Close failures are ignored, so the result or ErrorResponse already built is the one
            // the caller receives.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }
}
