/*
 * Builds the navigation list of the goods module. The constructor loads each class named in EKRANI
 * and keeps the loaded classes in klase. Their names, with the org.alrorex.roba. prefix removed,
 * become the list items in the same order. A double click or Enter on a selected item, or a direct
 * call to otvori with an index found through indeksEkrana, hands the class and its name to the
 * BrowserTopComponent found in the window system, which opens it on a new tab. The list and klase
 * are filled together once and never changed afterwards, so an index means the same screen in
 * both.
 */
package org.alrorex.roba;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Spisak ekrana robnog modula: izabrani ekran (dupli klik ili Enter) otvara se u
 * BrowserTopComponent-u.
 */
public class AlrorexTopComponent extends TopComponent {

    /** Ekrani modula: JPanel-i paketa org.alrorex.roba i ekrani njegovih potpaketa. */
    static final String[] EKRANI = {
        "org.alrorex.roba.AmbalazaKartica",
        "org.alrorex.roba.AmbalazaLager",
        "org.alrorex.roba.AnalizaLagerServis",
        "org.alrorex.roba.AnalizaProizvodnje",
        "org.alrorex.roba.CenovnikGrupe",
        "org.alrorex.roba.CenovnikGrupeWeb",
        "org.alrorex.roba.CenovnikProdaja",
        "org.alrorex.roba.CenovnikProizvodjaci",
        "org.alrorex.roba.FinRazlikaProsecneNabavne",
        "org.alrorex.roba.GrupaArtikli",
        "org.alrorex.roba.IsporukaPartner",
        "org.alrorex.roba.IsporukaProizvodjaci",
        "org.alrorex.roba.KalkulacijaGpRepro",
        "org.alrorex.roba.KarticaArtikla",
        "org.alrorex.roba.KarticaNabavke",
        "org.alrorex.roba.KepuKnjiga",
        "org.alrorex.roba.KepuKnjigaPdv",
        "org.alrorex.roba.KontrolaPorudzbina",
        "org.alrorex.roba.LagerLista",
        "org.alrorex.roba.LagerListaGrupe",
        "org.alrorex.roba.LagerListaKomercijala",
        "org.alrorex.roba.LagerPartneriAmbalaza",
        "org.alrorex.roba.LagerProizvodjaciIsporuke",
        "org.alrorex.roba.MpKepuKnjiga",
        "org.alrorex.roba.NabavkaArtikla",
        "org.alrorex.roba.NivelacijaMpcene",
        "org.alrorex.roba.NivelacijaProdajneCene",
        "org.alrorex.roba.NormativGpRepro",
        "org.alrorex.roba.NormativReproGp",
        "org.alrorex.roba.ObracunProizvodnje",
        "org.alrorex.roba.OtpremaRobePravci",
        "org.alrorex.roba.PartnerAmbalazaKartica",
        "org.alrorex.roba.PartnerAmbalazaLager",
        "org.alrorex.roba.PartnerVozila",
        "org.alrorex.roba.PlanIsporukeArtikla",
        "org.alrorex.roba.PopisnaLista",
        "org.alrorex.roba.PotraznjaMaterijala",
        "org.alrorex.roba.PredPopisnaLista",
        "org.alrorex.roba.PregledTrebovanja",
        "org.alrorex.roba.ProdajaArtikalPartneri",
        "org.alrorex.roba.ProdajaArtikla",
        "org.alrorex.roba.ProdajaArtiklaKupacObjekt",
        "org.alrorex.roba.ProdajaGrupe",
        "org.alrorex.roba.ProdajaGrupeArtikal",
        "org.alrorex.roba.ProdajaGrupeArtikalMp",
        "org.alrorex.roba.ProdajaPravci",
        "org.alrorex.roba.ProdajaProizvodjaci",
        "org.alrorex.roba.ProdajaReferent",
        "org.alrorex.roba.ProdajaVozila",
        "org.alrorex.roba.ProizvodjacAmbalazaLager",
        "org.alrorex.roba.PrometArtikla",
        "org.alrorex.roba.PrometPorudzbine",
        "org.alrorex.roba.RazlikaUCeni",
        "org.alrorex.roba.RazlikaUCeniDokument",
        "org.alrorex.roba.RazlikaUCeniGrupa",
        "org.alrorex.roba.RekapitulacijaDokumentPdvi",
        "org.alrorex.roba.RekapitulacijaRacuna",
        "org.alrorex.roba.RekapitulacijaRacunaEfaktura",
        "org.alrorex.roba.RekapitulacijaTovarnihListova",
        "org.alrorex.roba.TrebovanjeProdatajaNabavka",
        "org.alrorex.roba.TrebovanjeProdato",
        "org.alrorex.roba.TrebovanjeRobe",
        "org.alrorex.roba.TrgovackaKnjiga",
        "org.alrorex.roba.UslugeServis",
        "org.alrorex.roba.VozilaPartner",
        "org.alrorex.roba.ZaradaProizvodnjaKupciArtikli",
        "org.alrorex.roba.cenovnik.CenovnikCenaKostanjaFrame",
        "org.alrorex.roba.cenovnik.CenovnikDeviznoFrame",
        "org.alrorex.roba.cenovnik.CenovnikFrame",
        "org.alrorex.roba.cenovnik.CenovnikPlanskeFrame",
        "org.alrorex.roba.cenovnik.CenovnikProizvodjaciFrame",
        "org.alrorex.roba.cm.LagerListaCm",
        "org.alrorex.roba.grupapart.GrupaPartnerFrame",
        "org.alrorex.roba.intprd.ProdajaArtiklaIntprd",
        "org.alrorex.roba.intprd.StavkePartnerIntprd",
        "org.alrorex.roba.magacin.LagerMagacinFrame",
        "org.alrorex.roba.nivelacija.NivelacijaArtikalaFrame",
        "org.alrorex.roba.obracunotkupa.ObracunOtkupaFrame",
        "org.alrorex.roba.popisz9000.PopisnaListaTemp",
        "org.alrorex.roba.prodaja.ProdajaKupacProizvodjaci",
        "org.alrorex.roba.proizvodnalista.PotraznjaMaterijala",
        "org.alrorex.roba.radservisa.ServisVozilaProizvodjacPanel",
        "org.alrorex.roba.trebovanjekalo.TrebovanjeKaloFrame",
        "org.alrorex.roba.unodrop.DnevnoSlanjeFrame",
        "org.alrorex.roba.unodrop.MesecnoSlanjeFrame",
        "org.alrorex.roba.unodrop.SlanjeUnoDropFrame",
        "org.alrorex.roba.unodrop.TikvesSlanjeFrame",
        "org.alrorex.roba.uslnab.UsloviNabavkeFrame",
        "org.alrorex.roba.uslprod.UsloviProdajeFrame",
        "org.alrorex.roba.zamena.ArtikliZamenaFrame"
    };

