package org.alrorex.roba.uslnab;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.uslnab.ArtikliUslNabLookupVO;
import org.alrorex.roba.UsloviComboDataLocator;

/**
 * Lists the articles that have purchase conditions (art_nabavka_uslovi), sorted by name; when a partner is
 * selected in the header, only the articles with a condition for that partner.
 */
public class ArtikalUslNabComboDataLocator extends UsloviComboDataLocator {

    /** With the partner flag off the partner filter is off ("... OR NOT false"). */
    protected String upit() {
        // The first placeholder is the partner id, the second the partner flag. With the flag on
        // and partner 5, only articles with a condition for partner 5 are listed. IN lists an
        // article once, however many conditions it has.
        return "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 "
                + "FROM artikli "
                + "WHERE artikli.artikli_id IN (SELECT art_nabavka_uslovi.artikli_id FROM art_nabavka_uslovi "
                + "WHERE art_nabavka_uslovi.partneri_id = ? OR NOT ?) "
                + "ORDER BY artikli.naziv";
    }

    /**
     * Columns are read by position, in the order of the SELECT in upit().
     */
    protected Object napraviVO(ResultSet rset) throws SQLException {
        ArtikliUslNabLookupVO vo = new ArtikliUslNabLookupVO();
        vo.setArtikliId(rset.getInt(1));
        vo.setArtikliSifra(rset.getString(2));
        vo.setArtikliNaziv(rset.getString(3));
        vo.setArtikliJmer(rset.getString(4));
        return vo;
    }

    /**
     * The partner id only narrows the list while the partner flag is on.
     */
    public void setPartner(int partner) {
        setIdFilter(partner);
    }

    public void setSelektovanPartner(boolean selektovan) {
        setSelektovanFilter(selektovan);
    }
}
