-- Functions of the sales by sales rep, vehicle and customer screens (ProdajaReferent,
-- ProdajaVozila, PartnerVozila, VozilaPartner, ZaradaProizvodnjaKupciArtikli,
-- prodaja/ProdajaKupacProizvodjaci) and of the terms, substitutes, partner groups and costing
-- screens (grupapart/GrupaPartnerFrame, zamena/ArtikliZamenaFrame, KalkulacijaGpRepro).
-- Sales lines are the lines of outgoing invoices (documents with a dokumenta_pdvi row); a type
-- with status 'P' adds, status 'D' (return) subtracts. Customer, customer's object, referent and
-- route come from dokumenta_pdvi. vred = gross (vrednost), rabat = faktrabat, neto = osnovica,
-- nabavka = quantity x cost price (cenakostanja). Filters with id 0 mean "all".
-- Dates come in as the text the screens type ('dd.MM.yy' or 'yyyy-mm-dd'), so they are taken
-- as varchar and cast inside.

SET client_min_messages = warning;

--------------------------------------------------------------------------------------------------
-- Columns and tables these functions read that db/01_tabele.sql does not hold
--------------------------------------------------------------------------------------------------
-- partneri: country of the partner (drzave); partneri_objekti: 1 when the customer's object
-- holds the seller's freezer (column "Z" of the visit lists).
ALTER TABLE partneri ADD COLUMN IF NOT EXISTS drzave_id integer DEFAULT 0;
ALTER TABLE partneri_objekti ADD COLUMN IF NOT EXISTS zamrzivac integer DEFAULT 0;

-- the vehicle (artikli_vozilo.artikli_id) a service document (work order) was made for
CREATE TABLE IF NOT EXISTS dokumenta_vozilo (
    dokumenta_id integer PRIMARY KEY REFERENCES dokumenta ON DELETE CASCADE,
    artikli_id   integer NOT NULL
);

-- articles that can replace an article (either way round)
CREATE TABLE IF NOT EXISTS artikli_zamena (
    artikli_zamena_id serial PRIMARY KEY,
    artikli_id        integer NOT NULL REFERENCES artikli ON DELETE CASCADE,
    zamena_id         integer NOT NULL REFERENCES artikli ON DELETE CASCADE
);

--------------------------------------------------------------------------------------------------
-- Helpers
--------------------------------------------------------------------------------------------------

