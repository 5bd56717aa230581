/*
 * Configures a lookup that lets the user pick an article from artikli, either by typing its code
 * or from a list, and copies its id, code, name, unit and cost price into the parent grid row.
 * Validating a typed code runs a parameterized query that also reads the article's latest non-zero
 * cost price. Opening the list loads every article ordered by name, without a price. When the code
 * changes in the parent row, a listener reads the latest cost price for that code again and writes
 * it onto the parent value object. Every query uses the connection this controller takes when it
 * is created.
 */
package org.alrorex.roba.kalkulacija;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import org.alrorex.VOObjekti.KalkulacijaGpGridVO;
import org.alrorex.VOObjekti.SirovinaLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.lookup.client.LookupController;
import org.openswing.swing.lookup.client.LookupDataLocator;
import org.openswing.swing.lookup.client.LookupListener;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.tree.java.OpenSwingTreeNode;

public class SirovinaLookupController extends LookupController{
     /**
      * Taken once, when the controller instance is created; the anonymous data locator and the
      * listener below both run their statements on it.
      */
     private Connection conn = Konekcija.uzmiKonekciju();

    public SirovinaLookupController() {
        this.setLookupDataLocator(new LookupDataLocator() {

            @Override
            public Response validateCode(String code) {
                PreparedStatement stmt = null;

                try {
                    // The correlated scalar subquery looks only at this article's transactions
                    // with a non-zero cenakostanja and keeps the price of the one on the document
                    // with the latest datum. If the article has no such transaction, column 5
                    // comes back NULL. If two prices share the newest date, ORDER BY alone does
                    // not fix which one LIMIT 1 keeps.
                    String query = "SELECT artikli.artikli_id, " +
                            "artikli.sifra, " +
                            "artikli.naziv, " +
                            "artikli.jedinicamere1, " +
                            "(SELECT y.cenakostanja FROM " +
                            "(SELECT DISTINCT dokumenta_transakcije.cenakostanja, dokumenta.datum " +
                            "FROM dokumenta_transakcije, dokumenta " +
                            "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id " +
                            "AND dokumenta_transakcije.artikli_id = artikli.artikli_id " +
                            "AND dokumenta_transakcije.cenakostanja <> 0 " +
                            "ORDER BY dokumenta.datum DESC limit 1 " +
                            ") y " +
                            ") " +
                            "FROM artikli " +
                            "WHERE artikli.sifra = ?";
                    System.out.println(query);
                    stmt = conn.prepareStatement(query);
                    // The typed code is bound as a parameter and matched exactly against
                    // artikli.sifra.
                    stmt.setString(1, code);
                    ResultSet rset = stmt.executeQuery();

                    ArrayList list = new ArrayList();
                    while (rset.next()) {
                        SirovinaLookupVO vo = new SirovinaLookupVO();

                        vo.setSirovinaId(rset.getInt(1));
                        vo.setSirovinaSifra(rset.getString(2));
                        vo.setSirovinaNaziv(rset.getString(3));
                        vo.setSirovinaJmer(rset.getString(4));
                        // When the subquery found no price, getBigDecimal returns null, so
                        // cenaKostanja stays null on this value object.
                        vo.setCenaKostanja(rset.getBigDecimal(5));
                        list.add(vo);
                    }
                    // An empty result means no article has this code. It is reported as an
                    // ErrorResponse with the message "Artikal nije unet" rather than as an empty
                    // list.
                    if (list.size() > 0) {
                        // All matching rows go back in one block, with moreRows false and the
                        // total equal to the list size. If several articles share the code, all of
                        // them are returned.
                        return new VOListResponse(list, false, list.size());
                    } else {
                        return new ErrorResponse("Artikal nije unet");
                    }
                } catch (SQLException ex) {
                    return new ErrorResponse(ex.getMessage());
                } finally {
                    try {
                        stmt.close();
                    } catch (SQLException ex) {
                    }
                }
            }

            @Override
            public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType) {
                Statement stmt = null;

                try {
                    stmt = conn.createStatement();
                    String query = "SELECT artikli.artikli_id, " +
                            "artikli.sifra, " +
                            "artikli.naziv, " +
                            "artikli.jedinicamere1 " +
                            "FROM artikli  " +
                            "ORDER BY artikli.naziv";
                    ResultSet rset = stmt.executeQuery(query);

                    ArrayList list = new ArrayList();
                    while (rset.next()) {
                        SirovinaLookupVO vo = new SirovinaLookupVO();

                        vo.setSirovinaId(rset.getInt(1));
                        vo.setSirovinaSifra(rset.getString(2));
                        vo.setSirovinaNaziv(rset.getString(3));
                        vo.setSirovinaJmer(rset.getString(4));
                        list.add(vo);
                    }
                    return new VOListResponse(list, false, list.size());
                } catch (SQLException ex) {
                    return new ErrorResponse(ex.getMessage());
                } finally {
                    try {
                        stmt.close();
                    } catch (SQLException ex) {
                    }
                }
            }

            @Override
            public Response getTreeModel(JTree tree) {
                // Returns an empty tree model with only a root node, so the lookup shows no tree
                // content.
                return new VOResponse(new DefaultTreeModel(new OpenSwingTreeNode()));
            }
        });

