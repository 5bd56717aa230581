-- Funkcije ekrana proizvodnje: AnalizaProizvodnje i ObracunProizvodnje.
-- Radni nalog je dokument sa zaglavljem plista_dok (broj i datum iz dokumenta), stavke
-- plista_tran su proizvodi naloga: planirano, proizvedeno, cena (planska cena stavke) i
-- varijanta proizvoda. Vrednosti proizvoda su kolicina x plista_tran.cena.
-- Normativ iz radnog naloga: materijal upisan na nalog (plista_normativ), sa kolicinom i cenom.
-- Tekuci normativ: normativi proizvoda (i varijante) x proizvedena kolicina, sa rasturom.
-- Utrosak (= trebovano): stavke dokumenata subjekta ciji dokumenta_trmesta.brojnaloga je broj
-- naloga, vrste sa vodi_se_lager = 1, izlaz ('P') plus, povrat ('D') minus, bez proizvoda naloga.
-- Razlika = prvo minus drugo (planirano - proizvedeno, normativ - utrosak).
-- Uzimaju se sva dokumenta (proknjizena i neproknjizena), kao "tekuce" funkcije iz 03.
-- Datumi stizu kao tekst 'dd.MM.yy' ili 'yyyy-mm-dd' i primaju se kao date.

-- ---------------------------------------------------------------- kolone i tabele
-- broj naloga na dokumentu trebovanja (ista kolona koju pravi i 25_nabavka_cenovnik.sql)
ALTER TABLE dokumenta_trmesta ADD COLUMN IF NOT EXISTS brojnaloga varchar(30);
-- varijanta proizvoda na stavci naloga (kao normativi.artikli_varijante_id; 0 = bez varijante)
ALTER TABLE plista_tran ADD COLUMN IF NOT EXISTS artikli_varijante_id integer DEFAULT 0;
-- normativ iz radnog naloga: materijal naloga (obrisana stavka ispada iz analize)
CREATE TABLE IF NOT EXISTS plista_normativ (
    plista_normativ_id serial PRIMARY KEY,
    dokumenta_id       integer NOT NULL REFERENCES dokumenta ON DELETE CASCADE,
    artikli_id         integer NOT NULL REFERENCES artikli,
    kolicina           numeric(18,4) DEFAULT 0,
    cena               numeric(18,4) DEFAULT 0
);


-- ---------------------------------------------------------------- pomocne
-- Stavke radnih naloga subjekta: u periodu, ili (p_broj nije NULL) naloga tog broja bez obzira
-- na datum; p_objekt 0 = svi objekti.
CREATE OR REPLACE FUNCTION pro_nalozi(p_subjekt integer, p_objekt integer, p_broj varchar,
                                      p_od date, p_do date)
RETURNS TABLE (dokumenta_id integer, broj varchar, datum date, objekti_id integer,
               artikli_id integer, artikli_varijante_id integer, varijanta integer,
               planirano numeric, proizvedeno numeric, cena numeric) AS $$
    SELECT d.dokumenta_id, d.broj, d.datum, COALESCE(pt.objekti_id, d.objekti_id), pt.artikli_id,
           COALESCE(pt.artikli_varijante_id, 0), COALESCE(av.varijanta_id, 0),
           COALESCE(pt.planirano, 0), COALESCE(pt.proizvedeno, 0), COALESCE(pt.cena, 0)
    FROM dokumenta d
         JOIN plista_dok pd ON pd.dokumenta_id = d.dokumenta_id
         JOIN plista_tran pt ON pt.dokumenta_id = d.dokumenta_id
         LEFT JOIN artikli_varijante av ON av.artikli_varijante_id = pt.artikli_varijante_id
    WHERE d.subjekti_id = p_subjekt
      AND (p_objekt = 0 OR COALESCE(pt.objekti_id, d.objekti_id) = p_objekt)
      AND (CASE WHEN p_broj IS NULL THEN d.datum BETWEEN p_od AND p_do ELSE d.broj = p_broj END);
$$ LANGUAGE sql STABLE;


-- Poslednja cena kostanja artikla u subjektu do datuma (razlicita od nule).
CREATE OR REPLACE FUNCTION pro_cena_kostanja(p_subjekt integer, p_artikal integer, p_do date)
RETURNS numeric AS $$
    SELECT COALESCE((SELECT dt.cenakostanja
                     FROM dokumenta_transakcije dt JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
                     WHERE d.subjekti_id = p_subjekt AND dt.artikli_id = p_artikal
                       AND d.datum <= p_do AND dt.cenakostanja <> 0
                     ORDER BY d.datum DESC, dt.transakcije_id DESC LIMIT 1), 0);
