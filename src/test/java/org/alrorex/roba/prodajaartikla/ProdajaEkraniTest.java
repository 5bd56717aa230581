package org.alrorex.roba.prodajaartikla;

import java.math.BigDecimal;
import java.util.concurrent.Callable;
import javax.swing.JTable;
import org.alrorex.roba.OtpremaRobePravci;
import org.alrorex.roba.ProdajaArtikalPartneri;
import org.alrorex.roba.ProdajaArtikla;
import org.alrorex.roba.ProdajaArtiklaKupacObjekt;
import org.alrorex.roba.ProdajaGrupe;
import org.alrorex.roba.ProdajaGrupeArtikal;
import org.alrorex.roba.ProdajaGrupeArtikalMp;
import org.alrorex.roba.ProdajaPravci;
import org.alrorex.roba.ProdajaProizvodjaci;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.alrorex.roba.prodajaartikla.ProdajaPodaci.*;
import static org.junit.Assert.*;

/**
 * Po jedan test za svaki ekran prodaje: ekran se pravi bez argumenata, napuni kombo boksove
 * (test subjekat je prvi), pa se zove ono sto zove glavno dugme i proveravaju se redovi tabele.
 */
public class ProdajaEkraniTest {

    private static ProdajaPodaci p;

    @BeforeClass
    public static void podaci() throws Exception {
        p = ProdajaPodaci.napravi(prviNaziv("P12"));
    }

    private static void proveri(JTable t, int kljucKol, int kljuc, int kol, String ocekivano) {
        int r = red(t, kljucKol, String.valueOf(kljuc));
        assertTrue("nema reda " + kljuc, r >= 0);
        assertEquals(0, new BigDecimal(ocekivano).compareTo(broj(t, r, kol)));
    }

    @Test
    public void prodajaArtikla() throws Exception {
        ProdajaArtikla e = ekran(new Callable<ProdajaArtikla>() {
            public ProdajaArtikla call() {
                return new ProdajaArtikla();
            }
        });
        cekajPunjenje(e, "selectujVrstu");
        e.napuniTabelu(0);
        JTable t = tabela(e, 0);
        // Id, Sifra, Naziv, Jmer, Kolicina, Tezina, Vrednost, Cena, Rabat, %Rab, Neto: faktura minus povrat.
        proveri(t, 0, p.artikal1, 4, "8");
        proveri(t, 0, p.artikal1, 6, "800");
        proveri(t, 0, p.artikal1, 8, "80");
        proveri(t, 0, p.artikal1, 10, "720");
        proveri(t, 0, p.artikal2, 4, "4");
        assertEquals(3, t.getModel().getRowCount());
    }

    @Test
    public void prodajaArtikalPartneri() throws Exception {
        ProdajaArtikalPartneri e = ekran(new Callable<ProdajaArtikalPartneri>() {
            public ProdajaArtikalPartneri call() {
                return new ProdajaArtikalPartneri();
            }
        });
        cekajPunjenje(e, "selectujVrstuDokumenta");
        e.napuniTabelu();
        JTable t = tabela(e, 0);
        // Prvi artikal u kombou (artikal1). Id, Sifra, Naziv, Mesto, Pib, Kolicina, Bruto, CenaB, Rabat, %Rab, Neto
        proveri(t, 0, p.kupac, 5, "8");
        proveri(t, 0, p.kupac, 6, "800");
        proveri(t, 0, p.kupac, 10, "720");
    }

    @Test
    public void prodajaArtiklaKupacObjekt() throws Exception {
        ProdajaArtiklaKupacObjekt e = ekran(new Callable<ProdajaArtiklaKupacObjekt>() {
            public ProdajaArtiklaKupacObjekt call() {
                return new ProdajaArtiklaKupacObjekt();
            }
        });
        cekajPunjenje(e, "selectujVrstu");
        e.napuniTabelu("(" + p.objekatKupca + ")");
        JTable t = tabela(e, 0);
        // Id, Sifra, Naziv, Jmer, Kolicina, Vrednost, Cena, Rabat, %Rab, Neto
        proveri(t, 0, p.artikal1, 4, "8");
        proveri(t, 0, p.artikal1, 9, "720");
        proveri(t, 0, p.artikal2, 5, "200");
    }

