-- Functions of the books and recapitulations screens (KepuKnjiga, KepuKnjigaPdv, MpKepuKnjiga,
-- TrgovackaKnjiga, RekapitulacijaDokumentPdvi, RekapitulacijaRacuna, RekapitulacijaRacunaEfaktura,
-- RekapitulacijaTovarnihListova) and of the inter-company sales and open items screens
-- (intprd/ProdajaArtiklaIntprd, intprd/StavkePartnerIntprd).
-- Dates come in as the text the screens type ('dd.MM.yy'), so they are taken as varchar and cast
-- inside. Lists of ids come in as "(1, 2)" text; a list holding 0 means all.

SET client_min_messages = warning;

--------------------------------------------------------------------------------------------------
-- Columns and tables these functions read that db/01_tabele.sql does not hold
--------------------------------------------------------------------------------------------------
-- knjige_kepu / knjige_trgovacka: bank deposit of the takings (date and amount); the trade book
-- also the way of payment (0 cash).
ALTER TABLE knjige_kepu ADD COLUMN IF NOT EXISTS datumziro date;
ALTER TABLE knjige_kepu ADD COLUMN IF NOT EXISTS uplata numeric(18,4) DEFAULT 0;
ALTER TABLE knjige_trgovacka ADD COLUMN IF NOT EXISTS datumziro date;
ALTER TABLE knjige_trgovacka ADD COLUMN IF NOT EXISTS uplata numeric(18,4) DEFAULT 0;
ALTER TABLE knjige_trgovacka ADD COLUMN IF NOT EXISTS nacin_placanja integer DEFAULT 0;
-- knjige_glavna: the open-item and detail columns (invoice, due date, order, foreign currency).
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS troskovnamesta_id integer DEFAULT 0;
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS profitni_centri_id integer DEFAULT 0;
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS brojnaloga varchar(20);
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS datumnaloga date;
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS brojracuna varchar(50);
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS datumracuna date;
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS dpo date;
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS valuta date;
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS protustav varchar(20);
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS duguje_dev numeric(18,4) DEFAULT 0;
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS potrazuje_dev numeric(18,4) DEFAULT 0;
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS kurs numeric(18,6) DEFAULT 0;
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS devvaluta varchar(5);
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS ostatak numeric(18,4) DEFAULT 0;
ALTER TABLE knjige_glavna ADD COLUMN IF NOT EXISTS oznaka_avans integer DEFAULT 0;
-- dokumenta_transakcije: second and third discount and the cash discount (percents; rabat is
-- the first), applied one after the other on vrednost.
ALTER TABLE dokumenta_transakcije ADD COLUMN IF NOT EXISTS rabat2 numeric(18,4) DEFAULT 0;
ALTER TABLE dokumenta_transakcije ADD COLUMN IF NOT EXISTS rabat3 numeric(18,4) DEFAULT 0;
ALTER TABLE dokumenta_transakcije ADD COLUMN IF NOT EXISTS kasa numeric(18,4) DEFAULT 0;
-- dokumenta_pdvi: way of delivery and the ids the tax office's e-invoice service gave.
ALTER TABLE dokumenta_pdvi ADD COLUMN IF NOT EXISTS nacin_isporuke varchar(100);
ALTER TABLE dokumenta_pdvi ADD COLUMN IF NOT EXISTS invoice_id bigint;
ALTER TABLE dokumenta_pdvi ADD COLUMN IF NOT EXISTS sales_invoice_id bigint;
-- tovarni_list_dok: the document carried; dokumenta_ambalaza: packaging returned.
ALTER TABLE tovarni_list_dok ADD COLUMN IF NOT EXISTS dokumenta_id integer;
ALTER TABLE dokumenta_ambalaza ADD COLUMN IF NOT EXISTS vraceno numeric(18,4) DEFAULT 0;

--------------------------------------------------------------------------------------------------
-- Helpers
--------------------------------------------------------------------------------------------------

-- "(1, 2)" -> {1,2}; "(0)" or "()" keep their meaning through knjige_u_listi.
CREATE OR REPLACE FUNCTION knjige_lista(p_lista varchar)
RETURNS integer[] LANGUAGE sql IMMUTABLE AS $$
    SELECT CASE WHEN translate(coalesce(p_lista, ''), '() ', '') = '' THEN ARRAY[0]
                ELSE string_to_array(translate(p_lista, '() ', ''), ',')::integer[] END
$$;

-- True when the id is in the list or the list holds 0 (all).
CREATE OR REPLACE FUNCTION knjige_u_listi(p_id integer, p_lista integer[])
RETURNS boolean LANGUAGE sql IMMUTABLE AS $$
    SELECT 0 = ANY(p_lista) OR p_id = ANY(p_lista)
$$;

-- Value of a line at the price the object keeps its stock at (objekti.cenazaliha 0 VP, 1 average
-- purchase, 2 retail), as the article card does.
CREATE OR REPLACE FUNCTION knjige_vrednost_zalihe(p_transakcije integer)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT round(coalesce(t.kolicina, 0) * coalesce(CASE coalesce(o.cenazaliha, 0)
               WHEN 1 THEN coalesce(nullif(t.prosnabcena, 0), t.cenakostanja)
               WHEN 2 THEN t.mpcena ELSE t.vpcena END, 0), 2)
    FROM dokumenta_transakcije t JOIN objekti o ON o.objekti_id = t.objekti_id
    WHERE t.transakcije_id = p_transakcije
$$;

-- Direction of a document type on the stock: 1 in (status D), -1 out (P), 0 no stock change.
CREATE OR REPLACE FUNCTION knjige_smer(p_vd integer)
RETURNS integer LANGUAGE sql STABLE AS $$
    SELECT CASE WHEN vd.vodi_se_lager <> 1 THEN 0 WHEN vd.status = 'D' THEN 1 ELSE -1 END
    FROM vrstadokumenta vd WHERE vd.vrstadokumenta_id = p_vd
$$;

--------------------------------------------------------------------------------------------------
-- KEPU book (knjige_kepu): KepuKnjiga, KepuKnjigaPdv
--------------------------------------------------------------------------------------------------

-- Rows of the object's KEPU book up to p_d2 with the filters of the screen: document type (0 all),
-- vrsta 0 goods (discharge without its services part), 1 services (rows with a services part,
-- discharged by it), 2 both; nivelacija 0 with, 1 without the documents that carry a price
-- levelling (finans_razlika). The callers run the balance over all rows and show those from
-- p_d1, so the balance starts with the state before the period.
CREATE OR REPLACE FUNCTION knjige_kepu_redovi(p_objekt integer, p_vd integer, p_vrsta integer,
        p_nivelacija integer, p_d2 date)
