-- Functions of the purchase, delivery and requisition screens (NabavkaArtikla, IsporukaPartner,
-- IsporukaProizvodjaci, PregledTrebovanja, TrebovanjeRobe, TrebovanjeProdato,
-- TrebovanjeProdatajaNabavka), of the price list screens (CenovnikGrupe, CenovnikGrupeWeb,
-- CenovnikProdaja, CenovnikProizvodjaci) and of the price list frames (cenovnik/).
-- Stock = document lines signed by the direction of the document type (vrstadokumenta.status
-- 'D' in, 'P' out), types with vodi_se_lager = 1 only, every document (posted or not).
-- A purchase is a document with an incoming invoice (dokumenta_pdvu, partner = supplier).
-- A delivery is a document with dokumenta_isporuka: its lines are what was ordered, the lines of
-- dokumenta_isporuka_tran what was delivered. A requisition is a document of a cost place
-- (dokumenta_trmesta). Dates come in as text ('dd.MM.yy' or yyyy-mm-dd) and are cast inside.
-- Id 0 in a filter means all. vrsta (stock filter): 0 all, 1 not zero, 2 above zero, 3 below zero.

--------------------------------------------------------------------------------------------------
-- Columns these functions read that db/01_tabele.sql does not hold
--------------------------------------------------------------------------------------------------
-- work order number of a requisition (PregledTrebovanja groups by it)
ALTER TABLE dokumenta_trmesta ADD COLUMN IF NOT EXISTS brojnaloga varchar(30);

--------------------------------------------------------------------------------------------------
-- Helpers
--------------------------------------------------------------------------------------------------

-- The stock filter of the screens (lager_vrsta_ok, db/21_lager_ambalaza.sql).
CREATE OR REPLACE FUNCTION nc_vrsta_ok(p_stanje numeric, p_vrsta integer)
RETURNS boolean LANGUAGE sql IMMUTABLE AS $$
    SELECT lager_vrsta_ok(p_stanje, p_vrsta)
$$;

-- a / b, 0 when b is 0.
CREATE OR REPLACE FUNCTION nc_deli(p_a numeric, p_b numeric, p_dec integer DEFAULT 4)
RETURNS numeric LANGUAGE sql IMMUTABLE AS $$
    SELECT CASE WHEN coalesce(p_b, 0) = 0 THEN 0 ELSE round(p_a / p_b, p_dec) END
$$;

-- The group and its subgroups (grupeartikala.nadgrupa_id); group 0 is every group
-- (lager_grupe_stablo, db/21_lager_ambalaza.sql).
CREATE OR REPLACE FUNCTION nc_grupe(p_grupa integer)
RETURNS TABLE(grupe_id integer) LANGUAGE sql STABLE AS $$
    SELECT l.grupe_id FROM lager_grupe_stablo(p_grupa) l
$$;

-- The web group and its subgroups (grupeartikala_web.nadgrupa_web_id); 0 is every group.
CREATE OR REPLACE FUNCTION nc_grupe_web(p_grupa integer)
RETURNS TABLE(grupe_web_id integer) LANGUAGE sql STABLE AS $$
    WITH RECURSIVE s(id) AS (
        SELECT g.grupe_web_id FROM grupeartikala_web g
        WHERE p_grupa = 0 OR g.grupe_web_id = p_grupa
        UNION
        SELECT g.grupe_web_id FROM grupeartikala_web g JOIN s ON g.nadgrupa_web_id = s.id)
    SELECT id FROM s
    UNION SELECT 0 WHERE p_grupa = 0
$$;

-- The producer and the producers under it (artikli_proizvodjaci.nadpro); 0 is every article.
CREATE OR REPLACE FUNCTION nc_proizvodjac_ok(p_artikal_proizvodjac integer, p_proizvodjac integer)
RETURNS boolean LANGUAGE sql STABLE AS $$
    SELECT p_proizvodjac = 0 OR p_artikal_proizvodjac IN (
        WITH RECURSIVE s(id) AS (
            SELECT p_proizvodjac
            UNION
            SELECT p.proizvodjaci_id FROM artikli_proizvodjaci p JOIN s ON p.nadpro = s.id
                   AND p.proizvodjaci_id <> s.id)
        SELECT id FROM s)
$$;

-- Stock per object and article up to p_d2 with the last out date and the prices of the last
-- line (selling prices and average purchase price of any document, purchase prices of the last
-- incoming line). Objects of subject p_subjekt (0 all), object p_objekt (0 all).
CREATE OR REPLACE FUNCTION nc_lager(p_subjekt integer, p_objekt integer, p_d2 date)
RETURNS TABLE(objekti_id integer, artikli_id integer, stanje numeric, datumizlaza date,
        vpcena numeric, mpcena numeric, prosnabcena numeric, cenakostanja numeric,
        cenadobavljaca numeric)
LANGUAGE sql STABLE AS $$
    WITH st AS (
        SELECT t.objekti_id, t.artikli_id, d.datum, t.transakcije_id, vd.status, vd.vodi_se_lager,
               t.kolicina, t.vpcena, t.mpcena, t.prosnabcena, t.cenakostanja, t.cenadobavljaca
        FROM dokumenta_transakcije t
        JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
        JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
        JOIN objekti o ON o.objekti_id = t.objekti_id
        JOIN profitni_centri pc ON pc.profitni_centri_id = o.profitni_centri_id
        WHERE d.datum <= p_d2
          AND (p_objekt = 0 OR t.objekti_id = p_objekt)
          AND (p_subjekt = 0 OR pc.subjekti_id = p_subjekt))
    SELECT s.objekti_id, s.artikli_id,
           sum(CASE WHEN s.vodi_se_lager <> 1 THEN 0 WHEN s.status = 'D' THEN s.kolicina
                    ELSE -s.kolicina END),
           max(CASE WHEN s.status = 'P' AND s.vodi_se_lager = 1 THEN s.datum END),
           (array_agg(s.vpcena ORDER BY s.datum DESC, s.transakcije_id DESC))[1],
           (array_agg(s.mpcena ORDER BY s.datum DESC, s.transakcije_id DESC))[1],
           (array_agg(s.prosnabcena ORDER BY s.datum DESC, s.transakcije_id DESC))[1],
           (array_agg(s.cenakostanja ORDER BY s.datum DESC, s.transakcije_id DESC)
                FILTER (WHERE s.status = 'D' AND s.vodi_se_lager = 1))[1],
           (array_agg(s.cenadobavljaca ORDER BY s.datum DESC, s.transakcije_id DESC)
                FILTER (WHERE s.status = 'D' AND s.vodi_se_lager = 1))[1]
    FROM st s
    GROUP BY s.objekti_id, s.artikli_id
$$;