    @Test
    public void prodajaGrupe() throws Exception {
        ProdajaGrupe e = ekran(new Callable<ProdajaGrupe>() {
            public ProdajaGrupe call() {
                return new ProdajaGrupe();
            }
        });
        cekajPunjenje(e, "selectujObjekt");
        e.napuniTabelu();
        JTable t = tabela(e, 0);
        // Id, Naziv, Kolicina, Vrednost, Cena, Rabat, %Rab, Neto
        proveri(t, 0, p.podgrupa, 2, "8");
        proveri(t, 0, p.podgrupa, 7, "720");
        proveri(t, 0, p.grupa, 3, "200");
    }

    @Test
    public void prodajaGrupeArtikal() throws Exception {
        ProdajaGrupeArtikal e = ekran(new Callable<ProdajaGrupeArtikal>() {
            public ProdajaGrupeArtikal call() {
                return new ProdajaGrupeArtikal();
            }
        });
        cekajPunjenje(e, "selectujVrstu");
        e.napuniTabeluGrupa(p.grupa);
        JTable t = tabela(e, 0);
        // Grupa sa podgrupom: oba artikla. Id, Sifra, Naziv, Jmer, Kolicina, Vrednost
        proveri(t, 0, p.artikal1, 4, "8");
        proveri(t, 0, p.artikal2, 5, "200");
    }

    @Test
    public void prodajaGrupeArtikalMp() throws Exception {
        ProdajaGrupeArtikalMp e = ekran(new Callable<ProdajaGrupeArtikalMp>() {
            public ProdajaGrupeArtikalMp call() {
                return new ProdajaGrupeArtikalMp();
            }
        });
        cekajPunjenje(e, "selectujVrstu");
        e.napuniTabeluGrupa(0);
        JTable t = tabela(e, 0);
        // Samo maloprodajni dokument (dpspec): Id, Sifra, Naziv, Jmer, Kolicina, Vrednost sa PDV
        proveri(t, 0, p.artikal1, 4, "3");
        proveri(t, 0, p.artikal1, 5, "360");
        assertEquals(-1, red(t, 0, String.valueOf(p.artikal2)));
    }

    @Test
    public void prodajaPravci() throws Exception {
        ProdajaPravci e = ekran(new Callable<ProdajaPravci>() {
            public ProdajaPravci call() {
                return new ProdajaPravci();
            }
        });
        cekajPunjenje(e, "selectujSubjekt");
        e.napuniTabelu();
        JTable t = tabela(e, 0);
        // Id, Pravac, Kolicina, Vrednost, Rabat, %Rab, Neto
        proveri(t, 0, p.pravac, 2, "12");
        proveri(t, 0, p.pravac, 4, "80");
        proveri(t, 0, p.pravac, 6, "920");
    }

    @Test
    public void prodajaProizvodjaci() throws Exception {
        ProdajaProizvodjaci e = ekran(new Callable<ProdajaProizvodjaci>() {
            public ProdajaProizvodjaci call() {
                return new ProdajaProizvodjaci();
            }
        });
        cekajPunjenje(e, "selectujObjekt");
        e.napuniTabelu();
        JTable t = tabela(e, 0);
        // Id, Naziv, Kolicina, Vrednost, Cena, Rabat, %Rab, Neto, NetCena, %Rp, Nabavka, IznRuc
        proveri(t, 0, p.proizvodjac, 2, "8");
        proveri(t, 0, p.proizvodjac, 10, "480");
        proveri(t, 0, p.proizvodjac, 11, "240");
    }

    @Test
    public void otpremaRobePravci() throws Exception {
        OtpremaRobePravci e = ekran(new Callable<OtpremaRobePravci>() {
            public OtpremaRobePravci call() {
                return new OtpremaRobePravci();
            }
        });
        cekajPunjenje(e, "selectujObjekt");
        e.napuniTabelu();
        JTable t = tabela(e, 0);
        // Datum, Broj, Id, Pravac, Sifra, Naziv, Mesto, Objekat, Vrednost (sa PDV), Tezina
        proveri(t, 2, p.faktura, 8, "1320");
        proveri(t, 2, p.faktura, 9, "15");
        assertEquals(p.nazivSubjekta + " pravac", t.getModel().getValueAt(red(t, 2, String.valueOf(p.faktura)), 3));
    }
}