RETURNS TABLE(kepu_id integer, dokumenta_id integer, datum date, vrstadokumenta_id integer,
        opis varchar, zaduzenje numeric, razduzenje numeric, usluge numeric,
        zaduzenje_pdv numeric, razduzenje_pdv numeric, usluge_pdv_r numeric,
        datumziro date, uplata numeric, finraz numeric, finraz_pdv numeric, kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT k.kepu_id, k.dokumenta_id, k.datum, k.vrstadokumenta_id,
           coalesce(k.opis, CASE WHEN k.dokumenta_id IS NULL THEN 'Uplata'
                                 ELSE vd.naziv || ' ' || coalesce(d.broj, '') END)::varchar,
           CASE WHEN p_vrsta = 1 THEN 0 ELSE coalesce(k.zaduzenje, 0) END,
           CASE p_vrsta WHEN 0 THEN coalesce(k.razduzenje, 0) - coalesce(k.usluge, 0)
                        WHEN 1 THEN coalesce(k.usluge, 0) ELSE coalesce(k.razduzenje, 0) END,
           CASE WHEN p_vrsta = 0 THEN 0 ELSE coalesce(k.usluge, 0) END,
           CASE WHEN p_vrsta = 1 THEN 0 ELSE coalesce(k.zaduzenje_pdv, 0) END,
           CASE p_vrsta WHEN 0 THEN coalesce(k.razduzenje_pdv, 0) - coalesce(k.usluge_pdv_r, 0)
                        WHEN 1 THEN coalesce(k.usluge_pdv_r, 0) ELSE coalesce(k.razduzenje_pdv, 0) END,
           CASE WHEN p_vrsta = 0 THEN 0 ELSE coalesce(k.usluge_pdv_r, 0) END,
           k.datumziro, coalesce(k.uplata, 0),
           coalesce(f.fin_razlika, 0), coalesce(f.fin_razlika_pdv, 0),
           (CASE WHEN f.dokumenta_id IS NULL THEN '' ELSE 'K' END)::varchar
    FROM knjige_kepu k
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = k.vrstadokumenta_id
    LEFT JOIN dokumenta d ON d.dokumenta_id = k.dokumenta_id
    LEFT JOIN (SELECT fr.dokumenta_id, sum(fr.fin_razlika) AS fin_razlika,
                      sum(fr.fin_razlika_pdv) AS fin_razlika_pdv
               FROM finans_razlika fr GROUP BY fr.dokumenta_id) f ON f.dokumenta_id = k.dokumenta_id
    WHERE k.objekti_id = p_objekt
      AND (p_vd = 0 OR k.vrstadokumenta_id = p_vd)
      AND k.datum <= p_d2
      AND (p_vrsta <> 1 OR coalesce(k.usluge, 0) <> 0)
      AND (p_nivelacija = 0 OR f.dokumenta_id IS NULL)
$$;

-- KEPU book of an object for the period: charge, discharge, payment (uplata 1 shows it), price
-- levelling and the running goods balance charge - (discharge - services).
CREATE OR REPLACE FUNCTION kepu_knjiga_uplate_java(p_objekt integer, p_vd integer, p_vrsta integer,
        p_uplata integer, p_nivelacija integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(i_dokumenta_id integer, i_datum date, i_vrstadokumenta_id integer, i_opis varchar,
        i_zaduzenje numeric, i_razduzenje numeric, i_datumziro date, i_uplata numeric,
        i_finraz numeric, i_lager_kepu numeric, i_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.dokumenta_id, x.datum, x.vrstadokumenta_id, x.opis, x.zaduzenje, x.razduzenje,
           CASE WHEN p_uplata = 1 THEN x.datumziro END,
           CASE WHEN p_uplata = 1 THEN x.uplata ELSE 0 END,
           x.finraz, x.saldo, x.kartica
    FROM (SELECT r.*, sum(r.zaduzenje - (r.razduzenje - r.usluge))
                      OVER (ORDER BY r.datum, r.vrstadokumenta_id, r.kepu_id) AS saldo
          FROM knjige_kepu_redovi(p_objekt, p_vd, p_vrsta, p_nivelacija, p_d2::date) r) x
    WHERE x.datum >= p_d1::date
    ORDER BY x.datum, x.vrstadokumenta_id, x.kepu_id
$$;

-- The same book in values with VAT. zbirno 0 sums the payment rows (no charge or discharge) of a
-- day into one row, 1 shows each.
CREATE OR REPLACE FUNCTION kepu_knjiga_uplate_pdv_java(p_objekt integer, p_vd integer, p_vrsta integer,
        p_uplata integer, p_nivelacija integer, p_zbirno integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(i_dokumenta_id integer, i_datum date, i_vrstadokumenta_id integer, i_opis varchar,
        i_zaduzenje_pdv numeric, i_razduzenje_pdv numeric, i_uplata numeric, i_usluge_pdv_r numeric,
        i_finraz_pdv numeric, i_lager_kepu_pdv numeric, i_kartica varchar)
LANGUAGE sql STABLE AS $$
    WITH r AS (SELECT * FROM knjige_kepu_redovi(p_objekt, p_vd, p_vrsta, p_nivelacija, p_d2::date)),
    s AS (SELECT r.kepu_id, r.dokumenta_id, r.datum, r.vrstadokumenta_id, r.opis, r.zaduzenje_pdv,
                 r.razduzenje_pdv, r.uplata, r.usluge_pdv_r, r.finraz_pdv, r.kartica
          FROM r
          WHERE p_zbirno = 1 OR r.zaduzenje_pdv <> 0 OR r.razduzenje_pdv <> 0 OR r.uplata = 0
          UNION ALL
          SELECT min(r.kepu_id), NULL::integer, r.datum, min(r.vrstadokumenta_id),
                 ('Uplate ' || to_char(r.datum, 'DD.MM.YY'))::varchar, 0, 0, sum(r.uplata),
                 sum(r.usluge_pdv_r), sum(r.finraz_pdv), ''::varchar
          FROM r
          WHERE p_zbirno = 0 AND r.zaduzenje_pdv = 0 AND r.razduzenje_pdv = 0 AND r.uplata <> 0
          GROUP BY r.datum)
    SELECT x.dokumenta_id, x.datum, x.vrstadokumenta_id, x.opis, x.zaduzenje_pdv, x.razduzenje_pdv,
           CASE WHEN p_uplata = 1 THEN x.uplata ELSE 0 END, x.usluge_pdv_r, x.finraz_pdv,
           x.saldo, x.kartica
    FROM (SELECT s.*, sum(s.zaduzenje_pdv - (s.razduzenje_pdv - s.usluge_pdv_r))
                      OVER (ORDER BY s.datum, s.vrstadokumenta_id, s.kepu_id) AS saldo
          FROM s) x
    WHERE x.datum >= p_d1::date
    ORDER BY x.datum, x.vrstadokumenta_id, x.kepu_id
$$;

-- Output-VAT book by the regulation: values with VAT, numbered in date order (the screen keeps
-- the order the function gives).
CREATE OR REPLACE FUNCTION kepu_knjiga_uplate_izlpdv_java(p_objekt integer, p_vd integer, p_vrsta integer,
        p_uplata integer, p_nivelacija integer, p_zbirno integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(i_dokumenta_id integer, i_redni_broj bigint, i_datum date, i_vrstadokumenta_id integer,
        i_opis varchar, i_zaduzenje numeric, i_razduzenje numeric, i_datumziro date, i_uplata numeric,
        i_finraz numeric, i_lager_kepu numeric, i_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT p.i_dokumenta_id, row_number() OVER (ORDER BY p.i_datum, p.i_vrstadokumenta_id, p.rb),
           p.i_datum, p.i_vrstadokumenta_id, p.i_opis, p.i_zaduzenje_pdv, p.i_razduzenje_pdv,
           k.datumziro, p.i_uplata, p.i_finraz_pdv, p.i_lager_kepu_pdv, p.i_kartica
    FROM (SELECT t.*, row_number() OVER () AS rb
          FROM kepu_knjiga_uplate_pdv_java(p_objekt, p_vd, p_vrsta, p_uplata, p_nivelacija, p_zbirno,
                                           p_d1, p_d2) t) p
    LEFT JOIN (SELECT kk.dokumenta_id, max(kk.datumziro) AS datumziro
               FROM knjige_kepu kk WHERE kk.objekti_id = p_objekt GROUP BY kk.dokumenta_id) k
           ON k.dokumenta_id = p.i_dokumenta_id AND p_uplata = 1
    ORDER BY 2
$$;

-- The stock (posted document lines of the object by the direction of their type, at the object's
-- stock price) and the general ledger (the object's stock account) per document type in the
-- period: the LAGER and GK rows of the checks of both books.
CREATE OR REPLACE FUNCTION knjige_kontrola_lager_gk(p_subjekt integer, p_objekt integer,
        p_konto varchar, p_d1 date, p_d2 date)
RETURNS TABLE(opis text, red integer, vd integer, zad numeric, razd numeric)
LANGUAGE sql STABLE AS $$
    SELECT 'LAGER', 2, d.vrstadokumenta_id,
           sum(CASE WHEN knjige_smer(d.vrstadokumenta_id) > 0 THEN knjige_vrednost_zalihe(t.transakcije_id) ELSE 0 END),
           sum(CASE WHEN knjige_smer(d.vrstadokumenta_id) < 0 THEN knjige_vrednost_zalihe(t.transakcije_id) ELSE 0 END)
    FROM dokumenta_transakcije t JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    WHERE t.objekti_id = p_objekt AND d.subjekti_id = p_subjekt AND d.knjizen = 1
      AND knjige_smer(d.vrstadokumenta_id) <> 0
      AND d.datum BETWEEN p_d1 AND p_d2
    GROUP BY d.vrstadokumenta_id
    UNION ALL
    SELECT 'GK', 3, g.vrstadokumenta_id, sum(coalesce(g.duguje, 0)), sum(coalesce(g.potrazuje, 0))
    FROM knjige_glavna g
    WHERE g.objekti_id = p_objekt AND g.subjekti_id = p_subjekt AND g.konto_id = p_konto
      AND g.datumknjizenja BETWEEN p_d1 AND p_d2
    GROUP BY g.vrstadokumenta_id
$$;

-- Check of the KEPU book against the stock (posted document lines of the object by the direction
-- of their type, at the object's stock price) and against the general ledger (the object's stock account),
-- per document type in the period. i_opis names the source.
CREATE OR REPLACE FUNCTION kepu_knjiga_kontrola_java(p_subjekt integer, p_objekt integer,
        p_konto varchar, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(i_opis varchar, i_id integer, i_naziv_dokumenta varchar, i_zaduzenje numeric,
        i_razduzenje numeric, i_saldo numeric, i_usluge numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.opis::varchar, x.vd, vd.naziv, x.zad, x.razd, x.zad - (x.razd - x.usl), x.usl
    FROM (SELECT 'KEPU' AS opis, 1 AS red, k.vrstadokumenta_id AS vd, sum(coalesce(k.zaduzenje, 0)) AS zad,
                 sum(coalesce(k.razduzenje, 0)) AS razd, sum(coalesce(k.usluge, 0)) AS usl
          FROM knjige_kepu k
          WHERE k.objekti_id = p_objekt AND k.datum BETWEEN p_d1::date AND p_d2::date
          GROUP BY k.vrstadokumenta_id
          UNION ALL
          SELECT c.opis, c.red, c.vd, c.zad, c.razd, 0
          FROM knjige_kontrola_lager_gk(p_subjekt, p_objekt, p_konto, p_d1::date, p_d2::date) c) x
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = x.vd
    ORDER BY x.red, x.vd
$$;

-- KEPU rows of documents booked more than once in the object's book.
CREATE OR REPLACE FUNCTION kontrola_duplih_kepu(p_objekt integer)
RETURNS TABLE(i_kepu_id integer, i_dokumenta_id integer, i_vrstadokumenta_id integer,
        i_dokument_naziv varchar, i_opis varchar, i_zaduzenje numeric, i_razduzenje numeric)
LANGUAGE sql STABLE AS $$
    SELECT k.kepu_id, k.dokumenta_id, k.vrstadokumenta_id, vd.naziv, k.opis, k.zaduzenje, k.razduzenje
    FROM knjige_kepu k
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = k.vrstadokumenta_id
    WHERE k.objekti_id = p_objekt
      AND k.dokumenta_id IN (SELECT kk.dokumenta_id FROM knjige_kepu kk
                             WHERE kk.objekti_id = p_objekt AND kk.dokumenta_id IS NOT NULL
                             GROUP BY kk.dokumenta_id HAVING count(*) > 1)
    ORDER BY k.dokumenta_id, k.kepu_id
$$;

-- Documents of the object up to the date that carry a price levelling (finans_razlika) but have
-- no row in its KEPU book.
CREATE OR REPLACE FUNCTION dokument_nije_u_kepu(p_objekt integer, p_d2 varchar)
RETURNS TABLE(o_dokumenta_id integer, o_datum date, o_vrstadokumenta integer, o_naziv_dokumenta varchar,
        o_broj_dokumenta varchar, o_fin_razlika numeric, o_fin_razlika_pdv numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT d.dokumenta_id, d.datum, d.vrstadokumenta_id, vd.naziv, d.broj::varchar,
           f.fin_razlika, f.fin_razlika_pdv, 'K'::varchar
    FROM (SELECT fr.dokumenta_id, sum(coalesce(fr.fin_razlika, 0)) AS fin_razlika,
                 sum(coalesce(fr.fin_razlika_pdv, 0)) AS fin_razlika_pdv
          FROM finans_razlika fr GROUP BY fr.dokumenta_id) f
    JOIN dokumenta d ON d.dokumenta_id = f.dokumenta_id
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE d.datum <= p_d2::date
      AND (d.objekti_id = p_objekt
           OR EXISTS (SELECT 1 FROM dokumenta_transakcije t
                      WHERE t.dokumenta_id = d.dokumenta_id AND t.objekti_id = p_objekt))
      AND NOT EXISTS (SELECT 1 FROM knjige_kepu k
                      WHERE k.dokumenta_id = d.dokumenta_id AND k.objekti_id = p_objekt)
$$;

-- KEPU per document of the period against the stock value of the document's lines in the object:
-- o_ulaz charge, o_izlaz discharge, o_razlika = charge + discharge - lines.
CREATE OR REPLACE FUNCTION kontrola_kepu_transakcije(p_objekt integer, p_vd integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_dokumenta_id integer, o_datum_dokumenta date, o_vrsta_dokumenta integer,
        o_naziv_dokumenta varchar, o_broj_dokumenta varchar, o_ulaz numeric, o_izlaz numeric,
        o_vrednost_tran numeric, o_razlika numeric)
LANGUAGE sql STABLE AS $$
    SELECT d.dokumenta_id, d.datum, d.vrstadokumenta_id, vd.naziv, d.broj::varchar, k.ulaz, k.izlaz,
           coalesce(t.vrednost, 0), k.ulaz + k.izlaz - coalesce(t.vrednost, 0)
    FROM (SELECT kk.dokumenta_id, sum(coalesce(kk.zaduzenje, 0)) AS ulaz,
                 sum(coalesce(kk.razduzenje, 0)) AS izlaz
          FROM knjige_kepu kk
          WHERE kk.objekti_id = p_objekt AND (p_vd = 0 OR kk.vrstadokumenta_id = p_vd)
            AND kk.datum BETWEEN p_d1::date AND p_d2::date AND kk.dokumenta_id IS NOT NULL
          GROUP BY kk.dokumenta_id) k
    JOIN dokumenta d ON d.dokumenta_id = k.dokumenta_id
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    LEFT JOIN (SELECT tr.dokumenta_id, sum(knjige_vrednost_zalihe(tr.transakcije_id)) AS vrednost
               FROM dokumenta_transakcije tr WHERE tr.objekti_id = p_objekt
               GROUP BY tr.dokumenta_id) t ON t.dokumenta_id = k.dokumenta_id
$$;

--------------------------------------------------------------------------------------------------
-- Trade book (knjige_trgovacka): TrgovackaKnjiga, MpKepuKnjiga
--------------------------------------------------------------------------------------------------

-- Rows of the object's trade book in the period. prikaz 0 keeps of the payment rows only the cash
-- ones (nacin_placanja 0), 1 all; po_izvodu dates the payment rows by the bank statement
-- (datumziro) instead of the document date.
CREATE OR REPLACE FUNCTION knjige_trgovacka_redovi(p_objekt integer, p_vd integer, p_prikaz integer,
        p_po_izvodu boolean, p_d1 date, p_d2 date)
RETURNS TABLE(trgovacka_id integer, objekti_id integer, dokumenta_id integer, vrstadokumenta_id integer,
        naziv_vd varchar, datum date, datumziro date, opis varchar, zaduzenje numeric,
        razduzenje numeric, uplata numeric)
LANGUAGE sql STABLE AS $$
    SELECT k.knjige_trgovacka_id, k.objekti_id, k.dokumenta_id, k.vrstadokumenta_id, vd.naziv,
           CASE WHEN p_po_izvodu AND k.datumziro IS NOT NULL THEN k.datumziro ELSE k.datum END,
           k.datumziro, k.opis, coalesce(k.zaduzenje, 0), coalesce(k.razduzenje, 0), coalesce(k.uplata, 0)
    FROM knjige_trgovacka k
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = k.vrstadokumenta_id
    WHERE k.objekti_id = p_objekt
      AND (p_vd = 0 OR k.vrstadokumenta_id = p_vd)
      AND (p_prikaz = 1 OR coalesce(k.uplata, 0) = 0 OR coalesce(k.nacin_placanja, 0) = 0)
      AND (CASE WHEN p_po_izvodu AND k.datumziro IS NOT NULL THEN k.datumziro ELSE k.datum END)
          BETWEEN p_d1 AND p_d2
$$;

-- Trade book; knjizeno 0 dates by the document, 1 by the bank statement (the screen's order).
CREATE OR REPLACE FUNCTION trgovacka_knjiga_java(p_objekt integer, p_vd integer, p_prikaz integer,
        p_knjizeno integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_trgovacka_id integer, o_datum date, o_vrstadokumenta_id integer, o_opis varchar,
        o_zaduzenje numeric, o_razduzenje numeric, o_datumziro date, o_uplata numeric, o_detalj varchar)
LANGUAGE sql STABLE AS $$
    SELECT r.trgovacka_id, r.datum, r.vrstadokumenta_id, r.opis, r.zaduzenje, r.razduzenje,
           r.datumziro, r.uplata, 'D'::varchar
    FROM knjige_trgovacka_redovi(p_objekt, p_vd, p_prikaz, p_knjizeno = 1, p_d1::date, p_d2::date) r
    ORDER BY r.datum, r.vrstadokumenta_id, r.trgovacka_id
$$;

-- Retail KEPU from the trade book, numbered; knjizeno 0 dates by the bank statement, 1 by the
-- document (this screen lists Izvod first).
CREATE OR REPLACE FUNCTION mp_kepu_knjiga_java(p_objekt integer, p_vd integer, p_prikaz integer,
        p_knjizeno integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_trgovacka_id integer, o_redni_broj bigint, o_datum date, o_vrstadokumenta_id integer,
        o_naziv_vd varchar, o_opis varchar, o_zaduzenje numeric, o_razduzenje numeric,
        o_uplata numeric, o_detalj varchar)
LANGUAGE sql STABLE AS $$
    SELECT r.trgovacka_id, row_number() OVER (ORDER BY r.datum, r.vrstadokumenta_id, r.trgovacka_id),
           r.datum, r.vrstadokumenta_id, r.naziv_vd, r.opis, r.zaduzenje, r.razduzenje, r.uplata,
           'D'::varchar
    FROM knjige_trgovacka_redovi(p_objekt, p_vd, p_prikaz, p_knjizeno = 0, p_d1::date, p_d2::date) r
    ORDER BY 2
$$;

-- One row of the trade book.
CREATE OR REPLACE FUNCTION trgovacka_knjiga_detalj_java(p_trgovacka integer)
RETURNS TABLE(o_trgovacka_id integer, o_objekti_id integer, o_dokumenta_id integer,
        o_vrstadokumenta_id integer, o_vd_naziv varchar, o_datum date, o_opis varchar,
        o_zaduzenje numeric, o_razduzenje numeric, o_datumziro date, o_uplata numeric)
LANGUAGE sql STABLE AS $$
    SELECT k.knjige_trgovacka_id, k.objekti_id, k.dokumenta_id, k.vrstadokumenta_id, vd.naziv, k.datum,
           k.opis, k.zaduzenje, k.razduzenje, k.datumziro, k.uplata
    FROM knjige_trgovacka k
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = k.vrstadokumenta_id
    WHERE k.knjige_trgovacka_id = p_trgovacka
$$;

-- Retail check: trade book against stock at the object's stock price and the general ledger per document type.
CREATE OR REPLACE FUNCTION kepu_knjiga_kontrola_mpc_java(p_subjekt integer, p_objekt integer,
        p_konto varchar, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(i_opis varchar, i_id integer, i_naziv_dokumenta varchar, i_zaduzenje numeric,
        i_razduzenje numeric, i_saldo numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.opis::varchar, x.vd, vd.naziv, x.zad, x.razd, x.zad - x.razd
    FROM (SELECT 'TRGOVACKA' AS opis, 1 AS red, k.vrstadokumenta_id AS vd,
                 sum(coalesce(k.zaduzenje, 0)) AS zad, sum(coalesce(k.razduzenje, 0)) AS razd
          FROM knjige_trgovacka k
          WHERE k.objekti_id = p_objekt AND k.datum BETWEEN p_d1::date AND p_d2::date
          GROUP BY k.vrstadokumenta_id
          UNION ALL
          SELECT c.opis, c.red, c.vd, c.zad, c.razd
          FROM knjige_kontrola_lager_gk(p_subjekt, p_objekt, p_konto, p_d1::date, p_d2::date) c) x
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = x.vd
    ORDER BY x.red, x.vd
$$;

-- Trade book rows of documents booked more than once.
CREATE OR REPLACE FUNCTION kontrola_duplih_kepu_mpc(p_objekt integer)
RETURNS TABLE(i_kepu_id integer, i_dokumenta_id integer, i_vrstadokumenta_id integer,
        i_dokument_naziv varchar, i_opis varchar, i_zaduzenje numeric, i_razduzenje numeric)
LANGUAGE sql STABLE AS $$
    SELECT k.knjige_trgovacka_id, k.dokumenta_id, k.vrstadokumenta_id, vd.naziv, k.opis, k.zaduzenje, k.razduzenje
    FROM knjige_trgovacka k
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = k.vrstadokumenta_id
    WHERE k.objekti_id = p_objekt
      AND k.dokumenta_id IN (SELECT kk.dokumenta_id FROM knjige_trgovacka kk
                             WHERE kk.objekti_id = p_objekt AND kk.dokumenta_id IS NOT NULL
                             GROUP BY kk.dokumenta_id HAVING count(*) > 1)
    ORDER BY k.dokumenta_id, k.knjige_trgovacka_id
$$;

--------------------------------------------------------------------------------------------------
-- Invoice recapitulations: RekapitulacijaRacuna, RekapitulacijaRacunaEfaktura
--------------------------------------------------------------------------------------------------

-- Discount of a line as text, "10+5" (rabat, rabat2, rabat3 that are not 0).
CREATE OR REPLACE FUNCTION rabat_u_string_tran(p_transakcije integer)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT coalesce(array_to_string(ARRAY(
               SELECT trim_scale(x) FROM unnest(ARRAY[t.rabat, t.rabat2, t.rabat3]) AS x
               WHERE coalesce(x, 0) <> 0), '+'), '')::varchar
    FROM dokumenta_transakcije t WHERE t.transakcije_id = p_transakcije
$$;

-- Cash discount of a line as text ("2", or "" when none).
CREATE OR REPLACE FUNCTION kasa_u_string_tran(p_transakcije integer)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT (CASE WHEN coalesce(t.kasa, 0) = 0 THEN '' ELSE trim_scale(t.kasa)::text END)::varchar
    FROM dokumenta_transakcije t WHERE t.transakcije_id = p_transakcije
$$;

-- Values of the discounts of a line, applied one after the other on vrednost, then the cash
-- discount on what is left.
CREATE OR REPLACE FUNCTION knjige_rabati(p_transakcije integer,
        OUT vredrabat1 numeric, OUT vredrabat2 numeric, OUT vredrabat3 numeric, OUT vredkasa numeric)
LANGUAGE sql STABLE AS $$
    SELECT r1, r2, r3, round((v - r1 - r2 - r3) * k / 100, 2)
    FROM (SELECT v, k, r1, r2, round((v - r1 - r2) * p3 / 100, 2) AS r3
          FROM (SELECT v, k, p3, r1, round((v - r1) * p2 / 100, 2) AS r2
                FROM (SELECT coalesce(t.vrednost, 0) AS v, coalesce(t.kasa, 0) AS k,
                             coalesce(t.rabat2, 0) AS p2, coalesce(t.rabat3, 0) AS p3,
                             round(coalesce(t.vrednost, 0) * coalesce(t.rabat, 0) / 100, 2) AS r1
                      FROM dokumenta_transakcije t WHERE t.transakcije_id = p_transakcije) a) b) c
$$;

-- Invoices (documents with dokumenta_pdvi) of the subject by the screen's filters, 0 = all;
-- knjizen 0 not posted, 1 posted, 2 both.
CREATE OR REPLACE FUNCTION knjige_racuni(p_subjekt integer, p_objekt integer, p_referent integer,
        p_pravac integer, p_vd integer, p_partner integer, p_d1 date, p_d2 date, p_knjizen integer)
RETURNS SETOF integer LANGUAGE sql STABLE AS $$
    SELECT d.dokumenta_id
    FROM dokumenta d JOIN dokumenta_pdvi p ON p.dokumenta_id = d.dokumenta_id
    WHERE d.subjekti_id = p_subjekt
      AND (p_objekt = 0 OR d.objekti_id = p_objekt)
      AND (p_referent = 0 OR p.referenti_id = p_referent)
      AND (p_pravac = 0 OR p.pravci_otpreme_id = p_pravac)
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND (p_partner = 0 OR p.partneri_id = p_partner)
      AND d.datum BETWEEN p_d1 AND p_d2
      AND (p_knjizen = 2 OR d.knjizen = p_knjizen)
$$;

-- One row an invoice: gross, discount, cash discount, net, VAT and total of its lines.
CREATE OR REPLACE FUNCTION rekapitulacija_racuna(p_subjekt integer, p_objekt integer, p_referent integer,
        p_pravac integer, p_vd integer, p_partner integer, p_d1 varchar, p_d2 varchar, p_knjizen integer)
RETURNS TABLE(o_dokumenta_id integer, o_vrstadok_id integer, o_sifrap varchar, o_nazivp varchar,
        o_mestop varchar, o_brojdok varchar, o_datum date, o_valuta date, o_vrednost numeric,
        o_faktrabat numeric, o_faktcassa numeric, o_osnovica numeric, o_obracporez numeric,
        o_vredstavke numeric)
LANGUAGE sql STABLE AS $$
    SELECT d.dokumenta_id, d.vrstadokumenta_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, d.broj,
           d.datum, p.valuta, coalesce(sum(t.vrednost), 0), coalesce(sum(t.faktrabat), 0),
           coalesce(sum((knjige_rabati(t.transakcije_id)).vredkasa), 0), coalesce(sum(t.osnovica), 0),
           coalesce(sum(t.obracporez), 0), coalesce(sum(t.vredstavke), 0)
    FROM knjige_racuni(p_subjekt, p_objekt, p_referent, p_pravac, p_vd, p_partner,
                       p_d1::date, p_d2::date, p_knjizen) r(id)
    JOIN dokumenta d ON d.dokumenta_id = r.id
    JOIN dokumenta_pdvi p ON p.dokumenta_id = d.dokumenta_id
    JOIN partneri pa ON pa.partneri_id = p.partneri_id
    LEFT JOIN dokumenta_transakcije t ON t.dokumenta_id = d.dokumenta_id
    GROUP BY d.dokumenta_id, d.vrstadokumenta_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto,
             d.broj, d.datum, p.valuta
$$;

-- Invoices with what was paid on them: payments are the credit bookings of the partner in the
-- general ledger under the invoice number, other than the invoice's own booking.
CREATE OR REPLACE FUNCTION rekapitulacija_racunau_java(p_subjekt integer, p_objekt integer,
        p_referent integer, p_pravac integer, p_vd integer, p_partner integer, p_d1 varchar,
        p_d2 varchar, p_knjizen integer)
RETURNS TABLE(o_dokumenta_id integer, o_vrstadok_id integer, o_sifrap varchar, o_nazivp varchar,
        o_mestop varchar, o_brojdok varchar, o_datum date, o_valuta date, o_vrednostr numeric,
        o_vrednostu numeric)
LANGUAGE sql STABLE AS $$
    SELECT r.o_dokumenta_id, r.o_vrstadok_id, r.o_sifrap, r.o_nazivp, r.o_mestop, r.o_brojdok,
           r.o_datum, r.o_valuta, r.o_vredstavke,
           coalesce((SELECT sum(g.potrazuje) FROM knjige_glavna g JOIN dokumenta_pdvi p
                         ON p.dokumenta_id = r.o_dokumenta_id
                     WHERE g.subjekti_id = p_subjekt AND g.partneri_id = p.partneri_id
                       AND g.brojracuna = r.o_brojdok
                       AND coalesce(g.dokumenta_id, 0) <> r.o_dokumenta_id), 0)
    FROM rekapitulacija_racuna(p_subjekt, p_objekt, p_referent, p_pravac, p_vd, p_partner,
                               p_d1, p_d2, p_knjizen) r
$$;

-- Invoices sent as e-invoices (types of tip_dokumenta 2, 35, 8) with the service's ids.
CREATE OR REPLACE FUNCTION rekapitulacija_efaktura_poreska(p_subjekt integer, p_objekt integer,
        p_vd integer, p_partner integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_dokumenta_id integer, o_vrstadok_id integer, o_partneri_id integer, o_sifrap varchar,
        o_nazivp varchar, o_mestop varchar, o_brojdok varchar, o_datum date, o_valuta date,
        o_vrednost numeric, o_faktrabat numeric, o_faktcassa numeric, o_osnovica numeric,
        o_obracporez numeric, o_vredstavke numeric, o_invoice_id bigint, o_sales_invoice_id bigint)
LANGUAGE sql STABLE AS $$
    SELECT r.o_dokumenta_id, r.o_vrstadok_id, p.partneri_id, r.o_sifrap, r.o_nazivp, r.o_mestop,
           r.o_brojdok, r.o_datum, r.o_valuta, r.o_vrednost, r.o_faktrabat, r.o_faktcassa,
           r.o_osnovica, r.o_obracporez, r.o_vredstavke, p.invoice_id, p.sales_invoice_id
    FROM rekapitulacija_racuna(p_subjekt, p_objekt, 0, 0, p_vd, p_partner, p_d1, p_d2, 2) r
    JOIN dokumenta_pdvi p ON p.dokumenta_id = r.o_dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = r.o_vrstadok_id
    WHERE vd.tip_dokumenta IN (2, 35, 8)
$$;

-- Invoice lines for the export to the customer's (Maxima) system, by the recapitulation filters.
CREATE OR REPLACE FUNCTION export_racuna_maxima_filter(p_subjekt integer, p_objekt integer,
        p_referent integer, p_pravac integer, p_vd integer, p_partner integer, p_d1 varchar,
        p_d2 varchar, p_knjizen integer)
RETURNS TABLE(o_partneri_sifra varchar, o_kratak_naziv varchar, o_mesto varchar, o_pib varchar,
        o_broj_racuna varchar, o_datum_racuna date, o_opisracuna varchar, o_nacin_isporuke varchar,
        o_datum_isporuke date, o_naziv_pravca varchar, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_cena numeric, o_deviznacena numeric,
        o_vrednost numeric, o_rabat numeric, o_kasa numeric, o_neto numeric, o_cena_neto numeric,
        o_valuta date, o_procrabat1 numeric, o_vredrabat1 numeric, o_procrabat2 numeric,
        o_vredrabat2 numeric, o_procrabat3 numeric, o_vredrabat3 numeric, o_prockasa1 numeric,
        o_vredkasa1 numeric)
LANGUAGE sql STABLE AS $$
    SELECT pa.partneri_sifra, pa.kratak_naziv, pa.mesto, pa.pib, d.broj, d.datum, d.opis,
           p.nacin_isporuke, p.dpo, po.naziv, a.sifra, a.naziv, a.jedinicamere1, t.kolicina,
           t.prodajnacena, t.deviznacena, t.vrednost, t.faktrabat, (rb).vredkasa, t.osnovica,
           CASE WHEN t.kolicina = 0 THEN 0 ELSE round(t.osnovica / t.kolicina, 4) END, p.valuta,
           t.rabat, (rb).vredrabat1, t.rabat2, (rb).vredrabat2, t.rabat3, (rb).vredrabat3,
           t.kasa, (rb).vredkasa
    FROM knjige_racuni(p_subjekt, p_objekt, p_referent, p_pravac, p_vd, p_partner,
                       p_d1::date, p_d2::date, p_knjizen) r(id)
    JOIN dokumenta d ON d.dokumenta_id = r.id
    JOIN dokumenta_pdvi p ON p.dokumenta_id = d.dokumenta_id
    JOIN partneri pa ON pa.partneri_id = p.partneri_id
    LEFT JOIN pravci_otpreme po ON po.pravci_otpreme_id = p.pravci_otpreme_id
    JOIN (SELECT tt.*, knjige_rabati(tt.transakcije_id) AS rb FROM dokumenta_transakcije tt) t
         ON t.dokumenta_id = d.dokumenta_id
    JOIN artikli a ON a.artikli_id = t.artikli_id
    ORDER BY d.datum, d.broj, t.transakcije_id
$$;

-- All invoice lines of the subject in the period.
CREATE OR REPLACE FUNCTION export_racuna_maxima(p_subjekt integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_sifra varchar, o_kratak_naziv varchar, o_mesto varchar, o_pib varchar,
        o_broj_racuna varchar, o_datum_racuna date, o_opisracuna varchar, o_nacin_isporuke varchar,
        o_datum_isporuke date, o_naziv_pravca varchar, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_cena numeric, o_deviznacena numeric,
        o_vrednost numeric, o_rabat numeric, o_kasa numeric, o_neto numeric, o_cena_neto numeric,
        o_valuta date, o_procrabat1 numeric, o_vredrabat1 numeric, o_procrabat2 numeric,
        o_vredrabat2 numeric, o_procrabat3 numeric, o_vredrabat3 numeric, o_prockasa1 numeric,
        o_vredkasa1 numeric)
LANGUAGE sql STABLE AS $$
    SELECT * FROM export_racuna_maxima_filter(p_subjekt, 0, 0, 0, 0, 0, p_d1, p_d2, 2)
$$;

--------------------------------------------------------------------------------------------------
-- Sales against cost: RekapitulacijaDokumentPdvi
--------------------------------------------------------------------------------------------------

-- Sales lines of the subject in the period: lines of outgoing (status P) invoices, type 0 = all.
-- ulazi_ruc 1 keeps the articles that enter the margin (goods, vrsta_robe.indru 0), 0 the others
-- (services), 2 all.
CREATE OR REPLACE FUNCTION knjige_prodaja(p_subjekt integer, p_vd integer, p_d1 date, p_d2 date,
        p_ulazi_ruc integer)
RETURNS SETOF integer LANGUAGE sql STABLE AS $$
    SELECT t.transakcije_id
    FROM dokumenta_transakcije t
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN dokumenta_pdvi p ON p.dokumenta_id = d.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    JOIN artikli a ON a.artikli_id = t.artikli_id
    LEFT JOIN vrsta_robe vr ON vr.vrsta = a.vrsta
    WHERE d.subjekti_id = p_subjekt AND vd.status = 'P'
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND d.datum BETWEEN p_d1 AND p_d2
      AND (p_ulazi_ruc = 2 OR (p_ulazi_ruc = 1 AND coalesce(vr.indru, 0) = 0)
                           OR (p_ulazi_ruc = 0 AND coalesce(vr.indru, 0) <> 0))
$$;

-- Sales lines of knjige_prodaja with their document, customer, article and object: the rows of
-- the two line lists below.
CREATE OR REPLACE FUNCTION knjige_prodaja_stavke(p_subjekt integer, p_vd integer, p_d1 date,
        p_d2 date, p_ulazi_ruc integer)
RETURNS TABLE(transakcije_id integer, dokumenta_id integer, vrstadokumenta_id integer,
        objekti_sifra integer, broj varchar, datum date, partneri_sifra varchar, kratak_naziv varchar,
        sifra varchar, naziv varchar)
LANGUAGE sql STABLE AS $$
    SELECT t.transakcije_id, d.dokumenta_id, d.vrstadokumenta_id, o.objekti_sifra, d.broj, d.datum,
           pa.partneri_sifra, pa.kratak_naziv, a.sifra, a.naziv
    FROM knjige_prodaja(p_subjekt, p_vd, p_d1, p_d2, p_ulazi_ruc) l(id)
    JOIN dokumenta_transakcije t ON t.transakcije_id = l.id
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN dokumenta_pdvi p ON p.dokumenta_id = d.dokumenta_id
    JOIN partneri pa ON pa.partneri_id = p.partneri_id
    JOIN artikli a ON a.artikli_id = t.artikli_id
    JOIN objekti o ON o.objekti_id = t.objekti_id
$$;

-- Sales lines with their cost price: nabavka = quantity x cost price, prodaja = net sale,
-- razlika = prodaja - nabavka, proc on nabavka; the price-list columns compare the list price
-- (vpcena) with the sale, procrucp is the margin on the sale.
CREATE OR REPLACE FUNCTION prodaja_cena_kostanja_java(p_subjekt integer, p_vd integer, p_d1 varchar,
        p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(id_dokumenta integer, vd integer, objekt integer, broj varchar, datum date,
        sifra_partnera varchar, naziv_partnera varchar, sifra_artikla varchar, naziv_artikla varchar,
        kolicina numeric, cenakostanja numeric, nabavka numeric, prodajnacena numeric, prodaja numeric,
        razlika numeric, proc numeric, cena_cenovnik numeric, vred_cenovnik numeric,
        razlika_cenovnik numeric, proc_cenovnik numeric, procrucp numeric, rabat_string varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.dokumenta_id, x.vrstadokumenta_id, x.objekti_sifra, x.broj, x.datum, x.partneri_sifra,
           x.kratak_naziv, x.sifra, x.naziv, x.kolicina, x.cenakostanja, x.nabavka, x.prodajnacena,
           x.prodaja, x.prodaja - x.nabavka,
           CASE WHEN x.nabavka = 0 THEN 0 ELSE round((x.prodaja - x.nabavka) * 100 / x.nabavka, 2) END,
           x.vpcena, x.vred_cenovnik, x.vred_cenovnik - x.prodaja,
           CASE WHEN x.prodaja = 0 THEN 0 ELSE round((x.vred_cenovnik - x.prodaja) * 100 / x.prodaja, 2) END,
           CASE WHEN x.prodaja = 0 THEN 0 ELSE round((x.prodaja - x.nabavka) * 100 / x.prodaja, 2) END,
           rabat_u_string_tran(x.transakcije_id)
    FROM (SELECT l.*, t.kolicina, t.cenakostanja, round(t.kolicina * t.cenakostanja, 2) AS nabavka,
                 t.prodajnacena, t.osnovica AS prodaja, t.vpcena,
                 round(t.kolicina * t.vpcena, 2) AS vred_cenovnik
          FROM knjige_prodaja_stavke(p_subjekt, p_vd, p_d1::date, p_d2::date, p_ulazi_ruc) l
          JOIN dokumenta_transakcije t ON t.transakcije_id = l.transakcije_id) x
    ORDER BY x.datum, lpad(x.broj, 20), x.transakcije_id
$$;

-- Sales lines against the average purchase price: nabavka = quantity x average purchase price,
-- prodaja gross, rabat, neto, razlika = neto - nabavka, proc on nabavka.
CREATE OR REPLACE FUNCTION prodaja_prosecna_nabavna(p_subjekt integer, p_vd integer, p_d1 varchar,
        p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(id_dokumenta integer, vd integer, objekt integer, broj varchar, datum date,
        sifra_partnera varchar, naziv_partnera varchar, sifra_artikla varchar, naziv_artikla varchar,
        kolicina numeric, cenakostanja numeric, nabavka numeric, prodajnacena numeric, prodaja numeric,
        rabat numeric, neto numeric, razlika numeric, proc numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.dokumenta_id, x.vrstadokumenta_id, x.objekti_sifra, x.broj, x.datum, x.partneri_sifra,
           x.kratak_naziv, x.sifra, x.naziv, x.kolicina, x.prosnabcena, x.nabavka, x.prodajnacena,
           x.vrednost, x.faktrabat, x.osnovica, x.osnovica - x.nabavka,
           CASE WHEN x.nabavka = 0 THEN 0 ELSE round((x.osnovica - x.nabavka) * 100 / x.nabavka, 2) END
    FROM (SELECT l.*, t.kolicina, t.prosnabcena, round(t.kolicina * t.prosnabcena, 2) AS nabavka,
                 t.prodajnacena, t.vrednost, t.faktrabat, t.osnovica
          FROM knjige_prodaja_stavke(p_subjekt, p_vd, p_d1::date, p_d2::date, p_ulazi_ruc) l
          JOIN dokumenta_transakcije t ON t.transakcije_id = l.transakcije_id) x
    ORDER BY x.datum, lpad(x.broj, 20), x.transakcije_id
$$;

-- The same summed by customer and article for one object (0 = all); o_procruc is the margin on
-- the net sale.
CREATE OR REPLACE FUNCTION prodaja_prosecna_nabavna_kupac(p_subjekt integer, p_vd integer,
        p_d1 varchar, p_d2 varchar, p_objekt integer, p_ulazi_ruc integer)
RETURNS TABLE(id_partner integer, sifra_partnera varchar, naziv_partnera varchar, mesto_partnera varchar,
        sifra_artikla varchar, naziv_artikla varchar, kolicina numeric, prosecna_nabavna numeric,
        nabavka numeric, prodajnacena numeric, prodaja numeric, rabat numeric, neto numeric,
        razlika numeric, proc numeric, o_procruc numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.partneri_id, x.partneri_sifra, x.kratak_naziv, x.mesto, x.sifra, x.naziv, x.kol,
           CASE WHEN x.kol = 0 THEN 0 ELSE round(x.nabavka / x.kol, 4) END, x.nabavka,
           CASE WHEN x.kol = 0 THEN 0 ELSE round(x.prodaja / x.kol, 4) END, x.prodaja, x.rabat, x.neto,
           x.neto - x.nabavka,
           CASE WHEN x.nabavka = 0 THEN 0 ELSE round((x.neto - x.nabavka) * 100 / x.nabavka, 2) END,
           CASE WHEN x.neto = 0 THEN 0 ELSE round((x.neto - x.nabavka) * 100 / x.neto, 2) END
    FROM (SELECT pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, a.sifra, a.naziv,
                 sum(t.kolicina) AS kol, sum(round(t.kolicina * t.prosnabcena, 2)) AS nabavka,
                 sum(t.vrednost) AS prodaja, sum(t.faktrabat) AS rabat, sum(t.osnovica) AS neto
          FROM knjige_prodaja(p_subjekt, p_vd, p_d1::date, p_d2::date, p_ulazi_ruc) l(id)
          JOIN dokumenta_transakcije t ON t.transakcije_id = l.id
          JOIN dokumenta_pdvi p ON p.dokumenta_id = t.dokumenta_id
          JOIN partneri pa ON pa.partneri_id = p.partneri_id
          JOIN artikli a ON a.artikli_id = t.artikli_id
          WHERE p_objekt = 0 OR t.objekti_id = p_objekt
          GROUP BY pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, a.artikli_id, a.sifra,
                   a.naziv) x
$$;

--------------------------------------------------------------------------------------------------
-- Waybills: RekapitulacijaTovarnihListova
--------------------------------------------------------------------------------------------------

-- Documents carried on the waybills of the subject in the period with their weight
-- (quantity x article weight) and value with VAT; object, driver, vehicle 0 = all.
CREATE OR REPLACE FUNCTION knjige_tovarni_listovi(p_subjekt integer, p_objekt integer, p_vozac integer,
        p_vozilo integer, p_d1 date, p_d2 date)
RETURNS TABLE(tovarni_list_dok_id integer, dokumenta_id integer, radnik_id integer, vozila_id integer,
        tezina numeric, vrednost numeric)
LANGUAGE sql STABLE AS $$
    SELECT tl.tovarni_list_dok_id, tl.dokumenta_id, tl.radnik_id, tl.vozila_id,
           coalesce((SELECT round(sum(t.kolicina * coalesce(a.tezina, 0)), 4) FROM dokumenta_transakcije t
                     JOIN artikli a ON a.artikli_id = t.artikli_id
                     WHERE t.dokumenta_id = tl.dokumenta_id), 0),
           coalesce((SELECT sum(t.vredstavke) FROM dokumenta_transakcije t
                     WHERE t.dokumenta_id = tl.dokumenta_id), 0)
    FROM tovarni_list_dok tl
    WHERE tl.subjekti_id = p_subjekt
      AND (p_objekt = 0 OR tl.objekti_id = p_objekt)
      AND (p_vozac = 0 OR tl.radnik_id = p_vozac)
      AND (p_vozilo = 0 OR tl.vozila_id = p_vozilo)
      AND tl.datum BETWEEN p_d1 AND p_d2
$$;

-- Deliveries by customer and customer's site.
CREATE OR REPLACE FUNCTION tovarni_list_isporuka(p_subjekt integer, p_objekt integer, p_vozac integer,
        p_vozilo integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_sifra_partnera varchar, o_naziv_partnera varchar,
        o_adresa_partnera varchar, o_mesto_partnera varchar, o_naziv_objekta_partnera varchar,
        o_adresa_objekta_partnera varchar, o_mesto_objekta_partnera varchar, o_tezina_robe numeric,
        o_vrednost_robe numeric)
LANGUAGE sql STABLE AS $$
    SELECT pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.adresa, pa.mesto,
           po.naziv, po.adresa, po.mesto, sum(tl.tezina), sum(tl.vrednost)
    FROM knjige_tovarni_listovi(p_subjekt, p_objekt, p_vozac, p_vozilo, p_d1::date, p_d2::date) tl
    JOIN dokumenta_pdvi p ON p.dokumenta_id = tl.dokumenta_id
    JOIN partneri pa ON pa.partneri_id = p.partneri_id
    LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = p.partneri_objekti_id
    GROUP BY pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.adresa, pa.mesto,
             po.partneri_objekti_id, po.naziv, po.adresa, po.mesto
$$;

-- Weight and value carried by each driver.
CREATE OR REPLACE FUNCTION tovarni_list_vozaci(p_subjekt integer, p_objekt integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_radnik_id integer, o_prezime varchar, o_ime varchar, o_tezina_robe numeric,
        o_vrednost_robe numeric)
LANGUAGE sql STABLE AS $$
    SELECT r.radnik_id, r.prezime, r.ime, sum(tl.tezina), sum(tl.vrednost)
    FROM knjige_tovarni_listovi(p_subjekt, p_objekt, 0, 0, p_d1::date, p_d2::date) tl
    JOIN radnik r ON r.radnik_id = tl.radnik_id
    GROUP BY r.radnik_id, r.prezime, r.ime
$$;

-- Weight and value carried by each vehicle.
CREATE OR REPLACE FUNCTION tovarni_list_vozila(p_subjekt integer, p_objekt integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_vozila_id integer, o_regbroj varchar, o_naziv varchar, o_tezina_robe numeric,
        o_vrednost_robe numeric)
LANGUAGE sql STABLE AS $$
    SELECT v.vozila_id, v.regbroj, v.naziv, sum(tl.tezina), sum(tl.vrednost)
    FROM knjige_tovarni_listovi(p_subjekt, p_objekt, 0, 0, p_d1::date, p_d2::date) tl
    JOIN vozila v ON v.vozila_id = tl.vozila_id
    GROUP BY v.vozila_id, v.regbroj, v.naziv
$$;

-- Returnable packaging of the carried documents (dokumenta_ambalaza): given and returned, per
-- document and article, with the driver and vehicle.
CREATE OR REPLACE FUNCTION tovarni_list_ambalaza(p_subjekt integer, p_objekt integer, p_vozac integer,
        p_vozilo integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_broj_dokumenta varchar, o_datum_dokumenta date,
        o_sifra_artikla varchar, o_naziv_artikla varchar, o_jmer_artikla varchar,
        o_prezime_radnika varchar, o_ime_radnika varchar, o_regbroj_vozila varchar,
        o_naziv_vozila varchar, o_kolicina numeric, o_vraceno numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, d.broj, d.datum, a.sifra, a.naziv, a.jedinicamere1, r.prezime, r.ime,
           v.regbroj, v.naziv, sum(coalesce(am.kolicina, 0)), sum(coalesce(am.vraceno, 0))
    FROM knjige_tovarni_listovi(p_subjekt, p_objekt, p_vozac, p_vozilo, p_d1::date, p_d2::date) tl
    JOIN dokumenta d ON d.dokumenta_id = tl.dokumenta_id
    JOIN dokumenta_ambalaza am ON am.dokumenta_id = tl.dokumenta_id
    JOIN artikli a ON a.artikli_id = am.artikli_id
    LEFT JOIN radnik r ON r.radnik_id = tl.radnik_id
    LEFT JOIN vozila v ON v.vozila_id = tl.vozila_id
    GROUP BY a.artikli_id, d.dokumenta_id, d.broj, d.datum, a.sifra, a.naziv, a.jedinicamere1,
             r.prezime, r.ime, v.regbroj, v.naziv
$$;

-- Packaging given and returned by driver.
CREATE OR REPLACE FUNCTION tovarni_list_vozaci_amnalaza(p_subjekt integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_radnik_id integer, o_prezime varchar, o_ime varchar, o_kolicina numeric,
        o_vraceno numeric)
LANGUAGE sql STABLE AS $$
    SELECT r.radnik_id, r.prezime, r.ime, sum(coalesce(am.kolicina, 0)), sum(coalesce(am.vraceno, 0))
    FROM knjige_tovarni_listovi(p_subjekt, p_objekt, 0, 0, p_d1::date, p_d2::date) tl
    JOIN dokumenta_ambalaza am ON am.dokumenta_id = tl.dokumenta_id
    JOIN radnik r ON r.radnik_id = tl.radnik_id
    GROUP BY r.radnik_id, r.prezime, r.ime
$$;

-- Packaging given and returned by vehicle.
CREATE OR REPLACE FUNCTION tovarni_list_vozila_ambalaza(p_subjekt integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_vozila_id integer, o_regbroj varchar, o_naziv varchar, o_kolicina numeric,
        o_vraceno numeric)
LANGUAGE sql STABLE AS $$
    SELECT v.vozila_id, v.regbroj, v.naziv, sum(coalesce(am.kolicina, 0)), sum(coalesce(am.vraceno, 0))
    FROM knjige_tovarni_listovi(p_subjekt, p_objekt, 0, 0, p_d1::date, p_d2::date) tl
    JOIN dokumenta_ambalaza am ON am.dokumenta_id = tl.dokumenta_id
    JOIN vozila v ON v.vozila_id = tl.vozila_id
    GROUP BY v.vozila_id, v.regbroj, v.naziv
$$;

--------------------------------------------------------------------------------------------------
-- Inter-company sales: intprd/ProdajaArtiklaIntprd
--------------------------------------------------------------------------------------------------

-- Lines of the subject's documents of the listed types in the period (list holding 0: all
-- outgoing types), for one object or all (0), summed by article.
CREATE OR REPLACE FUNCTION knjige_izlaz_artikli(p_subjekt integer, p_vds varchar, p_objekt integer,
        p_d1 date, p_d2 date)
RETURNS TABLE(artikli_id integer, kolicina numeric, vrednost numeric, rabat numeric, neto numeric,
        tezina numeric, nabavka_ck numeric, nabavka_pnbc numeric)
LANGUAGE sql STABLE AS $$
    SELECT t.artikli_id, sum(t.kolicina), sum(t.vrednost), sum(t.faktrabat), sum(t.osnovica),
           round(sum(t.kolicina * coalesce(a.tezina, 0)), 4), sum(round(t.kolicina * t.cenakostanja, 2)),
           sum(round(t.kolicina * t.prosnabcena, 2))
    FROM dokumenta_transakcije t
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    JOIN artikli a ON a.artikli_id = t.artikli_id
    WHERE d.subjekti_id = p_subjekt
      AND (d.vrstadokumenta_id = ANY(knjige_lista(p_vds))
           OR (0 = ANY(knjige_lista(p_vds)) AND vd.status = 'P'))
      AND (p_objekt = 0 OR t.objekti_id = p_objekt)
      AND d.datum BETWEEN p_d1 AND p_d2
    GROUP BY t.artikli_id
$$;

-- Sales by article: quantity, gross, discount and its percent, net and net price, weight.
CREATE OR REPLACE FUNCTION izlaz_artikli_neto_vd(p_subjekt integer, p_vds varchar, p_objekt integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
        o_potrazuje_kol numeric, o_cena_neto numeric, o_neto numeric, o_tezina numeric,
        o_potrazuje_vred numeric, o_cena_izlaz numeric, o_rabat numeric, o_procrab numeric,
        o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.kolicina,
           CASE WHEN x.kolicina = 0 THEN 0 ELSE round(x.neto / x.kolicina, 4) END, x.neto, x.tezina,
           x.vrednost, CASE WHEN x.kolicina = 0 THEN 0 ELSE round(x.vrednost / x.kolicina, 4) END,
           x.rabat, CASE WHEN x.vrednost = 0 THEN 0 ELSE round(x.rabat * 100 / x.vrednost, 2) END,
           'K'::varchar
    FROM knjige_izlaz_artikli(p_subjekt, p_vds, p_objekt, p_d1::date, p_d2::date) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
$$;

-- Margin by article on the average purchase price (o_prosnabcena, o_vrednost_pnbc, o_ruc_pnbc)
-- and on the cost price (o_cenakostanja, o_ruc_cenk).
CREATE OR REPLACE FUNCTION izlaz_artikli_ruc_pnbc(p_subjekt integer, p_vds varchar, p_objekt integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
        o_potrazuje_kol numeric, o_cena_neto numeric, o_neto numeric, o_cenakostanja numeric,
        o_prosnabcena numeric, o_vrednost_pnbc numeric, o_ruc_pnbc numeric, o_ruc_cenk numeric,
        o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.kolicina,
           CASE WHEN x.kolicina = 0 THEN 0 ELSE round(x.neto / x.kolicina, 4) END, x.neto,
           CASE WHEN x.kolicina = 0 THEN 0 ELSE round(x.nabavka_ck / x.kolicina, 4) END,
           CASE WHEN x.kolicina = 0 THEN 0 ELSE round(x.nabavka_pnbc / x.kolicina, 4) END,
           x.nabavka_pnbc, x.neto - x.nabavka_pnbc, x.neto - x.nabavka_ck, 'K'::varchar
    FROM knjige_izlaz_artikli(p_subjekt, p_vds, p_objekt, p_d1::date, p_d2::date) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
$$;

-- Margin by article on the average incoming price of the period (PULC: value / quantity of the
-- article's incoming stock lines in the period, same object filter); the price goes out in
-- o_prosnabcena and the margin in o_ruc_pnbc, as the screen reads them.
CREATE OR REPLACE FUNCTION izlaz_artikli_ruc_pulc(p_subjekt integer, p_vds varchar, p_objekt integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
        o_potrazuje_kol numeric, o_cena_neto numeric, o_neto numeric, o_cenakostanja numeric,
        o_prosnabcena numeric, o_vrednost_pnbc numeric, o_ruc_pnbc numeric, o_ruc_cenk numeric,
        o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT y.artikli_id, y.sifra, y.naziv, y.jedinicamere1, y.kolicina, y.cena_neto, y.neto, y.cenak,
           y.pulc, round(y.kolicina * y.pulc, 2), y.neto - round(y.kolicina * y.pulc, 2),
           y.neto - y.nabavka_ck, 'K'::varchar
    FROM (SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.kolicina, x.neto, x.nabavka_ck,
                 CASE WHEN x.kolicina = 0 THEN 0 ELSE round(x.neto / x.kolicina, 4) END AS cena_neto,
                 CASE WHEN x.kolicina = 0 THEN 0 ELSE round(x.nabavka_ck / x.kolicina, 4) END AS cenak,
                 coalesce((SELECT round(sum(t.kolicina * t.cenakostanja) / nullif(sum(t.kolicina), 0), 4)
                           FROM dokumenta_transakcije t
                           JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
                           JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
                           WHERE t.artikli_id = x.artikli_id AND d.subjekti_id = p_subjekt
                             AND vd.status = 'D' AND vd.vodi_se_lager = 1
                             AND (p_objekt = 0 OR t.objekti_id = p_objekt)
                             AND d.datum BETWEEN p_d1::date AND p_d2::date), 0) AS pulc
          FROM knjige_izlaz_artikli(p_subjekt, p_vds, p_objekt, p_d1::date, p_d2::date) x
          JOIN artikli a ON a.artikli_id = x.artikli_id) y
$$;

-- Stock by article over the listed objects of the subject (0 = all) up to the date: posted
-- lines of stock-changing types, in (status D) and out (P); services (vrsta_robe.indru 1) hold no
-- stock.
CREATE OR REPLACE FUNCTION lager_subjekt_intprd(p_subjekt integer, p_objekti varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
        o_duguje_kol numeric, o_potrazuje_kol numeric, o_stanje numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.ulaz, x.izlaz, x.ulaz - x.izlaz
    FROM (SELECT t.artikli_id,
                 sum(CASE WHEN vd.status = 'D' THEN t.kolicina ELSE 0 END) AS ulaz,
                 sum(CASE WHEN vd.status = 'D' THEN 0 ELSE t.kolicina END) AS izlaz
          FROM dokumenta_transakcije t
          JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
          JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
          JOIN artikli a0 ON a0.artikli_id = t.artikli_id
          LEFT JOIN vrsta_robe vr ON vr.vrsta = a0.vrsta
          WHERE d.subjekti_id = p_subjekt AND d.knjizen = 1 AND vd.vodi_se_lager = 1
            AND coalesce(vr.indru, 0) = 0
            AND knjige_u_listi(t.objekti_id, knjige_lista(p_objekti))
            AND d.datum <= p_d2::date
          GROUP BY t.artikli_id) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
$$;

-- Stock list of an object (0 = all) up to the date with the cost and average purchase price of
-- the article's last posted line (goods only, as above); vrsta 0 lists only articles in stock,
-- other values all.
CREATE OR REPLACE FUNCTION lager_lista_intprd_pnbc(p_objekt integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar, l_jed_mere varchar,
        l_stanje numeric, l_cenakostanja numeric, l_prosnabcena numeric, l_kartica varchar)
LANGUAGE sql STABLE AS $$
    WITH l AS (SELECT t.artikli_id, t.transakcije_id, d.datum, t.cenakostanja, t.prosnabcena,
                      CASE WHEN vd.status = 'D' THEN t.kolicina ELSE -t.kolicina END AS kol
               FROM dokumenta_transakcije t
               JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
               JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
               JOIN artikli a0 ON a0.artikli_id = t.artikli_id
               LEFT JOIN vrsta_robe vr ON vr.vrsta = a0.vrsta
               WHERE (p_objekt = 0 OR t.objekti_id = p_objekt) AND d.knjizen = 1
                 AND vd.vodi_se_lager = 1 AND coalesce(vr.indru, 0) = 0 AND d.datum <= p_d2::date)
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, s.stanje,
           coalesce(z.cenakostanja, 0), coalesce(z.prosnabcena, 0), 'K'::varchar
    FROM (SELECT l.artikli_id, sum(l.kol) AS stanje FROM l GROUP BY l.artikli_id) s
    JOIN artikli a ON a.artikli_id = s.artikli_id
    LEFT JOIN LATERAL (SELECT l.cenakostanja, l.prosnabcena FROM l WHERE l.artikli_id = s.artikli_id
                       ORDER BY l.datum DESC, l.transakcije_id DESC LIMIT 1) z ON true
    WHERE p_vrsta <> 0 OR s.stanje <> 0
$$;

--------------------------------------------------------------------------------------------------
-- Open items of partners from the general ledger: intprd/StavkePartnerIntprd
--------------------------------------------------------------------------------------------------

-- Subjects that have general ledger bookings.
CREATE OR REPLACE FUNCTION get_uniq_subjekt_knjige_glavna()
RETURNS SETOF integer LANGUAGE sql STABLE AS $$
    SELECT DISTINCT g.subjekti_id FROM knjige_glavna g WHERE g.subjekti_id IS NOT NULL
$$;

-- Accounts of the subject booked per partner.
CREATE OR REPLACE FUNCTION get_uniq_gk_sub_konto(p_subjekt integer)
RETURNS SETOF varchar LANGUAGE sql STABLE AS $$
    SELECT DISTINCT g.konto_id FROM knjige_glavna g
    WHERE g.subjekti_id = p_subjekt AND coalesce(g.partneri_id, 0) <> 0
$$;

-- Partners booked on the subject's account.
CREATE OR REPLACE FUNCTION get_uniq_gk_sub_konto_partner(p_subjekt integer, p_konto varchar)
RETURNS SETOF integer LANGUAGE sql STABLE AS $$
    SELECT DISTINCT g.partneri_id FROM knjige_glavna g
    WHERE g.subjekti_id = p_subjekt AND g.konto_id = p_konto AND coalesce(g.partneri_id, 0) <> 0
$$;

-- One general ledger row with the names of what it points to.
CREATE OR REPLACE FUNCTION knjige_glavna_detalj_java(p_id integer)
RETURNS TABLE(o_knjige_glavna_id integer, o_dokumenta_id integer, o_subjekti_id integer,
        o_vrstadokumenta_id integer, o_naziv_dokumenta varchar, o_broj_dokumenta varchar,
        o_konto_id varchar, o_naziv_konta varchar, o_objekti_id integer, o_naziv_objekta varchar,
        o_troskovnamesta_id integer, o_naziv_trm varchar, o_profitni_centri_id integer,
        o_naziv_profc varchar, o_partneri_id integer, o_naziv_partnera varchar, o_brojnaloga varchar,
        o_datumnaloga date, o_datumknjizenja date, o_datumracuna date, o_protustav varchar,
        o_brojracuna varchar, o_opisknjizenja varchar, o_dpo date, o_valuta date, o_duguje numeric,
        o_potrazuje numeric, o_duguje_dev numeric, o_potrazuje_dev numeric, o_kurs numeric,
        o_devvaluta varchar, o_ostatak numeric, o_oznaka_avans integer)
LANGUAGE sql STABLE AS $$
    SELECT g.knjige_glavna_id, g.dokumenta_id, g.subjekti_id, g.vrstadokumenta_id, vd.naziv, d.broj,
           g.konto_id, k.naziv, g.objekti_id, o.naziv, g.troskovnamesta_id, tm.naziv,
           g.profitni_centri_id, pc.naziv, g.partneri_id, pa.kratak_naziv, g.brojnaloga, g.datumnaloga,
           g.datumknjizenja, g.datumracuna, g.protustav, g.brojracuna, g.opis, g.dpo, g.valuta,
           g.duguje, g.potrazuje, g.duguje_dev, g.potrazuje_dev, g.kurs, g.devvaluta, g.ostatak,
           g.oznaka_avans
    FROM knjige_glavna g
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = g.vrstadokumenta_id
    LEFT JOIN dokumenta d ON d.dokumenta_id = g.dokumenta_id
    LEFT JOIN kontni_plan k ON k.konto_id = g.konto_id
    LEFT JOIN objekti o ON o.objekti_id = g.objekti_id
    LEFT JOIN troskovnamesta tm ON tm.troskovnamesta_id = g.troskovnamesta_id
    LEFT JOIN profitni_centri pc ON pc.profitni_centri_id = g.profitni_centri_id
    LEFT JOIN partneri pa ON pa.partneri_id = g.partneri_id
    WHERE g.knjige_glavna_id = p_id
$$;

-- Items (invoices) of the partners on the subject's account booked in the period: the rows of a
-- partner under one invoice number, with debit (invoice) and credit (payment) summed. Partners
-- "(1, 2)" (0 all), object and sales rep (referenti_partneri) 0 = all; po_objektu keeps the
-- items of each object apart.
CREATE OR REPLACE FUNCTION knjige_stavke(p_subjekt integer, p_konto varchar, p_partneri varchar,
        p_objekt integer, p_referent integer, p_d1 date, p_d2 date, p_po_objektu boolean)
RETURNS TABLE(knjige_glavna_id integer, partneri_id integer, objekti_id integer, brojracuna varchar,
        datumknjizenja date, datumracuna date, dpo date, valuta date, vrstadokumenta_id integer,
        opis varchar, duguje numeric, potrazuje numeric)
LANGUAGE sql STABLE AS $$
    SELECT min(g.knjige_glavna_id), g.partneri_id,
           CASE WHEN p_po_objektu THEN g.objekti_id ELSE 0 END, coalesce(g.brojracuna, ''),
           min(g.datumknjizenja), min(g.datumracuna), min(g.dpo), max(g.valuta),
           (array_agg(g.vrstadokumenta_id ORDER BY g.datumknjizenja, g.knjige_glavna_id))[1],
           (array_agg(g.opis ORDER BY g.datumknjizenja, g.knjige_glavna_id))[1],
           sum(coalesce(g.duguje, 0)), sum(coalesce(g.potrazuje, 0))
    FROM knjige_glavna g
    WHERE g.subjekti_id = p_subjekt AND g.konto_id = p_konto AND coalesce(g.partneri_id, 0) <> 0
      AND knjige_u_listi(g.partneri_id, knjige_lista(p_partneri))
      AND (p_objekt = 0 OR g.objekti_id = p_objekt)
      AND (p_referent = 0 OR EXISTS (SELECT 1 FROM referenti_partneri rp
                                     WHERE rp.referenti_id = p_referent AND rp.partneri_id = g.partneri_id))
      AND g.datumknjizenja BETWEEN p_d1 AND p_d2
    GROUP BY g.partneri_id, CASE WHEN p_po_objektu THEN g.objekti_id ELSE 0 END, coalesce(g.brojracuna, '')
$$;

-- Dues by partner (and object): open debit of the items (obaveza), credit left over
-- (pretplata) and the most days an open item is past its due date at the end date.
CREATE OR REPLACE FUNCTION knjige_dospece(p_subjekt integer, p_konto varchar, p_partneri varchar,
        p_objekt integer, p_referent integer, p_d1 date, p_d2 date, p_po_objektu boolean)
RETURNS TABLE(partneri_id integer, objekti_id integer, obaveza numeric, pretplata numeric, kasni integer)
LANGUAGE sql STABLE AS $$
    SELECT s.partneri_id, s.objekti_id,
           sum(greatest(s.duguje - s.potrazuje, 0)), sum(greatest(s.potrazuje - s.duguje, 0)),
           max(CASE WHEN s.duguje > s.potrazuje AND s.valuta < p_d2 THEN p_d2 - s.valuta ELSE 0 END)
    FROM knjige_stavke(p_subjekt, p_konto, p_partneri, p_objekt, p_referent, p_d1, p_d2, p_po_objektu) s
    GROUP BY s.partneri_id, s.objekti_id
    HAVING sum(greatest(s.duguje - s.potrazuje, 0)) <> 0 OR sum(greatest(s.potrazuje - s.duguje, 0)) <> 0
$$;

-- Dues by partner for the object and sales rep.
CREATE OR REPLACE FUNCTION dospece_konto_objekti_intprd(p_subjekt integer, p_konto varchar,
        p_partneri varchar, p_objekt integer, p_referent integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_id_partner integer, o_partneri_sifra varchar, o_kratak_naziv varchar, o_mesto varchar,
        o_adresa varchar, o_dat_prikaz date, o_obaveza numeric, o_pretplata numeric, o_kasni integer,
        o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, pa.adresa, p_d2::date,
           x.obaveza, x.pretplata, x.kasni, 'K'::varchar
    FROM knjige_dospece(p_subjekt, p_konto, p_partneri, p_objekt, p_referent, p_d1::date, p_d2::date,
                        false) x
    JOIN partneri pa ON pa.partneri_id = x.partneri_id
$$;

-- Dues by partner and object.
CREATE OR REPLACE FUNCTION dospece_konto_objekti(p_subjekt integer, p_konto varchar, p_partneri varchar,
        p_objekt integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_id_partner integer, o_partneri_sifra varchar, o_kratak_naziv varchar, o_mesto varchar,
        o_adresa varchar, o_dat_prikaz date, o_obaveza numeric, o_pretplata numeric, o_kasni integer,
        o_objekti_sifra integer, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, pa.adresa, p_d2::date,
           x.obaveza, x.pretplata, x.kasni, o.objekti_sifra, 'K'::varchar
    FROM knjige_dospece(p_subjekt, p_konto, p_partneri, p_objekt, 0, p_d1::date, p_d2::date, true) x
    JOIN partneri pa ON pa.partneri_id = x.partneri_id
    LEFT JOIN objekti o ON o.objekti_id = x.objekti_id
$$;

-- Dues by partner up to the date, split into items not yet due (due date on or after the date:
-- o_obaveza, o_pretplata) and past due (o_obaveza1, o_pretplata1).
CREATE OR REPLACE FUNCTION dospece_konto_preko_intprd(p_subjekt integer, p_konto varchar,
        p_partneri varchar, p_objekt integer, p_referent integer, p_d2 varchar)
RETURNS TABLE(o_id_partner integer, o_partneri_sifra varchar, o_kratak_naziv varchar, o_mesto varchar,
        o_adresa varchar, o_obaveza numeric, o_pretplata numeric, o_kasni integer, o_obaveza1 numeric,
        o_pretplata1 numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, pa.adresa,
           sum(CASE WHEN x.pre THEN 0 ELSE greatest(x.duguje - x.potrazuje, 0) END),
           sum(CASE WHEN x.pre THEN 0 ELSE greatest(x.potrazuje - x.duguje, 0) END),
           max(CASE WHEN x.pre AND x.duguje > x.potrazuje THEN p_d2::date - x.valuta ELSE 0 END),
           sum(CASE WHEN x.pre THEN greatest(x.duguje - x.potrazuje, 0) ELSE 0 END),
           sum(CASE WHEN x.pre THEN greatest(x.potrazuje - x.duguje, 0) ELSE 0 END),
           'K'::varchar
    FROM (SELECT s.*, coalesce(s.valuta < p_d2::date, false) AS pre
          FROM knjige_stavke(p_subjekt, p_konto, p_partneri, p_objekt, p_referent, '-infinity'::date,
                             p_d2::date, false) s) x
    JOIN partneri pa ON pa.partneri_id = x.partneri_id
    GROUP BY pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, pa.adresa
    HAVING sum(x.duguje - x.potrazuje) <> 0
$$;

-- Open items (invoices) of the partners: amount, paid, difference (o_obaveza / o_pretplata by
-- its sign), running total in due-date order, days past due at the end date and a mark (*) for
-- those more than 30 days past due; vrsta 0 all invoices, 1 only the open ones.
CREATE OR REPLACE FUNCTION otvorene_stavke_intprd(p_subjekt integer, p_konto varchar, p_partneri varchar,
        p_objekt integer, p_referent integer, p_d1 varchar, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(o_knjige_glavna_id integer, o_brojracuna varchar, o_datumracuna date,
        o_datumknjizenja date, o_dpo date, o_valuta date, o_vrstadokumenta_id integer,
        o_opisknjizenja varchar, o_iznos_racuna numeric, o_placeno numeric, o_razlika numeric,
        o_obaveza numeric, o_pretplata numeric, o_ukupno numeric, o_kritican varchar, o_kasni integer,
        o_detalj varchar)
LANGUAGE sql STABLE AS $$
    SELECT s.knjige_glavna_id, s.brojracuna, coalesce(s.datumracuna, s.datumknjizenja), s.datumknjizenja,
           s.dpo, s.valuta, s.vrstadokumenta_id, s.opis, s.duguje, s.potrazuje, s.duguje - s.potrazuje,
           greatest(s.duguje - s.potrazuje, 0), greatest(s.potrazuje - s.duguje, 0),
           sum(s.duguje - s.potrazuje) OVER (ORDER BY s.valuta NULLS FIRST, s.knjige_glavna_id),
           (CASE WHEN s.kasni > 30 THEN '*' ELSE '' END)::varchar, s.kasni, 'D'::varchar
    FROM (SELECT st.*, CASE WHEN st.duguje > st.potrazuje AND st.valuta < p_d2::date
                            THEN p_d2::date - st.valuta ELSE 0 END AS kasni
          FROM knjige_stavke(p_subjekt, p_konto, p_partneri, p_objekt, p_referent, p_d1::date,
                             p_d2::date, false) st) s
    WHERE p_vrsta = 0 OR s.duguje <> s.potrazuje
    ORDER BY s.valuta NULLS FIRST, s.knjige_glavna_id
$$;

-- Open items left with a small amount (under 10 by absolute value) on the subject's account.
CREATE OR REPLACE FUNCTION otvorene_stavke_mali_iznosi(p_subjekt integer, p_konto varchar)
RETURNS TABLE(o_knjige_glavna_id integer, o_partneri_id integer, o_partner_sifra varchar,
        o_naz_part varchar, o_mes_part varchar, o_pib_part varchar, o_brojracuna varchar, o_valuta date,
        o_iznos numeric, o_obaveza numeric, o_pretplata numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.knjige_glavna_id, pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, pa.pib,
           s.brojracuna, s.valuta, s.duguje - s.potrazuje, greatest(s.duguje - s.potrazuje, 0),
           greatest(s.potrazuje - s.duguje, 0)
    FROM knjige_stavke(p_subjekt, p_konto, '(0)', 0, 0, '-infinity'::date, 'infinity'::date, false) s
    JOIN partneri pa ON pa.partneri_id = s.partneri_id
    WHERE s.duguje <> s.potrazuje AND abs(s.duguje - s.potrazuje) < 10
$$;

-- Suppliers' invoices (credit side) booked in the period, still open and due by the end date.
CREATE OR REPLACE FUNCTION kriticni_racuni_dobavljac_java(p_subjekt integer, p_konto varchar,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_knjige_glavna_id integer, o_partneri_id integer, o_partner_sifra varchar,
        o_naz_part varchar, o_mes_part varchar, o_pib_part varchar, o_brojracuna varchar, o_valuta date,
        o_obaveza numeric, o_pretplata numeric, o_kasni integer, o_detalj varchar)
LANGUAGE sql STABLE AS $$
    SELECT s.knjige_glavna_id, pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, pa.pib,
           s.brojracuna, s.valuta, greatest(s.potrazuje - s.duguje, 0), greatest(s.duguje - s.potrazuje, 0),
           p_d2::date - s.valuta, 'D'::varchar
    FROM knjige_stavke(p_subjekt, p_konto, '(0)', 0, 0, p_d1::date, p_d2::date, false) s
    JOIN partneri pa ON pa.partneri_id = s.partneri_id
    WHERE s.potrazuje > s.duguje AND s.valuta <= p_d2::date
$$;

-- Passive partners: booked on the account before the period, not in it (sales rep 0 = all).
CREATE OR REPLACE FUNCTION promet_partner_intprd(p_subjekt integer, p_konto varchar, p_d1 varchar,
        p_d2 varchar, p_referent integer)
RETURNS TABLE(o_partneri_id integer, o_sifra varchar, o_naz_part varchar, o_mes_part varchar,
        o_pib varchar, o_adresa varchar)
LANGUAGE sql STABLE AS $$
    SELECT pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, pa.pib, pa.adresa
    FROM partneri pa
    WHERE pa.partneri_id IN (SELECT s.partneri_id FROM knjige_stavke(p_subjekt, p_konto, '(0)', 0, p_referent,
                                 '-infinity'::date, p_d1::date - 1, false) s)
      AND pa.partneri_id NOT IN (SELECT s.partneri_id FROM knjige_stavke(p_subjekt, p_konto, '(0)', 0, 0,
                                     p_d1::date, p_d2::date, false) s)
$$;

-- Partners whose first booking on the account falls in the period, with its date.
CREATE OR REPLACE FUNCTION promet_partner_intprd_prvi(p_subjekt integer, p_konto varchar, p_d1 varchar,
        p_d2 varchar, p_referent integer)
RETURNS TABLE(o_partneri_id integer, o_sifra varchar, o_naz_part varchar, o_mes_part varchar,
        o_pib varchar, o_adresa varchar, o_datum_prijave date)
LANGUAGE sql STABLE AS $$
    SELECT pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, pa.mesto, pa.pib, pa.adresa, x.prvi
    FROM (SELECT s.partneri_id, min(s.datumknjizenja) AS prvi
          FROM knjige_stavke(p_subjekt, p_konto, '(0)', 0, p_referent, '-infinity'::date,
                             p_d2::date, false) s
          GROUP BY s.partneri_id) x
    JOIN partneri pa ON pa.partneri_id = x.partneri_id
    WHERE x.prvi >= p_d1::date
$$;

-- Sales lines (outgoing invoices) of the subject in the period by sales rep of the invoice,
-- partner and object (0 = all); vrsta 1 keeps only the new partners, whose first invoice of the
-- subject is in the period.
CREATE OR REPLACE FUNCTION knjige_prodaja_partneri(p_subjekt integer, p_referent integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_d1 date, p_d2 date)
RETURNS SETOF integer LANGUAGE sql STABLE AS $$
    SELECT t.transakcije_id
    FROM dokumenta_transakcije t
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN dokumenta_pdvi p ON p.dokumenta_id = d.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE d.subjekti_id = p_subjekt AND vd.status = 'P' AND d.datum BETWEEN p_d1 AND p_d2
      AND (p_referent = 0 OR p.referenti_id = p_referent)
      AND (p_partner = 0 OR p.partneri_id = p_partner)
      AND (p_objekt = 0 OR t.objekti_id = p_objekt)
      AND (p_vrsta = 0 OR NOT EXISTS (SELECT 1 FROM dokumenta d2
                                       JOIN dokumenta_pdvi p2 ON p2.dokumenta_id = d2.dokumenta_id
                                       JOIN vrstadokumenta v2 ON v2.vrstadokumenta_id = d2.vrstadokumenta_id
                                       WHERE d2.subjekti_id = p_subjekt AND v2.status = 'P'
                                         AND p2.partneri_id = p.partneri_id AND d2.datum < p_d1))
$$;

-- Sales by partner and article: quantity, gross, price, discount, net, net price, average
-- purchase price and margin on it.
CREATE OR REPLACE FUNCTION izlaz_artikli_intprd(p_subjekt integer, p_referent integer, p_partner integer,
        p_objekt integer, p_vrsta integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_partneri_sifra varchar, o_kratak_naziv varchar,
        o_sifra_artikla varchar, o_naziv_artikla varchar, o_potrazuje_kol numeric,
        o_potrazuje_vred numeric, o_cena_izlaz numeric, o_rabat numeric, o_procrab numeric,
        o_neto numeric, o_cena_neto numeric, o_prosnabc numeric, o_ruc numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.partneri_id, x.partneri_sifra, x.kratak_naziv, x.sifra, x.naziv, x.kol, x.vred,
           CASE WHEN x.kol = 0 THEN 0 ELSE round(x.vred / x.kol, 4) END, x.rabat,
           CASE WHEN x.vred = 0 THEN 0 ELSE round(x.rabat * 100 / x.vred, 2) END, x.neto,
           CASE WHEN x.kol = 0 THEN 0 ELSE round(x.neto / x.kol, 4) END,
           CASE WHEN x.kol = 0 THEN 0 ELSE round(x.nabavka / x.kol, 4) END, x.neto - x.nabavka
    FROM (SELECT pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, a.sifra, a.naziv,
                 sum(t.kolicina) AS kol, sum(t.vrednost) AS vred, sum(t.faktrabat) AS rabat,
                 sum(t.osnovica) AS neto, sum(round(t.kolicina * t.prosnabcena, 2)) AS nabavka
          FROM knjige_prodaja_partneri(p_subjekt, p_referent, p_partner, p_objekt, p_vrsta,
                                       p_d1::date, p_d2::date) l(id)
          JOIN dokumenta_transakcije t ON t.transakcije_id = l.id
          JOIN dokumenta_pdvi p ON p.dokumenta_id = t.dokumenta_id
          JOIN partneri pa ON pa.partneri_id = p.partneri_id
          JOIN artikli a ON a.artikli_id = t.artikli_id
          GROUP BY pa.partneri_id, pa.partneri_sifra, pa.kratak_naziv, a.artikli_id, a.sifra, a.naziv) x
$$;

-- The same by article and invoice.
CREATE OR REPLACE FUNCTION izlaz_artikli_racuni_intprd(p_subjekt integer, p_referent integer,
        p_partner integer, p_vrsta integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_sifra_artikla varchar, o_naziv_artikla varchar, o_broj_racuna varchar,
        o_datum_racuna date, o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
        o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric, o_prosnabc numeric,
        o_ruc numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.sifra, x.naziv, x.broj, x.datum, x.kol, x.vred,
           CASE WHEN x.kol = 0 THEN 0 ELSE round(x.vred / x.kol, 4) END, x.rabat,
           CASE WHEN x.vred = 0 THEN 0 ELSE round(x.rabat * 100 / x.vred, 2) END, x.neto,
           CASE WHEN x.kol = 0 THEN 0 ELSE round(x.neto / x.kol, 4) END,
           CASE WHEN x.kol = 0 THEN 0 ELSE round(x.nabavka / x.kol, 4) END, x.neto - x.nabavka
    FROM (SELECT a.sifra, a.naziv, d.broj, d.datum,
                 sum(t.kolicina) AS kol, sum(t.vrednost) AS vred, sum(t.faktrabat) AS rabat,
                 sum(t.osnovica) AS neto, sum(round(t.kolicina * t.prosnabcena, 2)) AS nabavka
          FROM knjige_prodaja_partneri(p_subjekt, p_referent, p_partner, 0, p_vrsta,
                                       p_d1::date, p_d2::date) l(id)
          JOIN dokumenta_transakcije t ON t.transakcije_id = l.id
          JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
          JOIN artikli a ON a.artikli_id = t.artikli_id
          GROUP BY a.artikli_id, a.sifra, a.naziv, d.dokumenta_id, d.broj, d.datum) x
$$;