        /*
         * Subscribe to lookup events (selection, code change,...)
         */
        addLookupListener(new LookupListener() {

            @Override
            public void beforeLookupAction(ValueObject parentVO) {
            }

            @Override
            public void codeValidated(boolean validCode) {
            }

            @Override
            public void codeChanged(ValueObject valueObject, Collection changedAttributes) {
                // The cast assumes the parent grid holds KalkulacijaGpGridVO rows; the code read
                // below is the one already stored on that parent object.
                KalkulacijaGpGridVO vo = (KalkulacijaGpGridVO) valueObject;
                System.out.println("Odabran.." + vo.getSirovinaSifra());
                System.out.println("codeChanged");
                if (vo.getSirovinaSifra() != null) {
                    PreparedStatement stmt = null;

                    try {

                        // Uses the same latest-non-zero-price rule as the subquery in
                        // validateCode, but it reaches the article through a join on
                        // artikli.sifra. The outer select over y therefore returns at most one
                        // row.
                        String query = "SELECT y.cenakostanja FROM (SELECT DISTINCT dokumenta_transakcije.cenakostanja, dokumenta.datum "
                                + "FROM dokumenta_transakcije, dokumenta, artikli "
                                + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                                + "AND dokumenta_transakcije.artikli_id = artikli.artikli_id "
                                + "AND artikli.sifra = ? "
                                + "AND dokumenta_transakcije.cenakostanja <> 0 "
                                + "ORDER BY dokumenta.datum DESC limit 1 "
                                + ") y";
                        System.out.println(query);
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, vo.getSirovinaSifra());
                        ResultSet rset = stmt.executeQuery();

                        // With no matching transaction the loop body never runs and the parent's
                        // cenaKostanja keeps its previous value. An SQLException is caught without
                        // further action, which also leaves the price unchanged.
                        while (rset.next()) {
                            vo.setCenaKostanja(rset.getBigDecimal(1));
                            System.out.println("Cena Kostanja:" + vo.getCenaKostanja());
                        }
                    } catch (SQLException ex) {
                    } finally {
                        try {
                            stmt.close();
                        } catch (SQLException ex) {
                        }
                    }
                    System.out.println("codeChanged");
                }
            }

            @Override
            public void forceValidate() {
            }
        });

        // ############### LOOKUP VALUE OBJECT CLASS ################## //

        // value object class name that store data shown in lookup grid
        this.setLookupValueObjectClassName("org.alrorex.VOObjekti.SirovinaLookupVO");

        // ############# LINKS TO PARENT GRID ##############
        /* association to parent grid column
         * format: addLookup2ParentLink(attributeName,attributeName) */
        this.addLookup2ParentLink("sirovinaId", "sirovinaId");
        this.addLookup2ParentLink("sirovinaSifra", "sirovinaSifra");
        this.addLookup2ParentLink("sirovinaNaziv", "sirovinaNaziv");
        this.addLookup2ParentLink("sirovinaJmer", "sirovinaJmer");
        // Copies the looked-up cost price into the parent row. Only validateCode fills this field;
        // loadData leaves it unset, and codeChanged may overwrite it afterwards.
        this.addLookup2ParentLink("cenaKostanja", "cenaKostanja");

        // ###########  COLUMNS VISUAL SETTINGS ################

        // column visible in grid by default
        this.setVisibleColumn("sirovinaId", false);
        // sirovinaId stays hidden in the lookup grid but is still copied to the parent through its
        // link above. cenaKostanja gets no column settings here.
        this.setVisibleColumn("sirovinaSifra", true);
        this.setVisibleColumn("sirovinaNaziv", true);
        this.setVisibleColumn("sirovinaJmer", true);

        // column size
        this.setPreferredWidthColumn("sirovinaSifra", 80);
        this.setPreferredWidthColumn("sirovinaNaziv", 400);
        this.setPreferredWidthColumn("sirovinaJmer", 40);

        // column header
        this.setHeaderColumnName("sirovinaSifra", "Sifra");
        this.setHeaderColumnName("sirovinaNaziv", "Naziv");
        this.setHeaderColumnName("sirovinaJmer", "Jmer");

        // frame size
        this.setFramePreferedSize(new Dimension(600, 550));

        // frame title
        this.setFrameTitle("Artikli");

        // Sets how the lookup reacts when validateCode answers with an ErrorResponse; the value's
        // meaning is defined by LookupController.
        this.setOnInvalidCode(2);


    }
}
