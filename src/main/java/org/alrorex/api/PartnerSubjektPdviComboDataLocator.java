/*
 * Fills a combo with the partners that appear on dokumenta_pdvi rows whose document belongs to the
 * subject given through setSubjekt. loadData runs one parameterized query and maps each row into a
 * PartnerRobaLookupVO. An SQL failure is logged and returned as an ErrorResponse carrying the
 * driver message. setSubjekt must be called before the combo loads its items.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.izvestajiRoba.PartnerRobaLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a kupaca subjekta: partneri koji imaju izlazne racune (dokumenta_pdvi) na
 * dokumentima subjekta zadatog sa setSubjekt, slozeni po nazivu (PartnerRobaLookupVO:
 * partneriId, partneriSifra, partnerKratakNaziv, partnerMesto).
 */
public class PartnerSubjektPdviComboDataLocator extends ItemsDataLocator {
    /**
     * Obtained once, when the locator is created, and reused by every loadData; only statements
     * are closed here.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Stays 0 until setSubjekt is called, and then the query matches only documents whose
     * subjekti_id is 0.
     */
    private int idSubjekt;

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            // The DISTINCT subquery inside IN lists each partner once, even when it has many
            // invoices for the subject.
            String upit = "SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.kratak_naziv, partneri.mesto "
                    + "FROM partneri "
                    + "WHERE partneri.partneri_id IN "
                    + "(SELECT DISTINCT dokumenta_pdvi.partneri_id FROM dokumenta_pdvi, dokumenta "
                    + "WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id "
                    + "AND dokumenta.subjekti_id = ?) "
                    + "ORDER BY partneri.kratak_naziv";
            stmt = conn.prepareStatement(upit);
            stmt.setInt(1, idSubjekt);
            ArrayList list = new ArrayList();
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                PartnerRobaLookupVO vo = new PartnerRobaLookupVO();
                // getInt returns 0 for a NULL id.
                vo.setPartneriId(rset.getInt(1));
                vo.setPartneriSifra(rset.getString(2));
                vo.setPartnerKratakNaziv(rset.getString(3));
                vo.setPartnerMesto(rset.getString(4));
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(PartnerSubjektPdviComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            // Errors on close are swallowed, so they cannot replace the response already chosen in
            // try or catch.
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
