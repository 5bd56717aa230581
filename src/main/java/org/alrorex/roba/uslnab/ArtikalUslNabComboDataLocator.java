package org.alrorex.roba.uslnab;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.uslnab.ArtikliUslNabLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Lists the articles that have purchase conditions (art_nabavka_uslovi), sorted by name; when a partner is
 * selected in the header, only the articles with a condition for that partner.
 */
public class ArtikalUslNabComboDataLocator extends ItemsDataLocator {
    private Connection conn = Konekcija.uzmiKonekciju();
    private int idPartner = 0;
    private boolean selektovanPartner = false;

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            // With the partner flag off the partner filter is off ("... OR NOT false").
            String query = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 "
                    + "FROM artikli "
                    + "WHERE artikli.artikli_id IN (SELECT art_nabavka_uslovi.artikli_id FROM art_nabavka_uslovi "
                    + "WHERE art_nabavka_uslovi.partneri_id = ? OR NOT ?) "
                    + "ORDER BY artikli.naziv";
            stmt = conn.prepareStatement(query);
            stmt.setInt(1, idPartner);
            stmt.setBoolean(2, selektovanPartner);
            ResultSet rset = stmt.executeQuery();
            ArrayList list = new ArrayList();
            while (rset.next()) {
                ArtikliUslNabLookupVO vo = new ArtikliUslNabLookupVO();
                vo.setArtikliId(rset.getInt(1));
                vo.setArtikliSifra(rset.getString(2));
                vo.setArtikliNaziv(rset.getString(3));
                vo.setArtikliJmer(rset.getString(4));
                list.add(vo);
            }
            rset.close();

            // The whole result is returned in one block.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(ArtikalUslNabComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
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

    public void setPartner(int partner) {
        idPartner = partner;
    }

    public void setSelektovanPartner(boolean selektovan) {
        selektovanPartner = selektovan;
    }
}
