package org.alrorex.api;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Cvor stabla grupa i nadgrupa (grupe artikala, proizvodjaci, ...). Javni konstruktor pravi
 * koren "Sve" nad tabelom ciji redovi nose svoj id, naziv i id nadgrupe, npr.
 * new GrupaNadgrupa("grupe_id", "naziv", "nadgrupa_id", "grupeartikala"). Cela tabela se cita
 * jednom; ispod korena su redovi bez nadgrupe (nadgrupa prazna, jednaka svom id-u ili nepostojeca),
 * a ispod svakog reda redovi cija je on nadgrupa, svi slozeni po nazivu. Ime cvora je naziv
 * grupe, pa ga stablo (NodeTreeModel) prikazuje i vraca kroz toString.
 */
public class GrupaNadgrupa extends AbstractNode {

    /** Naziv korena stabla. */
    private static final String KOREN = "Sve";

    /** Koren stabla nad tabelom sa datim kolonama. */
    public GrupaNadgrupa(String kolonaId, String kolonaNaziv, String kolonaNadgrupa, String tabela) {
        // The whole table is read and linked before the root is built. If the query fails, the
        // error is logged and the tree holds only the rows read so far, possibly none, so the root
        // can be a leaf.
        this(KOREN, korenskaDeca(ucitaj(kolonaId, kolonaNaziv, kolonaNadgrupa, tabela)));
    }

    private GrupaNadgrupa(String naziv, Children deca) {
        super(deca);
        setName(naziv);
        setDisplayName(naziv);
    }

    /** Jedan red tabele. */
    private static class Red {
        int id;
        String naziv;
        /**
         * An Integer, so a NULL column stays null and is not confused with id 0.
         */
        Integer nadgrupa;
    }

    /** Redovi tabele i, po id-u nadgrupe, njihova deca. */
    private static class Stablo {
        final List<Red> redovi = new ArrayList<Red>();
        final Map<Integer, List<Red>> deca = new HashMap<Integer, List<Red>>();
        final List<Red> koreni = new ArrayList<Red>();
    }

    private static Stablo ucitaj(String kolonaId, String kolonaNaziv, String kolonaNadgrupa, String tabela) {
        Stablo stablo = new Stablo();
        // imena kolona i tabele su konstante iz koda, ne unos korisnika
        String upit = "SELECT " + kolonaId + ", " + kolonaNaziv + ", " + kolonaNadgrupa
                + " FROM " + tabela + " ORDER BY " + kolonaNaziv;
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            try {
                ResultSet rset = stmt.executeQuery(upit);
                while (rset.next()) {
                    Red red = new Red();
                    red.id = rset.getInt(1);
                    red.naziv = rset.getString(2);
                    int nad = rset.getInt(3);
                    // getInt gives 0 for NULL, so wasNull decides. Without it, a NULL parent would
                    // read as group 0.
                    red.nadgrupa = rset.wasNull() ? null : Integer.valueOf(nad);
                    stablo.redovi.add(red);
                }
                rset.close();
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(GrupaNadgrupa.class.getName()).log(Level.SEVERE, null, ex);
        }
        // All ids are collected first, so a parent that sorts after its child is still found.
        Set<Integer> idevi = new HashSet<Integer>();
        for (Red red : stablo.redovi) {
            idevi.add(red.id);
        }
        for (Red red : stablo.redovi) {
            // For example, a row with id 5 and nadgrupa 5 goes under the root instead of under
            // itself, which would recurse without end. A row with nadgrupa 99 and no row 99 also
            // goes to the root. Rows that only point at each other, such as 1 under 2 and 2 under
            // 1, are never reached from the root and do not show.
            boolean koren = red.nadgrupa == null || red.nadgrupa.intValue() == red.id
                    || !idevi.contains(red.nadgrupa);
            if (koren) {
                stablo.koreni.add(red);
            } else {
                // Rows arrive sorted by naziv, so each child list keeps that order.
                List<Red> lista = stablo.deca.get(red.nadgrupa);
                if (lista == null) {
                    lista = new ArrayList<Red>();
                    stablo.deca.put(red.nadgrupa, lista);
                }
                lista.add(red);
            }
        }
        return stablo;
    }

    private static Children korenskaDeca(Stablo stablo) {
        return deca(stablo, stablo.koreni);
    }

    private static Children deca(Stablo stablo, List<Red> redovi) {
        if (redovi.isEmpty()) {
            // A node without children gets Children.LEAF and shows no expand handle. An empty
            // table gives a root that is a leaf.
            return Children.LEAF;
        }
        Children.Array deca = new Children.Array();
        Node[] cvorovi = new Node[redovi.size()];
        for (int i = 0; i < redovi.size(); i++) {
            Red red = redovi.get(i);
            List<Red> podgrupe = stablo.deca.get(red.id);
            // Every node is built up front, recursing once per level of the tree.
            cvorovi[i] = new GrupaNadgrupa(red.naziv,
                    deca(stablo, podgrupe == null ? new ArrayList<Red>() : podgrupe));
        }
        deca.add(cvorovi);
        return deca;
    }
}