-- Outgoing quantity and value (at MP price) per object and article in a period.
CREATE OR REPLACE FUNCTION nc_izlaz(p_objekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(objekti_id integer, artikli_id integer, kolicina numeric, vrednost numeric,
        vrednost_vp numeric)
LANGUAGE sql STABLE AS $$
    SELECT t.objekti_id, t.artikli_id, sum(t.kolicina), round(sum(t.kolicina * t.mpcena), 2),
           round(sum(t.kolicina * t.vpcena), 2)
    FROM dokumenta_transakcije t
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE vd.status = 'P' AND vd.vodi_se_lager = 1
      AND d.datum BETWEEN p_d1 AND p_d2
      AND (p_objekt = 0 OR t.objekti_id = p_objekt)
    GROUP BY t.objekti_id, t.artikli_id
$$;

-- First bar code of an article.
CREATE OR REPLACE FUNCTION vrati_barkod_artikla(p_artikal integer)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT min(b.barkod_id)::varchar FROM barkod b WHERE b.artikli_id = p_artikal
$$;

-- The digits of an article code as a number (cash register PLU); 0 when it has none.
CREATE OR REPLACE FUNCTION sifra_string_to_numeric(p_sifra varchar)
RETURNS numeric LANGUAGE sql IMMUTABLE AS $$
    SELECT coalesce(nullif(regexp_replace(coalesce(p_sifra, ''), '[^0-9]', '', 'g'), '')::numeric, 0)
$$;

--------------------------------------------------------------------------------------------------
-- Purchases (NabavkaArtikla)
--------------------------------------------------------------------------------------------------

-- Purchase lines: incoming lines of documents with an incoming invoice (dokumenta_pdvu) of the
-- subject, filtered by document type, supplier, object, article and producer (0 all), dated by
-- the document date or, p_po_racunu, by the supplier's invoice date. rabat is the amount of the
-- three successive discounts on the supplier price.
CREATE OR REPLACE FUNCTION nabavka_stavke(p_subjekt integer, p_vd integer, p_partner integer,
        p_objekt integer, p_artikal integer, p_proizvodjac integer, p_d1 varchar, p_d2 varchar,
        p_po_racunu boolean)
RETURNS TABLE(transakcije_id integer, vrstadokumenta_id integer, objekti_id integer,
        partneri_id integer, artikli_id integer, kolicina numeric, nabavka numeric,
        fakturna numeric, rabat numeric, vpvred numeric, mpvred numeric, zapremina numeric)
LANGUAGE sql STABLE AS $$
    SELECT t.transakcije_id, d.vrstadokumenta_id, t.objekti_id, u.partneri_id, t.artikli_id,
           t.kolicina, t.kolicina * t.cenakostanja, t.kolicina * t.cenadobavljaca,
           t.kolicina * t.cenadobavljaca * (1 - (1 - coalesce(t.rabat, 0) / 100)
               * (1 - coalesce(t.rabat2, 0) / 100) * (1 - coalesce(t.rabat3, 0) / 100)),
           t.kolicina * t.vpcena, t.kolicina * t.mpcena, t.kolicina * coalesce(a.zapremina, 0)
    FROM dokumenta_transakcije t
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN dokumenta_pdvu u ON u.dokumenta_id = d.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    JOIN artikli a ON a.artikli_id = t.artikli_id
    WHERE vd.status = 'D'
      AND d.subjekti_id = p_subjekt
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND (p_partner = 0 OR u.partneri_id = p_partner)
      AND (p_objekt = 0 OR t.objekti_id = p_objekt)
      AND (p_artikal = 0 OR t.artikli_id = p_artikal)
      AND nc_proizvodjac_ok(a.proizvodjaci_id, p_proizvodjac)
      AND CASE WHEN p_po_racunu THEN coalesce(u.datumracuna, d.datum) ELSE d.datum END
          BETWEEN p_d1::date AND p_d2::date
$$;

-- Purchases per article: quantity, purchase value and price, selling value (VP price, or MP
-- price when p_mp) and price, the difference and its percentage of the purchase value.
CREATE OR REPLACE FUNCTION nabavka_artikli_zbir(p_subjekt integer, p_vd integer,
        p_partner integer, p_objekt integer, p_artikal integer, p_proizvodjac integer,
        p_d1 varchar, p_d2 varchar, p_mp boolean, p_zapremina boolean)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_alt_sifra varchar, o_naziv_grupe varchar, o_duguje_kol numeric,
        o_duguje_nabavka numeric, o_cena_nabavka numeric, o_duguje_vred numeric,
        o_cena_ulaz numeric, o_razlika numeric, o_procrcen numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT s.artikli_id, a.sifra, a.naziv, a.jedinicamere1, vrati_barkod_artikla(a.artikli_id),
           g.naziv, s.kol, s.nab, nc_deli(s.nab, s.kol), s.vred, nc_deli(s.vred, s.kol),
           s.vred - s.nab, nc_deli((s.vred - s.nab) * 100, s.nab, 2), 'K'::varchar
    FROM (SELECT n.artikli_id,
                 round(sum(CASE WHEN p_zapremina THEN n.zapremina ELSE n.kolicina END), 4) AS kol,
                 round(sum(n.nabavka), 2) AS nab,
                 round(sum(CASE WHEN p_mp THEN n.mpvred ELSE n.vpvred END), 2) AS vred
          FROM nabavka_stavke(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, p_proizvodjac,
                              p_d1, p_d2, false) n
          GROUP BY n.artikli_id) s
    JOIN artikli a ON a.artikli_id = s.artikli_id
    LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id
$$;

-- Purchases per article, selling value at the VP price.
CREATE OR REPLACE FUNCTION nabavka_artikli_java(p_subjekt integer, p_vd integer,
        p_partner integer, p_objekt integer, p_artikal integer, p_proizvodjac integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_alt_sifra varchar, o_duguje_kol numeric, o_duguje_nabavka numeric,
        o_cena_nabavka numeric, o_duguje_vred numeric, o_cena_ulaz numeric, o_razlika numeric,
        o_procrcen numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_alt_sifra, o_duguje_kol,
           o_duguje_nabavka, o_cena_nabavka, o_duguje_vred, o_cena_ulaz, o_razlika, o_procrcen,
           o_kartica
    FROM nabavka_artikli_zbir(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, p_proizvodjac,
                              p_d1, p_d2, false, false)
$$;

-- Same, the quantity column in volume (quantity x artikli.zapremina).
CREATE OR REPLACE FUNCTION nabavka_artikli_zapremina_java(p_subjekt integer, p_vd integer,
        p_partner integer, p_objekt integer, p_artikal integer, p_proizvodjac integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_duguje_kol numeric, o_duguje_nabavka numeric,
        o_cena_nabavka numeric, o_duguje_vred numeric, o_cena_ulaz numeric, o_razlika numeric,
        o_procrcen numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_duguje_kol,
           o_duguje_nabavka, o_cena_nabavka, o_duguje_vred, o_cena_ulaz, o_razlika, o_procrcen,
           o_kartica
    FROM nabavka_artikli_zbir(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, p_proizvodjac,
                              p_d1, p_d2, false, true)
$$;

-- Same, the selling value at the MP price.
CREATE OR REPLACE FUNCTION nabavka_artikli_cene_java(p_subjekt integer, p_vd integer,
        p_partner integer, p_objekt integer, p_artikal integer, p_proizvodjac integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_duguje_kol numeric, o_duguje_nabavka numeric,
        o_cena_nabavka numeric, o_duguje_vred numeric, o_cena_ulaz numeric, o_razlika numeric,
        o_procrcen numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_duguje_kol,
           o_duguje_nabavka, o_cena_nabavka, o_duguje_vred, o_cena_ulaz, o_razlika, o_procrcen,
           o_kartica
    FROM nabavka_artikli_zbir(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, p_proizvodjac,
                              p_d1, p_d2, true, false)
$$;

-- Same as nabavka_artikli_java with the article group; no producer filter.
CREATE OR REPLACE FUNCTION nabavka_artikli_grupe_java(p_subjekt integer, p_vd integer,
        p_partner integer, p_objekt integer, p_artikal integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_duguje_kol numeric, o_duguje_nabavka numeric,
        o_cena_nabavka numeric, o_duguje_vred numeric, o_cena_ulaz numeric, o_razlika numeric,
        o_procrcen numeric, o_naziv_grupe varchar, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_duguje_kol,
           o_duguje_nabavka, o_cena_nabavka, o_duguje_vred, o_cena_ulaz, o_razlika, o_procrcen,
           o_naziv_grupe, o_kartica
    FROM nabavka_artikli_zbir(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, 0,
                              p_d1, p_d2, false, false)
$$;

-- Supplier prices per article: invoice value (quantity x supplier price), discount amount,
-- value after discount and its price, discount percentage; the document date or, p_po_racunu,
-- the supplier's invoice date. Also volume, supplier price, cost above the discounted value
-- (excise and dependent costs, purchase value - discounted value) and the purchase price.
CREATE OR REPLACE FUNCTION nabavka_fakturna_zbir(p_subjekt integer, p_vd integer,
        p_partner integer, p_objekt integer, p_artikal integer, p_proizvodjac integer,
        p_d1 varchar, p_d2 varchar, p_po_racunu boolean)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_duguje_kol numeric, o_zapremina numeric, o_cena_dobavljac numeric,
        o_duguje_nabavka numeric, o_cena_nabavka numeric, o_rabat numeric, o_razlika numeric,
        o_cena_rabat numeric, o_proc_rabat numeric, o_trosak numeric, o_nabavna numeric,
        o_cena_nabavna numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT s.artikli_id, a.sifra, a.naziv, a.jedinicamere1, s.kol, s.zap, nc_deli(s.fakt, s.kol),
           s.fakt, nc_deli(s.fakt, s.kol), s.rab, s.fakt - s.rab, nc_deli(s.fakt - s.rab, s.kol),
           nc_deli(s.rab * 100, s.fakt, 2), s.nab - (s.fakt - s.rab), s.nab, nc_deli(s.nab, s.kol),
           'K'::varchar
    FROM (SELECT n.artikli_id, sum(n.kolicina) AS kol, round(sum(n.zapremina), 4) AS zap,
                 round(sum(n.fakturna), 2) AS fakt, round(sum(n.rabat), 2) AS rab,
                 round(sum(n.nabavka), 2) AS nab
          FROM nabavka_stavke(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, p_proizvodjac,
                              p_d1, p_d2, p_po_racunu) n
          GROUP BY n.artikli_id) s
    JOIN artikli a ON a.artikli_id = s.artikli_id
$$;

-- Supplier prices and discounts per article, by document date.
CREATE OR REPLACE FUNCTION nabavka_fakturna_cena_rabat(p_subjekt integer, p_vd integer,
        p_partner integer, p_objekt integer, p_artikal integer, p_proizvodjac integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_duguje_kol numeric, o_duguje_nabavka numeric,
        o_cena_nabavka numeric, o_rabat numeric, o_razlika numeric, o_cena_rabat numeric,
        o_proc_rabat numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_duguje_kol,
           o_duguje_nabavka, o_cena_nabavka, o_rabat, o_razlika, o_cena_rabat, o_proc_rabat,
           o_kartica
    FROM nabavka_fakturna_zbir(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, p_proizvodjac,
                               p_d1, p_d2, false)
$$;

-- Same, by the supplier's invoice date (dokumenta_pdvu.datumracuna).
CREATE OR REPLACE FUNCTION nabavka_fakturna_cena_rabat_dpo(p_subjekt integer, p_vd integer,
        p_partner integer, p_objekt integer, p_artikal integer, p_proizvodjac integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_duguje_kol numeric, o_duguje_nabavka numeric,
        o_cena_nabavka numeric, o_rabat numeric, o_razlika numeric, o_cena_rabat numeric,
        o_proc_rabat numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_duguje_kol,
           o_duguje_nabavka, o_cena_nabavka, o_rabat, o_razlika, o_cena_rabat, o_proc_rabat,
           o_kartica
    FROM nabavka_fakturna_zbir(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, p_proizvodjac,
                               p_d1, p_d2, true)
$$;

-- Supplier prices, discounts, volume and costs (excise) per article; o_cena_nabavka here is the
-- purchase price (cost price), o_trosak the cost above the discounted invoice value.
CREATE OR REPLACE FUNCTION nabavka_fakturna_cena_akciza_rabat(p_subjekt integer, p_vd integer,
        p_partner integer, p_objekt integer, p_artikal integer, p_proizvodjac integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_duguje_kol numeric, o_zapremina numeric, o_cena_dobavljac numeric,
        o_duguje_nabavka numeric, o_rabat numeric, o_razlika numeric, o_cena_rabat numeric,
        o_trosak numeric, o_cena_nabavka numeric, o_proc_rabat numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_duguje_kol, o_zapremina,
           o_cena_dobavljac, o_duguje_nabavka, o_rabat, o_razlika, o_cena_rabat, o_trosak,
           o_cena_nabavna, o_proc_rabat, o_kartica
    FROM nabavka_fakturna_zbir(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, p_proizvodjac,
                               p_d1, p_d2, false)
$$;

-- Purchases per supplier and article: quantity, purchase value and price.
CREATE OR REPLACE FUNCTION nabavka_dobavljaci_artikli(p_subjekt integer, p_vd integer,
        p_partner integer, p_objekt integer, p_artikal integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_partneri_id integer, o_artikli_id integer, o_partneri_sifra varchar,
        o_kratak_naziv varchar, o_mesto varchar, o_vrsta_partnera integer,
        o_indikatorpdv integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_vrednost numeric, o_cena numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, a.artikli_id, p.partneri_sifra, p.kratak_naziv, p.mesto, p.vrsta,
           CASE WHEN coalesce(p.pib, '') = '' THEN 0 ELSE 1 END,
           a.sifra, a.naziv, a.jedinicamere1, s.kol, s.nab, nc_deli(s.nab, s.kol)
    FROM (SELECT n.partneri_id, n.artikli_id, sum(n.kolicina) AS kol,
                 round(sum(n.nabavka), 2) AS nab
          FROM nabavka_stavke(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, 0, p_d1, p_d2,
                              false) n
          GROUP BY n.partneri_id, n.artikli_id) s
    JOIN partneri p ON p.partneri_id = s.partneri_id
    JOIN artikli a ON a.artikli_id = s.artikli_id
$$;

-- Purchases of the subject per document type, object, supplier and article.
CREATE OR REPLACE FUNCTION nabavka_artikli_analitika(p_subjekt integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_vrstadokumenta_id integer, o_naziv_dokumenta varchar, o_sifra_objekta integer,
        o_naziv_objekta varchar, o_sifra_partnera varchar, o_naziv_partnera varchar,
        o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
        o_duguje_kol numeric, o_duguje_vred numeric, o_cena_ulaz numeric,
        o_duguje_nabavka numeric, o_cena_nabavka numeric, o_razlika numeric,
        o_procrcen numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.vrstadokumenta_id, vd.naziv, o.objekti_sifra, o.naziv, p.partneri_sifra,
           p.kratak_naziv, a.sifra, a.naziv, a.jedinicamere1, s.kol, s.vred,
           nc_deli(s.vred, s.kol), s.nab, nc_deli(s.nab, s.kol), s.vred - s.nab,
           nc_deli((s.vred - s.nab) * 100, s.nab, 2)
    FROM (SELECT n.vrstadokumenta_id, n.objekti_id, n.partneri_id, n.artikli_id,
                 sum(n.kolicina) AS kol, round(sum(n.vpvred), 2) AS vred,
                 round(sum(n.nabavka), 2) AS nab
          FROM nabavka_stavke(p_subjekt, 0, 0, 0, 0, 0, p_d1, p_d2, false) n
          GROUP BY n.vrstadokumenta_id, n.objekti_id, n.partneri_id, n.artikli_id) s
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = s.vrstadokumenta_id
    JOIN objekti o ON o.objekti_id = s.objekti_id
    JOIN partneri p ON p.partneri_id = s.partneri_id
    JOIN artikli a ON a.artikli_id = s.artikli_id
    ORDER BY s.vrstadokumenta_id, o.objekti_sifra, p.kratak_naziv, a.naziv
$$;

--------------------------------------------------------------------------------------------------
-- Deliveries (IsporukaPartner, IsporukaProizvodjaci)
--------------------------------------------------------------------------------------------------

-- Ordered (lines of documents with dokumenta_isporuka) and delivered (dokumenta_isporuka_tran)
-- quantity per object and article; subject, partner, object, producer (0 all) and the document
-- date range.
CREATE OR REPLACE FUNCTION isporuka_stavke(p_subjekt integer, p_partner integer,
        p_objekt integer, p_proizvodjac integer, p_d1 date, p_d2 date)
RETURNS TABLE(objekti_id integer, artikli_id integer, poruceno numeric, isporuceno numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.objekti_id, x.artikli_id, sum(x.por), sum(x.isp)
    FROM (SELECT t.objekti_id, t.artikli_id, t.kolicina AS por, 0 AS isp, t.dokumenta_id
          FROM dokumenta_transakcije t
          UNION ALL
          SELECT it.objekti_id, it.artikli_id, 0, it.kolicina, it.dokumenta_id
          FROM dokumenta_isporuka_tran it) x
    JOIN dokumenta d ON d.dokumenta_id = x.dokumenta_id
    JOIN dokumenta_isporuka di ON di.dokumenta_id = d.dokumenta_id
    JOIN artikli a ON a.artikli_id = x.artikli_id
    WHERE d.subjekti_id = p_subjekt
      AND (p_partner = 0 OR di.partneri_id = p_partner)
      AND (p_objekt = 0 OR x.objekti_id = p_objekt)
      AND nc_proizvodjac_ok(a.proizvodjaci_id, p_proizvodjac)
      AND d.datum BETWEEN p_d1 AND p_d2
    GROUP BY x.objekti_id, x.artikli_id
$$;

-- Deliveries to a partner in a period per article: ordered, delivered and still to deliver
-- (l_zaliha), filtered by vrsta on what is still to deliver.
CREATE OR REPLACE FUNCTION isporuka_partner(p_subjekt integer, p_partner integer,
        p_d1 varchar, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_poruceno numeric, l_isporuceno numeric, l_zaliha numeric,
        l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, s.por, s.isp, s.por - s.isp,
           'K'::varchar
    FROM (SELECT i.artikli_id, sum(i.poruceno) AS por, sum(i.isporuceno) AS isp
          FROM isporuka_stavke(p_subjekt, p_partner, 0, 0, p_d1::date, p_d2::date) i
          GROUP BY i.artikli_id) s
    JOIN artikli a ON a.artikli_id = s.artikli_id
    WHERE nc_vrsta_ok(s.por - s.isp, p_vrsta)
$$;

-- Deliveries of a producer's articles (0 all) per object and article, all dates.
CREATE OR REPLACE FUNCTION isporuka_proizvodjac(p_subjekt integer, p_objekt integer,
        p_proizvodjac integer, p_vrsta integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_naziv_objekta varchar, l_poruceno numeric, l_isporuceno numeric,
        l_zaliha numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, o.naziv, i.poruceno, i.isporuceno,
           i.poruceno - i.isporuceno
    FROM isporuka_stavke(p_subjekt, 0, p_objekt, p_proizvodjac, '-infinity', 'infinity') i
    JOIN artikli a ON a.artikli_id = i.artikli_id
    JOIN objekti o ON o.objekti_id = i.objekti_id
    WHERE nc_vrsta_ok(i.poruceno - i.isporuceno, p_vrsta)
$$;

--------------------------------------------------------------------------------------------------
-- Requisitions by cost place (PregledTrebovanja)
--------------------------------------------------------------------------------------------------

-- Lines of the subject's documents booked to a cost place (dokumenta_trmesta), by profit
-- centre and cost place (0 all), valued at the cost price.
CREATE OR REPLACE FUNCTION trebovanje_stavke(p_subjekt integer, p_pc integer, p_tm integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(dokumenta_id integer, datum date, vrstadokumenta_id integer, broj varchar,
        brojnaloga varchar, objekt_dok integer, objekt_stav integer, artikli_id integer,
        kolicina numeric, vrednost numeric)
LANGUAGE sql STABLE AS $$
    SELECT d.dokumenta_id, d.datum, d.vrstadokumenta_id, d.broj, coalesce(dt.brojnaloga, ''),
           d.objekti_id, t.objekti_id, t.artikli_id, t.kolicina, t.kolicina * t.cenakostanja
    FROM dokumenta d
    JOIN dokumenta_trmesta dt ON dt.dokumenta_id = d.dokumenta_id
    JOIN troskovnamesta tm ON tm.troskovnamesta_id = dt.troskovnamesta_id
    JOIN dokumenta_transakcije t ON t.dokumenta_id = d.dokumenta_id
    WHERE d.subjekti_id = p_subjekt
      AND (p_pc = 0 OR tm.profitni_centri_id = p_pc)
      AND (p_tm = 0 OR dt.troskovnamesta_id = p_tm)
      AND d.datum BETWEEN p_d1::date AND p_d2::date
$$;

-- Requisitioned quantity and value per article.
CREATE OR REPLACE FUNCTION pregled_trebovanja_artikli(p_subjekt integer, p_pc integer,
        p_tm integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_cena numeric, o_vrednost numeric,
        o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, s.kol, nc_deli(s.vred, s.kol), s.vred,
           'K'::varchar
    FROM (SELECT t.artikli_id, sum(t.kolicina) AS kol, round(sum(t.vrednost), 2) AS vred
          FROM trebovanje_stavke(p_subjekt, p_pc, p_tm, p_d1, p_d2) t
          GROUP BY t.artikli_id) s
    JOIN artikli a ON a.artikli_id = s.artikli_id
$$;

-- Same per work order number and article.
CREATE OR REPLACE FUNCTION pregled_trebovanja_nalog_artikli(p_subjekt integer, p_pc integer,
        p_tm integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_brojnaloga varchar, o_artikli_id integer, o_sifra_artikla varchar,
        o_naziv_artikla varchar, o_jed_mere varchar, o_kolicina numeric, o_cena numeric,
        o_vrednost numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT s.brojnaloga, a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, s.kol,
           nc_deli(s.vred, s.kol), s.vred, 'K'::varchar
    FROM (SELECT t.brojnaloga, t.artikli_id, sum(t.kolicina) AS kol,
                 round(sum(t.vrednost), 2) AS vred
          FROM trebovanje_stavke(p_subjekt, p_pc, p_tm, p_d1, p_d2) t
          GROUP BY t.brojnaloga, t.artikli_id) s
    JOIN artikli a ON a.artikli_id = s.artikli_id
$$;

-- Every requisition line.
CREATE OR REPLACE FUNCTION pregled_trebovanja_analitika(p_subjekt integer, p_pc integer,
        p_tm integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_datum_dokumenta date, o_vrstadokumenta integer, o_objekt_dok integer,
        o_broj_dokumenta varchar, o_broj_naloga varchar, o_objekt_stav integer,
        o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
        o_kolicina numeric, o_cena numeric, o_vrednost numeric)
LANGUAGE sql STABLE AS $$
    SELECT t.datum, t.vrstadokumenta_id, od.objekti_sifra, t.broj, t.brojnaloga,
           os.objekti_sifra, a.sifra, a.naziv, a.jedinicamere1, t.kolicina,
           nc_deli(t.vrednost, t.kolicina), round(t.vrednost, 2)
    FROM trebovanje_stavke(p_subjekt, p_pc, p_tm, p_d1, p_d2) t
    JOIN artikli a ON a.artikli_id = t.artikli_id
    LEFT JOIN objekti od ON od.objekti_id = t.objekt_dok
    LEFT JOIN objekti os ON os.objekti_id = t.objekt_stav
$$;

--------------------------------------------------------------------------------------------------
-- Ordering goods (TrebovanjeRobe, TrebovanjeProdato, TrebovanjeProdatajaNabavka)
--------------------------------------------------------------------------------------------------

-- Per article of an object: stock and prices at p_dl, outgoing quantity and values in
-- [p_d1, p_d2], producer, min/max stock. Articles with stock lines in the object up to p_dl.
CREATE OR REPLACE FUNCTION trebovanje_redovi(p_objekt integer, p_proizvodjac integer,
        p_dl date, p_d1 date, p_d2 date)
RETURNS TABLE(artikli_id integer, sifra varchar, naziv varchar, jmer varchar,
        vpcena numeric, mpcena numeric, cenadobavljaca numeric, stanje numeric,
        izlaz numeric, izlaz_mp numeric, minzaliha numeric, maxzaliha numeric,
        proizvodjac varchar, adresa varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, coalesce(l.vpcena, 0),
           coalesce(l.mpcena, 0), coalesce(l.cenadobavljaca, 0), l.stanje,
           coalesce(i.kolicina, 0), coalesce(i.vrednost, 0), coalesce(a.minzaliha, 0),
           coalesce(a.maxzaliha, 0), ap.naziv, o.adresa
    FROM nc_lager(0, p_objekt, p_dl) l
    JOIN artikli a ON a.artikli_id = l.artikli_id
    JOIN objekti o ON o.objekti_id = l.objekti_id
    LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id
    LEFT JOIN nc_izlaz(p_objekt, p_d1, p_d2) i
           ON i.objekti_id = l.objekti_id AND i.artikli_id = l.artikli_id
    WHERE nc_proizvodjac_ok(a.proizvodjaci_id, p_proizvodjac)
$$;

-- Ordering by min/max stock: stock at p_dl, sales in the period (quantity, MP value), balance
-- (stock - sales), and to order (up to the max stock when stock fell under the min).
-- p_vrsta 0-3 the stock filter, 4 under the minimum, 5 over the maximum; p_odluka 1 keeps only
-- articles to order.
CREATE OR REPLACE FUNCTION trebovanje_robe(p_objekt integer, p_dl varchar, p_vrsta integer,
        p_odluka integer, p_proizvodjac integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(s_id_artikla integer, s_sifra_artikla varchar, s_naziv_artikla varchar,
        s_jed_mere varchar, s_vpcena numeric, s_mpcena numeric, s_stanje numeric,
        s_prodaja numeric, s_prodaja_mp numeric, s_saldo numeric, s_minzaliha numeric,
        s_maxzaliha numeric, s_naruci_orginal numeric, s_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT r.artikli_id, r.sifra, r.naziv, r.jmer, r.vpcena, r.mpcena, r.stanje, r.izlaz,
           r.izlaz_mp, r.stanje - r.izlaz, r.minzaliha, r.maxzaliha,
           CASE WHEN r.stanje < r.minzaliha THEN r.maxzaliha - r.stanje ELSE 0 END, 'K'::varchar
    FROM trebovanje_redovi(p_objekt, p_proizvodjac, p_dl::date, p_d1::date, p_d2::date) r
    WHERE CASE p_vrsta WHEN 4 THEN r.stanje < r.minzaliha WHEN 5 THEN r.stanje > r.maxzaliha
                       ELSE nc_vrsta_ok(r.stanje, p_vrsta) END
      AND (p_odluka = 0 OR r.stanje < r.minzaliha)
$$;

-- Ordering by sales, without min/max: sales from the start of the year of p_dl to p_dl; to
-- order = what was sold beyond the stock.
CREATE OR REPLACE FUNCTION trebovanje_robe_bez_min_max(p_objekt integer, p_dl varchar,
        p_vrsta integer, p_odluka integer, p_proizvodjac integer)
RETURNS TABLE(s_id_artikla integer, s_sifra_artikla varchar, s_naziv_artikla varchar,
        s_jed_mere varchar, s_vpcena numeric, s_mpcena numeric, s_stanje numeric,
        s_prodaja_mp numeric, s_saldo numeric, s_minzaliha numeric, s_maxzaliha numeric,
        s_naruci_orginal numeric, s_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT r.artikli_id, r.sifra, r.naziv, r.jmer, r.vpcena, r.mpcena, r.stanje, r.izlaz_mp,
           r.stanje - r.izlaz, r.minzaliha, r.maxzaliha, greatest(r.izlaz - r.stanje, 0),
           'K'::varchar
    FROM trebovanje_redovi(p_objekt, p_proizvodjac, p_dl::date,
                           date_trunc('year', p_dl::date)::date, p_dl::date) r
    WHERE nc_vrsta_ok(r.stanje, p_vrsta)
      AND (p_odluka = 0 OR r.izlaz > r.stanje)
$$;

-- Articles of the subject's objects under their minimum stock at p_dl.
CREATE OR REPLACE FUNCTION kontrola_asortimana_objekti(p_subjekt integer, p_dl varchar)
RETURNS TABLE(o_objekti_id integer, o_objekti_sifra integer, o_naziv_objekta varchar,
        o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_min_zaliha numeric, o_tekuca_zaliha numeric, o_tekuca_cena numeric)
LANGUAGE sql STABLE AS $$
    SELECT o.objekti_id, o.objekti_sifra, o.naziv, a.artikli_id, a.sifra, a.naziv,
           a.jedinicamere1, a.minzaliha, l.stanje,
           CASE WHEN o.vrsta = 2 THEN l.mpcena ELSE l.vpcena END
    FROM nc_lager(p_subjekt, 0, p_dl::date) l
    JOIN objekti o ON o.objekti_id = l.objekti_id
    JOIN artikli a ON a.artikli_id = l.artikli_id
    WHERE coalesce(a.minzaliha, 0) > 0 AND l.stanje < a.minzaliha
$$;

-- Sales in the period and stock at p_dl per article; svi = every article with stock lines,
-- otherwise only articles sold in the period. Razlika = stock - sold.
CREATE OR REPLACE FUNCTION trebovanje_prodaja_redovi(p_objekt integer, p_proizvodjac integer,
        p_dl varchar, p_d1 varchar, p_d2 varchar, p_svi boolean)
RETURNS TABLE(s_id_artikla integer, s_sifra_artikla varchar, s_adresa varchar,
        s_naziv_artikla varchar, s_jed_mere varchar, s_vpcena numeric, s_mpcena numeric,
        s_prodato numeric, s_prodato_vrednost numeric, s_stanje numeric,
        s_stanje_vrednost numeric, s_razlika numeric, s_proizvodjac varchar, s_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT r.artikli_id, r.sifra, r.adresa, r.naziv, r.jmer, r.vpcena, r.mpcena, r.izlaz,
           r.izlaz_mp, r.stanje, round(r.stanje * r.mpcena, 2), r.stanje - r.izlaz,
           r.proizvodjac, 'K'::varchar
    FROM trebovanje_redovi(p_objekt, p_proizvodjac, p_dl::date, p_d1::date, p_d2::date) r
    WHERE p_svi OR r.izlaz <> 0
$$;

CREATE OR REPLACE FUNCTION trebovanje_prodaja(p_objekt integer, p_proizvodjac integer,
        p_dl varchar, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(s_id_artikla integer, s_sifra_artikla varchar, s_adresa varchar,
        s_naziv_artikla varchar, s_jed_mere varchar, s_vpcena numeric, s_mpcena numeric,
        s_prodato numeric, s_prodato_vrednost numeric, s_stanje numeric,
        s_stanje_vrednost numeric, s_razlika numeric, s_proizvodjac varchar, s_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM trebovanje_prodaja_redovi(p_objekt, p_proizvodjac, p_dl, p_d1, p_d2, false)
$$;

CREATE OR REPLACE FUNCTION trebovanje_prodaja_svi(p_objekt integer, p_proizvodjac integer,
        p_dl varchar, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(s_id_artikla integer, s_sifra_artikla varchar, s_adresa varchar,
        s_naziv_artikla varchar, s_jed_mere varchar, s_vpcena numeric, s_mpcena numeric,
        s_prodato numeric, s_prodato_vrednost numeric, s_stanje numeric,
        s_stanje_vrednost numeric, s_razlika numeric, s_proizvodjac varchar, s_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM trebovanje_prodaja_redovi(p_objekt, p_proizvodjac, p_dl, p_d1, p_d2, true)
$$;

-- Ordering by sales for p_dana days of supply: daily sales over the period x p_dana is the full
-- order, less the stock the corrected one; supplier (0 all) = articles bought from him.
CREATE OR REPLACE FUNCTION trebovanje_po_prodaji(p_objekt integer, p_proizvodjac integer,
        p_dobavljac integer, p_dl varchar, p_d1 varchar, p_d2 varchar, p_dana integer)
RETURNS TABLE(s_id_artikla integer, s_sifra_artikla varchar, s_naziv_artikla varchar,
        s_jed_mere varchar, s_vpcena numeric, s_mpcena numeric, s_prodato numeric,
        s_prodato_vrednost numeric, s_stanje numeric, s_stanje_vrednost numeric,
        s_cenadobavljaca numeric, s_dana_prodaje integer, s_dana_nabavke integer,
        s_puna_nabavka numeric, s_korigovana_nabavka numeric, s_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT r.artikli_id, r.sifra, r.naziv, r.jmer, r.vpcena, r.mpcena, r.izlaz, r.izlaz_mp,
           r.stanje, round(r.stanje * r.mpcena, 2), r.cenadobavljaca,
           (p_d2::date - p_d1::date + 1), p_dana,
           round(r.izlaz / (p_d2::date - p_d1::date + 1) * p_dana, 2),
           greatest(round(r.izlaz / (p_d2::date - p_d1::date + 1) * p_dana, 2) - r.stanje, 0),
           'K'::varchar
    FROM trebovanje_redovi(p_objekt, p_proizvodjac, p_dl::date, p_d1::date, p_d2::date) r
    WHERE p_dobavljac = 0 OR r.artikli_id IN (
        SELECT t.artikli_id FROM dokumenta_transakcije t
        JOIN dokumenta_pdvu u ON u.dokumenta_id = t.dokumenta_id
        WHERE u.partneri_id = p_dobavljac)
$$;

--------------------------------------------------------------------------------------------------
-- Price lists by group and producer (CenovnikGrupe, CenovnikGrupeWeb, CenovnikProizvodjaci)
--------------------------------------------------------------------------------------------------

-- Current prices (last line) of every article with lines in the subject's objects (object 0
-- all): VP and MP price, last out date, stock and its values.
CREATE OR REPLACE FUNCTION cenovnik_redovi(p_subjekt integer, p_objekt integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_naziv_objekta varchar, l_vp_cena numeric, l_mp_cena numeric,
        l_datumizlaza date, grupe_id integer, grupe_web_id integer, proizvodjaci_id integer,
        l_stanje numeric, l_cenakostanja numeric, l_cenazaliha numeric, l_bar_kod varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, o.naziv, coalesce(l.vpcena, 0),
           coalesce(l.mpcena, 0), l.datumizlaza, a.grupe_id, a.grupe_web_id, a.proizvodjaci_id,
           l.stanje, coalesce(l.cenakostanja, 0),
           CASE o.cenazaliha WHEN 1 THEN coalesce(l.prosnabcena, 0)
                             WHEN 2 THEN coalesce(l.mpcena, 0) ELSE coalesce(l.vpcena, 0) END,
           vrati_barkod_artikla(a.artikli_id)
    FROM nc_lager(p_subjekt, p_objekt, 'infinity') l
    JOIN artikli a ON a.artikli_id = l.artikli_id
    JOIN objekti o ON o.objekti_id = l.objekti_id
$$;

-- Price list of every article.
CREATE OR REPLACE FUNCTION cenovnik_sve_grupe(p_subjekt integer, p_objekt integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_naziv_objekta varchar, l_vp_cena numeric, l_mp_cena numeric,
        l_datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT l_artikal_id, l_sifra_artikla, l_naziv_artikla, l_jed_mere, l_naziv_objekta,
           l_vp_cena, l_mp_cena, l_datumizlaza
    FROM cenovnik_redovi(p_subjekt, p_objekt)
$$;

-- Price list of a group and its subgroups (0 every group).
CREATE OR REPLACE FUNCTION cenovnik_grupa(p_subjekt integer, p_objekt integer, p_grupa integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_naziv_objekta varchar, l_naziv_grupe varchar, l_vp_cena numeric,
        l_mp_cena numeric, l_datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT r.l_artikal_id, r.l_sifra_artikla, r.l_naziv_artikla, r.l_jed_mere, r.l_naziv_objekta,
           g.naziv, r.l_vp_cena, r.l_mp_cena, r.l_datumizlaza
    FROM cenovnik_redovi(p_subjekt, p_objekt) r
    LEFT JOIN grupeartikala g ON g.grupe_id = r.grupe_id
    WHERE r.grupe_id IN (SELECT grupe_id FROM nc_grupe(p_grupa))
$$;

-- Price list of a web group and its subgroups.
CREATE OR REPLACE FUNCTION cenovnik_grupa_web(p_subjekt integer, p_objekt integer,
        p_grupa integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_naziv_objekta varchar, l_naziv_grupe varchar, l_vp_cena numeric,
        l_mp_cena numeric, l_datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT r.l_artikal_id, r.l_sifra_artikla, r.l_naziv_artikla, r.l_jed_mere, r.l_naziv_objekta,
           g.naziv_web, r.l_vp_cena, r.l_mp_cena, r.l_datumizlaza
    FROM cenovnik_redovi(p_subjekt, p_objekt) r
    LEFT JOIN grupeartikala_web g ON g.grupe_web_id = r.grupe_web_id
    WHERE r.grupe_web_id IN (SELECT grupe_web_id FROM nc_grupe_web(p_grupa))
$$;

-- Price list of a producer (0 all) per object and article with stock and its values at the
-- cost price, the VP and the MP price; p_vrsta 1 keeps stock above zero.
CREATE OR REPLACE FUNCTION cenovnik_proizvodjac_java(p_subjekt integer, p_objekt integer,
        p_proizvodjac integer, p_vrsta integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_bar_kod varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_naziv_objekta varchar, l_stanje numeric,
        l_cenakostanja numeric, l_ck_vrednost numeric, l_cenazaliha numeric,
        l_vp_cena numeric, l_vp_vrednost numeric, l_mp_cena numeric, l_mp_vrednost numeric,
        l_datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT r.l_artikal_id, r.l_sifra_artikla, r.l_bar_kod, r.l_naziv_artikla, r.l_jed_mere,
           r.l_naziv_objekta, r.l_stanje, r.l_cenakostanja, round(r.l_stanje * r.l_cenakostanja, 2),
           r.l_cenazaliha, r.l_vp_cena, round(r.l_stanje * r.l_vp_cena, 2), r.l_mp_cena,
           round(r.l_stanje * r.l_mp_cena, 2), r.l_datumizlaza
    FROM cenovnik_redovi(p_subjekt, p_objekt) r
    WHERE nc_proizvodjac_ok(r.proizvodjaci_id, p_proizvodjac)
      AND (p_vrsta <> 1 OR r.l_stanje > 0)
$$;

-- Same summed over the objects per article, with weight and volume of the stock.
CREATE OR REPLACE FUNCTION cenovnik_proizvodjac_ukupno(p_subjekt integer, p_objekt integer,
        p_proizvodjac integer, p_vrsta integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_bar_kod varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_stanje numeric, l_tezina numeric,
        l_zapremina numeric, l_cenakostanja numeric, l_ck_vrednost numeric,
        l_cenazaliha numeric, l_vp_cena numeric, l_vp_vrednost numeric, l_mp_cena numeric,
        l_mp_vrednost numeric)
LANGUAGE sql STABLE AS $$
    SELECT c.l_artikal_id, c.l_sifra_artikla, c.l_bar_kod, c.l_naziv_artikla, c.l_jed_mere,
           sum(c.l_stanje), round(sum(c.l_stanje) * max(a.tezina), 3),
           round(sum(c.l_stanje) * max(a.zapremina), 3),
           nc_deli(sum(c.l_ck_vrednost), sum(c.l_stanje)), sum(c.l_ck_vrednost),
           max(c.l_cenazaliha), max(c.l_vp_cena), sum(c.l_vp_vrednost), max(c.l_mp_cena),
           sum(c.l_mp_vrednost)
    FROM cenovnik_proizvodjac_java(p_subjekt, p_objekt, p_proizvodjac, p_vrsta) c
    JOIN artikli a ON a.artikli_id = c.l_artikal_id
    GROUP BY c.l_artikal_id, c.l_sifra_artikla, c.l_bar_kod, c.l_naziv_artikla, c.l_jed_mere
$$;

--------------------------------------------------------------------------------------------------
-- Published price lists (CenovnikProdaja): category = article group
--------------------------------------------------------------------------------------------------

-- Articles sold in the period by the subject's objects, with the price of the last line up to
-- p_d2 (VP, or MP when p_mp) and, for MP, the lowest price sold at in the period when it is
-- under the regular one (with the first and last date sold at it).
DROP FUNCTION IF EXISTS cenovnik_prodaja_redovi(integer, date, date, boolean);
CREATE OR REPLACE FUNCTION cenovnik_prodaja_redovi(p_subjekt integer, p_d1 date, p_d2 date,
        p_mp boolean)
RETURNS TABLE(o_oznaka_kategorije integer, o_opis_kategorije varchar, o_sifra_artikla varchar,
        o_naziv_artikla varchar, o_naziv_proizvodjaca varchar, o_bar_kod varchar,
        o_jed_mere varchar, o_naziv_objekta varchar, o_datum date, o_datum_csv varchar,
        o_prodajna_cena numeric, o_snizena_cena numeric, o_pocetak_snizenja date,
        o_kraj_snizenja date, o_stopa_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.grupe_id, g.naziv, a.sifra, a.naziv, ap.naziv,
           vrati_barkod_artikla(a.artikli_id), a.jedinicamere1, o.naziv, p_d2,
           to_char(p_d2, 'DD.MM.YYYY')::varchar, c.cena,
           CASE WHEN m.min_cena < c.cena THEN m.min_cena END,
           CASE WHEN m.min_cena < c.cena THEN m.od END,
           CASE WHEN m.min_cena < c.cena THEN m.do END,
           coalesce(t.tarifestopa, 0)
    FROM (SELECT x.objekti_id, x.artikli_id, min(x.cena) AS min_cena, min(x.datum) AS od,
                 max(x.datum) AS do
          FROM (SELECT s.objekti_id, s.artikli_id, s.datum, s.cena,
                       min(s.cena) OVER (PARTITION BY s.objekti_id, s.artikli_id) AS najniza
                FROM (SELECT t.objekti_id, t.artikli_id, d.datum,
                             CASE WHEN p_mp THEN t.mpcena ELSE t.vpcena END AS cena
                      FROM dokumenta_transakcije t
                      JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
                      JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
                      WHERE d.subjekti_id = p_subjekt AND vd.status = 'P'
                        AND vd.vodi_se_lager = 1 AND d.datum BETWEEN p_d1 AND p_d2) s) x
          WHERE x.cena = x.najniza
          GROUP BY x.objekti_id, x.artikli_id) m
    JOIN LATERAL (
        SELECT CASE WHEN p_mp THEN l.mpcena ELSE l.vpcena END AS cena
        FROM nc_lager(0, m.objekti_id, p_d2) l WHERE l.artikli_id = m.artikli_id) c ON true
    JOIN artikli a ON a.artikli_id = m.artikli_id
    JOIN objekti o ON o.objekti_id = m.objekti_id
    LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id
    LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id
    LEFT JOIN tarife t ON t.tarife_id = a.tarife_id
$$;

-- Price list kept in cenovnik_opsti for the subject's objects, prices dated up to p_d2.
DROP FUNCTION IF EXISTS cenovnik_opsti_redovi(integer, date, boolean);
CREATE OR REPLACE FUNCTION cenovnik_opsti_redovi(p_subjekt integer, p_d2 date, p_mp boolean)
RETURNS TABLE(o_oznaka_kategorije integer, o_opis_kategorije varchar, o_sifra_artikla varchar,
        o_naziv_artikla varchar, o_naziv_proizvodjaca varchar, o_bar_kod varchar,
        o_jed_mere varchar, o_naziv_objekta varchar, o_datum date, o_datum_csv varchar,
        o_prodajna_cena numeric, o_snizena_cena numeric, o_pocetak_snizenja date,
        o_kraj_snizenja date, o_stopa_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.grupe_id, g.naziv, a.sifra, a.naziv, ap.naziv,
           vrati_barkod_artikla(a.artikli_id), a.jedinicamere1, o.naziv,
           coalesce(c.datum_cene, p_d2),
           to_char(coalesce(c.datum_cene, p_d2), 'DD.MM.YYYY')::varchar,
           CASE WHEN p_mp THEN c.mp_cena ELSE c.vp_cena END, NULL::numeric, NULL::date,
           NULL::date, coalesce(t.tarifestopa, 0)
    FROM cenovnik_opsti c
    JOIN objekti o ON o.objekti_id = c.objekti_id
    JOIN profitni_centri pc ON pc.profitni_centri_id = o.profitni_centri_id
    JOIN artikli a ON a.artikli_id = c.artikli_id
    LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id
    LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id
    LEFT JOIN tarife t ON t.tarife_id = a.tarife_id
    WHERE pc.subjekti_id = p_subjekt AND (c.datum_cene IS NULL OR c.datum_cene <= p_d2)
$$;

DROP FUNCTION IF EXISTS cenovnik_prodaja_do_datuma_vp_gp(integer, varchar, varchar);
CREATE OR REPLACE FUNCTION cenovnik_prodaja_do_datuma_vp_gp(p_subjekt integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_oznaka_kategorije integer, o_opis_kategorije varchar, o_sifra_artikla varchar,
        o_naziv_artikla varchar, o_naziv_proizvodjaca varchar, o_bar_kod varchar,
        o_jed_mere varchar, o_naziv_objekta varchar, o_datum date, o_datum_csv varchar,
        o_prodajna_cena numeric, o_stopa_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT o_oznaka_kategorije, o_opis_kategorije, o_sifra_artikla, o_naziv_artikla,
           o_naziv_proizvodjaca, o_bar_kod, o_jed_mere, o_naziv_objekta, o_datum, o_datum_csv,
           o_prodajna_cena, o_stopa_pdv
    FROM cenovnik_prodaja_redovi(p_subjekt, p_d1::date, p_d2::date, false)
$$;

DROP FUNCTION IF EXISTS cenovnik_prodaja_do_datuma_mp_min(integer, varchar, varchar);
CREATE OR REPLACE FUNCTION cenovnik_prodaja_do_datuma_mp_min(p_subjekt integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_oznaka_kategorije integer, o_opis_kategorije varchar, o_sifra_artikla varchar,
        o_naziv_artikla varchar, o_naziv_proizvodjaca varchar, o_bar_kod varchar,
        o_jed_mere varchar, o_naziv_objekta varchar, o_datum date, o_datum_csv varchar,
        o_prodajna_cena numeric, o_snizena_cena numeric, o_pocetak_snizenja date,
        o_kraj_snizenja date, o_stopa_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT * FROM cenovnik_prodaja_redovi(p_subjekt, p_d1::date, p_d2::date, true)
$$;

DROP FUNCTION IF EXISTS cenovnik_cenovnik_vp_gp(integer, varchar, varchar);
CREATE OR REPLACE FUNCTION cenovnik_cenovnik_vp_gp(p_subjekt integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_oznaka_kategorije integer, o_opis_kategorije varchar, o_sifra_artikla varchar,
        o_naziv_artikla varchar, o_naziv_proizvodjaca varchar, o_bar_kod varchar,
        o_jed_mere varchar, o_naziv_objekta varchar, o_datum date, o_datum_csv varchar,
        o_prodajna_cena numeric, o_stopa_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT o_oznaka_kategorije, o_opis_kategorije, o_sifra_artikla, o_naziv_artikla,
           o_naziv_proizvodjaca, o_bar_kod, o_jed_mere, o_naziv_objekta, o_datum, o_datum_csv,
           o_prodajna_cena, o_stopa_pdv
    FROM cenovnik_opsti_redovi(p_subjekt, p_d2::date, false)
$$;

DROP FUNCTION IF EXISTS cenovnik_cenovnik_mp(integer, varchar, varchar);
CREATE OR REPLACE FUNCTION cenovnik_cenovnik_mp(p_subjekt integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_oznaka_kategorije integer, o_opis_kategorije varchar, o_sifra_artikla varchar,
        o_naziv_artikla varchar, o_naziv_proizvodjaca varchar, o_bar_kod varchar,
        o_jed_mere varchar, o_naziv_objekta varchar, o_datum date, o_datum_csv varchar,
        o_prodajna_cena numeric, o_snizena_cena numeric, o_pocetak_snizenja date,
        o_kraj_snizenja date, o_stopa_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT * FROM cenovnik_opsti_redovi(p_subjekt, p_d2::date, true)
$$;

--------------------------------------------------------------------------------------------------
-- Price list frames (cenovnik/)
--------------------------------------------------------------------------------------------------

-- The price list of an object (cenovnik_opsti); the object and article filters apply when their
-- flags are true, the producer filter when it is not 0.
CREATE OR REPLACE FUNCTION cenovnik_prikazi_java(p_objekt integer, p_izabran_objekt boolean,
        p_artikal integer, p_izabran_artikal boolean, p_proizvodjac integer)
RETURNS TABLE(cenovnik_id integer, objekti_id integer, artikli_id integer,
        objekti_sifra integer, objekti_naziv varchar, artikli_sifra varchar,
        artikli_naziv varchar, artikli_jmer varchar, vp_cena numeric, mp_cena numeric,
        vp_cena_dev numeric, datum date, stopa numeric)
LANGUAGE sql STABLE AS $$
    SELECT c.cenovnik_id, c.objekti_id, c.artikli_id, o.objekti_sifra, o.naziv, a.sifra, a.naziv,
           a.jedinicamere1, c.vp_cena, c.mp_cena, c.vp_cena_dev, c.datum_cene,
           coalesce(t.tarifestopa, 0)
    FROM cenovnik_opsti c
    JOIN objekti o ON o.objekti_id = c.objekti_id
    JOIN artikli a ON a.artikli_id = c.artikli_id
    LEFT JOIN tarife t ON t.tarife_id = a.tarife_id
    WHERE (NOT p_izabran_objekt OR c.objekti_id = p_objekt)
      AND (NOT p_izabran_artikal OR c.artikli_id = p_artikal)
      AND (coalesce(p_proizvodjac, 0) = 0 OR a.proizvodjaci_id = p_proizvodjac)
$$;

-- The foreign currency price list of a country (cenovnik_devizno), same filters.
CREATE OR REPLACE FUNCTION cenovnik_devizno_prikazi(p_drzava integer, p_objekt integer,
        p_izabran_objekt boolean, p_artikal integer, p_izabran_artikal boolean)
RETURNS TABLE(cenovnik_devizno_id integer, drzave_id integer, objekti_id integer,
        artikli_id integer, objekti_sifra integer, objekti_naziv varchar,
        artikli_sifra varchar, artikli_naziv varchar, artikli_jmer varchar,
        vp_cena_dev numeric, mp_cena_dev numeric, datum date)
LANGUAGE sql STABLE AS $$
    SELECT c.cenovnik_devizno_id, c.drzave_id, c.objekti_id, c.artikli_id, o.objekti_sifra,
           o.naziv, a.sifra, a.naziv, a.jedinicamere1, c.vp_cena_dev, c.mp_cena_dev, c.datum_cene
    FROM cenovnik_devizno c
    JOIN objekti o ON o.objekti_id = c.objekti_id
    JOIN artikli a ON a.artikli_id = c.artikli_id
    WHERE c.drzave_id = p_drzava
      AND (NOT p_izabran_objekt OR c.objekti_id = p_objekt)
      AND (NOT p_izabran_artikal OR c.artikli_id = p_artikal)
$$;

-- Copies the price list of object p_izvor into object p_objekt: prices of articles already
-- there are replaced, the others added. Returns the number of rows written.
CREATE OR REPLACE FUNCTION napuni_cenovnik_iz_objekta(p_objekt integer, p_izvor integer)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_izmena integer;
    v_novih integer;
BEGIN
    UPDATE cenovnik_opsti c
       SET vp_cena = s.vp_cena, mp_cena = s.mp_cena, vp_cena_dev = s.vp_cena_dev,
           mp_cena_dev = s.mp_cena_dev, datum_cene = current_date
      FROM cenovnik_opsti s
     WHERE s.objekti_id = p_izvor AND c.objekti_id = p_objekt AND c.artikli_id = s.artikli_id;
    GET DIAGNOSTICS v_izmena = ROW_COUNT;
    INSERT INTO cenovnik_opsti (objekti_id, artikli_id, vp_cena, mp_cena, vp_cena_dev,
                                mp_cena_dev, datum_cene)
    SELECT p_objekt, s.artikli_id, s.vp_cena, s.mp_cena, s.vp_cena_dev, s.mp_cena_dev,
           current_date
      FROM cenovnik_opsti s
     WHERE s.objekti_id = p_izvor
       AND NOT EXISTS (SELECT 1 FROM cenovnik_opsti c
                        WHERE c.objekti_id = p_objekt AND c.artikli_id = s.artikli_id);
    GET DIAGNOSTICS v_novih = ROW_COUNT;
    RETURN v_izmena + v_novih;
END $$;

-- Weighted average cost price of the subject's incoming lines per article in a period.
CREATE OR REPLACE FUNCTION nc_obracun_cena(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(artikli_id integer, cena numeric)
LANGUAGE sql STABLE AS $$
    SELECT t.artikli_id, nc_deli(sum(t.kolicina * t.cenakostanja), sum(t.kolicina))
    FROM dokumenta_transakcije t
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE d.subjekti_id = p_subjekt AND vd.status = 'D' AND vd.vodi_se_lager = 1
      AND d.datum BETWEEN p_d1 AND p_d2
    GROUP BY t.artikli_id
    HAVING sum(t.kolicina) <> 0
$$;

-- Fills the planned prices of the subject with the average cost price of the period.
CREATE OR REPLACE FUNCTION napuni_cenovnik_obracun(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_izmena integer;
    v_novih integer;
BEGIN
    UPDATE cenovnik_planske c SET planska_cena = o.cena
      FROM nc_obracun_cena(p_subjekt, p_d1, p_d2) o
     WHERE c.subjekti_id = p_subjekt AND c.artikli_id = o.artikli_id;
    GET DIAGNOSTICS v_izmena = ROW_COUNT;
    INSERT INTO cenovnik_planske (subjekti_id, artikli_id, planska_cena)
    SELECT p_subjekt, o.artikli_id, o.cena
      FROM nc_obracun_cena(p_subjekt, p_d1, p_d2) o
     WHERE NOT EXISTS (SELECT 1 FROM cenovnik_planske c
                        WHERE c.subjekti_id = p_subjekt AND c.artikli_id = o.artikli_id);
    GET DIAGNOSTICS v_novih = ROW_COUNT;
    RETURN v_izmena + v_novih;
END $$;

-- Fills the cost price list of the subject with the average cost price of the period.
CREATE OR REPLACE FUNCTION napuni_cenovnik_obracun_ck(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_izmena integer;
    v_novih integer;
BEGIN
    UPDATE cenovnik_cenakostanja c SET cena_kostanja = o.cena
      FROM nc_obracun_cena(p_subjekt, p_d1, p_d2) o
     WHERE c.subjekti_id = p_subjekt AND c.artikli_id = o.artikli_id;
    GET DIAGNOSTICS v_izmena = ROW_COUNT;
    INSERT INTO cenovnik_cenakostanja (subjekti_id, artikli_id, cena_kostanja)
    SELECT p_subjekt, o.artikli_id, o.cena
      FROM nc_obracun_cena(p_subjekt, p_d1, p_d2) o
     WHERE NOT EXISTS (SELECT 1 FROM cenovnik_cenakostanja c
                        WHERE c.subjekti_id = p_subjekt AND c.artikli_id = o.artikli_id);
    GET DIAGNOSTICS v_novih = ROW_COUNT;
    RETURN v_izmena + v_novih;
END $$;

-- Adds to the planned prices of the subject the articles with lines not yet there, at their
-- last cost price.
CREATE OR REPLACE FUNCTION napuni_cenovnik_promene(p_subjekt integer)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_novih integer;
BEGIN
    INSERT INTO cenovnik_planske (subjekti_id, artikli_id, planska_cena)
    SELECT p_subjekt, l.artikli_id,
           (array_agg(l.cenakostanja ORDER BY l.cenakostanja IS NULL))[1]
      FROM nc_lager(p_subjekt, 0, 'infinity') l
     WHERE NOT EXISTS (SELECT 1 FROM cenovnik_planske c
                        WHERE c.subjekti_id = p_subjekt AND c.artikli_id = l.artikli_id)
     GROUP BY l.artikli_id;
    GET DIAGNOSTICS v_novih = ROW_COUNT;
    RETURN v_novih;
END $$;

-- Sets the planned prices of the subject to the current VP price of each article.
CREATE OR REPLACE FUNCTION napuni_cenovnik_vpcene(p_subjekt integer)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_izmena integer;
BEGIN
    UPDATE cenovnik_planske c SET planska_cena = v.vpcena
      FROM (SELECT l.artikli_id, max(l.vpcena) AS vpcena
              FROM nc_lager(p_subjekt, 0, 'infinity') l GROUP BY l.artikli_id) v
     WHERE c.subjekti_id = p_subjekt AND c.artikli_id = v.artikli_id AND v.vpcena IS NOT NULL;
    GET DIAGNOSTICS v_izmena = ROW_COUNT;
    RETURN v_izmena;
END $$;

CREATE OR REPLACE FUNCTION obrisi_cenovnik_planske(p_subjekt integer)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_broj integer;
BEGIN
    DELETE FROM cenovnik_planske WHERE subjekti_id = p_subjekt;
    GET DIAGNOSTICS v_broj = ROW_COUNT;
    RETURN v_broj;
END $$;

CREATE OR REPLACE FUNCTION obrisi_cenovnik_cena_kostanja(p_subjekt integer)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_broj integer;
BEGIN
    DELETE FROM cenovnik_cenakostanja WHERE subjekti_id = p_subjekt;
    GET DIAGNOSTICS v_broj = ROW_COUNT;
    RETURN v_broj;
END $$;

-- Adds to the producer's price list the producer's articles not yet there, at their last
-- supplier price.
CREATE OR REPLACE FUNCTION napuni_cenovnik_proizvodjaci(p_proizvodjac integer)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_novih integer;
BEGIN
    INSERT INTO cenovnik_proizvodjaci (proizvodjaci_id, artikli_id, cenadobavljaca)
    SELECT p_proizvodjac, a.artikli_id,
           coalesce((SELECT l.cenadobavljaca FROM nc_lager(0, 0, 'infinity') l
                      WHERE l.artikli_id = a.artikli_id AND l.cenadobavljaca IS NOT NULL
                      LIMIT 1), 0)
      FROM artikli a
     WHERE a.proizvodjaci_id = p_proizvodjac
       AND NOT EXISTS (SELECT 1 FROM cenovnik_proizvodjaci c
                        WHERE c.proizvodjaci_id = p_proizvodjac AND c.artikli_id = a.artikli_id);
    GET DIAGNOSTICS v_novih = ROW_COUNT;
    RETURN v_novih;
END $$;