$$ LANGUAGE sql STABLE;


-- Materijal po nalogu: tekuci normativ, normativ iz naloga (kolicina, vrednost) i utrosak
-- (kolicina, vrednost po ceni kostanja stavke). Nalozi kao u pro_nalozi.
CREATE OR REPLACE FUNCTION pro_nalog_materijal(p_subjekt integer, p_objekt integer, p_broj varchar,
                                               p_od date, p_do date)
RETURNS TABLE (dokumenta_id integer, broj varchar, datum date, objekti_id integer,
               artikli_id integer, kol_tekuci numeric, kol_nalog numeric, vred_nalog numeric,
               kol_utrosak numeric, vred_utrosak numeric) AS $$
WITH
st AS (
    SELECT * FROM pro_nalozi(p_subjekt, p_objekt, p_broj, p_od, p_do)
),
nalog AS (
    SELECT st.dokumenta_id, min(st.broj) AS broj, min(st.datum) AS datum,
           min(st.objekti_id) AS objekti_id
    FROM st GROUP BY st.dokumenta_id
),
tekuci AS (
    SELECT st.dokumenta_id, n.sirovine_id AS artikli_id,
           round(sum(st.proizvedeno * n.kolicina * (1 + COALESCE(n.rasturkalo, 0) / 100)), 4) AS kol
    FROM st JOIN normativi n ON n.artikli_id = st.artikli_id
                            AND COALESCE(n.artikli_varijante_id, 0) = st.artikli_varijante_id
    GROUP BY st.dokumenta_id, n.sirovine_id
),
iz_naloga AS (
    SELECT pn.dokumenta_id, pn.artikli_id, sum(pn.kolicina) AS kol,
           sum(pn.kolicina * pn.cena) AS vred
    FROM plista_normativ pn JOIN nalog ON nalog.dokumenta_id = pn.dokumenta_id
    GROUP BY pn.dokumenta_id, pn.artikli_id
),
utrosak AS (
    SELECT nalog.dokumenta_id, dt.artikli_id,
           sum(CASE WHEN vd.status = 'P' THEN 1 ELSE -1 END * dt.kolicina) AS kol,
           sum(CASE WHEN vd.status = 'P' THEN 1 ELSE -1 END * dt.kolicina * dt.cenakostanja) AS vred
    FROM nalog
         JOIN dokumenta_trmesta tm ON tm.brojnaloga = nalog.broj
         JOIN dokumenta d ON d.dokumenta_id = tm.dokumenta_id AND d.subjekti_id = p_subjekt
                         AND d.dokumenta_id <> nalog.dokumenta_id
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id AND vd.vodi_se_lager = 1
         JOIN dokumenta_transakcije dt ON dt.dokumenta_id = d.dokumenta_id
    WHERE dt.artikli_id NOT IN (SELECT st.artikli_id FROM st WHERE st.dokumenta_id = nalog.dokumenta_id)
    GROUP BY nalog.dokumenta_id, dt.artikli_id
),
kljuc AS (
    SELECT t.dokumenta_id, t.artikli_id FROM tekuci t
    UNION SELECT i.dokumenta_id, i.artikli_id FROM iz_naloga i
    UNION SELECT u.dokumenta_id, u.artikli_id FROM utrosak u
)
SELECT k.dokumenta_id, nalog.broj, nalog.datum, nalog.objekti_id, k.artikli_id,
       COALESCE(t.kol, 0), COALESCE(i.kol, 0), COALESCE(i.vred, 0),
       COALESCE(u.kol, 0), COALESCE(u.vred, 0)
FROM kljuc k
     JOIN nalog ON nalog.dokumenta_id = k.dokumenta_id
     LEFT JOIN tekuci t ON t.dokumenta_id = k.dokumenta_id AND t.artikli_id = k.artikli_id
     LEFT JOIN iz_naloga i ON i.dokumenta_id = k.dokumenta_id AND i.artikli_id = k.artikli_id
     LEFT JOIN utrosak u ON u.dokumenta_id = k.dokumenta_id AND u.artikli_id = k.artikli_id;
$$ LANGUAGE sql STABLE;


