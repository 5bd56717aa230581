/*
 * Reacts to field changes in the general price-list header form. A new subject value refreshes the
 * object, article and item-object combos through the frame's locators. A non-empty article text is
 * looked up by exact code, name or barcode; when none matches, a lookup window opens, prefilled
 * from the first partial match. Either path writes the found article into the header value object,
 * and prikaziArtikal then narrows the article combo to it and reloads the grid.
 * odabranEnterArtikal is the return path from that window and needs psd, which is set when the
 * window opens.
 */
package org.alrorex.roba.cenovnik;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.alrorex.VOObjekti.cenovnik.CenovnikOpstiZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

/**
 * Form controller for the header of the general price list; it handles article lookup and
 * refreshes the combos that depend on the subject.
 */
public class CenovnikZaglavljeDetaljFrameController extends FormController {

    /**
     * Frame whose form, combos, locators and grid this controller updates; set once in the
     * constructor.
     */
    private CenovnikFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Lookup window holder; assigned only in traziSifruArtikla and used by odabranEnterArtikal to
     * close the window.
     */
    private PrikazSifarnikaDokument psd;

    public CenovnikZaglavljeDetaljFrameController(CenovnikFrame frame) {
        this.frame = frame;
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }


    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {

     // A null subject is ignored, and this attribute is still accepted, since true is returned
     // below.
     if (attributeName.equals("subjektiId") && newValue != null)
     {
        promenjenSubjekt((Integer)newValue);
     }
     if (attributeName.equals("sifraArtikla"))
       {
        String novaVrednost = (String) newValue;
            if (novaVrednost!= null && novaVrednost.length()!= 0)
            {
                 unesenaSifraArtikla((String)oldValue, (String)newValue);
                 // Both branches return false, so sifraArtikla is never reported as valid; an
                 // empty value skips the lookup.
                 return false;
            }
            else
            {
                return false;
            }

       }


        // Every other attribute is accepted without checks.
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {

    }

    public void promenjenSubjekt(int newValue) {
      // Each locator gets the subject before its combo reloads, so the reload runs with the new
      // subject.
      frame.getObjektComboLocator().setSubjekt(newValue);
      frame.getObjektCombo().reloadItems();
      
      frame.getArtikalCenovnikComboLocator().setSubjekt(newValue);
      frame.getArtikalCenovnikComboLocator().setArtikal(0); // zbog combo 
      frame.getArtikalCombo().reloadItems();

      frame.getObjektStavkaComboLocator().setSubjekt(newValue);
      frame.getObjektComboStavka().reloadItems();

      // The first row is selected only when the reload returned rows; an empty combo is left
      // without a selection.
      if (frame.getObjektCombo().getRowCount() > 0) {
             frame.getObjektCombo().setSelectedIndex( 0);
      }
      if (frame.getArtikalCombo().getRowCount() > 0) {
            frame.getArtikalCombo().setSelectedIndex( 0);
      }

    }



    // moja metoda SifraArtikla  INIT //////////////////////////////////////////////////////////////////
    public void setPrimKeySifraArtikla(int ID) {
    }


    // trazi artikal redom po sifri, nazivu i barkodu; ako ga nema, otvara sifarnik
    public void unesenaSifraArtikla(String staraSifra, String novaSifra) {
        CenovnikOpstiZaglavljeVO stavkaVO = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        try {
            // Exact, case-insensitive matches, tried in the order code, name, barcode; typing
            // "abc" finds an article coded ABC before name or barcode is tried.
            boolean nadjen = nadjiArtikal(stavkaVO, "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id FROM artikli WHERE upper(artikli.sifra) = upper(?)", novaSifra);
            if (!nadjen) {
                nadjen = nadjiArtikal(stavkaVO, "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id FROM artikli WHERE upper(artikli.naziv) = upper(?)", novaSifra);
            }
            if (!nadjen) {
                nadjen = nadjiArtikal(stavkaVO, "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id,barkod.barkod_id FROM artikli,barkod WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) = upper(?)", novaSifra);
            }
            if (!nadjen) {
                // No exact match, so the lookup window opens instead.
                traziSifruArtikla(novaSifra);
            }
        } catch (SQLException ex) {
            // An SQL error is printed, and no lookup window opens.
            Exceptions.printStackTrace(ex);
        }


    }

    // prvi red upita (parametar tekst) upisuje u zaglavlje i prikazuje artikal; false kad reda nema
    private boolean nadjiArtikal(CenovnikOpstiZaglavljeVO stavkaVO, String query, String tekst) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement(query);
        stmt.setString(1, tekst);
        ResultSet rset = stmt.executeQuery();
        // With several matches only the first row returned is used; the queries have no ORDER BY,
        // so which row that is is not fixed.
        if (rset.next()) {
            upisiArtikal(stavkaVO, rset);
            return true;
        }
        return false;
    }