-- Sales lines of the subject in the period with the sign of the document type applied.
-- Referent, document type, route (pravac) and own object (objekt of the line) 0 = all.
CREATE OR REPLACE FUNCTION ref_prodaja(p_subjekt integer, p_referent integer, p_vd integer,
        p_pravac integer, p_objekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(transakcije_id integer, dokumenta_id integer, vrstadokumenta_id integer,
        datum date, broj varchar, partneri_id integer, partneri_objekti_id integer,
        referenti_id integer, objekti_id integer, artikli_id integer, kol numeric, vred numeric,
        rabat numeric, neto numeric, nabavka numeric)
LANGUAGE sql STABLE AS $$
    SELECT t.transakcije_id, d.dokumenta_id, d.vrstadokumenta_id, d.datum, d.broj, i.partneri_id,
           COALESCE(i.partneri_objekti_id, 0), COALESCE(i.referenti_id, 0), t.objekti_id,
           t.artikli_id,
           s.smer * t.kolicina, s.smer * t.vrednost, s.smer * t.faktrabat, s.smer * t.osnovica,
           s.smer * round(t.kolicina * t.cenakostanja, 2)
    FROM dokumenta_transakcije t
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN dokumenta_pdvi i ON i.dokumenta_id = d.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    CROSS JOIN LATERAL (SELECT CASE WHEN vd.status = 'D' THEN -1 ELSE 1 END AS smer) s
    WHERE d.subjekti_id = p_subjekt
      AND d.datum BETWEEN p_d1 AND p_d2
      AND (p_referent = 0 OR i.referenti_id = p_referent)
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND (p_pravac = 0 OR i.pravci_otpreme_id = p_pravac)
      AND (p_objekt = 0 OR t.objekti_id = p_objekt)
$$;

-- A partner group and all groups under it (grupepartnera.nadpart); 0 is the root: all groups
-- and the partners with no group.
CREATE OR REPLACE FUNCTION ref_grupe_partnera(p_grupa integer)
RETURNS SETOF integer LANGUAGE sql STABLE AS $$
    WITH RECURSIVE g(id) AS (
        SELECT p_grupa
        UNION
        SELECT gp.grupepartnera_id FROM grupepartnera gp JOIN g ON gp.nadpart = g.id
    )
    SELECT id FROM g
$$;

-- Sales lines to the partners of the group; route, referent, document type and own object
-- 0 = all.
CREATE OR REPLACE FUNCTION ref_prodaja_grupe(p_subjekt integer, p_pravac integer,
        p_referent integer, p_vd integer, p_objekt integer, p_grupa integer, p_d1 date,
        p_d2 date)
RETURNS TABLE(partneri_id integer, partneri_objekti_id integer, datum date, kol numeric,
        vred numeric, rabat numeric, neto numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.partneri_id, x.partneri_objekti_id, x.datum, x.kol, x.vred, x.rabat, x.neto
    FROM ref_prodaja(p_subjekt, p_referent, p_vd, p_pravac, p_objekt, p_d1, p_d2) x
    JOIN partneri p ON p.partneri_id = x.partneri_id
    WHERE COALESCE(p.grupepartnera_id, 0) IN (SELECT ref_grupe_partnera(p_grupa))
$$;

-- Neto sales by partner and month (n01..n12) and in all, from the sales lines of ref_prodaja
-- (p_grupa NULL) or of the partner group (ref_prodaja_grupe).
CREATE OR REPLACE FUNCTION ref_neto_meseci(p_subjekt integer, p_pravac integer,
        p_referent integer, p_vd integer, p_objekt integer, p_grupa integer, p_d1 date,
        p_d2 date)
RETURNS TABLE(partneri_id integer, n01 numeric, n02 numeric, n03 numeric, n04 numeric,
        n05 numeric, n06 numeric, n07 numeric, n08 numeric, n09 numeric, n10 numeric,
        n11 numeric, n12 numeric, ukupno numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.partneri_id,
           sum(CASE WHEN x.mesec = 1 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 2 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 3 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 4 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 5 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 6 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 7 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 8 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 9 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 10 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 11 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.mesec = 12 THEN x.neto ELSE 0 END),
           sum(x.neto)
    FROM (SELECT r.partneri_id, extract(month FROM r.datum)::integer AS mesec, r.neto
          FROM ref_prodaja(p_subjekt, p_referent, p_vd, p_pravac, p_objekt, p_d1, p_d2) r
          WHERE p_grupa IS NULL
          UNION ALL
          SELECT g.partneri_id, extract(month FROM g.datum)::integer, g.neto
          FROM ref_prodaja_grupe(p_subjekt, p_pravac, p_referent, p_vd, p_objekt, p_grupa,
                                 p_d1, p_d2) g
          WHERE p_grupa IS NOT NULL) x
    GROUP BY x.partneri_id
$$;

-- percent of a in b, 0 when b is 0
CREATE OR REPLACE FUNCTION ref_proc(p_a numeric, p_b numeric)
RETURNS numeric LANGUAGE sql IMMUTABLE AS $$
    SELECT CASE WHEN COALESCE(p_b, 0) = 0 THEN 0 ELSE round(p_a * 100 / p_b, 2) END
$$;

-- price per piece, 0 when the quantity is 0
CREATE OR REPLACE FUNCTION ref_cena(p_vrednost numeric, p_kol numeric)
RETURNS numeric LANGUAGE sql IMMUTABLE AS $$
    SELECT CASE WHEN COALESCE(p_kol, 0) = 0 THEN 0 ELSE round(p_vrednost / p_kol, 4) END
$$;

-- "ime prezime" of a referent, "Bez referenta" for id 0
CREATE OR REPLACE FUNCTION ref_ime(p_referent integer)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT COALESCE((SELECT trim(COALESCE(r.ime, '') || ' ' || COALESCE(r.prezime, ''))
                     FROM referenti r WHERE r.referenti_id = p_referent), 'Bez referenta')::varchar
$$;

--------------------------------------------------------------------------------------------------
-- ProdajaReferent
--------------------------------------------------------------------------------------------------

-- Sales by referent.
CREATE OR REPLACE FUNCTION izlaz_referenti_java(p_subjekt integer, p_vd integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_referent integer, o_naziv_referenta varchar, o_potrazuje_kol numeric,
        o_potrazuje_vred numeric, o_rabat numeric, o_procrab numeric, o_neto numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.referenti_id, ref_ime(x.referenti_id), sum(x.kol), sum(x.vred), sum(x.rabat),
           ref_proc(sum(x.rabat), sum(x.vred)), sum(x.neto)
    FROM ref_prodaja(p_subjekt, 0, p_vd, 0, 0, p_d1::date, p_d2::date) x
    GROUP BY x.referenti_id
$$;

-- Sales by customer of one referent, with the cost (nabavka), the margin (razlika = neto -
-- nabavka, %Rcen on nabavka) and the customer's share of the neto (ucesce).
CREATE OR REPLACE FUNCTION realizacija_referenti_kupci_java(p_subjekt integer, p_referent integer,
        p_vd integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_naziv varchar, o_mesto varchar, o_potrazuje_kol numeric,
        o_potrazuje_vred numeric, o_rabat numeric, o_procrab numeric, o_neto numeric,
        o_ucesce numeric, o_nabavka numeric, o_razlika numeric, o_procrcen numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, p.naziv, p.mesto, x.kol, x.vred, x.rabat, ref_proc(x.rabat, x.vred),
           x.neto, ref_proc(x.neto, sum(x.neto) OVER ()), x.nabavka, x.neto - x.nabavka,
           ref_proc(x.neto - x.nabavka, x.nabavka)
    FROM (SELECT partneri_id, sum(kol) AS kol, sum(vred) AS vred, sum(rabat) AS rabat,
                 sum(neto) AS neto, sum(nabavka) AS nabavka
          FROM ref_prodaja(p_subjekt, p_referent, p_vd, 0, 0, p_d1::date, p_d2::date)
          GROUP BY partneri_id) x
    JOIN partneri p ON p.partneri_id = x.partneri_id
$$;

-- The same for every referent: one row per referent and customer, with the customer's country
-- and the date of the last sale in the period.
CREATE OR REPLACE FUNCTION realizacija_referenti_kupci_moka(p_subjekt integer, p_vd integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_referenti_ime varchar, o_referenti_prezime varchar,
        o_krajnji_datum date, o_naziv varchar, o_mesto varchar, o_drzava varchar,
        o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_rabat numeric, o_procrab numeric,
        o_neto numeric, o_ucesce numeric, o_nabavka numeric, o_razlika numeric,
        o_procrcen numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, COALESCE(r.ime, 'Bez referenta'), r.prezime, x.datum, p.naziv, p.mesto,
           dr.naziv, x.kol, x.vred, x.rabat, ref_proc(x.rabat, x.vred), x.neto,
           ref_proc(x.neto, sum(x.neto) OVER ()), x.nabavka, x.neto - x.nabavka,
           ref_proc(x.neto - x.nabavka, x.nabavka)
    FROM (SELECT referenti_id, partneri_id, max(datum) AS datum, sum(kol) AS kol,
                 sum(vred) AS vred, sum(rabat) AS rabat, sum(neto) AS neto,
                 sum(nabavka) AS nabavka
          FROM ref_prodaja(p_subjekt, 0, p_vd, 0, 0, p_d1::date, p_d2::date)
          GROUP BY referenti_id, partneri_id) x
    JOIN partneri p ON p.partneri_id = x.partneri_id
    LEFT JOIN referenti r ON r.referenti_id = x.referenti_id
    LEFT JOIN drzave dr ON dr.drzave_id = p.drzave_id
$$;

-- Sales of one referent by own object (the object the goods left from).
CREATE OR REPLACE FUNCTION realizacija_referenti_objekti_java(p_subjekt integer,
        p_referent integer, p_vd integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_objekti_id integer, o_sifra integer, o_naziv varchar, o_mesto varchar,
        o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_rabat numeric, o_procrab numeric,
        o_neto numeric, o_ucesce numeric)
LANGUAGE sql STABLE AS $$
    SELECT o.objekti_id, o.objekti_sifra, o.naziv, o.mesto, x.kol, x.vred, x.rabat,
           ref_proc(x.rabat, x.vred), x.neto, ref_proc(x.neto, sum(x.neto) OVER ())
    FROM (SELECT objekti_id, sum(kol) AS kol, sum(vred) AS vred, sum(rabat) AS rabat,
                 sum(neto) AS neto
          FROM ref_prodaja(p_subjekt, p_referent, p_vd, 0, 0, p_d1::date, p_d2::date)
          GROUP BY objekti_id) x
    JOIN objekti o ON o.objekti_id = x.objekti_id
$$;

-- Neto sales of one referent by customer and month.
CREATE OR REPLACE FUNCTION realizacija_referenti_kupci_meseci(p_subjekt integer,
        p_referent integer, p_vd integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_naziv varchar,
        o_neto_01 numeric,
        o_neto_02 numeric,
        o_neto_03 numeric,
        o_neto_04 numeric,
        o_neto_05 numeric,
        o_neto_06 numeric,
        o_neto_07 numeric,
        o_neto_08 numeric,
        o_neto_09 numeric,
        o_neto_10 numeric,
        o_neto_11 numeric,
        o_neto_12 numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, p.naziv, x.n01, x.n02, x.n03, x.n04, x.n05, x.n06, x.n07, x.n08, x.n09,
           x.n10, x.n11, x.n12
    FROM ref_neto_meseci(p_subjekt, 0, p_referent, p_vd, 0, NULL, p_d1::date, p_d2::date) x
    JOIN partneri p ON p.partneri_id = x.partneri_id
$$;

-- Number of invoices and invoice lines by referent and document type (0 = all), with the neto
-- value of the lines.
CREATE OR REPLACE FUNCTION referenti_dokumenta_stavke_vrednost(p_subjekt integer, p_vd integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_ime_referenta varchar, o_prezime_referenta varchar, o_naziv_dokumenta varchar,
        o_vrsta_dokumenta integer, o_broj_dokumenata bigint, o_broj_stavki bigint,
        o_vrednost numeric)
LANGUAGE sql STABLE AS $$
    SELECT COALESCE(r.ime, 'Bez referenta'), r.prezime, vd.naziv, vd.vrstadokumenta_id,
           count(DISTINCT x.dokumenta_id), count(*), sum(x.neto)
    FROM ref_prodaja(p_subjekt, 0, p_vd, 0, 0, p_d1::date, p_d2::date) x
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = x.vrstadokumenta_id
    LEFT JOIN referenti r ON r.referenti_id = x.referenti_id
    GROUP BY r.referenti_id, r.ime, r.prezime, vd.vrstadokumenta_id, vd.naziv
    ORDER BY r.prezime, r.ime, vd.vrstadokumenta_id
$$;

-- The same for all document types, without the value.
CREATE OR REPLACE FUNCTION referenti_dokumenta_stavke(p_subjekt integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_ime_referenta varchar, o_prezime_referenta varchar, o_naziv_dokumenta varchar,
        o_vrsta_dokumenta integer, o_broj_dokumenata bigint, o_broj_stavki bigint)
LANGUAGE sql STABLE AS $$
    SELECT x.o_ime_referenta, x.o_prezime_referenta, x.o_naziv_dokumenta, x.o_vrsta_dokumenta,
           x.o_broj_dokumenata, x.o_broj_stavki
    FROM referenti_dokumenta_stavke_vrednost(p_subjekt, 0, p_d1, p_d2) x
$$;

-- Sales of one referent by customer's object (partneri_objekti; 0 = the customer's own
-- address), with the customer, the object and the week of the month (1-5) and day of the week
-- (1 Monday .. 7 Sunday) of each line: the base of the visit lists.
CREATE OR REPLACE FUNCTION ref_poseta(p_subjekt integer, p_referent integer, p_vd integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(partneri_id integer, partneri_sifra varchar, kratak_naziv varchar, mesto varchar,
        partneri_objekti_id integer, naziv_objekta varchar, mesto_objekta varchar,
        adresa_objekta varchar, zamrzivac integer, nedelja integer, dan integer, vred numeric,
        rabat numeric, neto numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, p.partneri_sifra, p.kratak_naziv, p.mesto, x.partneri_objekti_id,
           COALESCE(po.naziv, p.naziv), COALESCE(po.mesto, p.mesto),
           COALESCE(po.adresa, p.adresa), COALESCE(po.zamrzivac, 0),
           LEAST((extract(day FROM x.datum)::integer - 1) / 7 + 1, 5),
           extract(isodow FROM x.datum)::integer, x.vred, x.rabat, x.neto
    FROM ref_prodaja(p_subjekt, p_referent, p_vd, 0, 0, p_d1::date, p_d2::date) x
    JOIN partneri p ON p.partneri_id = x.partneri_id
    LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = x.partneri_objekti_id
$$;

-- Visits of a referent: sales by customer's object, with the object's share of the neto.
CREATE OR REPLACE FUNCTION poseta_referent_partneri_objekti(p_subjekt integer,
        p_referent integer, p_vd integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_partneri_sifra varchar, o_kratak_naziv varchar,
        o_mesto varchar, o_naziv_objekta varchar, o_mesto_objekta varchar,
        o_adresa_objekta varchar, o_potrazuje_vred numeric, o_rabat numeric, o_procrab numeric,
        o_neto numeric, o_ucesce numeric)
LANGUAGE sql STABLE AS $$
    SELECT y.partneri_id, y.partneri_sifra, y.kratak_naziv, y.mesto, y.naziv_objekta,
           y.mesto_objekta, y.adresa_objekta, y.vred, y.rabat, ref_proc(y.rabat, y.vred), y.neto,
           ref_proc(y.neto, sum(y.neto) OVER ())
    FROM (SELECT x.partneri_id, x.partneri_sifra, x.kratak_naziv, x.mesto, x.partneri_objekti_id,
                 x.naziv_objekta, x.mesto_objekta, x.adresa_objekta, sum(x.vred) AS vred,
                 sum(x.rabat) AS rabat, sum(x.neto) AS neto
          FROM ref_poseta(p_subjekt, p_referent, p_vd, p_d1, p_d2) x
          GROUP BY 1, 2, 3, 4, 5, 6, 7, 8) y
$$;

-- Neto of the visits by customer's object and week of the month (n1..n5) and in all; p_po_danu
-- splits each object by the day of the week (dan, NULL when not split).
CREATE OR REPLACE FUNCTION ref_poseta_sedmice(p_subjekt integer, p_referent integer,
        p_vd integer, p_d1 varchar, p_d2 varchar, p_po_danu boolean)
RETURNS TABLE(partneri_id integer, partneri_sifra varchar, kratak_naziv varchar, mesto varchar,
        naziv_objekta varchar, mesto_objekta varchar, adresa_objekta varchar, zamrzivac integer,
        dan integer, n1 numeric, n2 numeric, n3 numeric, n4 numeric, n5 numeric, ukupno numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.partneri_id, x.partneri_sifra, x.kratak_naziv, x.mesto, x.naziv_objekta,
           x.mesto_objekta, x.adresa_objekta, x.zamrzivac, CASE WHEN p_po_danu THEN x.dan END,
           sum(CASE WHEN x.nedelja = 1 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.nedelja = 2 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.nedelja = 3 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.nedelja = 4 THEN x.neto ELSE 0 END),
           sum(CASE WHEN x.nedelja = 5 THEN x.neto ELSE 0 END),
           sum(x.neto)
    FROM ref_poseta(p_subjekt, p_referent, p_vd, p_d1, p_d2) x
    GROUP BY x.partneri_id, x.partneri_sifra, x.kratak_naziv, x.mesto, x.partneri_objekti_id,
             x.naziv_objekta, x.mesto_objekta, x.adresa_objekta, x.zamrzivac,
             CASE WHEN p_po_danu THEN x.dan END
$$;

-- Weekly visits: neto by customer's object and week of the month.
CREATE OR REPLACE FUNCTION poseta_referent_partneri_objekti_sedmica(p_subjekt integer,
        p_referent integer, p_vd integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_partneri_sifra varchar, o_kratak_naziv varchar,
        o_mesto varchar, o_naziv_objekta varchar, o_mesto_objekta varchar,
        o_adresa_objekta varchar, o_zamrzivac integer, o_prva_nedelja_vrednost numeric,
        o_druga_nedelja_vrednost numeric, o_treca_nedelja_vrednost numeric,
        o_cetvrta_nedelja_vrednost numeric, o_peta_nedelja_vrednost numeric, o_ukupno numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.partneri_id, x.partneri_sifra, x.kratak_naziv, x.mesto, x.naziv_objekta,
           x.mesto_objekta, x.adresa_objekta, x.zamrzivac, x.n1, x.n2, x.n3, x.n4, x.n5, x.ukupno
    FROM ref_poseta_sedmice(p_subjekt, p_referent, p_vd, p_d1, p_d2, false) x
$$;

-- Weekly visits split by the day of the week of the visit (o_dan_posete 1 Monday .. 7 Sunday).
CREATE OR REPLACE FUNCTION poseta_referent_partneri_obj_sedm_dan(p_subjekt integer,
        p_referent integer, p_vd integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_partneri_sifra varchar, o_kratak_naziv varchar,
        o_mesto varchar, o_naziv_objekta varchar, o_mesto_objekta varchar,
        o_adresa_objekta varchar, o_zamrzivac integer, o_dan_posete integer,
        o_prva_nedelja_vrednost numeric, o_druga_nedelja_vrednost numeric,
        o_treca_nedelja_vrednost numeric, o_cetvrta_nedelja_vrednost numeric,
        o_peta_nedelja_vrednost numeric, o_ukupno numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.partneri_id, x.partneri_sifra, x.kratak_naziv, x.mesto, x.naziv_objekta,
           x.mesto_objekta, x.adresa_objekta, x.zamrzivac, x.dan, x.n1, x.n2, x.n3, x.n4, x.n5,
           x.ukupno
    FROM ref_poseta_sedmice(p_subjekt, p_referent, p_vd, p_d1, p_d2, true) x
$$;

-- Quantities sold of the article groups 1-40 (artikli.grupe_id = column number) per referent,
-- customer and customer's object: the base of the two lists below.
CREATE OR REPLACE FUNCTION ref_grupe_kolicine(p_subjekt integer, p_referent integer, p_vd integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(referenti_id integer, partneri_id integer, partneri_objekti_id integer,
        k01 numeric, k02 numeric, k03 numeric, k04 numeric, k05 numeric, k06 numeric, k07 numeric,
        k08 numeric, k09 numeric, k10 numeric, k11 numeric, k12 numeric, k13 numeric, k14 numeric,
        k15 numeric, k16 numeric, k17 numeric, k18 numeric, k19 numeric, k20 numeric, k21 numeric,
        k22 numeric, k23 numeric, k24 numeric, k25 numeric, k26 numeric, k27 numeric, k28 numeric,
        k29 numeric, k30 numeric, k31 numeric, k32 numeric, k33 numeric, k34 numeric, k35 numeric,
        k36 numeric, k37 numeric, k38 numeric, k39 numeric, k40 numeric)
LANGUAGE sql STABLE AS $$
    SELECT r.referenti_id, r.partneri_id, r.partneri_objekti_id,
           sum(CASE WHEN a.grupe_id = 1 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 2 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 3 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 4 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 5 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 6 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 7 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 8 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 9 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 10 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 11 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 12 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 13 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 14 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 15 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 16 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 17 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 18 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 19 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 20 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 21 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 22 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 23 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 24 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 25 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 26 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 27 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 28 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 29 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 30 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 31 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 32 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 33 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 34 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 35 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 36 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 37 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 38 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 39 THEN r.kol ELSE 0 END),
           sum(CASE WHEN a.grupe_id = 40 THEN r.kol ELSE 0 END)
    FROM ref_prodaja(p_subjekt, p_referent, p_vd, 0, 0, p_d1::date, p_d2::date) r
    JOIN artikli a ON a.artikli_id = r.artikli_id
    GROUP BY r.referenti_id, r.partneri_id, r.partneri_objekti_id
$$;

-- Quantities sold of the article groups 1-30 (artikli.grupe_id = column number) by customer of
-- one referent; o_zamrzivac 1 when one of the customer's objects delivered to has a freezer.
CREATE OR REPLACE FUNCTION prodaja_odabr_artikli_part_obj(p_subjekt integer,
        p_referent integer, p_vd integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_partneri_sifra varchar, o_naziv_kupca varchar,
        o_zamrzivac integer,
        o_potrazuje_kolicina_01 numeric,
        o_potrazuje_kolicina_02 numeric,
        o_potrazuje_kolicina_03 numeric,
        o_potrazuje_kolicina_04 numeric,
        o_potrazuje_kolicina_05 numeric,
        o_potrazuje_kolicina_06 numeric,
        o_potrazuje_kolicina_07 numeric,
        o_potrazuje_kolicina_08 numeric,
        o_potrazuje_kolicina_09 numeric,
        o_potrazuje_kolicina_10 numeric,
        o_potrazuje_kolicina_11 numeric,
        o_potrazuje_kolicina_12 numeric,
        o_potrazuje_kolicina_13 numeric,
        o_potrazuje_kolicina_14 numeric,
        o_potrazuje_kolicina_15 numeric,
        o_potrazuje_kolicina_16 numeric,
        o_potrazuje_kolicina_17 numeric,
        o_potrazuje_kolicina_18 numeric,
        o_potrazuje_kolicina_19 numeric,
        o_potrazuje_kolicina_20 numeric,
        o_potrazuje_kolicina_21 numeric,
        o_potrazuje_kolicina_22 numeric,
        o_potrazuje_kolicina_23 numeric,
        o_potrazuje_kolicina_24 numeric,
        o_potrazuje_kolicina_25 numeric,
        o_potrazuje_kolicina_26 numeric,
        o_potrazuje_kolicina_27 numeric,
        o_potrazuje_kolicina_28 numeric,
        o_potrazuje_kolicina_29 numeric,
        o_potrazuje_kolicina_30 numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, p.partneri_sifra, p.naziv, max(COALESCE(po.zamrzivac, 0)),
           sum(x.k01), sum(x.k02), sum(x.k03), sum(x.k04), sum(x.k05),
           sum(x.k06), sum(x.k07), sum(x.k08), sum(x.k09), sum(x.k10),
           sum(x.k11), sum(x.k12), sum(x.k13), sum(x.k14), sum(x.k15),
           sum(x.k16), sum(x.k17), sum(x.k18), sum(x.k19), sum(x.k20),
           sum(x.k21), sum(x.k22), sum(x.k23), sum(x.k24), sum(x.k25),
           sum(x.k26), sum(x.k27), sum(x.k28), sum(x.k29), sum(x.k30)
    FROM ref_grupe_kolicine(p_subjekt, p_referent, p_vd, p_d1, p_d2) x
    JOIN partneri p ON p.partneri_id = x.partneri_id
    LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = x.partneri_objekti_id
    GROUP BY p.partneri_id, p.partneri_sifra, p.naziv
$$;

-- Quantities of the article groups 1-40 for every referent, by referent, customer and
-- customer's object.
CREATE OR REPLACE FUNCTION prodaja_odabr_artikli_part_obj_mok(p_subjekt integer, p_vd integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_referenti_ime varchar, o_referenti_prezime varchar,
        o_partneri_sifra varchar, o_kratak_naziv varchar, o_naziv_kupca varchar,
        o_mesto varchar, o_naziv_objekta varchar, o_mesto_objekta varchar, o_zamrzivac integer,
        o_potrazuje_kolicina_01 numeric,
        o_potrazuje_kolicina_02 numeric,
        o_potrazuje_kolicina_03 numeric,
        o_potrazuje_kolicina_04 numeric,
        o_potrazuje_kolicina_05 numeric,
        o_potrazuje_kolicina_06 numeric,
        o_potrazuje_kolicina_07 numeric,
        o_potrazuje_kolicina_08 numeric,
        o_potrazuje_kolicina_09 numeric,
        o_potrazuje_kolicina_10 numeric,
        o_potrazuje_kolicina_11 numeric,
        o_potrazuje_kolicina_12 numeric,
        o_potrazuje_kolicina_13 numeric,
        o_potrazuje_kolicina_14 numeric,
        o_potrazuje_kolicina_15 numeric,
        o_potrazuje_kolicina_16 numeric,
        o_potrazuje_kolicina_17 numeric,
        o_potrazuje_kolicina_18 numeric,
        o_potrazuje_kolicina_19 numeric,
        o_potrazuje_kolicina_20 numeric,
        o_potrazuje_kolicina_21 numeric,
        o_potrazuje_kolicina_22 numeric,
        o_potrazuje_kolicina_23 numeric,
        o_potrazuje_kolicina_24 numeric,
        o_potrazuje_kolicina_25 numeric,
        o_potrazuje_kolicina_26 numeric,
        o_potrazuje_kolicina_27 numeric,
        o_potrazuje_kolicina_28 numeric,
        o_potrazuje_kolicina_29 numeric,
        o_potrazuje_kolicina_30 numeric,
        o_potrazuje_kolicina_31 numeric,
        o_potrazuje_kolicina_32 numeric,
        o_potrazuje_kolicina_33 numeric,
        o_potrazuje_kolicina_34 numeric,
        o_potrazuje_kolicina_35 numeric,
        o_potrazuje_kolicina_36 numeric,
        o_potrazuje_kolicina_37 numeric,
        o_potrazuje_kolicina_38 numeric,
        o_potrazuje_kolicina_39 numeric,
        o_potrazuje_kolicina_40 numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, COALESCE(r.ime, 'Bez referenta'), r.prezime, p.partneri_sifra,
           p.kratak_naziv, p.naziv, p.mesto, COALESCE(po.naziv, p.naziv),
           COALESCE(po.mesto, p.mesto), COALESCE(po.zamrzivac, 0),
           sum(x.k01), sum(x.k02), sum(x.k03), sum(x.k04), sum(x.k05),
           sum(x.k06), sum(x.k07), sum(x.k08), sum(x.k09), sum(x.k10),
           sum(x.k11), sum(x.k12), sum(x.k13), sum(x.k14), sum(x.k15),
           sum(x.k16), sum(x.k17), sum(x.k18), sum(x.k19), sum(x.k20),
           sum(x.k21), sum(x.k22), sum(x.k23), sum(x.k24), sum(x.k25),
           sum(x.k26), sum(x.k27), sum(x.k28), sum(x.k29), sum(x.k30),
           sum(x.k31), sum(x.k32), sum(x.k33), sum(x.k34), sum(x.k35),
           sum(x.k36), sum(x.k37), sum(x.k38), sum(x.k39), sum(x.k40)
    FROM ref_grupe_kolicine(p_subjekt, 0, p_vd, p_d1, p_d2) x
    JOIN partneri p ON p.partneri_id = x.partneri_id
    LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = x.partneri_objekti_id
    LEFT JOIN referenti r ON r.referenti_id = x.referenti_id
    GROUP BY r.referenti_id, r.ime, r.prezime, p.partneri_id, p.partneri_sifra, p.kratak_naziv,
             p.naziv, p.mesto, x.partneri_objekti_id, po.naziv, po.mesto, po.zamrzivac
$$;

--------------------------------------------------------------------------------------------------
-- ProdajaVozila, PartnerVozila, VozilaPartner (vehicles are articles with an artikli_vozilo row)
--------------------------------------------------------------------------------------------------

-- Vehicle lines of an own object (0 = all) in the period, signed by the document type
-- (status 'P' out +1, 'D' in -1 for the sales side), with the document's partner.
CREATE OR REPLACE FUNCTION ref_vozila_stavke(p_objekt integer, p_vd integer, p_d1 date,
        p_d2 date)
RETURNS TABLE(transakcije_id integer, vrstadokumenta_id integer, status char, datum date,
        partneri_id integer, artikli_id integer, kolicina numeric, cena_ulaz numeric,
        prodajnacena numeric, cenakostanja numeric, vrednost numeric, faktrabat numeric,
        osnovica numeric)
LANGUAGE sql STABLE AS $$
    SELECT t.transakcije_id, d.vrstadokumenta_id, vd.status, d.datum,
           partner_dokumenta(d.dokumenta_id), t.artikli_id, t.kolicina, t.cenadobavljaca,
           t.prodajnacena, t.cenakostanja, t.vrednost, t.faktrabat, t.osnovica
    FROM dokumenta_transakcije t
    JOIN artikli_vozilo av ON av.artikli_id = t.artikli_id
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE (p_objekt = 0 OR t.objekti_id = p_objekt)
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND d.datum BETWEEN p_d1 AND p_d2
$$;

-- Vehicles sold from an object: sale (gross), rabat, cost (quantity x cost price), margin
-- (neto - cost) and its percent on the cost, by customer and vehicle.
CREATE OR REPLACE FUNCTION razlikauceni_vozila_java(p_objekt integer, p_vd integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_partner_sifra varchar, o_partner_naziv varchar,
        o_partner_mesto varchar, o_artikli_sifra varchar, o_artikli_naziv varchar,
        o_prodaja numeric, o_rabat numeric, o_nabavka numeric, o_razlika numeric,
        o_procrcen numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, p.partneri_sifra, p.naziv, p.mesto, a.sifra, a.naziv, x.prodaja,
           x.rabat, x.nabavka, x.neto - x.nabavka, ref_proc(x.neto - x.nabavka, x.nabavka)
    FROM (SELECT s.partneri_id, s.artikli_id, sum(s.vrednost) AS prodaja,
                 sum(s.faktrabat) AS rabat, sum(s.osnovica) AS neto,
                 sum(round(s.kolicina * s.cenakostanja, 2)) AS nabavka
          FROM ref_vozila_stavke(p_objekt, p_vd, p_d1::date, p_d2::date) s
          WHERE s.status = 'P'
          GROUP BY s.partneri_id, s.artikli_id) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
    LEFT JOIN partneri p ON p.partneri_id = x.partneri_id
$$;

-- Vehicle lines of an object in the period (in and out): the document price (purchase price
-- in, selling price out) against the cost price, per line.
CREATE OR REPLACE FUNCTION cena_kostanja_vozila_java(p_objekt integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_artikli_naziv varchar, o_datum date, o_vd integer,
        o_ulaz_kolicina numeric, o_izlaz_kolicina numeric, o_cena numeric, o_vrednost numeric,
        o_cena_kostanja numeric, o_vrednost_kosta numeric, o_razlika_cena numeric,
        o_razlika_vred numeric)
LANGUAGE sql STABLE AS $$
    SELECT y.artikli_id, a.naziv, y.datum, y.vrstadokumenta_id,
           CASE WHEN y.status = 'D' THEN y.kolicina ELSE 0 END,
           CASE WHEN y.status = 'P' THEN y.kolicina ELSE 0 END,
           y.cena, round(y.kolicina * y.cena, 2), y.cenakostanja,
           round(y.kolicina * y.cenakostanja, 2), y.cena - y.cenakostanja,
           round(y.kolicina * y.cena, 2) - round(y.kolicina * y.cenakostanja, 2)
    FROM (SELECT s.*, CASE WHEN s.status = 'P' THEN s.prodajnacena ELSE s.cena_ulaz END AS cena
          FROM ref_vozila_stavke(p_objekt, 0, p_d1::date, p_d2::date) s) y
    JOIN artikli a ON a.artikli_id = y.artikli_id
    ORDER BY y.datum, y.transakcije_id
$$;

-- Work done on vehicles: the lines of the documents made for a vehicle (dokumenta_vozilo),
-- with the kind of article (goods, service) in l_vrsta. The work orders are kept in this
-- database, so the connection string and the database name the screens pass (osnova, kostur,
-- read from xml/Login.xml) are taken and not used.
CREATE OR REPLACE FUNCTION ref_radovi_vozila()
RETURNS TABLE(vozilo_id integer, naziv_vozila varchar, dokumenta_id integer, partneri_id integer,
        naziv_partnera varchar, datum date, broj varchar, artikli_id integer, sifra varchar,
        naziv varchar, jed_mere varchar, kolicina numeric, cena numeric, vrednost numeric,
        vrsta varchar)
LANGUAGE sql STABLE AS $$
    SELECT dv.artikli_id, v.naziv, d.dokumenta_id, p.partneri_id, p.naziv, d.datum, d.broj,
           a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, t.kolicina, t.prodajnacena,
           t.vrednost, COALESCE(vr.opis, '')::varchar
    FROM dokumenta_vozilo dv
    JOIN artikli v ON v.artikli_id = dv.artikli_id
    JOIN dokumenta d ON d.dokumenta_id = dv.dokumenta_id
    JOIN dokumenta_transakcije t ON t.dokumenta_id = d.dokumenta_id
    JOIN artikli a ON a.artikli_id = t.artikli_id
    LEFT JOIN vrsta_robe vr ON vr.vrsta = a.vrsta
    LEFT JOIN partneri p ON p.partneri_id = partner_dokumenta(d.dokumenta_id)
$$;

-- Work on the vehicles of a list "(1, 2)" (ids of vehicle articles; the partner's vehicles
-- the screen offers); p_partner 0 = any owner.
CREATE OR REPLACE FUNCTION partner_vozila(p_osnova varchar, p_kostur varchar, p_partner integer,
        p_vozila varchar)
RETURNS TABLE(l_naziv_vozila varchar, l_datum date, l_broj varchar, l_artikli_id integer,
        l_sifra_artikla varchar, l_naziv_artikla varchar, l_jed_mere varchar,
        l_kolicina numeric, l_cena numeric, l_vrednost numeric, l_vrsta varchar)
LANGUAGE sql STABLE AS $$
    SELECT r.naziv_vozila, r.datum, r.broj, r.artikli_id, r.sifra, r.naziv, r.jed_mere,
           r.kolicina, r.cena, r.vrednost, r.vrsta
    FROM ref_radovi_vozila() r
    JOIN artikli_vozilo av ON av.artikli_id = r.vozilo_id
    WHERE (p_partner = 0 OR av.partneri_id = p_partner)
      AND r.vozilo_id = ANY (string_to_array(translate(p_vozila, '() ', ''), ',')::integer[])
    ORDER BY r.naziv_vozila, r.datum, r.broj
$$;

-- Work on one vehicle, with the partner of each document.
CREATE OR REPLACE FUNCTION vozilo_partner(p_osnova varchar, p_kostur varchar,
        p_vozilo integer)
RETURNS TABLE(l_naziv_partnera varchar, l_datum date, l_broj varchar, l_artikli_id integer,
        l_sifra_artikla varchar, l_naziv_artikla varchar, l_jed_mere varchar,
        l_kolicina numeric, l_cena numeric, l_vrednost numeric, l_vrsta varchar)
LANGUAGE sql STABLE AS $$
    SELECT r.naziv_partnera, r.datum, r.broj, r.artikli_id, r.sifra, r.naziv, r.jed_mere,
           r.kolicina, r.cena, r.vrednost, r.vrsta
    FROM ref_radovi_vozila() r
    WHERE r.vozilo_id = p_vozilo
    ORDER BY r.datum, r.broj
$$;

-- Vehicles to call in for service: no work document in the year before the date. l_datum and
-- l_broj_dokumenta are the last work document (empty when the vehicle never came).
CREATE OR REPLACE FUNCTION vozilo_partner_servis(p_osnova varchar, p_kostur varchar,
        p_datum varchar)
RETURNS TABLE(l_vozilo_id integer, l_naziv_vozila varchar, l_partner_id integer,
        l_naziv_partnera varchar, l_broj_sasije varchar, l_datum date,
        l_broj_dokumenta varchar)
LANGUAGE sql STABLE AS $$
    SELECT av.artikli_id, a.naziv, p.partneri_id, p.naziv, av.broj_sasije, z.datum, z.broj
    FROM artikli_vozilo av
    JOIN artikli a ON a.artikli_id = av.artikli_id
    LEFT JOIN partneri p ON p.partneri_id = av.partneri_id
    LEFT JOIN LATERAL (SELECT d.datum, d.broj
                       FROM dokumenta_vozilo dv JOIN dokumenta d ON d.dokumenta_id = dv.dokumenta_id
                       WHERE dv.artikli_id = av.artikli_id AND d.datum <= p_datum::date
                       ORDER BY d.datum DESC, d.dokumenta_id DESC LIMIT 1) z ON true
    WHERE z.datum IS NULL OR z.datum < p_datum::date - interval '1 year'
$$;

--------------------------------------------------------------------------------------------------
-- ZaradaProizvodnjaKupciArtikli: profit on own products, against the production cost prices
-- (cenovnik_cenakostanja: direct cost and overheads, the last row of the subject)
--------------------------------------------------------------------------------------------------

-- Sales lines out of production objects (objekti.vrsta 3) by customer and article with the cost
-- prices; route, referent, object 0 = all.
CREATE OR REPLACE FUNCTION zarada_proizvodnja_kupci_artikli(p_subjekt integer, p_pravac integer,
        p_referent integer, p_objekt integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_sifra varchar, o_kratak_naziv varchar, o_mesto varchar,
        o_naziv_artikla varchar, o_sifra_artikla varchar, o_jed_mere varchar,
        o_potrazuje_kol numeric, o_tezina numeric, o_potrazuje_vred numeric,
        o_cena_izlaz numeric, o_rabat numeric, o_procrab numeric, o_neto numeric,
        o_cena_neto numeric, o_cena_kostanja numeric, o_cena_kostanja_gk numeric,
        o_cena_kostanja_uk numeric, o_zarada numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_sifra, p.kratak_naziv, p.mesto, a.naziv, a.sifra, a.jedinicamere1, x.kol,
           round(x.kol * COALESCE(a.tezina, 0), 4), x.vred, ref_cena(x.vred, x.kol), x.rabat,
           ref_proc(x.rabat, x.vred), x.neto, ref_cena(x.neto, x.kol),
           COALESCE(ck.cena_kostanja, 0), COALESCE(ck.cena_kostanja_gk, 0),
           COALESCE(ck.cena_kostanja, 0) + COALESCE(ck.cena_kostanja_gk, 0),
           x.neto - round(x.kol * (COALESCE(ck.cena_kostanja, 0)
                                   + COALESCE(ck.cena_kostanja_gk, 0)), 2)
    FROM (SELECT partneri_id, artikli_id, sum(kol) AS kol, sum(vred) AS vred,
                 sum(rabat) AS rabat, sum(neto) AS neto
          FROM ref_prodaja(p_subjekt, p_referent, 0, p_pravac, p_objekt, p_d1::date, p_d2::date) r
          JOIN objekti o ON o.objekti_id = r.objekti_id AND o.vrsta = 3
          GROUP BY partneri_id, artikli_id) x
    JOIN partneri p ON p.partneri_id = x.partneri_id
    JOIN artikli a ON a.artikli_id = x.artikli_id
    LEFT JOIN LATERAL (SELECT c.cena_kostanja, c.cena_kostanja_gk FROM cenovnik_cenakostanja c
                       WHERE c.subjekti_id = p_subjekt AND c.artikli_id = x.artikli_id
                       ORDER BY c.cenovnik_cenakostanja_id DESC LIMIT 1) ck ON true
$$;

-- The same summed by customer.
CREATE OR REPLACE FUNCTION zarada_proizvodnja_kupci(p_subjekt integer, p_pravac integer,
        p_referent integer, p_objekt integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(e_partneri_sifra varchar, e_kratak_naziv varchar, e_mesto varchar,
        e_potrazuje_kol numeric, e_tezina numeric, e_potrazuje_vred numeric, e_rabat numeric,
        e_procrab numeric, e_neto numeric, e_zarada numeric)
LANGUAGE sql STABLE AS $$
    SELECT z.o_partneri_sifra, z.o_kratak_naziv, z.o_mesto, sum(z.o_potrazuje_kol),
           sum(z.o_tezina), sum(z.o_potrazuje_vred), sum(z.o_rabat),
           ref_proc(sum(z.o_rabat), sum(z.o_potrazuje_vred)), sum(z.o_neto), sum(z.o_zarada)
    FROM zarada_proizvodnja_kupci_artikli(p_subjekt, p_pravac, p_referent, p_objekt, p_d1, p_d2) z
    GROUP BY z.o_partneri_sifra, z.o_kratak_naziv, z.o_mesto
$$;

-- The same summed by article.
CREATE OR REPLACE FUNCTION zarada_proizvodnja_artikli(p_subjekt integer, p_pravac integer,
        p_referent integer, p_objekt integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(e_naziv_artikla varchar, e_sifra_artikla varchar, e_jed_mere varchar,
        e_potrazuje_kol numeric, e_tezina numeric, e_potrazuje_vred numeric, e_rabat numeric,
        e_procrab numeric, e_neto numeric, e_zarada numeric)
LANGUAGE sql STABLE AS $$
    SELECT z.o_naziv_artikla, z.o_sifra_artikla, z.o_jed_mere, sum(z.o_potrazuje_kol),
           sum(z.o_tezina), sum(z.o_potrazuje_vred), sum(z.o_rabat),
           ref_proc(sum(z.o_rabat), sum(z.o_potrazuje_vred)), sum(z.o_neto), sum(z.o_zarada)
    FROM zarada_proizvodnja_kupci_artikli(p_subjekt, p_pravac, p_referent, p_objekt, p_d1, p_d2) z
    GROUP BY z.o_naziv_artikla, z.o_sifra_artikla, z.o_jed_mere
$$;

--------------------------------------------------------------------------------------------------
-- prodaja/ProdajaKupacProizvodjaci
--------------------------------------------------------------------------------------------------

-- Sales to one customer (0 = all) by manufacturer and article, with the gross and net price.
CREATE OR REPLACE FUNCTION izlaz_artikli_partner_proizvodjaci(p_subjekt integer,
        p_partner integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_naziv varchar, o_artikli_id integer, o_sifra_artikla varchar,
        o_naziv_artikla varchar, o_jmer varchar, o_potrazuje_kol numeric,
        o_potrazuje_vred numeric, o_cena_izlaz numeric, o_rabat numeric, o_procrab numeric,
        o_neto numeric, o_cena_neto numeric)
LANGUAGE sql STABLE AS $$
    SELECT COALESCE(ap.naziv, ''), a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.kol,
           x.vred, ref_cena(x.vred, x.kol), x.rabat, ref_proc(x.rabat, x.vred), x.neto,
           ref_cena(x.neto, x.kol)
    FROM (SELECT artikli_id, sum(kol) AS kol, sum(vred) AS vred, sum(rabat) AS rabat,
                 sum(neto) AS neto
          FROM ref_prodaja(p_subjekt, 0, 0, 0, 0, p_d1::date, p_d2::date)
          WHERE p_partner = 0 OR partneri_id = p_partner
          GROUP BY artikli_id) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
    LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id
$$;

--------------------------------------------------------------------------------------------------
-- grupapart/GrupaPartnerFrame: sales to the partners of a group and its subgroups
--------------------------------------------------------------------------------------------------

-- Sales of the group by partner and partner's object; o_sifra_objekta is the object's id
-- (partneri_objekti_id, 0 for the partner's own address), which the grid reads as a number.
CREATE OR REPLACE FUNCTION izlaz_grupe_partneri_java(p_subjekt integer, p_pravac integer,
        p_referent integer, p_vd integer, p_objekt integer, p_grupa integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_sifra_partnera varchar, o_naziv_partnera varchar,
        o_mesto_partnera varchar, o_sifra_objekta integer, o_naziv_objekta varchar,
        o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_rabat numeric, o_procrab numeric,
        o_neto numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, p.partneri_sifra, p.naziv, p.mesto, x.partneri_objekti_id,
           COALESCE(po.naziv, p.naziv), sum(x.kol), sum(x.vred), sum(x.rabat),
           ref_proc(sum(x.rabat), sum(x.vred)), sum(x.neto)
    FROM ref_prodaja_grupe(p_subjekt, p_pravac, p_referent, p_vd, p_objekt, p_grupa,
                           p_d1::date, p_d2::date) x
    JOIN partneri p ON p.partneri_id = x.partneri_id
    LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = x.partneri_objekti_id
    GROUP BY p.partneri_id, p.partneri_sifra, p.naziv, p.mesto, x.partneri_objekti_id, po.naziv
$$;

-- Neto sales of the group by partner and month.
CREATE OR REPLACE FUNCTION izlaz_grupe_partneri_meseci_java(p_subjekt integer, p_pravac integer,
        p_referent integer, p_vd integer, p_objekt integer, p_grupa integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_sifra_partnera varchar, o_naziv_partnera varchar,
        o_neto_01 numeric,
        o_neto_02 numeric,
        o_neto_03 numeric,
        o_neto_04 numeric,
        o_neto_05 numeric,
        o_neto_06 numeric,
        o_neto_07 numeric,
        o_neto_08 numeric,
        o_neto_09 numeric,
        o_neto_10 numeric,
        o_neto_11 numeric,
        o_neto_12 numeric,
        o_ukupno numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, p.partneri_sifra, p.naziv, x.n01, x.n02, x.n03, x.n04, x.n05, x.n06,
           x.n07, x.n08, x.n09, x.n10, x.n11, x.n12, x.ukupno
    FROM ref_neto_meseci(p_subjekt, p_pravac, p_referent, p_vd, p_objekt, p_grupa, p_d1::date,
                         p_d2::date) x
    JOIN partneri p ON p.partneri_id = x.partneri_id
$$;

--------------------------------------------------------------------------------------------------
-- zamena/ArtikliZamenaFrame
--------------------------------------------------------------------------------------------------

-- An article and the articles that can replace it (artikli_zamena, either way round), with
-- the stock in each object of the subject at the date (lines of types that move stock) and
-- that object's prices (the last cenovnik_opsti row up to the date). A substitute no object of
-- the subject holds comes once with object 0 (it has no stock card).
CREATE OR REPLACE FUNCTION artikli_zamena_java(p_subjekt integer, p_artikal integer,
        p_datum varchar)
RETURNS TABLE(s_id_artikla integer, s_id_objekta integer, s_naziv_objekta varchar,
        s_sifra_artikla varchar, s_naziv_artikla varchar, s_jed_mere varchar, s_stanje numeric,
        s_vpcena numeric, s_mpcena numeric, s_cenadobavljaca numeric, s_cenakostanja numeric,
        s_minzaliha numeric, s_maxzaliha numeric, s_proizvodjaci_id integer,
        s_naziv_proizvodjaca varchar, s_adresa varchar)
LANGUAGE sql STABLE AS $$
    WITH art AS (
        SELECT p_artikal AS artikli_id
        UNION SELECT z.zamena_id FROM artikli_zamena z WHERE z.artikli_id = p_artikal
        UNION SELECT z.artikli_id FROM artikli_zamena z WHERE z.zamena_id = p_artikal
    ),
    stanje AS (
        SELECT t.artikli_id, t.objekti_id,
               sum(CASE WHEN vd.status = 'D' THEN t.kolicina ELSE -t.kolicina END) AS kol
        FROM dokumenta_transakcije t
        JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
        JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
        WHERE d.subjekti_id = p_subjekt AND vd.vodi_se_lager = 1 AND d.datum <= p_datum::date
          AND t.artikli_id IN (SELECT artikli_id FROM art)
        GROUP BY t.artikli_id, t.objekti_id
    )
    SELECT a.artikli_id, COALESCE(o.objekti_id, 0), o.naziv, a.sifra, a.naziv, a.jedinicamere1,
           COALESCE(s.kol, 0), COALESCE(c.vp_cena, 0), COALESCE(c.mp_cena, 0),
           COALESCE(c.cenadobavljaca, 0), COALESCE(c.cenakostanja, 0), a.minzaliha, a.maxzaliha,
           a.proizvodjaci_id, ap.naziv, o.adresa
    FROM art
    JOIN artikli a ON a.artikli_id = art.artikli_id
    LEFT JOIN stanje s ON s.artikli_id = a.artikli_id
    LEFT JOIN objekti o ON o.objekti_id = s.objekti_id
    LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id
    LEFT JOIN LATERAL (SELECT co.vp_cena, co.mp_cena, co.cenadobavljaca, co.cenakostanja
                       FROM cenovnik_opsti co
                       WHERE co.objekti_id = s.objekti_id AND co.artikli_id = a.artikli_id
                         AND (co.datum_cene IS NULL OR co.datum_cene <= p_datum::date)
                       ORDER BY co.datum_cene DESC NULLS LAST, co.cenovnik_id DESC
                       LIMIT 1) c ON true
    ORDER BY a.artikli_id <> p_artikal, a.naziv, o.naziv
$$;

--------------------------------------------------------------------------------------------------
-- KalkulacijaGpRepro: cost calculation of a finished product from its norm (normativi)
--------------------------------------------------------------------------------------------------

-- Fills kalkulacija_gp for a product and variant. Status 0 (new): the product's rows of that
-- variant are made again from the norm, one row per raw material with its quantity and waste
-- (rastur, percent) and the last cost price of the raw material (cenakostanja of its last
-- incoming line); the entered price (uneta_cena) starts equal to it. Status 1 (old): the rows
-- stay as they are and only the cost price and the values are brought up to date.
-- vrednost = cena x kolicina x (1 + rastur/100); vrednost_uneto the same with uneta_cena.
-- Returns the number of rows of the product.
CREATE OR REPLACE FUNCTION kalkulacija_gp(p_artikal integer, p_varijanta integer,
        p_status integer)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_broj integer;
BEGIN
    IF p_status = 0 THEN
        DELETE FROM kalkulacija_gp k
        WHERE k.artikli_id = p_artikal AND k.artikli_varijante_id = p_varijanta;
        INSERT INTO kalkulacija_gp (artikli_id, artikli_varijante_id, varijanta_id, sirovina_id,
                                    kolicina, rastur)
        SELECT n.artikli_id, n.artikli_varijante_id,
               COALESCE((SELECT av.varijanta_id FROM artikli_varijante av
                         WHERE av.artikli_varijante_id = n.artikli_varijante_id), 0),
               n.sirovine_id, n.kolicina, n.rasturkalo
        FROM normativi n
        WHERE n.artikli_id = p_artikal AND n.artikli_varijante_id = p_varijanta;
    END IF;
    UPDATE kalkulacija_gp k
    SET cena = c.cena
    FROM (SELECT k2.kalkulacija_gp_id,
                 COALESCE((SELECT t.cenakostanja
                           FROM dokumenta_transakcije t
                           JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
                           JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
                           WHERE t.artikli_id = k2.sirovina_id AND vd.status = 'D'
                             AND t.cenakostanja <> 0
                           ORDER BY d.datum DESC, t.transakcije_id DESC LIMIT 1), 0) AS cena
          FROM kalkulacija_gp k2
          WHERE k2.artikli_id = p_artikal AND k2.artikli_varijante_id = p_varijanta) c
    WHERE k.kalkulacija_gp_id = c.kalkulacija_gp_id;
    UPDATE kalkulacija_gp k
    SET uneta_cena = CASE WHEN p_status = 0 THEN k.cena ELSE k.uneta_cena END,
        vrednost = round(k.cena * k.kolicina * (1 + k.rastur / 100), 4),
        vrednost_uneto = round(CASE WHEN p_status = 0 THEN k.cena ELSE k.uneta_cena END
                               * k.kolicina * (1 + k.rastur / 100), 4)
    WHERE k.artikli_id = p_artikal AND k.artikli_varijante_id = p_varijanta;
    SELECT count(*) INTO v_broj FROM kalkulacija_gp k
    WHERE k.artikli_id = p_artikal AND k.artikli_varijante_id = p_varijanta;
    RETURN v_broj;
END;
$$;