-- Tekuci normativ prema utrosku, zbirno po materijalu. Cena normativa je poslednja cena
-- kostanja do p_cena_do, cena utroska prosecna iz stavki.
CREATE OR REPLACE FUNCTION pro_normativ_utrosak(p_subjekt integer, p_objekt integer,
                                                p_broj varchar, p_od date, p_do date,
                                                p_cena_do date)
RETURNS TABLE (id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
               jmer_artikla varchar, kol_norm numeric, cena_normativ numeric,
               vred_normativ numeric, kol_utrosak numeric, cena_utrosak numeric,
               vred_utrosak numeric, kol_razlika numeric, vred_razlika numeric) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           x.kn, x.cn, round(x.kn * x.cn, 2),
           x.ku, CASE WHEN x.ku <> 0 THEN round(x.vu / x.ku, 4) ELSE 0 END, round(x.vu, 2),
           x.kn - x.ku, round(x.kn * x.cn, 2) - round(x.vu, 2)
    FROM (SELECT m.artikli_id, sum(m.kol_tekuci) AS kn, sum(m.kol_utrosak) AS ku,
                 sum(m.vred_utrosak) AS vu,
                 pro_cena_kostanja(p_subjekt, m.artikli_id, p_cena_do) AS cn
          FROM pro_nalog_materijal(p_subjekt, p_objekt, p_broj, p_od, p_do) m
          WHERE m.kol_tekuci <> 0 OR m.kol_utrosak <> 0
          GROUP BY m.artikli_id) x
         JOIN artikli a ON a.artikli_id = x.artikli_id;
$$ LANGUAGE sql STABLE;


-- ---------------------------------------------------------------- AnalizaProizvodnje
-- Planirano i proizvedeno iz radnih naloga u periodu po proizvodu, p_nalog: i po nalogu,
-- p_varijanta: i po varijanti (inace su ta polja prazna).
CREATE OR REPLACE FUNCTION pro_analiza_proizvodnje(p_subjekt integer, p_od date, p_do date,
                                                   p_nalog boolean, p_varijanta boolean)
RETURNS TABLE (id_artikla integer, objekti_sifra integer, broj_naloga varchar, datum_naloga date,
               sifra_artikla varchar, naziv_artikla varchar, jmer_artikla varchar,
               varijanta integer, planirano numeric, planirano_vrednost numeric,
               proizvedeno numeric, proizvedeno_vrednost numeric, razlika numeric,
               razlika_vrednost numeric) AS $$
    SELECT a.artikli_id, o.objekti_sifra, n.broj, n.datum, a.sifra, a.naziv, a.jedinicamere1,
           v.varijanta, sum(x.planirano), round(sum(x.planirano * x.cena), 2),
           sum(x.proizvedeno), round(sum(x.proizvedeno * x.cena), 2),
           sum(x.planirano - x.proizvedeno),
           round(sum(x.planirano * x.cena), 2) - round(sum(x.proizvedeno * x.cena), 2)
    FROM pro_nalozi(p_subjekt, 0, NULL, p_od, p_do) x
         LEFT JOIN LATERAL (SELECT x.dokumenta_id, x.broj, x.datum, x.objekti_id WHERE p_nalog) n ON true
         LEFT JOIN LATERAL (SELECT x.varijanta WHERE p_varijanta) v ON true
         JOIN artikli a ON a.artikli_id = x.artikli_id
         LEFT JOIN objekti o ON o.objekti_id = n.objekti_id
    GROUP BY n.dokumenta_id, n.broj, n.datum, o.objekti_sifra, a.artikli_id, a.sifra, a.naziv,
             a.jedinicamere1, v.varijanta;
$$ LANGUAGE sql STABLE;


-- 1. Ukupna proizvodnja po proizvodu iz radnih naloga u periodu.
CREATE OR REPLACE FUNCTION analiza_proizvodnja_svi(p_subjekt integer, p_od date, p_do date)
RETURNS TABLE (id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
               jmer_artikla varchar, planirano numeric, planirano_vrednost numeric,
               proizvedeno numeric, proizvedeno_vrednost numeric, razlika numeric,
               razlika_vrednost numeric) AS $$
    SELECT id_artikla, sifra_artikla, naziv_artikla, jmer_artikla, planirano, planirano_vrednost,
           proizvedeno, proizvedeno_vrednost, razlika, razlika_vrednost
    FROM pro_analiza_proizvodnje(p_subjekt, p_od, p_do, false, false);