    // kolone artikli_id, sifra, naziv, jedinicamere1 tekuceg reda u zaglavlje, pa prikaz artikla
    private void upisiArtikal(CenovnikOpstiZaglavljeVO vo, ResultSet rset) throws SQLException {
        vo.setArtikliId(rset.getInt(1));
        // The same id goes into artikliId and artikliIdUnos; prikaziArtikal reads artikliIdUnos to
        // filter the article combo. Only the first four columns are read, so tarife_id is ignored.
        vo.setArtikliIdUnos(rset.getInt(1));
        vo.setSifraArtikla(rset.getString(2));
        vo.setArtikliNaziv(rset.getString(3));
        vo.setArtikliJmer(rset.getString(4));
        prikaziArtikal();
    }

    public void traziSifruArtikla(String sifra) {
        String tabela = null, polje = null;
        // Empty text opens the lookup on artikli.sifra with an empty search text.
        if (sifra.length() == 0) {
            tabela = "artikli";
            polje = "sifra";
            sifra = "";
        } else {
            try {
                String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE upper(artikli.sifra) ~~ upper(?)";
                PreparedStatement stmt = conn.prepareStatement(query);
                // In PostgreSQL ~~ is LIKE, so %text% finds the text anywhere; with "12", an
                // article coded A123 matches, and the lookup opens on sifra with "12".
                stmt.setString(1, "%" + sifra + "%");
                ResultSet rset = stmt.executeQuery();
                if (rset.next()) {
                    tabela = "artikli";
                    polje = "sifra";
                } else {
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE upper(artikli.naziv) ~~ upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%" + sifra + "%");
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        tabela = "artikli";
                        polje = "naziv";
                        // A name match passes the text to the lookup in upper case.
                        sifra = sifra.toUpperCase();
                    } else {
                        query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli, barkod WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) ~~ upper(?)";
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%" + sifra + "%");
                        rset = stmt.executeQuery();
                        if (rset.next()) {
                            tabela = "barkod";
                            polje = "barkod_id";
                        } else {
                            // With no partial match anywhere, the lookup opens on sifra with an
                            // empty search text.
                            tabela = "artikli";
                            polje = "sifra";
                            sifra = "";
                        }
                    }
                }
            } catch (SQLException ex) {
                // After an SQL error, tabela and polje may still be null when the lookup window is
                // built below.
                Exceptions.printStackTrace(ex);
            }
        }
        frame.getSifraArtikla().requestFocus();
        // The two method-name strings name this class's public methods setPrimKeySifraArtikla and
        // odabranEnterArtikal.
        ArtikliSkracenoFrame prf =  new ArtikliSkracenoFrame(CenovnikZaglavljeDetaljFrameController.class, this, null,  "setPrimKeySifraArtikla", "odabranEnterArtikal", sifra, tabela, polje);
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame,  prf, "Ažuriranje artikala");   
    }

    public void odabranEnterArtikal(int iD) {
        // psd must already be set by traziSifruArtikla; the lookup closes before the chosen
        // article is loaded.
        psd.skloniPrikazSifarnik();
        try {
            Statement stmt = conn.createStatement();
            CenovnikOpstiZaglavljeVO vo = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            // Reads the chosen article by its id and, when it exists, writes it into the header
            // just as an exact match would.
            ResultSet rset = stmt.executeQuery("SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id FROM artikli WHERE artikli.artikli_id = " + iD);
            if (rset.next()) {
                upisiArtikal(vo, rset);
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private void prikaziArtikal() {
        CenovnikOpstiZaglavljeVO vo = (CenovnikOpstiZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // Narrows the article combo locator to the entered article, whereas promenjenSubjekt
        // resets it to 0.
        frame.getArtikalCenovnikComboLocator().setArtikal(vo.getArtikliIdUnos());

        frame.getArtikalCombo().reloadItems();
        if (frame.getArtikalCombo().getRowCount() > 0) {
            frame.getArtikalCombo().setSelectedIndex( 0);
        }
        // The grid is cleared and reloaded, so its rows are fetched again after the header
        // changed.
        frame.getGrid().clearData();
        frame.getGrid().reloadData();
    }
    // moja metoda SifraArtikla  END ////////////////////////////////////////////////////////////////////

}
