/*
 * Lets the user pick several items by moving them between two Swing lists: the left list holds
 * what is still available and the right list holds what is chosen. setNiz builds one Stavka per
 * name, using its array index as its sort position. setNizKljuceva rebuilds the same items with
 * keys attached, so it reads the names stored by the earlier setNiz call. The arrow buttons and
 * double clicks all go through prebaci, which keeps the left list in original index order and
 * appends to the right list. Closing or confirming only hides the dialog, so the chosen items stay
 * available to the getters and to the next showing.
 */
package org.alrorex.sifarnici;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Izbor vise stavki: levo su sve stavke (setNiz, uz kljuceve iz setNizKljuceva istim redom),
 * desno odabrane. Izbor ostaje zapamcen dok se dijalog ponovo otvara, a getOdabraniArtikli i
 * getOdabraniKljucevi vracaju nazive i kljuceve odabranih stavki.
 */
public class SelectujDialog extends JDialog {

    /**
     * Model of the left list, holding the items not chosen. prebaci inserts returning items at
     * their redosled position, which keeps this list sorted by redosled.
     */
    private final DefaultListModel<Stavka> izvor = new DefaultListModel<Stavka>();
    /**
     * Model of the right list, in the order items were moved over. getOdabraniArtikli and
     * getOdabraniKljucevi read it in that same order.
     */
    private final DefaultListModel<Stavka> odabrano = new DefaultListModel<Stavka>();
    private final JList<Stavka> listaIzvor = new JList<Stavka>(izvor);
    private final JList<Stavka> listaOdabrano = new JList<Stavka>(odabrano);
    /**
     * Names from the last setNiz call. setNizKljuceva pairs keys with these, so without an earlier
     * setNiz it finds an empty array and leaves both lists empty.
     */
    private String[] niz = new String[0];