$$ LANGUAGE sql STABLE;


-- 2. Isto po proizvodu i varijanti.
CREATE OR REPLACE FUNCTION analiza_proizvodnja(p_subjekt integer, p_od date, p_do date)
RETURNS TABLE (id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
               jmer_artikla varchar, varijanta integer, planirano numeric,
               planirano_vrednost numeric, proizvedeno numeric, proizvedeno_vrednost numeric,
               razlika numeric, razlika_vrednost numeric) AS $$
    SELECT id_artikla, sifra_artikla, naziv_artikla, jmer_artikla, varijanta, planirano,
           planirano_vrednost, proizvedeno, proizvedeno_vrednost, razlika, razlika_vrednost
    FROM pro_analiza_proizvodnje(p_subjekt, p_od, p_do, false, true);
$$ LANGUAGE sql STABLE;


-- 6. Planirano - proizvedeno po nalogu i proizvodu, samo gde ima razlike.
CREATE OR REPLACE FUNCTION analiza_proizvodnja_nalog(p_subjekt integer, p_od date, p_do date)
RETURNS TABLE (id_artikla integer, objekti_sifra integer, broj_naloga varchar, datum_naloga date,
               sifra_artikla varchar, naziv_artikla varchar, jmer_artikla varchar,
               planirano numeric, planirano_vrednost numeric, proizvedeno numeric,
               proizvedeno_vrednost numeric, razlika numeric, razlika_vrednost numeric) AS $$
    SELECT id_artikla, objekti_sifra, broj_naloga, datum_naloga, sifra_artikla, naziv_artikla,
           jmer_artikla, planirano, planirano_vrednost, proizvedeno, proizvedeno_vrednost,
           razlika, razlika_vrednost
    FROM pro_analiza_proizvodnje(p_subjekt, p_od, p_do, true, false)
    WHERE razlika <> 0;
$$ LANGUAGE sql STABLE;


-- 9. Proizvedeno po nalogu, proizvodu i varijanti.
CREATE OR REPLACE FUNCTION analiza_proizvodnja_nalog_varijanta(p_subjekt integer, p_od date,
                                                               p_do date)
RETURNS TABLE (id_artikla integer, objekti_sifra integer, broj_naloga varchar, datum_naloga date,
               sifra_artikla varchar, naziv_artikla varchar, jmer_artikla varchar,
               varijanta integer, proizvedeno numeric, proizvedeno_vrednost numeric) AS $$
    SELECT id_artikla, objekti_sifra, broj_naloga, datum_naloga, sifra_artikla, naziv_artikla,
           jmer_artikla, varijanta, proizvedeno, proizvedeno_vrednost
    FROM pro_analiza_proizvodnje(p_subjekt, p_od, p_do, true, true)
    WHERE proizvedeno <> 0;
$$ LANGUAGE sql STABLE;


-- 3. Tekuci normativ prema utrosku, naloga u periodu.
CREATE OR REPLACE FUNCTION analiza_normativ_utrosak(p_subjekt integer, p_od date, p_do date)
RETURNS TABLE (id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
               jmer_artikla varchar, kol_norm numeric, cena_normativ numeric,
               vred_normativ numeric, kol_utrosak numeric, cena_utrosak numeric,
               vred_utrosak numeric, kol_razlika numeric, vred_razlika numeric) AS $$
    SELECT * FROM pro_normativ_utrosak(p_subjekt, 0, NULL, p_od, p_do, p_do);
$$ LANGUAGE sql STABLE;


-- 7. Isto za uneti broj radnog naloga (objekat 0 = svi); cena normativa na dan naloga.
CREATE OR REPLACE FUNCTION analiza_normativ_utrosak_broj(p_subjekt integer, p_objekt integer,
                                                         p_broj varchar)
RETURNS TABLE (id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
               jmer_artikla varchar, kol_norm numeric, cena_normativ numeric,
               vred_normativ numeric, kol_utrosak numeric, cena_utrosak numeric,
               vred_utrosak numeric, kol_razlika numeric, vred_razlika numeric) AS $$
    SELECT * FROM pro_normativ_utrosak(p_subjekt, p_objekt, p_broj, NULL, NULL,
        COALESCE((SELECT max(n.datum) FROM pro_nalozi(p_subjekt, p_objekt, p_broj, NULL, NULL) n),
                 current_date));
$$ LANGUAGE sql STABLE;


