/*
 * Drives the grid of single scanned entries (popis_tran_all) for one article and imports or checks
 * scanner text files for the same inventory document. loadData filters by the document selected in
 * the frame's odluka form and by the article selected in its form panel. izaberiFajlZaPrenos asks
 * for a file, adjusts its extension, then calls either prenosStavki or konrolaStavki. Both read
 * "code,quantity" lines and resolve each code first as a barcode and then as an article code. The
 * import also fetches stock and price through stanja_cene_popis, inserts a row, commits, and
 * finally reloads both grids of the frame.
 */
package org.alrorex.roba.popisz9000;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.popis.PopArtikalGridVO;
import org.alrorex.VOObjekti.popis.PopListaVO;
import org.alrorex.VOObjekti.popis.PopisDokVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.SnimiFajlTxt;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public class PopArtikalGridController extends GridController implements GridDataLocator{
    /**
     * One connection is shared by the grid query and the import. prenosStavki commits on it after
     * each inserted line.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * The frame supplies the selected document and article, the message label, and the two grids
     * that are reloaded after an import.
     */
    PopisnaListaTemp frame = null;
    public PopArtikalGridController(PopisnaListaTemp frame) {
        super();
        this.frame = frame;
    }

    /**
     * After every grid load, including a failed one, the message label is reset to black with its
     * default text.
     */
    @Override
    public void loadDataCompleted(boolean error) {
        frame.getLabelPoruka().setForeground(Color.black);
        frame.getLabelPoruka().setText("Poruka");
    }
    
    
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {
        try {
            // vob is the inventory document and vo the selected list line. Both forms must already
            // hold value objects, otherwise the exception is returned as an ErrorResponse.
            PopisDokVO vob =  (PopisDokVO)frame.getOdluka().getVOModel().getValueObject();
            PopListaVO vo  = (PopListaVO)frame.getFormPanel().getVOModel().getValueObject();
            // Only entries of the selected article in the selected document are read, ordered by
            // article code and then by popis_tran_all_id.
            String sql = "SELECT popis_tran_all.regal,artikli.sifra,popis_tran_all.kolicina,popis_tran_all.vreme FROM popis_tran_all, artikli WHERE popis_tran_all.artikli_id = artikli.artikli_id AND popis_tran_all.artikli_id = "+vo.getArtikliId()+" AND popis_tran_all.popis_dok_id = "+vob.getPopisDokId()+" ORDER BY artikli.sifra,popis_tran_all.popis_tran_all_id";
            // These keys are the attribute names of PopArtikalGridVO. QueryUtil uses the mapping
            // to turn grid filters and sort columns into SQL on these columns.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("regal", "popis_tran_all.regal");
            attribute2dbField.put("sifraArtikla", "artikli.sifra");
            attribute2dbField.put("kolicina", "popis_tran_all.kolicina");
            attribute2dbField.put("vreme", "popis_tran_all.vreme");
            // The database stores booleans as "Y" and "N", and GridParams passes the grid's
            // paging, filter and sort state to the query.
            return QueryUtil.getQuery(
                    conn,
                    sql,
                    new ArrayList(),
                    attribute2dbField,
                    PopArtikalGridVO.class,
                    "Y",
                    "N",
                    new GridParams(action, startIndex, filteredColumns, currentSortedColumns, currentSortedVersusColumns, otherGridParams),
                    false);


        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    /**
     * izbor 1 imports the file and izbor 2 only checks it. Any other value does nothing once the
     * file is chosen.
     */
    public void izaberiFajlZaPrenos(int izbor) {
        SnimiFajlTxt sf = new SnimiFajlTxt(null, true);
        sf.getIzbor().setApproveButtonText("Sačuvaj");
        int response = sf.getIzbor().showSaveDialog(null);
        if(response == JFileChooser.APPROVE_OPTION && sf.getIzbor().getSelectedFile() != null)
        {
            String imeFajlao = sf.getIzbor().getSelectedFile().getPath();
            // Example: "D:\pop\a.xml.old" contains ".xml" and becomes "D:\pop\a.xml". "D:\pop\a"
            // has no dot and becomes "D:\pop\a.txt". "D:\pop\a.csv" is kept as it is. Because the
            // whole path is searched, a dot in a folder name also stops ".txt" from being added.
            int tackaXml = imeFajlao.indexOf(".xml");
            int tacka = imeFajlao.indexOf(".");
            if(tackaXml>0)
            {
                imeFajlao = imeFajlao.substring(0, tackaXml).concat(".xml");
            }
            else if (tacka == -1) 
            {
                imeFajlao = imeFajlao.concat(".txt");
            }
            if(izbor == 1){prenosStavki(imeFajlao);}
            if(izbor == 2){konrolaStavki(imeFajlao);}    
            
        }
         
    }

    private void prenosStavki(String fajlZaStampu) 
    {
        // The rack (regal) number is asked once for the whole file. Cancel returns null, which
        // becomes an empty string, and that value is written into the regal column of every
        // imported row.
        String code =JOptionPane.showInputDialog(frame, "Broj regala (cancel Prazno)...", "Unos broja regala", JOptionPane.INFORMATION_MESSAGE);
        System.out.println(code);
            if(code == null){code = "";}
            // Anything other than Yes leaves the file and the database untouched.
            int izbor = JOptionPane.showConfirmDialog(frame, "Izabran fajl "+fajlZaStampu+"\nIzabran regal "+code+"\nDa li prenosite stavke ?", "Prenos popisne liste", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            PreparedStatement stmt = null;
            String art = "Spisak ne otvotrnih artikala";
            if(izbor == JOptionPane.YES_OPTION)
            {
                PopisDokVO vo =  (PopisDokVO)frame.getOdluka().getVOModel().getValueObject();
                System.out.println(art);
                // The wait dialog shown here is hidden in the finally block, whatever the outcome
                // of the loop.
                WaitDialog.setPoruka("Prenos stavki...");
                WaitDialog.showDialog();
                // Both ids live outside the loop. Each line overwrites them, and they are set to 0
                // when neither lookup finds the code.
                int idArtikla = 0;
                int idTarife = 0;
                Scanner sc = null;
                try{
                    FileInputStream fis = new FileInputStream(fajlZaStampu); 
                    sc = new Scanner(fis);    //file to be scanned
                    
                    // each line: barcode or article code, quantity
                    while(sc.hasNextLine())
                    {
                       // Example line "8600123456789,3" gives sifra "8600123456789" and kolicina
                       // "3". A line without a comma has no second field, and the resulting
                       // exception is caught by neither handler. It leaves the method after the
                       // finally block has run.
                       String[] red=sc.nextLine().split(",");
                       String sifra = red[0];
                       String kolicina = red[1];
                        
                        try {
                        // The code is first matched against barcode_id. A hit yields the article
                        // and its tariff.
                        String upit = "SELECT artikli.artikli_id,artikli.tarife_id,barkod.barkod_id FROM artikli,barkod WHERE artikli.artikli_id = barkod.artikli_id AND barkod.barkod_id = ?";
                        PreparedStatement stmtprov = conn.prepareStatement(upit);
                        stmtprov.setString(1, sifra);
                        ResultSet rsetprov = stmtprov.executeQuery();
                        if(rsetprov.next()){
                            idArtikla = rsetprov.getInt(1);
                            idTarife = rsetprov.getInt(2);
                        }else{
                            // If there is no barcode hit, the same code is tried as the article's
                            // own sifra.
                            upit = "SELECT artikli.artikli_id,artikli.tarife_id FROM artikli WHERE artikli.sifra = ?";
                            stmtprov.close();
                            stmtprov = conn.prepareStatement(upit);
                            stmtprov.setString(1, sifra);
                            rsetprov = stmtprov.executeQuery();
                            if(rsetprov.next()){
                                idArtikla = rsetprov.getInt(1);
                                idTarife = rsetprov.getInt(2);
                    }else{idArtikla = 0;idTarife = 0;}
                    }
                        stmtprov.close();
                        // Only lines resolved to a nonzero article and tariff are inserted.
                        // Unresolved codes are only printed to the console.
                        if(idArtikla!=0&&idTarife!=0){
                        Statement stmtcen = conn.createStatement();
                        // stanja_cene_popis receives the article, the document's object and the
                        // document's date, and returns the stock (e_stanje) and the stock price
                        // (e_cenazaliha) used in the insert.
                        String upitcen = "SELECT e_stanje,e_cenazaliha FROM stanja_cene_popis("+idArtikla+","+vo.getObjektiId()+",'"+vo.getDatum()+"')";
                        ResultSet rsetcen = stmtcen.executeQuery(upitcen);
                        if(rsetcen.next()){
                        try
                            {
                            stmt = conn.prepareStatement("insert into popis_tran_all(popis_dok_id,artikli_id,kolicina,cena,regal,zaliha,korisnik,tarife_id) values(?,?,?,?,?,?,?,?)");
                            stmt.setInt(1, vo.getPopisDokId());
                            stmt.setInt(2, idArtikla);
                            // The quantity text is parsed as a double and then converted, so "3.5"
                            // is stored as 3.5.
                            stmt.setBigDecimal(3, BigDecimal.valueOf(Double.valueOf(kolicina)));
                            // cena je e_cenazaliha (2), zaliha e_stanje (1)
                            stmt.setBigDecimal(4, rsetcen.getBigDecimal(2));
                            stmt.setString(5, code);
                            stmt.setBigDecimal(6, rsetcen.getBigDecimal(1));
                            // Each row records the id of the current user as korisnik.
                            stmt.setInt(7, Konekcija.uzmiIdReferenta());
                            stmt.setInt(8, idTarife);
                            stmt.execute();
                            }
                            catch (SQLException ex) {
                                Exceptions.printStackTrace(ex);
                            }

                            finally
                            {
                                try {
                                    // The commit runs after every line's insert attempt, even a
                                    // failed one, so lines imported before a later error stay
                                    // stored.
                                    conn.commit();
                                    if(stmt != null){stmt.close();}
                                } catch (SQLException ex) {
                                    Exceptions.printStackTrace(ex);
                                }

                            }
                        }
                        stmtcen.close();
                        }else{System.out.println("Sifra:"+sifra+" - "+"Kolicina:"+kolicina);}
                        } catch (SQLException ex) {
                            // An SQL failure on one line is printed and the loop goes on with the
                            // next line.
                            Exceptions.printStackTrace(ex);
                }
                    }
                    sc.close();
                    }catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                //reload gridova 
                    finally
                    {
                        if(sc != null){sc.close();}
                // Both grids are cleared and reloaded even when reading the file failed, so they
                // always show what is stored now.
                frame.getGridStavke().clearData();
                frame.getGridStavkeArtikal().clearData();
                frame.getGridStavke().reloadData();
                frame.getGridStavkeArtikal().reloadData();
                WaitDialog.hideDialog();
                    }
            }
    }

    /**
     * Reads the same file format as prenosStavki and uses the same two lookups, but writes
     * nothing. Codes found neither as a barcode nor as an article code are collected into a
     * message shown at the end.
     */
    private void konrolaStavki(String fajlZaStampu) {
        int izbor = JOptionPane.showConfirmDialog(frame, "Izabran fajl "+fajlZaStampu+"\nDa li kontrolišete stavke ?", "Kontrola popisne liste", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

            // The message starts with this heading, and one "Sifra: ... - Kolicina: ..." line is
            // added for each unknown code.
            String art = "Spisak ne otvotrnih artikala...\n";
            if(izbor == JOptionPane.YES_OPTION)
            {
                PopisDokVO vo =  (PopisDokVO)frame.getOdluka().getVOModel().getValueObject();
                WaitDialog.setPoruka("Prenos stavki...");
                WaitDialog.showDialog();
                // imaStavki turns to 1 at the first unknown code and picks which message is shown.
                int imaStavki = 0;
                Scanner sc = null;
                try{
                    FileInputStream fis = new FileInputStream(fajlZaStampu); 
                    sc = new Scanner(fis);    //file to be scanned
                    
                    while(sc.hasNextLine())
                    {
                       String[] red=sc.nextLine().split(",");
                       String sifra = red[0];
                       String kolicina = red[1];
                        
                        try {
                        String upit = "SELECT artikli.artikli_id,artikli.tarife_id,barkod.barkod_id FROM artikli,barkod WHERE artikli.artikli_id = barkod.artikli_id AND barkod.barkod_id = ?";
                        PreparedStatement stmtprov = conn.prepareStatement(upit);
                        stmtprov.setString(1, sifra);
                        ResultSet rsetprov = stmtprov.executeQuery();
                        // A barcode hit means the code is known, so nothing is recorded.
                        if(rsetprov.next()){
                            
                        }else{
                            upit = "SELECT artikli.artikli_id,artikli.tarife_id FROM artikli WHERE artikli.sifra = ?";
                            stmtprov.close();
                            stmtprov = conn.prepareStatement(upit);
                            stmtprov.setString(1, sifra);
                            rsetprov = stmtprov.executeQuery();
                            if(rsetprov.next()){  
                            }else{
                                // neither a known barcode nor a known article code
                                imaStavki = 1;
                                art = art.concat("Sifra:"+sifra+" - ");
                                art = art.concat("Kolicina:"+kolicina+"\n");
                            }
                        }
                        stmtprov.close();
                        } catch (SQLException ex) {
                            Exceptions.printStackTrace(ex);
                }
                    }
                    sc.close();
                    }catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if(sc != null){sc.close();}
                WaitDialog.hideDialog();
                    }
                // Example: if two lines have unknown codes, both appear under the heading.
                // Otherwise the user is told that no article is missing.
                if(imaStavki == 1)
                {
                JOptionPane.showMessageDialog(frame, art);
                } else{
                JOptionPane.showMessageDialog(frame, "Nema ne unetih\nartikala");}
            }
    }

}
