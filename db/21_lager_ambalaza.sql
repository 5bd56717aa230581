-- Functions of the stock list screens (LagerLista, LagerListaGrupe, LagerListaKomercijala,
-- LagerProizvodjaciIsporuke, AnalizaLagerServis, GrupaArtikli, cm/LagerListaCm, magacin/LagerMagacinFrame
-- and its grid controllers) and of the packaging screens (AmbalazaKartica, AmbalazaLager,
-- LagerPartneriAmbalaza, PartnerAmbalazaKartica, PartnerAmbalazaLager, ProizvodjacAmbalazaLager).
-- Stock = sum of document lines by the direction of the document type (vrstadokumenta.status 'D' in,
-- 'P' out), only types with vodi_se_lager = 1. "knjizeno" lists count posted documents only
-- (dokumenta.knjizen = 1); the others count every document, so unposted ones act as reservations.
-- Dates come in as the text the screens type ('dd.MM.yy', or Date.toString()), so they are taken as
-- varchar and cast inside. Lists of article ids come in as "(1, 2)" text.
-- vrsta (stock filter of the screens): 0 all, 1 not zero, 2 above zero, 3 below zero.

--------------------------------------------------------------------------------------------------
-- Columns and tables these functions read that db/01_tabele.sql does not hold
--------------------------------------------------------------------------------------------------
-- cm stock is kept by entry line: an outgoing line names the entry line (stavka_ulaza) it draws
-- from; an entry line has 0 there.
ALTER TABLE dokumenta_transakcije_cm ADD COLUMN IF NOT EXISTS stavka_ulaza integer DEFAULT 0;
ALTER TABLE dokumenta_transakcije_cm ADD COLUMN IF NOT EXISTS deviznacena numeric(18,4) DEFAULT 0;
ALTER TABLE dokumenta_transakcije_cm ADD COLUMN IF NOT EXISTS prodajnadevcena numeric(18,4) DEFAULT 0;

-- warehouse locations and the order/referent data of a warehouse line
CREATE TABLE IF NOT EXISTS lokacije (
    lokacije_id serial PRIMARY KEY,
    objekti_id  integer,
    sifra       varchar(20),
    naziv       varchar(100)
);
ALTER TABLE magacin_tran ADD COLUMN IF NOT EXISTS lokacije_id integer DEFAULT 0;
ALTER TABLE magacin_tran ADD COLUMN IF NOT EXISTS opis varchar(200);
ALTER TABLE magacin_tran ADD COLUMN IF NOT EXISTS referenti_id integer DEFAULT 0;
ALTER TABLE magacin_tran ADD COLUMN IF NOT EXISTS brojnaloga varchar(30);
ALTER TABLE magacin_tran ADD COLUMN IF NOT EXISTS datumnaloga date;

-- commercial package of an article (GrupaArtikli); the transport package is paleta_sadrzi
ALTER TABLE artikli ADD COLUMN IF NOT EXISTS komerpak numeric(18,4) DEFAULT 0;

--------------------------------------------------------------------------------------------------
-- Helpers
--------------------------------------------------------------------------------------------------

-- "(1, 2)" -> {1,2}; empty text -> {0}.
CREATE OR REPLACE FUNCTION lager_id_lista(p_lista varchar)
RETURNS integer[] LANGUAGE sql IMMUTABLE AS $$
    SELECT CASE WHEN translate(coalesce(p_lista, ''), '() ', '') = '' THEN ARRAY[0]
                ELSE string_to_array(translate(p_lista, '() ', ''), ',')::integer[] END
$$;

-- The stock filter of the screens.
CREATE OR REPLACE FUNCTION lager_vrsta_ok(p_stanje numeric, p_vrsta integer)
RETURNS boolean LANGUAGE sql IMMUTABLE AS $$
    SELECT p_vrsta NOT IN (1, 2, 3)
        OR (p_vrsta = 1 AND p_stanje <> 0)
        OR (p_vrsta = 2 AND p_stanje > 0)
        OR (p_vrsta = 3 AND p_stanje < 0)
$$;

-- The group and all its subgroups (grupeartikala.nadgrupa_id); group 0 is every group.
CREATE OR REPLACE FUNCTION lager_grupe_stablo(p_grupa integer)
RETURNS TABLE(grupe_id integer) LANGUAGE sql STABLE AS $$
    WITH RECURSIVE s(id) AS (
        SELECT g.grupe_id FROM grupeartikala g WHERE p_grupa = 0 OR g.grupe_id = p_grupa
        UNION
        SELECT g.grupe_id FROM grupeartikala g JOIN s ON g.nadgrupa_id = s.id)
    SELECT id FROM s
    UNION SELECT 0 WHERE p_grupa = 0
$$;

-- Stock lines: every line of a document that changes stock, with its signed quantity.
-- p_knjizeno 1 keeps posted documents only. Object 0 is every object.
CREATE OR REPLACE FUNCTION lager_promet(p_objekt integer, p_d2 date, p_knjizeno integer)
RETURNS TABLE(transakcije_id integer, objekti_id integer, artikli_id integer, datum date,
        status char, knjizen integer, kolicina numeric)
LANGUAGE sql STABLE AS $$
    SELECT t.transakcije_id, t.objekti_id, t.artikli_id, d.datum, vd.status, d.knjizen,
           CASE WHEN vd.status = 'D' THEN t.kolicina ELSE -t.kolicina END
    FROM dokumenta_transakcije t
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE vd.vodi_se_lager = 1
      AND d.datum <= p_d2
      AND (p_objekt = 0 OR t.objekti_id = p_objekt)
      AND (p_knjizeno = 0 OR d.knjizen = 1)
$$;

