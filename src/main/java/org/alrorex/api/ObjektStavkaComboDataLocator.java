/*
 * Supplies OpenSwing combo items for the object field of a document line: objects whose profit
 * centre belongs to the subject set with setSubjekt, ordered by code. loadData runs one query on
 * the shared connection and maps each row into an ObjektiLookupStavkaVO. The items therefore bind
 * to the line's own attribute names and not to those of ObjektiLookupVO.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ObjektiLookupStavkaVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a objekta u stavci: objekti ciji profitni centar pripada subjektu zadatom sa
 * setSubjekt, slozeni po sifri (ObjektiLookupStavkaVO: objektiStavkaId, objektiStavkaSifra,
 * objektiStavkaNaziv).
 */
public class ObjektStavkaComboDataLocator extends ItemsDataLocator {
    /**
     * Taken once, when the locator is created, and reused by every load.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Stays 0 until setSubjekt is called, and a load before that asks for subjekti_id = 0.
     */
    private int idSubjekt;

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                    + "FROM objekti, profitni_centri "
                    + "WHERE objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                    + "AND profitni_centri.subjekti_id = ? "
                    + "ORDER BY objekti.objekti_sifra";
            stmt = conn.prepareStatement(upit);
            stmt.setInt(1, idSubjekt);
            ArrayList list = new ArrayList();
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                ObjektiLookupStavkaVO vo = new ObjektiLookupStavkaVO();
                // Columns are read by position: the id, then the code as an int, then the name.
                vo.setObjektiStavkaId(rset.getInt(1));
                vo.setObjektiStavkaSifra(rset.getInt(2));
                vo.setObjektiStavkaNaziv(rset.getString(3));
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(ObjektStavkaComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            // On a database error the combo gets an ErrorResponse with the driver's message in
            // place of a list.
            return new ErrorResponse(ex.getMessage());
        } finally {
            // Closing the statement also closes its result set, and a failure while closing is
            // ignored.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }

    public void setSubjekt(int subjekt) {
        idSubjekt = subjekt;
    }
}