-- 8. Tekuci normativ prema utrosku po nalogu (objekat 0 = svi), samo gde ima razlike.
CREATE OR REPLACE FUNCTION analiza_normativ_utrosak_nalog(p_subjekt integer, p_objekt integer,
                                                          p_od date, p_do date)
RETURNS TABLE (id_artikla integer, objekti_sifra integer, broj_naloga varchar, datum_naloga date,
               sifra_artikla varchar, naziv_artikla varchar, jmer_artikla varchar,
               kol_norm numeric, cena_normativ numeric, vred_normativ numeric,
               kol_utrosak numeric, cena_utrosak numeric, vred_utrosak numeric,
               kol_razlika numeric, vred_razlika numeric) AS $$
    SELECT x.artikli_id, o.objekti_sifra, x.broj, x.datum, a.sifra, a.naziv, a.jedinicamere1,
           x.kol_tekuci, x.cn, round(x.kol_tekuci * x.cn, 2),
           x.kol_utrosak,
           CASE WHEN x.kol_utrosak <> 0 THEN round(x.vred_utrosak / x.kol_utrosak, 4) ELSE 0 END,
           round(x.vred_utrosak, 2),
           x.kol_tekuci - x.kol_utrosak, round(x.kol_tekuci * x.cn, 2) - round(x.vred_utrosak, 2)
    FROM (SELECT m.*, pro_cena_kostanja(p_subjekt, m.artikli_id, m.datum) AS cn
          FROM pro_nalog_materijal(p_subjekt, p_objekt, NULL, p_od, p_do) m) x
         JOIN artikli a ON a.artikli_id = x.artikli_id
         LEFT JOIN objekti o ON o.objekti_id = x.objekti_id
    WHERE x.kol_tekuci <> x.kol_utrosak OR round(x.kol_tekuci * x.cn, 2) <> round(x.vred_utrosak, 2);
$$ LANGUAGE sql STABLE;


-- 4. Normativ iz radnog naloga prema trebovanom, zbirno po materijalu.
CREATE OR REPLACE FUNCTION analiza_normativ_trebovano(p_subjekt integer, p_od date, p_do date)
RETURNS TABLE (id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
               jmer_artikla varchar, kol_normativ numeric, normativ_vrednost numeric,
               trebovano numeric, trebovano_vrednost numeric, razlika numeric,
               razlika_vrednost numeric) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           sum(m.kol_nalog), round(sum(m.vred_nalog), 2),
           sum(m.kol_utrosak), round(sum(m.vred_utrosak), 2),
           sum(m.kol_nalog - m.kol_utrosak),
           round(sum(m.vred_nalog), 2) - round(sum(m.vred_utrosak), 2)
    FROM pro_nalog_materijal(p_subjekt, 0, NULL, p_od, p_do) m
         JOIN artikli a ON a.artikli_id = m.artikli_id
    WHERE m.kol_nalog <> 0 OR m.kol_utrosak <> 0
    GROUP BY a.artikli_id, a.sifra, a.naziv, a.jedinicamere1;
$$ LANGUAGE sql STABLE;


-- 5. Isto po nalogu, samo gde ima razlike.
CREATE OR REPLACE FUNCTION analiza_normativ_trebovano_nalog(p_subjekt integer, p_od date,
                                                            p_do date)
RETURNS TABLE (id_artikla integer, objekti_sifra integer, broj_naloga varchar, datum_naloga date,
               sifra_artikla varchar, naziv_artikla varchar, jmer_artikla varchar,
               kol_normativ numeric, normativ_vrednost numeric, trebovano numeric,
               trebovano_vrednost numeric, razlika numeric, razlika_vrednost numeric) AS $$
    SELECT a.artikli_id, o.objekti_sifra, m.broj, m.datum, a.sifra, a.naziv, a.jedinicamere1,
           m.kol_nalog, round(m.vred_nalog, 2), m.kol_utrosak, round(m.vred_utrosak, 2),
           m.kol_nalog - m.kol_utrosak, round(m.vred_nalog, 2) - round(m.vred_utrosak, 2)
    FROM pro_nalog_materijal(p_subjekt, 0, NULL, p_od, p_do) m
         JOIN artikli a ON a.artikli_id = m.artikli_id
         LEFT JOIN objekti o ON o.objekti_id = m.objekti_id
    WHERE (m.kol_nalog <> 0 OR m.kol_utrosak <> 0)
      AND (m.kol_nalog <> m.kol_utrosak OR round(m.vred_nalog, 2) <> round(m.vred_utrosak, 2));