    /**
     * Parallel to the list model: entry i is the class whose display name is item i, and
     * brojEkrana reports its size.
     */
    private final List<Class<?>> klase = new ArrayList<Class<?>>();
    private final JList<String> lista;

    public AlrorexTopComponent() {
        setName("Roba");
        List<String> nazivi = new ArrayList<String>();
        for (String ekran : EKRANI) {
            try {
                // The class is added before its name, and both are added only when forName
                // succeeds, which keeps the two lists aligned. For example, if the second name is
                // not in the build, the third lands at index 1 in both.
                klase.add(Class.forName(ekran));
                // Strips the package prefix, so org.alrorex.roba.cenovnik.CenovnikFrame is shown
                // as cenovnik.CenovnikFrame. Screens in subpackages therefore stay distinct from
                // same-named ones in the base package, such as PotraznjaMaterijala and
                // proizvodnalista.PotraznjaMaterijala.
                nazivi.add(ekran.substring("org.alrorex.roba.".length()));
            } catch (ClassNotFoundException ex) {
                // ekran koji nije u build-u ne ulazi u spisak
            }
        }
        lista = new JList<String>(nazivi.toArray(new String[0]));
        lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lista.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only an exact count of 2 opens the screen; single clicks just select, and a
                // third quick click does not open it again.
                if (e.getClickCount() == 2) {
                    otvoriIzabrani();
                }
            }
        });
        lista.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter opens the selected item while the list has keyboard focus.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    otvoriIzabrani();
                }
            }
        });
        setLayout(new BorderLayout());
        add(new JScrollPane(lista), BorderLayout.CENTER);
    }

    /** Broj ekrana u spisku. */
    public int brojEkrana() {
        return klase.size();
    }

    /** Otvara ekran sa zadatim rednim brojem u spisku i vraca ga. */
    public Component otvori(int indeks) {
        // Requires a BrowserTopComponent registered under this id; otherwise the window manager
        // returns null and the call fails. Each call creates a new screen instance on a new tab,
        // so opening the same item twice gives two tabs, and the result is null when the screen
        // cannot be instantiated.
        BrowserTopComponent browser = (BrowserTopComponent) WindowManager.getDefault().findTopComponent("BrowserTopComponent");
        // indeks must lie in 0..brojEkrana()-1; otherwise klase.get throws
        // IndexOutOfBoundsException.
        return browser.otvori(klase.get(indeks), lista.getModel().getElementAt(indeks));
    }

    /** Redni broj ekrana u spisku po nazivu (bez "org.alrorex.roba."), -1 ako ga nema. */
    public int indeksEkrana(String naziv) {
        // Linear scan over the displayed names that returns the first exact match. For example,
        // indeksEkrana("cenovnik.CenovnikFrame") finds that screen, while the full name with its
        // prefix returns -1.
        for (int i = 0; i < lista.getModel().getSize(); i++) {
            if (lista.getModel().getElementAt(i).equals(naziv)) {
                return i;
            }
        }
        return -1;
    }

    private void otvoriIzabrani() {
        // getSelectedIndex is -1 when nothing is selected, so Enter with no selection does
        // nothing.
        if (lista.getSelectedIndex() >= 0) {
            otvori(lista.getSelectedIndex());
        }
    }

    /**
     * PERSISTENCE_NEVER keeps the window system from saving and restoring this component between
     * sessions.
     */
    @Override
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }
}