-- Stock per object and article up to p_d2, with the last in and out dates; posted only or all
-- documents; rezervisano/poruceno are the unposted outgoing/incoming quantities.
CREATE OR REPLACE FUNCTION lager_stanje(p_objekt integer, p_d2 date, p_knjizeno integer)
RETURNS TABLE(objekti_id integer, artikli_id integer, stanje numeric, datumulaza date,
        datumizlaza date, rezervisano numeric, poruceno numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.objekti_id, p.artikli_id,
           sum(CASE WHEN p_knjizeno = 0 OR p.knjizen = 1 THEN p.kolicina ELSE 0 END),
           max(CASE WHEN p.status = 'D' THEN p.datum END),
           max(CASE WHEN p.status = 'P' THEN p.datum END),
           sum(CASE WHEN p.knjizen = 0 AND p.status = 'P' THEN -p.kolicina ELSE 0 END),
           sum(CASE WHEN p.knjizen = 0 AND p.status = 'D' THEN p.kolicina ELSE 0 END)
    FROM lager_promet(p_objekt, p_d2, 0) p
    GROUP BY p.objekti_id, p.artikli_id
$$;

-- Prices of an article in an object as of p_d2: purchase prices from the last incoming line,
-- selling prices and the average purchase price from the last line of any document (price
-- levellings included).
CREATE OR REPLACE FUNCTION lager_cene(p_objekt integer, p_artikal integer, p_d2 date)
RETURNS TABLE(cenadobavljaca numeric, deviznacena numeric, cenakostanja numeric,
        prosnabcena numeric, vpcena numeric, mpcena numeric, prodajnacena numeric)
LANGUAGE sql STABLE AS $$
    SELECT u.cenadobavljaca, u.deviznacena, u.cenakostanja,
           z.prosnabcena, z.vpcena, z.mpcena, z.prodajnacena
    FROM (SELECT 1) x
    LEFT JOIN LATERAL (
        SELECT t.cenadobavljaca, t.deviznacena, t.cenakostanja
        FROM dokumenta_transakcije t
        JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
        JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
        WHERE t.objekti_id = p_objekt AND t.artikli_id = p_artikal AND d.datum <= p_d2
          AND vd.status = 'D' AND vd.vodi_se_lager = 1
        ORDER BY d.datum DESC, t.transakcije_id DESC LIMIT 1) u ON true
    LEFT JOIN LATERAL (
        SELECT t.prosnabcena, t.vpcena, t.mpcena, t.prodajnacena
        FROM dokumenta_transakcije t
        JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
        WHERE t.objekti_id = p_objekt AND t.artikli_id = p_artikal AND d.datum <= p_d2
        ORDER BY d.datum DESC, t.transakcije_id DESC LIMIT 1) z ON true
$$;

-- The stock list of one object: every article with lines up to p_d2, its stock, prices and
-- values. The stock price (cenazaliha) follows objekti.cenazaliha: 0 VP, 1 average purchase,
-- 2 MP price (already with VAT).
CREATE OR REPLACE FUNCTION lager_lista_redovi(p_objekt integer, p_d2 date, p_vrsta integer,
        p_knjizeno integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_barkod varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_stanje numeric, l_cenazaliha numeric,
        l_vred_zaliha numeric, l_cenakostanja numeric, l_prosnabcena numeric, l_datumulaza date,
        l_datumizlaza date, l_vrsta_artikla integer, l_kartica varchar, l_prosecna_nabavna numeric,
        l_tarifestopa numeric, l_cenazaliha_pdv numeric, l_vred_zaliha_pdv numeric,
        l_planskacena numeric, l_deviznacena numeric, l_cenadobavljaca numeric, l_vpcena numeric,
        l_mpcena numeric, l_prodajnacena numeric, l_grupe_id integer, l_rezervisano numeric,
        l_poruceno numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, x.sifra, x.barkod, x.naziv, x.jedinicamere1, x.stanje, x.cenazaliha,
           round(x.stanje * x.cenazaliha, 2), x.cenakostanja, x.prosnabcena, x.datumulaza,
           x.datumizlaza, x.vrsta, 'K'::varchar, x.prosecna_nabavna, x.stopa,
           x.cenazaliha_pdv, round(x.stanje * x.cenazaliha_pdv, 2), x.planska, x.deviznacena,
           x.cenadobavljaca, x.vpcena, x.mpcena, x.prodajnacena, x.grupe_id, x.rezervisano,
           x.poruceno
    FROM (SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, a.vrsta, a.grupe_id,
                 (SELECT min(b.barkod_id) FROM barkod b WHERE b.artikli_id = a.artikli_id)::varchar AS barkod,
                 s.stanje, s.datumulaza, s.datumizlaza, s.rezervisano, s.poruceno,
                 coalesce(c.cenakostanja, 0) AS cenakostanja,
                 coalesce(c.prosnabcena, 0) AS prosnabcena,
                 coalesce(c.deviznacena, 0) AS deviznacena,
                 coalesce(c.cenadobavljaca, 0) AS cenadobavljaca,
                 coalesce(c.vpcena, 0) AS vpcena, coalesce(c.mpcena, 0) AS mpcena,
                 coalesce(c.prodajnacena, 0) AS prodajnacena,
                 coalesce(tr.tarifestopa, 0) AS stopa,
                 CASE o.cenazaliha WHEN 1 THEN coalesce(c.prosnabcena, 0)
                                   WHEN 2 THEN coalesce(c.mpcena, 0)
                                   ELSE coalesce(c.vpcena, 0) END AS cenazaliha,
                 CASE o.cenazaliha WHEN 1 THEN round(coalesce(c.prosnabcena, 0) * (1 + coalesce(tr.tarifestopa, 0) / 100), 4)
                                   WHEN 2 THEN coalesce(c.mpcena, 0)
                                   ELSE round(coalesce(c.vpcena, 0) * (1 + coalesce(tr.tarifestopa, 0) / 100), 4) END AS cenazaliha_pdv,
                 coalesce((SELECT co.planska_cena FROM cenovnik_opsti co
                           WHERE co.objekti_id = p_objekt AND co.artikli_id = a.artikli_id
                           ORDER BY co.datum_cene DESC NULLS LAST, co.cenovnik_id DESC LIMIT 1), 0) AS planska,
                 coalesce((SELECT round(sum(t.kolicina * t.cenakostanja) / nullif(sum(t.kolicina), 0), 4)
                           FROM dokumenta_transakcije t
                           JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
                           JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
                           WHERE t.objekti_id = p_objekt AND t.artikli_id = a.artikli_id
                             AND d.datum <= p_d2 AND vd.status = 'D' AND vd.vodi_se_lager = 1
                             AND (p_knjizeno = 0 OR d.knjizen = 1)), 0) AS prosecna_nabavna
          FROM lager_stanje(p_objekt, p_d2, p_knjizeno) s
          JOIN artikli a ON a.artikli_id = s.artikli_id
          JOIN objekti o ON o.objekti_id = s.objekti_id
          LEFT JOIN tarife tr ON tr.tarife_id = a.tarife_id
          LEFT JOIN LATERAL lager_cene(p_objekt, a.artikli_id, p_d2) c ON true) x
    WHERE lager_vrsta_ok(x.stanje, p_vrsta)
$$;

-- Till sales of an object up to p_d2 not yet discharged by a document (fiskal_rac.dokumenta_id 0).
CREATE OR REPLACE FUNCTION lager_kasa_neproknjizeno(p_objekt integer, p_d2 date)
RETURNS TABLE(artikli_id integer, kolicina numeric) LANGUAGE sql STABLE AS $$
    SELECT mt.artikli_id, sum(mt.kolicina)
    FROM mpprodaja_tran mt
    JOIN mpprodaja_dok md ON md.mpprodaja_dok_id = mt.mpprodaja_dok_id
    WHERE md.objekti_id = p_objekt AND md.datum <= p_d2
      AND EXISTS (SELECT 1 FROM fiskal_rac f
                  WHERE f.mpprodaja_dok_id = md.mpprodaja_dok_id AND coalesce(f.dokumenta_id, 0) = 0)
    GROUP BY mt.artikli_id
$$;

--------------------------------------------------------------------------------------------------
-- Stock lists of goods (LagerLista, LagerListaGrupe, LagerListaKomercijala)
--------------------------------------------------------------------------------------------------

-- Stock list of the object to the date, all documents (unposted ones count as reservations).
CREATE OR REPLACE FUNCTION lager_lista_java(p_objekt integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_barkod varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_stanje numeric, l_cenazaliha numeric,
        l_vred_zaliha numeric, l_cenakostanja numeric, l_prosnabcena numeric, l_datumulaza date,
        l_datumizlaza date, l_vrsta_artikla integer, l_kartica varchar, l_prosecna_nabavna numeric,
        l_vpcena numeric, l_mpcena numeric)
LANGUAGE sql STABLE AS $$
    SELECT l_artikli_id, l_sifra_artikla, l_barkod, l_naziv_artikla, l_jed_mere, l_stanje,
           l_cenazaliha, l_vred_zaliha, l_cenakostanja, l_prosnabcena, l_datumulaza,
           l_datumizlaza, l_vrsta_artikla, l_kartica, l_prosecna_nabavna, l_vpcena, l_mpcena
    FROM lager_lista_redovi(p_objekt, p_d2::date, p_vrsta, 0)
$$;

-- Stock list of the object to the date from posted documents only, with every price the screens
-- and the recapitulation read.
CREATE OR REPLACE FUNCTION lager_lista_knjizeno_java(p_objekt integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_barkod varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_stanje numeric, l_cenazaliha numeric,
        l_vred_zaliha numeric, l_cenakostanja numeric, l_prosnabcena numeric, l_datumulaza date,
        l_datumizlaza date, l_vrsta_artikla integer, l_kartica varchar, l_prosecna_nabavna numeric,
        l_tarifestopa numeric, l_cenazaliha_pdv numeric, l_vred_zaliha_pdv numeric,
        l_planskacena numeric, l_deviznacena numeric, l_cenadobavljaca numeric, l_vpcena numeric,
        l_mpcena numeric, l_prodajnacena numeric)
LANGUAGE sql STABLE AS $$
    SELECT l_artikli_id, l_sifra_artikla, l_barkod, l_naziv_artikla, l_jed_mere, l_stanje,
           l_cenazaliha, l_vred_zaliha, l_cenakostanja, l_prosnabcena, l_datumulaza,
           l_datumizlaza, l_vrsta_artikla, l_kartica, l_prosecna_nabavna, l_tarifestopa,
           l_cenazaliha_pdv, l_vred_zaliha_pdv, l_planskacena, l_deviznacena, l_cenadobavljaca,
           l_vpcena, l_mpcena, l_prodajnacena
    FROM lager_lista_redovi(p_objekt, p_d2::date, p_vrsta, 1)
$$;

-- Stock list of the object for one article group and its subgroups (0 all groups).
CREATE OR REPLACE FUNCTION lager_lista_grupe_java(p_objekt integer, p_d2 varchar, p_vrsta integer,
        p_grupa integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_stanje numeric, l_cenazaliha numeric, l_vred_zaliha numeric,
        l_cenakostanja numeric, l_prosnabcena numeric, l_datumulaza date, l_datumizlaza date,
        l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT l_artikli_id, l_sifra_artikla, l_naziv_artikla, l_jed_mere, l_stanje, l_cenazaliha,
           l_vred_zaliha, l_cenakostanja, l_prosnabcena, l_datumulaza, l_datumizlaza, l_kartica
    FROM lager_lista_redovi(p_objekt, p_d2::date, p_vrsta, 0)
    WHERE l_grupe_id IN (SELECT grupe_id FROM lager_grupe_stablo(p_grupa))
$$;

-- Commercial stock list: posted stock, the quantity reserved by unposted outgoing documents and
-- the storage address (regal of the article's last stocktaking line in the object).
CREATE OR REPLACE FUNCTION lager_lista_komercijala_java(p_objekt integer, p_d2 varchar)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_adresa varchar, l_stanje_kni numeric, l_stanje_rez numeric,
        l_cenazaliha numeric, l_vred_zaliha numeric, l_cenakostanja numeric, l_vpcena numeric,
        l_mpcena numeric, l_datumulaza date, l_datumizlaza date, l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT r.l_artikli_id, r.l_sifra_artikla, r.l_naziv_artikla, r.l_jed_mere,
           (SELECT pa.regal FROM popis_tran_all pa JOIN popis_dok pd ON pd.popis_dok_id = pa.popis_dok_id
            WHERE pd.objekti_id = p_objekt AND pa.artikli_id = r.l_artikli_id
            ORDER BY pd.datum DESC, pa.popis_tran_all_id DESC LIMIT 1)::varchar,
           r.l_stanje, r.l_rezervisano, r.l_cenazaliha, r.l_vred_zaliha, r.l_cenakostanja,
           r.l_vpcena, r.l_mpcena, r.l_datumulaza, r.l_datumizlaza, r.l_kartica
    FROM lager_lista_redovi(p_objekt, p_d2::date, 0, 1) r
$$;

-- Stock of a retail object selling through a till: posted stock less the till sales not yet
-- discharged by a document.
CREATE OR REPLACE FUNCTION lager_lista_konsignacija_kasa(p_objekt integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_barkod varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_stanje numeric, l_cenazaliha numeric,
        l_vred_zaliha numeric, l_cenakostanja numeric, l_prosnabcena numeric, l_datumulaza date,
        l_datumizlaza date, l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.l_artikli_id, x.l_sifra_artikla, x.l_barkod, x.l_naziv_artikla, x.l_jed_mere,
           x.stanje, x.l_cenazaliha, round(x.stanje * x.l_cenazaliha, 2), x.l_cenakostanja,
           x.l_prosnabcena, x.l_datumulaza, x.l_datumizlaza, x.l_kartica
    FROM (SELECT r.*, r.l_stanje - coalesce(k.kolicina, 0) AS stanje
          FROM lager_lista_redovi(p_objekt, p_d2::date, 0, 1) r
          LEFT JOIN lager_kasa_neproknjizeno(p_objekt, p_d2::date) k ON k.artikli_id = r.l_artikli_id) x
    WHERE lager_vrsta_ok(x.stanje, p_vrsta)
$$;

-- Current stock of a till object (no date): posted stock less undischarged till sales, at MP price.
CREATE OR REPLACE FUNCTION lager_mpkasa(p_objekt integer, p_vrsta integer)
RETURNS TABLE(artikli_id integer, sifra varchar, bar_kod varchar, naziv varchar, jedmer varchar,
        stanje numeric, cena numeric, vrednost numeric, stopa numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.l_artikli_id, x.l_sifra_artikla, x.l_barkod, x.l_naziv_artikla, x.l_jed_mere,
           x.stanje, x.l_mpcena, round(x.stanje * x.l_mpcena, 2), x.l_tarifestopa
    FROM (SELECT r.*, r.l_stanje - coalesce(k.kolicina, 0) AS stanje
          FROM lager_lista_redovi(p_objekt, current_date, 0, 1) r
          LEFT JOIN lager_kasa_neproknjizeno(p_objekt, current_date) k ON k.artikli_id = r.l_artikli_id) x
    WHERE lager_vrsta_ok(x.stanje, p_vrsta)
$$;

-- Current stock split into posted, reserved (unposted outgoing) and ordered (unposted incoming);
-- stanje = posted - reserved. The "KD office" stock of an outside program has no table here and
-- stays 0.
CREATE OR REPLACE FUNCTION lager_lista_brend(p_objekt integer, p_vrsta integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_barkod varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_grupa_artikla varchar,
        l_stanje_knjizeno numeric, l_stanje_rezervisano numeric, l_stanje_poruceno numeric,
        l_stanje_tetris numeric, l_stanje numeric, l_cena numeric, l_vrednost numeric,
        l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.l_artikli_id, x.l_sifra_artikla, x.l_barkod, x.l_naziv_artikla, x.l_jed_mere,
           g.naziv, x.l_stanje, x.l_rezervisano, x.l_poruceno, 0::numeric, x.stanje, x.l_vpcena,
           round(x.stanje * x.l_vpcena, 2), x.l_kartica
    FROM (SELECT r.*, r.l_stanje - r.l_rezervisano AS stanje
          FROM lager_lista_redovi(p_objekt, current_date, 0, 1) r) x
    LEFT JOIN grupeartikala g ON g.grupe_id = x.l_grupe_id
    WHERE lager_vrsta_ok(x.stanje, p_vrsta)
$$;

-- As lager_lista_brend, priced at MP price, with the stock price and value as well.
CREATE OR REPLACE FUNCTION lager_lista_brend_tomas(p_objekt integer, p_vrsta integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_barkod varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_grupa_artikla varchar,
        l_stanje_knjizeno numeric, l_stanje_rezervisano numeric, l_stanje_poruceno numeric,
        l_stanje numeric, l_cena numeric, l_vrednost numeric, l_cena_zaliha numeric,
        l_vred_zaliha numeric, l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.l_artikli_id, x.l_sifra_artikla, x.l_barkod, x.l_naziv_artikla, x.l_jed_mere,
           g.naziv, x.l_stanje, x.l_rezervisano, x.l_poruceno, x.stanje, x.l_mpcena,
           round(x.stanje * x.l_mpcena, 2), x.l_cenazaliha, round(x.stanje * x.l_cenazaliha, 2),
           x.l_kartica
    FROM (SELECT r.*, r.l_stanje - r.l_rezervisano AS stanje
          FROM lager_lista_redovi(p_objekt, current_date, 0, 1) r) x
    LEFT JOIN grupeartikala g ON g.grupe_id = x.l_grupe_id
    WHERE lager_vrsta_ok(x.stanje, p_vrsta)
$$;

-- Finished products (articles with a normativ) of all objects of the subject to the date, posted
-- stock, at the subject's planned price (cenovnik_planske) and at the stock price of each object.
CREATE OR REPLACE FUNCTION lager_proizvodi_subjekt(p_subjekt integer, p_d2 date, p_vrsta integer)
RETURNS TABLE(id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
        jmer_artikla varchar, o_zaliha numeric, o_planska_cena numeric, vrednost_planska numeric,
        o_cena_zaliha numeric, vrednost_zalihe numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, x.sifra, x.naziv, x.jmer, x.zaliha, x.planska,
           round(x.zaliha * x.planska, 2),
           CASE WHEN x.zaliha = 0 THEN 0 ELSE round(x.vrednost / x.zaliha, 4) END,
           x.vrednost
    FROM (SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1 AS jmer,
                 sum(r.l_stanje) AS zaliha, sum(r.l_vred_zaliha) AS vrednost,
                 coalesce((SELECT cp.planska_cena FROM cenovnik_planske cp
                           WHERE cp.subjekti_id = p_subjekt AND cp.artikli_id = a.artikli_id
                           ORDER BY cp.cenovnik_planske_id DESC LIMIT 1), 0) AS planska
          FROM objekti o
          JOIN profitni_centri pc ON pc.profitni_centri_id = o.profitni_centri_id
          CROSS JOIN LATERAL lager_lista_redovi(o.objekti_id, p_d2, 0, 1) r
          JOIN artikli a ON a.artikli_id = r.l_artikli_id
          WHERE pc.subjekti_id = p_subjekt
            AND EXISTS (SELECT 1 FROM normativi n WHERE n.artikli_id = a.artikli_id)
          GROUP BY a.artikli_id, a.sifra, a.naziv, a.jedinicamere1) x
    WHERE lager_vrsta_ok(x.zaliha, p_vrsta)
$$;

-- Finished products of the subject at the planned price.
CREATE OR REPLACE FUNCTION lager_lista_planske(p_subjekt integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
        jmer_artikla varchar, o_zaliha numeric, o_planska_cena numeric, vrednost_planska numeric)
LANGUAGE sql STABLE AS $$
    SELECT id_artikla, sifra_artikla, naziv_artikla, jmer_artikla, o_zaliha, o_planska_cena,
           vrednost_planska
    FROM lager_proizvodi_subjekt(p_subjekt, p_d2::date, p_vrsta)
$$;

-- Finished products of the subject at the stock price and the planned price (the caller leaves
-- out those in the production calculation).
CREATE OR REPLACE FUNCTION lager_nisu_obr_proiz_cenzal(p_subjekt integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
        jmer_artikla varchar, o_zaliha numeric, o_cena_zaliha numeric, vrednost_zalihe numeric,
        o_planska_cena numeric, vrednost_planska numeric)
LANGUAGE sql STABLE AS $$
    SELECT id_artikla, sifra_artikla, naziv_artikla, jmer_artikla, o_zaliha, o_cena_zaliha,
           vrednost_zalihe, o_planska_cena, vrednost_planska
    FROM lager_proizvodi_subjekt(p_subjekt, p_d2::date, p_vrsta)
$$;

-- Posted stock and stock price against the object's last stocktaking up to the date (counted
-- quantity and price of popis_tran).
CREATE OR REPLACE FUNCTION kontrola_popis_cene(p_objekt integer, p_d2 varchar)
RETURNS TABLE(artikli_id integer, sifra_artikla varchar, naziv_artikla varchar,
        stanje_lager numeric, stanje_cene numeric, cenazaliha_lager numeric,
        cenazaliha_cene numeric)
LANGUAGE sql STABLE AS $$
    WITH pop AS (
        SELECT pt.artikli_id, sum(pt.kolicina) AS kolicina, max(pt.cena) AS cena
        FROM popis_tran pt
        WHERE pt.popis_dok_id = (SELECT pd.popis_dok_id FROM popis_dok pd
                                 WHERE pd.objekti_id = p_objekt AND pd.datum <= p_d2::date
                                 ORDER BY pd.datum DESC, pd.popis_dok_id DESC LIMIT 1)
        GROUP BY pt.artikli_id)
    SELECT a.artikli_id, a.sifra, a.naziv, coalesce(r.l_stanje, 0), coalesce(p.kolicina, 0),
           coalesce(r.l_cenazaliha, 0), coalesce(p.cena, 0)
    FROM lager_lista_redovi(p_objekt, p_d2::date, 0, 1) r
    FULL JOIN pop p ON p.artikli_id = r.l_artikli_id
    JOIN artikli a ON a.artikli_id = coalesce(r.l_artikli_id, p.artikli_id)
$$;

--------------------------------------------------------------------------------------------------
-- Stock by producer with orders and deliveries (LagerProizvodjaciIsporuke)
--------------------------------------------------------------------------------------------------

-- Current stock per object of the subject (object 0: every object) for one producer (0 all):
-- posted stock, ordered (unposted incoming), to deliver (unposted outgoing) and what remains
-- (zaliha = stanje + poruceno - isporuka), at VP and MP price.
CREATE OR REPLACE FUNCTION lager_proizvodjac(p_subjekt integer, p_objekt integer,
        p_proizvodjac integer, p_vrsta integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_naziv_objekta varchar, l_stanje numeric, l_poruceno numeric,
        l_isporuka numeric, l_zaliha numeric, l_cenazaliha numeric, l_vp_vrednost numeric,
        l_mp_cena numeric, l_mp_vrednost numeric)
LANGUAGE sql STABLE AS $$
    SELECT r.l_artikli_id, r.l_sifra_artikla, r.l_naziv_artikla, r.l_jed_mere, o.naziv,
           r.l_stanje, r.l_poruceno, r.l_rezervisano,
           r.l_stanje + r.l_poruceno - r.l_rezervisano, r.l_vpcena,
           round((r.l_stanje + r.l_poruceno - r.l_rezervisano) * r.l_vpcena, 2), r.l_mpcena,
           round((r.l_stanje + r.l_poruceno - r.l_rezervisano) * r.l_mpcena, 2)
    FROM objekti o
    JOIN profitni_centri pc ON pc.profitni_centri_id = o.profitni_centri_id
    CROSS JOIN LATERAL lager_lista_redovi(o.objekti_id, current_date, p_vrsta, 1) r
    JOIN artikli a ON a.artikli_id = r.l_artikli_id
    WHERE pc.subjekti_id = p_subjekt
      AND (p_objekt = 0 OR o.objekti_id = p_objekt)
      AND (p_proizvodjac = 0 OR a.proizvodjaci_id = p_proizvodjac)
$$;

--------------------------------------------------------------------------------------------------
-- Service stock analysis (AnalizaLagerServis)
--------------------------------------------------------------------------------------------------

-- Min-max analysis of the object to the date: stock (all documents), till sales not yet
-- discharged (kol_mp), quantities held by open service orders (original and replacement
-- article) and what to order: up to maxzaliha when the free stock (stanje - kol_mp) is under
-- minzaliha, the replacement part less the replacements on hand.
-- vrsta 0..3 the stock filter on free stock, 4 under minimum, 5 over maximum; odluka 1 keeps
-- only what needs ordering.
CREATE OR REPLACE FUNCTION analiza_lagera_servis(p_objekt integer, p_d2 varchar, p_vrsta integer,
        p_odluka integer)
RETURNS TABLE(s_id_artikla integer, s_sifra_artikla varchar, s_naziv_artikla varchar,
        s_jed_mere varchar, s_vpcena numeric, s_mpcena numeric, s_stanje numeric,
        s_kol_servis numeric, s_kol_mp numeric, s_zamena_kol numeric, s_naruci_orginal numeric,
        s_naruci_zamena numeric, s_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT y.artikli_id, y.sifra, y.naziv, y.jmer, y.vpcena, y.mpcena, y.stanje, y.kol_servis,
           y.kol_mp, y.zamena_kol, y.naruci, greatest(y.naruci - y.zamena_kol, 0), 'K'::varchar
    FROM (SELECT x.*,
                 CASE WHEN x.stanje - x.kol_mp < x.minzaliha
                      THEN greatest(x.maxzaliha - (x.stanje - x.kol_mp), 0) ELSE 0 END AS naruci
          FROM (SELECT r.l_artikli_id AS artikli_id, r.l_sifra_artikla AS sifra,
                       r.l_naziv_artikla AS naziv, r.l_jed_mere AS jmer, r.l_vpcena AS vpcena,
                       r.l_mpcena AS mpcena, r.l_stanje AS stanje,
                       coalesce(a.minzaliha, 0) AS minzaliha, coalesce(a.maxzaliha, 0) AS maxzaliha,
                       coalesce(k.kolicina, 0) AS kol_mp,
                       coalesce((SELECT sum(ps.kolicina) FROM porudzba_servis ps
                                 JOIN dokumenta d ON d.dokumenta_id = ps.dokumenta_id
                                 WHERE d.knjizen = 0 AND ps.artikli_original_id = r.l_artikli_id
                                   AND ps.objekti_original_id = p_objekt), 0) AS kol_servis,
                       coalesce((SELECT sum(ps.kolicina) FROM porudzba_servis ps
                                 JOIN dokumenta d ON d.dokumenta_id = ps.dokumenta_id
                                 WHERE d.knjizen = 0 AND ps.artikli_zamena_id = r.l_artikli_id
                                   AND ps.objekti_zamena_id = p_objekt), 0) AS zamena_kol
                FROM lager_lista_redovi(p_objekt, p_d2::date, 0, 0) r
                JOIN artikli a ON a.artikli_id = r.l_artikli_id
                LEFT JOIN lager_kasa_neproknjizeno(p_objekt, p_d2::date) k
                       ON k.artikli_id = r.l_artikli_id) x) y
    WHERE (lager_vrsta_ok(y.stanje - y.kol_mp, p_vrsta)
           AND (p_vrsta <> 4 OR y.stanje - y.kol_mp < y.minzaliha)
           AND (p_vrsta <> 5 OR y.stanje - y.kol_mp > y.maxzaliha))
      AND (p_odluka <> 1 OR y.naruci > 0)
$$;

--------------------------------------------------------------------------------------------------
-- Articles of a group (GrupaArtikli)
--------------------------------------------------------------------------------------------------

-- Articles of the group and its subgroups (0 all) with tax rate and packages.
CREATE OR REPLACE FUNCTION artikal_grupa_java(p_grupa integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_tarifa numeric, l_transpak numeric, l_komerpak numeric,
        l_tezina numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, coalesce(t.tarifestopa, 0),
           coalesce(a.paleta_sadrzi, 0), coalesce(a.komerpak, 0), coalesce(a.tezina, 0)
    FROM artikli a
    LEFT JOIN tarife t ON t.tarife_id = a.tarife_id
    WHERE coalesce(a.grupe_id, 0) IN (SELECT grupe_id FROM lager_grupe_stablo(p_grupa))
$$;

-- Articles of the group and its subgroups (0 all) as the web shop lists them: bar code, group
-- and producer.
CREATE OR REPLACE FUNCTION artikal_grupa_sajt(p_grupa integer)
RETURNS TABLE(l_artikal_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_barkod varchar, l_naziv_grupe varchar, l_naziv_proizvodjaca varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           (SELECT min(b.barkod_id) FROM barkod b WHERE b.artikli_id = a.artikli_id)::varchar,
           g.naziv, p.naziv
    FROM artikli a
    LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id
    LEFT JOIN artikli_proizvodjaci p ON p.proizvodjaci_id = a.proizvodjaci_id
    WHERE coalesce(a.grupe_id, 0) IN (SELECT grupe_id FROM lager_grupe_stablo(p_grupa))
$$;

--------------------------------------------------------------------------------------------------
-- Central warehouse by entry line (cm/LagerListaCm)
--------------------------------------------------------------------------------------------------

-- cm lines of the object to the date, signed by direction, each with its entry line (the line
-- itself when stavka_ulaza is 0) and that entry's document, supplier and prices.
CREATE OR REPLACE FUNCTION lager_cm_promet(p_objekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(transakcije_cm_id integer, dokumenta_id integer, datum date, opis varchar,
        artikli_id integer, stavka_ulaza integer, duguje numeric, potrazuje numeric,
        cena numeric, deviznacena numeric, ulaz_broj varchar, ulaz_partneri_id integer,
        ulaz_cena numeric, ulaz_deviznacena numeric, ulaz_prodajnadevcena numeric)
LANGUAGE sql STABLE AS $$
    SELECT c.transakcije_cm_id, c.dokumenta_id, d.datum,
           (vd.naziv || ' ' || coalesce(d.broj, ''))::varchar, c.artikli_id, u.transakcije_cm_id,
           CASE WHEN vd.status = 'D' THEN c.kolicina ELSE 0 END,
           CASE WHEN vd.status = 'P' THEN c.kolicina ELSE 0 END,
           c.cena, c.deviznacena, du.broj,
           coalesce(nullif(u.partneri_id, 0), du.partneri_id), u.cena, u.deviznacena,
           u.prodajnadevcena
    FROM dokumenta_transakcije_cm c
    JOIN dokumenta d ON d.dokumenta_id = c.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    JOIN dokumenta_transakcije_cm u
         ON u.transakcije_cm_id = CASE WHEN coalesce(c.stavka_ulaza, 0) = 0
                                       THEN c.transakcije_cm_id ELSE c.stavka_ulaza END
    JOIN dokumenta du ON du.dokumenta_id = u.dokumenta_id
    WHERE vd.vodi_se_lager = 1 AND c.objekti_id = p_objekt
      AND d.datum BETWEEN p_d1 AND p_d2
$$;

-- Stock of the object by entry line to the date: supplier, invoice number, quantity left and its
-- value at the entry's price (dinar and foreign).
CREATE OR REPLACE FUNCTION lager_cm_stavka_tabela(p_objekt integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(artikli_id integer, dobavljac varchar, sifra_artikla varchar,
        naziv_artikla varchar, jmer_artikla varchar, broj_racuna varchar, stavka_ulaza integer,
        zaliha numeric, cenakostanja numeric, vrednost numeric, deviznacena numeric,
        prodajnadevcena numeric, kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, p.naziv, a.sifra, a.naziv, a.jedinicamere1, x.ulaz_broj, x.stavka_ulaza,
           x.zaliha, x.ulaz_cena, round(x.zaliha * x.ulaz_cena, 2), x.ulaz_deviznacena,
           x.ulaz_prodajnadevcena, 'K'::varchar
    FROM (SELECT m.artikli_id, m.stavka_ulaza, m.ulaz_broj, m.ulaz_partneri_id, m.ulaz_cena,
                 m.ulaz_deviznacena, m.ulaz_prodajnadevcena, sum(m.duguje - m.potrazuje) AS zaliha
          FROM lager_cm_promet(p_objekt, '-infinity'::date, p_d2::date) m
          GROUP BY m.artikli_id, m.stavka_ulaza, m.ulaz_broj, m.ulaz_partneri_id, m.ulaz_cena,
                   m.ulaz_deviznacena, m.ulaz_prodajnadevcena) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
    LEFT JOIN partneri p ON p.partneri_id = x.ulaz_partneri_id
    WHERE lager_vrsta_ok(x.zaliha, p_vrsta)
$$;

-- Stock of the object by supplier and article to the date; the price is value / quantity.
CREATE OR REPLACE FUNCTION lager_cm_dobavljac(p_objekt integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(artikli_id integer, naziv_partnera varchar, mesto_partnera varchar,
        sifra_artikla varchar, naziv_artikla varchar, jmer_artikla varchar, zaliha numeric,
        cenakostanja numeric, vrednost numeric, deviznacena numeric, vrednost_dev numeric,
        kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, p.naziv, p.mesto, a.sifra, a.naziv, a.jedinicamere1, x.zaliha,
           CASE WHEN x.zaliha = 0 THEN 0 ELSE round(x.vrednost / x.zaliha, 4) END, x.vrednost,
           CASE WHEN x.zaliha = 0 THEN 0 ELSE round(x.vrednost_dev / x.zaliha, 4) END,
           x.vrednost_dev, 'K'::varchar
    FROM (SELECT m.artikli_id, m.ulaz_partneri_id, sum(m.duguje - m.potrazuje) AS zaliha,
                 round(sum((m.duguje - m.potrazuje) * m.ulaz_cena), 2) AS vrednost,
                 round(sum((m.duguje - m.potrazuje) * m.ulaz_deviznacena), 2) AS vrednost_dev
          FROM lager_cm_promet(p_objekt, '-infinity'::date, p_d2::date) m
          GROUP BY m.artikli_id, m.ulaz_partneri_id) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
    LEFT JOIN partneri p ON p.partneri_id = x.ulaz_partneri_id
    WHERE lager_vrsta_ok(x.zaliha, p_vrsta)
$$;

-- Stock of the object by article to the date.
CREATE OR REPLACE FUNCTION lager_cm_objekat(p_objekt integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(artikli_id integer, sifra_artikla varchar, naziv_artikla varchar,
        jmer_artikla varchar, zaliha numeric, cenakostanja numeric, vrednost numeric,
        deviznacena numeric, vrednost_dev numeric, kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.zaliha,
           CASE WHEN x.zaliha = 0 THEN 0 ELSE round(x.vrednost / x.zaliha, 4) END, x.vrednost,
           CASE WHEN x.zaliha = 0 THEN 0 ELSE round(x.vrednost_dev / x.zaliha, 4) END,
           x.vrednost_dev, 'K'::varchar
    FROM (SELECT m.artikli_id, sum(m.duguje - m.potrazuje) AS zaliha,
                 round(sum((m.duguje - m.potrazuje) * m.ulaz_cena), 2) AS vrednost,
                 round(sum((m.duguje - m.potrazuje) * m.ulaz_deviznacena), 2) AS vrednost_dev
          FROM lager_cm_promet(p_objekt, '-infinity'::date, p_d2::date) m
          GROUP BY m.artikli_id) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
    WHERE lager_vrsta_ok(x.zaliha, p_vrsta)
$$;

-- Card of the listed articles in the object: an opening row with the stock before p_d1, then
-- each line of the period with its entry line, prices and the running stock.
CREATE OR REPLACE FUNCTION kartica_artikal_cm(p_objekt integer, p_artikli varchar, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(o_transakcije_cm_id integer, o_datum date, o_opis varchar, o_broj_ulaza varchar,
        o_stavka_ulaza integer, o_duguje_kol numeric, o_potrazuje_kol numeric, o_din_cena numeric,
        o_din_vrednost numeric, o_dev_cena numeric, o_dev_vrednost numeric,
        o_partneri_sifra varchar, o_kratak_naziv varchar, o_mesto varchar, o_stanje numeric)
LANGUAGE sql STABLE AS $$
    SELECT r.id, r.datum, r.opis, r.broj, r.stavka, r.duguje, r.potrazuje, r.cena,
           round((r.duguje + r.potrazuje) * r.cena, 2), r.dev, round((r.duguje + r.potrazuje) * r.dev, 2),
           p.partneri_sifra, p.kratak_naziv, p.mesto,
           sum(r.duguje - r.potrazuje) OVER (ORDER BY r.datum, r.red, r.id)
    FROM (SELECT 0 AS id, p_d1::date AS datum, 'Pocetno stanje'::varchar AS opis,
                 NULL::varchar AS broj, 0 AS stavka, sum(m.duguje) AS duguje,
                 sum(m.potrazuje) AS potrazuje, 0::numeric AS cena, 0::numeric AS dev,
                 NULL::integer AS partneri_id, 0 AS red
          FROM lager_cm_promet(p_objekt, '-infinity'::date, p_d1::date - 1) m
          WHERE m.artikli_id = ANY (lager_id_lista(p_artikli))
          HAVING count(*) > 0
          UNION ALL
          SELECT m.transakcije_cm_id, m.datum, m.opis, m.ulaz_broj, m.stavka_ulaza, m.duguje,
                 m.potrazuje, m.ulaz_cena, m.ulaz_deviznacena, m.ulaz_partneri_id, 1
          FROM lager_cm_promet(p_objekt, p_d1::date, p_d2::date) m
          WHERE m.artikli_id = ANY (lager_id_lista(p_artikli))) r
    LEFT JOIN partneri p ON p.partneri_id = r.partneri_id
$$;

--------------------------------------------------------------------------------------------------
-- Warehouse by expiry date (magacin/LagerMagacinFrame and its controllers)
--------------------------------------------------------------------------------------------------

-- Warehouse lines (magacin_tran) of the object, signed by the document type's direction.
CREATE OR REPLACE FUNCTION magacin_promet(p_objekt integer)
RETURNS TABLE(magacin_tran_id integer, dokumenta_id integer, artikli_id integer, datum date,
        datum_roka date, lokacije_id integer, duguje numeric, potrazuje numeric)
LANGUAGE sql STABLE AS $$
    SELECT m.magacin_tran_id, m.dokumenta_id, m.artikli_id, d.datum, m.datum_roka,
           coalesce(m.lokacije_id, 0),
           CASE WHEN vd.status = 'D' THEN m.kolicina ELSE 0 END,
           CASE WHEN vd.status = 'P' THEN m.kolicina ELSE 0 END
    FROM magacin_tran m
    JOIN dokumenta d ON d.dokumenta_id = m.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE vd.vodi_se_lager = 1 AND m.objekti_id = p_objekt
$$;

-- Card of one article in the warehouse for the period: the running in, out and balance include
-- everything before p_d1.
CREATE OR REPLACE FUNCTION kartica_artikal_magacin(p_objekt integer, p_artikal integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_id integer, o_datum date, o_opis varchar, o_duguje_kol numeric,
        o_potrazuje_kol numeric, o_duguje_kol_uk numeric, o_potrazuje_kol_uk numeric,
        o_saldo_kol numeric, o_datum_roka date)
LANGUAGE sql STABLE AS $$
    SELECT x.magacin_tran_id, x.datum, x.opis, x.duguje, x.potrazuje, x.duguje_uk,
           x.potrazuje_uk, x.duguje_uk - x.potrazuje_uk, x.datum_roka
    FROM (SELECT m.magacin_tran_id, m.datum, (vd.naziv || ' ' || coalesce(d.broj, ''))::varchar AS opis,
                 m.duguje, m.potrazuje, m.datum_roka,
                 sum(m.duguje) OVER w AS duguje_uk, sum(m.potrazuje) OVER w AS potrazuje_uk
          FROM magacin_promet(p_objekt) m
          JOIN dokumenta d ON d.dokumenta_id = m.dokumenta_id
          JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
          WHERE m.artikli_id = p_artikal AND m.datum <= p_d2::date
          WINDOW w AS (ORDER BY m.datum, m.magacin_tran_id)) x
    WHERE x.datum >= p_d1::date
    ORDER BY x.datum, x.magacin_tran_id
$$;

-- Lines of the listed articles in the warehouse for the period with document, order and referent.
CREATE OR REPLACE FUNCTION kartica_artikal_magacin_lag(p_objekt integer, p_artikli varchar,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_magacin_tran_id integer, o_broj_dokumenta varchar, o_vrstadokumenta_id integer,
        o_datum date, o_datum_roka date, o_opis varchar, o_opis_artikal varchar,
        o_naziv_referenta varchar, o_brojnaloga varchar, o_datumnaloga date,
        o_duguje_kol numeric, o_potrazuje_kol numeric, o_detalj varchar)
LANGUAGE sql STABLE AS $$
    SELECT m.magacin_tran_id, d.broj, d.vrstadokumenta_id, m.datum, m.datum_roka,
           coalesce(d.opis, vd.naziv), mt.opis, r.naziv, mt.brojnaloga, mt.datumnaloga,
           m.duguje, m.potrazuje, 'D'::varchar
    FROM magacin_promet(p_objekt) m
    JOIN magacin_tran mt ON mt.magacin_tran_id = m.magacin_tran_id
    JOIN dokumenta d ON d.dokumenta_id = m.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    LEFT JOIN referenti r ON r.referenti_id = mt.referenti_id
    WHERE m.artikli_id = ANY (lager_id_lista(p_artikli))
      AND m.datum BETWEEN p_d1::date AND p_d2::date
$$;

-- One warehouse line with its document, object, article and referent.
CREATE OR REPLACE FUNCTION detalj_magacin_tran(p_id integer)
RETURNS TABLE(o_magacin_tran_id integer, o_dokumenta_id integer, o_objekti_id integer,
        o_objekti_sifra integer, o_naziv_objekta varchar, o_mesto_objekta varchar,
        o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_dokument varchar, o_datum date, o_opis varchar, o_kolicina numeric,
        o_opis_artikal varchar, o_referenti_id integer, o_naziv_referenta varchar,
        o_brojnaloga varchar, o_datumnaloga date, o_datum_roka date, o_vrstadokumenta_id integer,
        o_naziv_dokumenta varchar)
LANGUAGE sql STABLE AS $$
    SELECT mt.magacin_tran_id, d.dokumenta_id, o.objekti_id, o.objekti_sifra, o.naziv, o.mesto,
           a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, d.broj, d.datum, d.opis, mt.kolicina,
           mt.opis, mt.referenti_id, r.naziv, mt.brojnaloga, mt.datumnaloga, mt.datum_roka,
           vd.vrstadokumenta_id, vd.naziv
    FROM magacin_tran mt
    JOIN dokumenta d ON d.dokumenta_id = mt.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    LEFT JOIN objekti o ON o.objekti_id = mt.objekti_id
    LEFT JOIN artikli a ON a.artikli_id = mt.artikli_id
    LEFT JOIN referenti r ON r.referenti_id = mt.referenti_id
    WHERE mt.magacin_tran_id = p_id
$$;

-- Stock per article, location and expiry date whose expiry date is on or before p_datum.
CREATE OR REPLACE FUNCTION lager_lista_magacin_istekao_rok(p_objekt integer, p_datum varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jmer_artikla varchar, o_sifra_lokacije varchar, o_naziv_lokacija varchar,
        o_zaliha numeric, o_datum_roka date)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, l.sifra, l.naziv, x.zaliha, x.datum_roka
    FROM (SELECT m.artikli_id, m.lokacije_id, m.datum_roka, sum(m.duguje - m.potrazuje) AS zaliha
          FROM magacin_promet(p_objekt) m
          WHERE m.datum_roka <= p_datum::date
          GROUP BY m.artikli_id, m.lokacije_id, m.datum_roka) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
    LEFT JOIN lokacije l ON l.lokacije_id = x.lokacije_id
    WHERE x.zaliha <> 0
$$;

-- Sales of the object in the period (outgoing goods lines of documents that change stock)
-- against what left the warehouse (outgoing magacin_tran lines), per article.
CREATE OR REPLACE FUNCTION kontrola_magacin_prodaja(p_subjekt integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_prodaja numeric, o_izlaz_magacin numeric, o_razlika numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.prodaja, x.izlaz,
           x.prodaja - x.izlaz
    FROM (SELECT y.artikli_id, sum(y.prodaja) AS prodaja, sum(y.izlaz) AS izlaz
          FROM (SELECT t.artikli_id, t.kolicina AS prodaja, 0::numeric AS izlaz
                FROM dokumenta_transakcije t
                JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
                JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
                WHERE vd.status = 'P' AND vd.vodi_se_lager = 1 AND d.subjekti_id = p_subjekt
                  AND t.objekti_id = p_objekt AND d.datum BETWEEN p_d1::date AND p_d2::date
                UNION ALL
                SELECT m.artikli_id, 0, m.potrazuje
                FROM magacin_promet(p_objekt) m
                JOIN dokumenta d ON d.dokumenta_id = m.dokumenta_id
                WHERE d.subjekti_id = p_subjekt AND m.potrazuje <> 0
                  AND m.datum BETWEEN p_d1::date AND p_d2::date) y
          GROUP BY y.artikli_id) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
$$;

--------------------------------------------------------------------------------------------------
-- Returnable packaging (dokumenta_ambalaza): AmbalazaLager, AmbalazaKartica, LagerPartneriAmbalaza,
-- PartnerAmbalazaKartica, PartnerAmbalazaLager, ProizvodjacAmbalazaLager
-- A packaging line (key dokumenta_ambalaza_id, read as ambalaza_id) counts by its document type's
-- direction, posted or not: 'D' packaging in (duguje), 'P' out (potrazuje). The partner is the
-- document's partner. A partner is a supplier (dobavljac) when it has packaging on a purchase
-- document (vrstadokumenta.tip_dokumenta 1); the others are customers (kupci).
--------------------------------------------------------------------------------------------------

-- Packaging lines up to p_d2 with direction, document, subject and partner.
CREATE OR REPLACE FUNCTION ambalaza_promet(p_d2 date)
RETURNS TABLE(ambalaza_id integer, dokumenta_id integer, subjekti_id integer, objekti_id integer,
        artikli_id integer, partneri_id integer, datum date, vrstadokumenta_id integer,
        tip_dokumenta integer, duguje numeric, potrazuje numeric)
LANGUAGE sql STABLE AS $$
    SELECT da.dokumenta_ambalaza_id, da.dokumenta_id, d.subjekti_id,
           coalesce(da.objekti_id, d.objekti_id), da.artikli_id, coalesce(d.partneri_id, 0),
           d.datum, d.vrstadokumenta_id, vd.tip_dokumenta,
           CASE WHEN vd.status = 'D' THEN da.kolicina ELSE 0 END,
           CASE WHEN vd.status = 'P' THEN da.kolicina ELSE 0 END
    FROM dokumenta_ambalaza da
    JOIN dokumenta d ON d.dokumenta_id = da.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE d.datum <= p_d2
$$;

-- Objects that have packaging lines.
CREATE OR REPLACE FUNCTION get_uniq_objekt_dokumenta_ambalaza()
RETURNS TABLE(objekti_id integer) LANGUAGE sql STABLE AS $$
    SELECT DISTINCT m.objekti_id FROM ambalaza_promet('infinity'::date) m
$$;

-- Packaging articles that have lines in the object.
CREATE OR REPLACE FUNCTION get_uniq_artikal_objekt_dokumenta_ambalaza(p_objekt integer)
RETURNS TABLE(artikli_id integer) LANGUAGE sql STABLE AS $$
    SELECT DISTINCT m.artikli_id FROM ambalaza_promet('infinity'::date) m
    WHERE m.objekti_id = p_objekt
$$;

-- Objects of the subject that have packaging lines.
CREATE OR REPLACE FUNCTION objekt_ima_ambalazu_java(p_subjekt integer)
RETURNS TABLE(objekti_id integer, sifra_objekta integer, naziv_objekta varchar)
LANGUAGE sql STABLE AS $$
    SELECT o.objekti_id, o.objekti_sifra, o.naziv
    FROM objekti o
    WHERE o.objekti_id IN (SELECT m.objekti_id FROM ambalaza_promet('infinity'::date) m
                           WHERE m.subjekti_id = p_subjekt)
    ORDER BY o.objekti_sifra, o.naziv
$$;

-- Partners with packaging lines in the subject and object (0 all objects).
CREATE OR REPLACE FUNCTION partner_ima_ambalazu_java(p_subjekt integer, p_objekt integer)
RETURNS TABLE(partneri_id integer, sifra_partnera varchar, naziv_partnera varchar,
        mesto_partnera varchar, adresa_partnera varchar)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_id, p.partneri_sifra, p.naziv, p.mesto, p.adresa
    FROM partneri p
    WHERE p.partneri_id IN (SELECT m.partneri_id FROM ambalaza_promet('infinity'::date) m
                            WHERE m.subjekti_id = p_subjekt
                              AND (p_objekt = 0 OR m.objekti_id = p_objekt))
    ORDER BY p.naziv
$$;

-- Packaging articles of the partner in the subject and object (0 all objects).
CREATE OR REPLACE FUNCTION partner_ima_artikle_ambalaze_java(p_subjekt integer, p_objekt integer,
        p_partner integer)
RETURNS TABLE(artikli_id integer, sifra_artikla varchar, naziv_artikla varchar, jed_mere varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1
    FROM artikli a
    WHERE a.artikli_id IN (SELECT m.artikli_id FROM ambalaza_promet('infinity'::date) m
                           WHERE m.subjekti_id = p_subjekt
                             AND (p_objekt = 0 OR m.objekti_id = p_objekt)
                             AND m.partneri_id = p_partner)
    ORDER BY a.naziv
$$;

-- Packaging stock per article to p_d2, for a subject (0 all), object (0 all), partner (0 all) and
-- producer (0 all), with the last in and out dates and the stock filter.
CREATE OR REPLACE FUNCTION ambalaza_lager(p_subjekt integer, p_objekt integer, p_partner integer,
        p_proizvodjac integer, p_d2 date, p_vrsta integer)
RETURNS TABLE(artikli_id integer, sifra_artikla varchar, naziv_artikla varchar, jed_mere varchar,
        stanje numeric, datumulaza date, datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.stanje, x.datumulaza, x.datumizlaza
    FROM (SELECT m.artikli_id, sum(m.duguje - m.potrazuje) AS stanje,
                 max(CASE WHEN m.duguje <> 0 THEN m.datum END) AS datumulaza,
                 max(CASE WHEN m.potrazuje <> 0 THEN m.datum END) AS datumizlaza
          FROM ambalaza_promet(p_d2) m
          WHERE (p_subjekt = 0 OR m.subjekti_id = p_subjekt)
            AND (p_objekt = 0 OR m.objekti_id = p_objekt)
            AND (p_partner = 0 OR m.partneri_id = p_partner)
          GROUP BY m.artikli_id) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
    WHERE (p_proizvodjac = 0 OR a.proizvodjaci_id = p_proizvodjac)
      AND lager_vrsta_ok(x.stanje, p_vrsta)
$$;

-- Packaging stock of the object to the date.
CREATE OR REPLACE FUNCTION lager_ambalaza_java(p_objekt integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(artikli_id integer, sifra_artikla varchar, naziv_artikla varchar, jed_mere varchar,
        stanje numeric, datumulaza date, datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT * FROM ambalaza_lager(0, p_objekt, 0, 0, p_d2::date, p_vrsta)
$$;

-- Packaging stock of the partner in the subject and object (0 all objects) to the date.
CREATE OR REPLACE FUNCTION lager_partner_ambalaza_java(p_subjekt integer, p_objekt integer,
        p_partner integer, p_d2 varchar, p_vrsta integer)
RETURNS TABLE(artikli_id integer, sifra_artikla varchar, naziv_artikla varchar, jed_mere varchar,
        stanje numeric, datumulaza date, datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT * FROM ambalaza_lager(p_subjekt, p_objekt, p_partner, 0, p_d2::date, p_vrsta)
$$;

-- Packaging stock of the producer's articles in the subject to the date.
CREATE OR REPLACE FUNCTION lager_proizvodjac_ambalaza_java(p_subjekt integer, p_proizvodjac integer,
        p_d2 varchar, p_vrsta integer)
RETURNS TABLE(artikli_id integer, sifra_artikla varchar, naziv_artikla varchar, jed_mere varchar,
        stanje numeric, datumulaza date, datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT * FROM ambalaza_lager(p_subjekt, 0, 0, p_proizvodjac, p_d2::date, p_vrsta)
$$;

-- Packaging card for a subject (0 all), object (0 all), partner (0 all) and article list: an
-- opening row (key 0) with the in and out before p_d1, then each line of the period, and the
-- running balance.
CREATE OR REPLACE FUNCTION ambalaza_kartica(p_subjekt integer, p_objekt integer, p_partner integer,
        p_artikli varchar, p_d1 date, p_d2 date)
RETURNS TABLE(ambalaza_id integer, dokumenta_id integer, datum date, broj varchar,
        brojdok varchar, datdok date, vrstadokumenta_id integer, naziv_dokumenta varchar,
        sifra_partnera varchar, naziv_partnera varchar, mesto_partnera varchar, duguje numeric,
        potrazuje numeric, saldo numeric)
LANGUAGE sql STABLE AS $$
    WITH m AS (
        SELECT * FROM ambalaza_promet(p_d2) m
        WHERE (p_subjekt = 0 OR m.subjekti_id = p_subjekt)
          AND (p_objekt = 0 OR m.objekti_id = p_objekt)
          AND (p_partner = 0 OR m.partneri_id = p_partner)
          AND m.artikli_id = ANY (lager_id_lista(p_artikli)))
    SELECT r.ambalaza_id, r.dokumenta_id, r.datum, d.broj, coalesce(pu.brojracuna, d.broj),
           coalesce(pu.datumracuna, d.datum), r.vrstadokumenta_id,
           coalesce(vd.naziv, 'Pocetno stanje')::varchar, p.partneri_sifra, p.naziv, p.mesto,
           r.duguje, r.potrazuje,
           sum(r.duguje - r.potrazuje) OVER (ORDER BY r.datum, r.red, r.vrstadokumenta_id, r.ambalaza_id)
    FROM (SELECT 0 AS ambalaza_id, 0 AS dokumenta_id, p_d1 AS datum, 0 AS vrstadokumenta_id,
                 0 AS partneri_id, sum(m.duguje) AS duguje, sum(m.potrazuje) AS potrazuje, 0 AS red
          FROM m WHERE m.datum < p_d1 HAVING count(*) > 0
          UNION ALL
          SELECT m.ambalaza_id, m.dokumenta_id, m.datum, m.vrstadokumenta_id, m.partneri_id,
                 m.duguje, m.potrazuje, 1
          FROM m WHERE m.datum >= p_d1) r
    LEFT JOIN dokumenta d ON d.dokumenta_id = r.dokumenta_id
    LEFT JOIN dokumenta_pdvu pu ON pu.dokumenta_id = r.dokumenta_id
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = r.vrstadokumenta_id
    LEFT JOIN partneri p ON p.partneri_id = r.partneri_id
$$;

-- Packaging card of the listed articles in the object.
CREATE OR REPLACE FUNCTION kartica_ambalaza_java(p_objekt integer, p_artikli varchar, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(ambalaza_id integer, dokumenta_id integer, datum date, broj varchar,
        brojdok varchar, datdok date, vrstadokumenta_id integer, naziv_dokumenta varchar,
        sifra_partnera varchar, naziv_partnera varchar, mesto_partnera varchar, duguje numeric,
        potrazuje numeric, saldo numeric)
LANGUAGE sql STABLE AS $$
    SELECT * FROM ambalaza_kartica(0, p_objekt, 0, p_artikli, p_d1::date, p_d2::date)
$$;

-- Packaging card of the partner for the listed articles in the subject and object (0 all).
CREATE OR REPLACE FUNCTION kartica_partner_ambalaza_java(p_subjekt integer, p_objekt integer,
        p_partner integer, p_artikli varchar, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(ambalaza_id integer, dokumenta_id integer, datum date, broj varchar,
        brojdok varchar, datdok date, vrstadokumenta_id integer, naziv_dokumenta varchar,
        duguje numeric, potrazuje numeric, saldo numeric)
LANGUAGE sql STABLE AS $$
    SELECT ambalaza_id, dokumenta_id, datum, broj, brojdok, datdok, vrstadokumenta_id,
           naziv_dokumenta, duguje, potrazuje, saldo
    FROM ambalaza_kartica(p_subjekt, p_objekt, p_partner, p_artikli, p_d1::date, p_d2::date)
$$;

-- Packaging card of the listed (producer's) articles in the subject; p_proizvodjac only names
-- whose articles the screen listed.
CREATE OR REPLACE FUNCTION kartica_proizvodjac_ambalaza_java(p_subjekt integer,
        p_proizvodjac integer, p_artikli varchar, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(ambalaza_id integer, dokumenta_id integer, datum date, broj varchar,
        brojdok varchar, datdok date, vrstadokumenta_id integer, naziv_dokumenta varchar,
        duguje numeric, potrazuje numeric, saldo numeric)
LANGUAGE sql STABLE AS $$
    SELECT k.ambalaza_id, k.dokumenta_id, k.datum, k.broj, k.brojdok, k.datdok,
           k.vrstadokumenta_id, k.naziv_dokumenta, k.duguje, k.potrazuje, k.saldo
    FROM ambalaza_kartica(p_subjekt, 0, 0, p_artikli, p_d1::date, p_d2::date) k
$$;

-- Every packaging line of the document that holds line p_id.
CREATE OR REPLACE FUNCTION detalj_dokumenta_ambalaza_java(p_id integer)
RETURNS TABLE(ambalaza_id integer, dokumenta_id integer, artikli_id integer,
        sifra_artikla varchar, naziv_artikla varchar, jed_mere varchar, broj varchar, datum date,
        partneri_id integer, sifra_partnera varchar, naziv_partnera varchar,
        mesto_partnera varchar, adresa_partnera varchar, objekti_id integer, sifra_objekta integer,
        naziv_objekta varchar, vrstadokumenta_id integer, naziv_dokumenta varchar,
        lokacije_id integer, duguje numeric, potrazuje numeric)
LANGUAGE sql STABLE AS $$
    SELECT m.ambalaza_id, m.dokumenta_id, a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, d.broj,
           d.datum, m.partneri_id, p.partneri_sifra, p.naziv, p.mesto, p.adresa, o.objekti_id,
           o.objekti_sifra, o.naziv, vd.vrstadokumenta_id, vd.naziv, 0, m.duguje, m.potrazuje
    FROM ambalaza_promet('infinity'::date) m
    JOIN dokumenta d ON d.dokumenta_id = m.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = m.vrstadokumenta_id
    LEFT JOIN artikli a ON a.artikli_id = m.artikli_id
    LEFT JOIN partneri p ON p.partneri_id = m.partneri_id
    LEFT JOIN objekti o ON o.objekti_id = m.objekti_id
    WHERE m.dokumenta_id = (SELECT da.dokumenta_id FROM dokumenta_ambalaza da
                            WHERE da.dokumenta_ambalaza_id = p_id)
$$;

-- Packaging in and out per partner, partner object and article in the period, for the subject
-- and object (0 all); stanje = ulaz - izlaz. p_uloga 0 every partner, 1 customers, 2 suppliers.
CREATE OR REPLACE FUNCTION ambalaza_partneri(p_subjekt integer, p_objekt integer, p_d1 date,
        p_d2 date, p_uloga integer)
RETURNS TABLE(partneri_id integer, partneri_objekti_id integer, artikli_id integer,
        ulaz numeric, izlaz numeric, stanje numeric, datumulaza date, datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT m.partneri_id, coalesce(pi.partneri_objekti_id, 0), m.artikli_id, sum(m.duguje),
           sum(m.potrazuje), sum(m.duguje - m.potrazuje),
           max(CASE WHEN m.duguje <> 0 THEN m.datum END),
           max(CASE WHEN m.potrazuje <> 0 THEN m.datum END)
    FROM ambalaza_promet(p_d2) m
    LEFT JOIN dokumenta_pdvi pi ON pi.dokumenta_id = m.dokumenta_id
    WHERE m.subjekti_id = p_subjekt
      AND (p_objekt = 0 OR m.objekti_id = p_objekt)
      AND m.datum >= p_d1
      AND (p_uloga = 0
           OR (p_uloga = 2) = EXISTS (SELECT 1 FROM ambalaza_promet('infinity'::date) n
                                      WHERE n.partneri_id = m.partneri_id AND n.tip_dokumenta = 1))
    GROUP BY m.partneri_id, coalesce(pi.partneri_objekti_id, 0), m.artikli_id
$$;

-- Per partner and article, partners of the given role (ambalaza_partneri).
CREATE OR REPLACE FUNCTION ambalaza_partneri_artikli(p_subjekt integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar, p_uloga integer)
RETURNS TABLE(sifra_partnera varchar, naziv_partnera varchar, mesto_partnera varchar,
        sifra_artikla varchar, naziv_artikla varchar, ulaz numeric, izlaz numeric,
        stanje numeric, datumulaza date, datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_sifra, p.naziv, p.mesto, a.sifra, a.naziv, sum(x.ulaz), sum(x.izlaz),
           sum(x.stanje), max(x.datumulaza), max(x.datumizlaza)
    FROM ambalaza_partneri(p_subjekt, p_objekt, p_d1::date, p_d2::date, p_uloga) x
    LEFT JOIN partneri p ON p.partneri_id = x.partneri_id
    JOIN artikli a ON a.artikli_id = x.artikli_id
    GROUP BY p.partneri_id, p.partneri_sifra, p.naziv, p.mesto, a.artikli_id, a.sifra, a.naziv
$$;

-- Packaging of every partner in the period.
CREATE OR REPLACE FUNCTION lager_partneri_ambalaza_java(p_subjekt integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(sifra_partnera varchar, naziv_partnera varchar, mesto_partnera varchar,
        sifra_artikla varchar, naziv_artikla varchar, ulaz numeric, izlaz numeric,
        stanje numeric, datumulaza date, datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT * FROM ambalaza_partneri_artikli(p_subjekt, p_objekt, p_d1, p_d2, 0)
$$;

-- Packaging of the customers in the period.
CREATE OR REPLACE FUNCTION lager_kupac_ambalaza_java(p_subjekt integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(sifra_partnera varchar, naziv_partnera varchar, mesto_partnera varchar,
        sifra_artikla varchar, naziv_artikla varchar, ulaz numeric, izlaz numeric,
        stanje numeric, datumulaza date, datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT * FROM ambalaza_partneri_artikli(p_subjekt, p_objekt, p_d1, p_d2, 1)
$$;

-- Packaging of the suppliers in the period.
CREATE OR REPLACE FUNCTION lager_dobavljac_ambalaza_java(p_subjekt integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(sifra_partnera varchar, naziv_partnera varchar, mesto_partnera varchar,
        sifra_artikla varchar, naziv_artikla varchar, ulaz numeric, izlaz numeric,
        stanje numeric, datumulaza date, datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT * FROM ambalaza_partneri_artikli(p_subjekt, p_objekt, p_d1, p_d2, 2)
$$;

-- Packaging per partner, partner's object (of the outgoing invoice) and article in the period,
-- all objects of the subject.
CREATE OR REPLACE FUNCTION lager_partneri_objekti_java(p_subjekt integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(sifra_partnera varchar, naziv_partnera varchar, mesto_partnera varchar,
        objekti_sifra varchar, objekti_naziv varchar, sifra_artikla varchar,
        naziv_artikla varchar, ulaz numeric, izlaz numeric, stanje numeric, datumulaza date,
        datumizlaza date)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_sifra, p.naziv, p.mesto, po.sifra, po.naziv, a.sifra, a.naziv, x.ulaz,
           x.izlaz, x.stanje, x.datumulaza, x.datumizlaza
    FROM ambalaza_partneri(p_subjekt, 0, p_d1::date, p_d2::date, 0) x
    LEFT JOIN partneri p ON p.partneri_id = x.partneri_id
    LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = x.partneri_objekti_id
    JOIN artikli a ON a.artikli_id = x.artikli_id
$$;

-- Packaging per shipping route, partner and article in the period. No table holds regions, so
-- the region column is empty.
CREATE OR REPLACE FUNCTION lager_partneri_pravci_java(p_subjekt integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(sifra_partnera varchar, naziv_partnera varchar, mesto_partnera varchar,
        pravac_naziv varchar, sifra_artikla varchar, naziv_artikla varchar, ulaz numeric,
        izlaz numeric, stanje numeric, datumulaza date, datumizlaza date, naziv_regiona varchar)
LANGUAGE sql STABLE AS $$
    SELECT p.partneri_sifra, p.naziv, p.mesto, coalesce(po.naziv, '')::varchar, a.sifra, a.naziv,
           sum(x.ulaz), sum(x.izlaz), sum(x.stanje), max(x.datumulaza), max(x.datumizlaza),
           ''::varchar
    FROM ambalaza_partneri(p_subjekt, p_objekt, p_d1::date, p_d2::date, 0) x
    LEFT JOIN partneri p ON p.partneri_id = x.partneri_id
    LEFT JOIN pravci_otpreme po ON po.pravci_otpreme_id = p.pravci_otpreme_id
    JOIN artikli a ON a.artikli_id = x.artikli_id
    GROUP BY p.partneri_id, p.partneri_sifra, p.naziv, p.mesto, po.naziv, a.artikli_id, a.sifra,
             a.naziv
$$;

-- Packaging in and out per article in the period.
CREATE OR REPLACE FUNCTION promet_ambalaza_java(p_subjekt integer, p_objekt integer, p_d1 varchar,
        p_d2 varchar)
RETURNS TABLE(sifra_artikla varchar, naziv_artikla varchar, ulaz numeric, izlaz numeric,
        stanje numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.sifra, a.naziv, sum(x.ulaz), sum(x.izlaz), sum(x.stanje)
    FROM ambalaza_partneri(p_subjekt, p_objekt, p_d1::date, p_d2::date, 0) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
    GROUP BY a.artikli_id, a.sifra, a.naziv
$$;