    public SelectujDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // Hiding instead of disposing keeps both list models alive, so the selection survives
        // closing and reopening the dialog.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        initComponents();
    }

    private void initComponents() {
        JScrollPane levo = new JScrollPane(listaIzvor);
        levo.setBorder(BorderFactory.createTitledBorder("Sve stavke"));
        levo.setPreferredSize(new Dimension(280, 380));
        JScrollPane desno = new JScrollPane(listaOdabrano);
        desno.setBorder(BorderFactory.createTitledBorder("Odabrano"));
        desno.setPreferredSize(new Dimension(280, 380));

        // Four rows, one per button: move selected right, move all right, move selected left, move
        // all left.
        JPanel sredina = new JPanel(new GridLayout(4, 1, 4, 4));
        sredina.add(dugme(">", new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                prebaci(listaIzvor, izvor, odabrano, false);
            }
        }));
        sredina.add(dugme(">>", new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                prebaci(listaIzvor, izvor, odabrano, true);
            }
        }));
        sredina.add(dugme("<", new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                prebaci(listaOdabrano, odabrano, izvor, false);
            }
        }));
        sredina.add(dugme("<<", new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                prebaci(listaOdabrano, odabrano, izvor, true);
            }
        }));
        JPanel sredinaOkvir = new JPanel();
        sredinaOkvir.setLayout(new BoxLayout(sredinaOkvir, BoxLayout.Y_AXIS));
        // Glue above and below centres the button column vertically at its preferred height
        // instead of stretching the buttons over the whole list height.
        sredinaOkvir.add(Box.createVerticalGlue());
        sredinaOkvir.add(sredina);
        sredinaOkvir.add(Box.createVerticalGlue());

        listaIzvor.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // The first click of a double click has already made the row under the pointer the
                // selection, so prebaci moves that item.
                if (e.getClickCount() == 2) {
                    prebaci(listaIzvor, izvor, odabrano, false);
                }
            }
        });
        listaOdabrano.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    prebaci(listaOdabrano, odabrano, izvor, false);
                }
            }
        });

        JPanel liste = new JPanel(new BorderLayout(4, 4));
        liste.add(levo, BorderLayout.WEST);
        liste.add(sredinaOkvir, BorderLayout.CENTER);
        liste.add(desno, BorderLayout.EAST);

        JPanel dole = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dole.add(dugme("U redu", new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Only hides the dialog. For a modal dialog, this is the point where the caller's
                // setVisible(true) returns and the caller can read the getters.
                setVisible(false);
            }
        }));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(liste, BorderLayout.CENTER);
        getContentPane().add(dole, BorderLayout.SOUTH);
        pack();
    }

    private static JButton dugme(String tekst, ActionListener al) {
        JButton b = new JButton(tekst);
        b.addActionListener(al);
        return b;
    }

    /**
     * Prebacuje oznacene (ili sve) stavke iz jedne liste u drugu; leva lista ostaje u redosledu
     * iz setNiz.
     */
    private void prebaci(JList<Stavka> lista, DefaultListModel<Stavka> iz, DefaultListModel<Stavka> u, boolean sve) {
        // The items are copied into a separate list first, because removing from iz while walking
        // its indices would skip elements.
        List<Stavka> stavke = new ArrayList<Stavka>();
        if (sve) {
            for (int i = 0; i < iz.size(); i++) {
                stavke.add(iz.get(i));
            }
        } else {
            stavke.addAll(lista.getSelectedValuesList());
        }
        for (Stavka s : stavke) {
            // removeElement matches by equals, which Stavka does not override, so it removes this
            // exact object even when two items share a name.
            iz.removeElement(s);
            if (u == izvor) {
                int poz = 0;
                // Linear search for the first item whose redosled is not smaller. With redosled 0,
                // 2, 5 on the left, an item with redosled 3 stops at poz 2 and lands between 2 and
                // 5.
                while (poz < izvor.size() && izvor.get(poz).redosled < s.redosled) {
                    poz++;
                }
                izvor.add(poz, s);
            } else {
                // The right list only appends, so its order is the order of moving, not the
                // original order.
                u.addElement(s);
            }
        }
    }

    /** Nazivi stavki za izbor; prethodni izbor se brise. */
    public void setNiz(String[] niz) {
        // The array reference is kept as given and both models are cleared. Every new item gets
        // its index as redosled and a null key.
        this.niz = niz;
        izvor.clear();
        odabrano.clear();
        for (int i = 0; i < niz.length; i++) {
            izvor.addElement(new Stavka(niz[i], null, i));
        }
    }

    /** Kljucevi stavki, istim redom kao nazivi iz setNiz. */
    public void setNizKljuceva(Integer[] kljucevi) {
        izvor.clear();
        odabrano.clear();
        // Rebuilds the items from the stored names, so anything already chosen goes back to
        // unchosen. A shorter key array leaves the remaining items without a key: 3 names and 2
        // keys give the third item null. Extra keys are ignored.
        for (int i = 0; i < niz.length; i++) {
            izvor.addElement(new Stavka(niz[i], i < kljucevi.length ? kljucevi[i] : null, i));
        }
    }

    /** Nazivi odabranih stavki. */
    public ArrayList<String> getOdabraniArtikli() {
        ArrayList<String> lista = new ArrayList<String>();
        for (int i = 0; i < odabrano.size(); i++) {
            lista.add(odabrano.get(i).naziv);
        }
        return lista;
    }

    /** Kljucevi odabranih stavki. */
    public ArrayList<Integer> getOdabraniKljucevi() {
        ArrayList<Integer> lista = new ArrayList<Integer>();
        for (int i = 0; i < odabrano.size(); i++) {
            // An entry is null when setNizKljuceva was not called or had fewer keys than names.
            lista.add(odabrano.get(i).kljuc);
        }
        return lista;
    }

    /** Prazni listu svih stavki. */
    public void clearSourceListModel() {
        // Clears only the left model. niz stays, so a later setNizKljuceva still rebuilds from the
        // old names.
        izvor.clear();
    }

    /** Prazni listu odabranih stavki. */
    public void clearDestinationListModel() {
        odabrano.clear();
    }

    /**
     * Stavka liste: naziv, kljuc i mesto u nizu.
     */
    private static class Stavka {

        final String naziv;
        final Integer kljuc;
        /**
         * Index in the niz array, which prebaci uses to restore the left list's original order.
         */
        final int redosled;

        Stavka(String naziv, Integer kljuc, int redosled) {
            this.naziv = naziv;
            this.kljuc = kljuc;
            this.redosled = redosled;
        }

        @Override
        public String toString() {
            // JList displays toString, so only the name appears on screen.
            return naziv;
        }
    }
}
