package org.alrorex.roba.uslnab;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.uslnab.PartneriUslNabLookupVO;
import org.alrorex.roba.UsloviComboDataLocator;

/**
 * Lists the partners that have purchase conditions (art_nabavka_uslovi), sorted by name; when an article is
 * selected in the header, only the partners with a condition for that article.
 */
public class PartnerUslNabComboDataLocator extends UsloviComboDataLocator {

    /** With the article flag off the article filter is off ("... OR NOT false"). */
    protected String upit() {
        // The first placeholder is the article id, the second the article flag. With the flag on
        // and article 5, only partners with a condition for article 5 are listed. IN lists a
        // partner once, however many conditions it has.
        return "SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.kratak_naziv, partneri.mesto "
                + "FROM partneri "
                + "WHERE partneri.partneri_id IN (SELECT art_nabavka_uslovi.partneri_id FROM art_nabavka_uslovi "
                + "WHERE art_nabavka_uslovi.artikli_id = ? OR NOT ?) "
                + "ORDER BY partneri.kratak_naziv";
    }

    /**
     * Columns are read by position, in the order of the SELECT in upit().
     */
    protected Object napraviVO(ResultSet rset) throws SQLException {
        PartneriUslNabLookupVO vo = new PartneriUslNabLookupVO();
        vo.setPartneriId(rset.getInt(1));
        vo.setPartneriSifra(rset.getString(2));
        vo.setPartneriNaziv(rset.getString(3));
        vo.setPartneriMesto(rset.getString(4));
        return vo;
    }

    /**
     * The article id only narrows the list while the article flag is on.
     */
    public void setArtikal(int artikal) {
        setIdFilter(artikal);
    }

    public void setSelektovanArtikal(boolean selektovan) {
        setSelektovanFilter(selektovan);
    }
}