$$ LANGUAGE sql STABLE;


-- ---------------------------------------------------------------- ObracunProizvodnje
-- Popis gotovih proizvoda (artikli sa normativom) subjekta na kraju perioda: zaliha, cena
-- kostanja iz obracuna proizvodnje (cena_kostanja + cena_kostanja_gk; za proizvod koji nije
-- proizvoden u periodu poslednja iz cenovnik_cenakostanja) i planska cena.
DROP FUNCTION IF EXISTS obracun_proizvodnje_lager(integer, integer, numeric, date, date);
CREATE OR REPLACE FUNCTION obracun_proizvodnje_lager(p_subjekt integer, p_vrsta integer,
                                                     p_zaliha_pp numeric, p_od date, p_do date)
RETURNS TABLE (id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
               jmer_artikla varchar, vrsta_artikla integer, o_zaliha numeric,
               o_cena_kostanja numeric, vrednost_zalihe numeric, o_planska_cena numeric,
               vrednost_planska numeric) AS $$
    SELECT l.id_artikla, l.sifra_artikla, l.naziv_artikla, l.jmer_artikla, a.vrsta, l.o_zaliha,
           c.cena, round(l.o_zaliha * c.cena, 2), l.o_planska_cena, l.vrednost_planska
    FROM lager_proizvodi_subjekt(p_subjekt, p_do, 0) l
         JOIN artikli a ON a.artikli_id = l.id_artikla
         LEFT JOIN obracun_proizvodnje(p_subjekt, p_vrsta, p_zaliha_pp, p_od, p_do) ob
                ON ob.id_artikla = l.id_artikla
         CROSS JOIN LATERAL (SELECT round(COALESCE(ob.cena_kostanja + ob.cena_kostanja_gk,
                    (SELECT ck.cena_kostanja + ck.cena_kostanja_gk FROM cenovnik_cenakostanja ck
                     WHERE ck.subjekti_id = p_subjekt AND ck.artikli_id = l.id_artikla
                     ORDER BY ck.cenovnik_cenakostanja_id DESC LIMIT 1), 0), 4) AS cena) c;
$$ LANGUAGE sql STABLE;


-- Gotovi proizvodi: pocetno stanje (pre p_od), proizvedeno (iz obracun_proizvodnje) i prodato
-- (izlazni racuni, povrati minus) u periodu, u kolicini i tezini (x artikli.tezina).
CREATE OR REPLACE FUNCTION gp_proizvodnja_prodaja_pocst_tezina(p_subjekt integer, p_od date,
                                                               p_do date)
RETURNS TABLE (id_artikla integer, sifra_artikla varchar, naziv_artikla varchar,
               jmer_artikla varchar, kol_pocst numeric, tez_pocst numeric,
               kol_proizvedeno numeric, tez_proizvedeno numeric, kol_prodato numeric,
               tez_prodato numeric) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           x.pocst, round(x.pocst * COALESCE(a.tezina, 0), 4),
           x.proizv, round(x.proizv * COALESCE(a.tezina, 0), 4),
           x.prod, round(x.prod * COALESCE(a.tezina, 0), 4)
    FROM (SELECT y.artikli_id, sum(y.pocst) AS pocst, sum(y.proizv) AS proizv, sum(y.prod) AS prod
          FROM (SELECT z.z_artikli_id AS artikli_id, z.z_pocst_kol AS pocst, 0 AS proizv, 0 AS prod
                FROM promet_zbir(p_subjekt, 0, 0, 0, -1, -1, p_od, p_do) z
                UNION ALL
                SELECT ob.id_artikla, 0, ob.kol_proizvedeno, 0
                FROM obracun_proizvodnje(p_subjekt, 0, 0, p_od, p_do) ob
                UNION ALL
                SELECT s.s_artikli_id, 0, 0, s.s_kolicina
                FROM prodaja_stavke(p_subjekt, 0, 0, 0, 0, 0, 0, 0, p_od, p_do) s) y
          WHERE y.artikli_id IN (SELECT n.artikli_id FROM normativi n)
          GROUP BY y.artikli_id) x
         JOIN artikli a ON a.artikli_id = x.artikli_id
    WHERE x.pocst <> 0 OR x.proizv <> 0 OR x.prod <> 0;
$$ LANGUAGE sql STABLE;
