-- Slanje podataka o nabavci i prodaji (unodrop/: DnevnoSlanjeFrame, MesecnoSlanjeFrame,
-- SlanjeUnoDropFrame, TikvesSlanjeFrame).
-- Nabavka = proknjizene stavke vrsta koje vode lager sa statusom 'D' (ulaz) i partnerom
-- (dobavljac); prodaja = isto sa statusom 'P' (izlaz) i partnerom (kupac). Partner dokumenta daje
-- partner_dokumenta (03_funkcije.sql). Datumi stizu kao tekst 'yyyy-mm-dd' (java.sql.Date) i
-- primaju se kao date.
-- Tekstualni fajlovi (ceo_red): polja stalne sirine razdvojena jednim razmakom. Kontrolni .cek
-- fajl ekrana sabira broj iz znakova 5..18 (nabavka/prodaja: PIB partnera, 14 cifara) i znak 86
-- (sifarnik artikala: poreska tarifa, jedna cifra).

--------------------------------------------------------------------------------------------------
-- Kolone koje ove funkcije citaju a nema ih u db/01_tabele.sql
--------------------------------------------------------------------------------------------------
-- transportno pakovanje artikla (jedinica mere i broj komada), sifra artikla kod Tikvesa
ALTER TABLE artikli ADD COLUMN IF NOT EXISTS jmer_tpak varchar(10);
ALTER TABLE artikli ADD COLUMN IF NOT EXISTS trans_pak numeric(18,4) DEFAULT 0;
ALTER TABLE artikli ADD COLUMN IF NOT EXISTS sifra_tikves varchar(30);
-- vlasnik partnera; postanski broj i telefon objekta partnera
ALTER TABLE partneri ADD COLUMN IF NOT EXISTS vlasnik varchar(100);
ALTER TABLE partneri_objekti ADD COLUMN IF NOT EXISTS postanski_broj varchar(10);
ALTER TABLE partneri_objekti ADD COLUMN IF NOT EXISTS telefon varchar(50);

--------------------------------------------------------------------------------------------------
-- Podesavanja: SlanjeUnoDropFrame cita adresu servera, korisnika i lozinku iz subjekti
-- (http_server, http_user, http_pass), a folder za fajl iz subjekti.folder_slanje_cc (prazno =
-- korisnik bira fajl). Novi subjekti dobijaju lokalni server (stubs/org/alrorex/unodrop).
--------------------------------------------------------------------------------------------------
ALTER TABLE subjekti ALTER COLUMN http_server SET DEFAULT 'http://localhost:8089/unodrop/upload';
ALTER TABLE subjekti ALTER COLUMN http_user SET DEFAULT 'unodrop';
ALTER TABLE subjekti ALTER COLUMN http_pass SET DEFAULT 'unodrop';
UPDATE subjekti SET http_server = 'http://localhost:8089/unodrop/upload',
                    http_user = 'unodrop', http_pass = 'unodrop'
WHERE http_server IS NULL;

--------------------------------------------------------------------------------------------------
-- Pomocne
--------------------------------------------------------------------------------------------------

-- Stavke nabavke (p_smer 'D') ili prodaje ('P') subjekta u periodu, sa partnerom, objektom
-- partnera, racunom (za nabavku broj racuna dobavljaca), stopom PDV i datumom valute.
CREATE OR REPLACE FUNCTION unodrop_promet(p_subjekt integer, p_d1 date, p_d2 date, p_smer char)
RETURNS TABLE(transakcije_id integer, dokumenta_id integer, vrstadokumenta_id integer,
        broj varchar, datum date, partneri_id integer, partneri_objekti_id integer,
        objekti_id integer, artikli_id integer, kolicina numeric, osnovica numeric,
        rabat numeric, stopa numeric, racun varchar, valuta date)
LANGUAGE sql STABLE AS $$
    SELECT t.transakcije_id, d.dokumenta_id, d.vrstadokumenta_id, d.broj, d.datum,
           partner_dokumenta(d.dokumenta_id), coalesce(pi.partneri_objekti_id, 0),
           t.objekti_id, t.artikli_id, t.kolicina, coalesce(t.osnovica, 0), coalesce(t.rabat, 0),
           coalesce((SELECT tr.tarifestopa FROM tarife tr
                     WHERE tr.tarife_id = coalesce(t.tarife_id, a.tarife_id)), 0),
           CASE WHEN p_smer = 'D' THEN coalesce(nullif(pu.brojracuna, ''), d.broj) ELSE d.broj END,
           coalesce(pi.valuta, pu.valuta, d.datum + coalesce(t.valuta, 0))
    FROM dokumenta_transakcije t
    JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    JOIN artikli a ON a.artikli_id = t.artikli_id
    LEFT JOIN dokumenta_pdvi pi ON pi.dokumenta_id = d.dokumenta_id
    LEFT JOIN dokumenta_pdvu pu ON pu.dokumenta_id = d.dokumenta_id
    WHERE d.subjekti_id = p_subjekt AND d.knjizen = 1 AND vd.vodi_se_lager = 1
      AND vd.status = p_smer AND d.datum BETWEEN p_d1 AND p_d2
      AND partner_dokumenta(d.dokumenta_id) IS NOT NULL
$$;

-- Poreska tarifa iz stope: 1 opsta stopa (20% i vise), 2 posebna stopa, 0 bez PDV.
CREATE OR REPLACE FUNCTION unodrop_tarifa(p_stopa numeric)
RETURNS varchar LANGUAGE sql IMMUTABLE AS $$
    SELECT CASE WHEN coalesce(p_stopa, 0) = 0 THEN '0' WHEN p_stopa < 20 THEN '2' ELSE '1' END::varchar
$$;

-- PIB partnera samo cifre, 14 mesta sa vodecim nulama (polje koje .cek sabira).
CREATE OR REPLACE FUNCTION unodrop_pib14(p_pib varchar)
RETURNS varchar LANGUAGE sql IMMUTABLE AS $$
    SELECT lpad(regexp_replace(coalesce(p_pib, ''), '[^0-9]', '', 'g'), 14, '0')::varchar
$$;

-- Sifra partnera prema spolja: PIB, a bez njega interna sifra.
CREATE OR REPLACE FUNCTION unodrop_sifra_partnera(p_partner integer)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT coalesce(nullif(p.pib, ''), p.partneri_sifra, '')::varchar
    FROM partneri p WHERE p.partneri_id = p_partner
$$;

-- Podaci artikla za sifarnik: prvi bar kod, jedinice mere, transportno pakovanje (bez njega
-- jedinica artikla i 1 komad), poreska tarifa i red za tekstualni fajl:
-- barkoda 14, sifra 15, naziv 40, jmer 3, jmer_tpak 3, trans_pak 5, tarifa 1 (znak 86).
CREATE OR REPLACE FUNCTION unodrop_artikli()
RETURNS TABLE(artikli_id integer, barkoda varchar, sifra varchar, naziv_artikla varchar,
        jmer_artikla varchar, jmer_tpak varchar, trans_pak numeric, tarifa varchar,
        uno_poslato integer, ceo_red varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, x.barkoda, x.sifra, x.naziv_artikla, x.jmer_artikla, x.jmer_tpak,
           x.trans_pak, x.tarifa, x.uno_poslato,
           concat_ws(' ', rpad(x.barkoda, 14), rpad(x.sifra, 15), rpad(x.naziv_artikla, 40),
                     rpad(x.jmer_artikla, 3), rpad(x.jmer_tpak, 3),
                     lpad(trunc(x.trans_pak)::varchar, 5), x.tarifa)::varchar
    FROM (SELECT a.artikli_id,
                 coalesce((SELECT min(b.barkod_id) FROM barkod b WHERE b.artikli_id = a.artikli_id), '')::varchar AS barkoda,
                 coalesce(a.sifra, '')::varchar AS sifra,
                 coalesce(a.naziv, '')::varchar AS naziv_artikla,
                 coalesce(a.jedinicamere1, '')::varchar AS jmer_artikla,
                 coalesce(nullif(a.jmer_tpak, ''), a.jedinicamere1, '')::varchar AS jmer_tpak,
                 coalesce(nullif(a.trans_pak, 0), 1) AS trans_pak,
                 unodrop_tarifa((SELECT tr.tarifestopa FROM tarife tr WHERE tr.tarife_id = a.tarife_id)) AS tarifa,
                 coalesce(a.uno_poslato, 0) AS uno_poslato
          FROM artikli a) x
$$;

-- Redovi tekstualnog fajla nabavke subjekta za period, jedan po stavci:
-- godina 4, dobavljac (PIB) 14, datum 8 (ddmmyyyy), racun 20, kalkulacija 10, barkoda 14,
-- sifra 15, kolicina 12, stopa 6, vrednost (osnovica) 15, valuta 8.
CREATE OR REPLACE FUNCTION unodrop_nabavka_txt(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(godina integer, dobavljac varchar, datum_nabavke date, racun varchar,
        kalkulacija varchar, barkoda varchar, sifra varchar, kolicina numeric, stopa numeric,
        vrednost numeric, valuta date, ceo_red varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.godina, x.dobavljac, x.datum, x.racun, x.kalkulacija, x.barkoda, x.sifra,
           x.kolicina, x.stopa, x.vrednost, x.valuta,
           concat_ws(' ', x.godina::varchar, x.dobavljac, to_char(x.datum, 'DDMMYYYY'),
                     rpad(x.racun, 20), rpad(x.kalkulacija, 10), rpad(x.barkoda, 14),
                     rpad(x.sifra, 15), lpad(to_char(x.kolicina, 'FM99999990.000'), 12),
                     lpad(to_char(x.stopa, 'FM990.00'), 6),
                     lpad(to_char(x.vrednost, 'FM999999999990.00'), 15),
                     to_char(x.valuta, 'DDMMYYYY'))::varchar
    FROM (SELECT extract(year FROM p.datum)::integer AS godina,
                 unodrop_pib14((SELECT pa.pib FROM partneri pa WHERE pa.partneri_id = p.partneri_id)) AS dobavljac,
                 p.datum, coalesce(p.racun, '')::varchar AS racun,
                 coalesce(p.broj, '')::varchar AS kalkulacija, a.barkoda, a.sifra,
                 p.kolicina, p.stopa, p.osnovica AS vrednost, p.valuta, p.transakcije_id
          FROM unodrop_promet(p_subjekt, p_d1, p_d2, 'D') p
          JOIN unodrop_artikli() a ON a.artikli_id = p.artikli_id) x
    ORDER BY x.datum, x.kalkulacija, x.transakcije_id
$$;

-- Redovi tekstualnog fajla prodaje, jedan po stavci: godina 4, kupac (PIB) 14, datum 8,
-- racun 20, barkoda 14, sifra 15, kolicina 12, stopa 6, vrednost 15, valuta 8, akcija 1
-- (1 = prodato sa rabatom).
CREATE OR REPLACE FUNCTION unodrop_prodaja_txt(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(godina integer, kupac varchar, datum_prodaje date, racun varchar,
        barkoda varchar, sifra varchar, kolicina numeric, stopa numeric, vrednost numeric,
        valuta date, akcija integer, ceo_red varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.godina, x.kupac, x.datum, x.racun, x.barkoda, x.sifra, x.kolicina, x.stopa,
           x.vrednost, x.valuta, x.akcija,
           concat_ws(' ', x.godina::varchar, x.kupac, to_char(x.datum, 'DDMMYYYY'),
                     rpad(x.racun, 20), rpad(x.barkoda, 14), rpad(x.sifra, 15),
                     lpad(to_char(x.kolicina, 'FM99999990.000'), 12),
                     lpad(to_char(x.stopa, 'FM990.00'), 6),
                     lpad(to_char(x.vrednost, 'FM999999999990.00'), 15),
                     to_char(x.valuta, 'DDMMYYYY'), x.akcija::varchar)::varchar
    FROM (SELECT extract(year FROM p.datum)::integer AS godina,
                 unodrop_pib14((SELECT pa.pib FROM partneri pa WHERE pa.partneri_id = p.partneri_id)) AS kupac,
                 p.datum, coalesce(p.racun, '')::varchar AS racun, a.barkoda, a.sifra,
                 p.kolicina, p.stopa, p.osnovica AS vrednost, p.valuta,
                 CASE WHEN p.rabat > 0 THEN 1 ELSE 0 END AS akcija, p.transakcije_id
          FROM unodrop_promet(p_subjekt, p_d1, p_d2, 'P') p
          JOIN unodrop_artikli() a ON a.artikli_id = p.artikli_id) x
    ORDER BY x.datum, x.racun, x.transakcije_id
$$;

-- Dokumenti nabavke ('D') ili prodaje ('P') za UnoDrop: jedan red po dokumentu i artiklu.
CREATE OR REPLACE FUNCTION unodrop_dokument_artikli(p_subjekt integer, p_d1 date, p_d2 date, p_smer char)
RETURNS TABLE(dokumenta_id integer, datum date, partneri_id integer, interno varchar,
        sifra_partnera varchar, naziv_partnera varchar, uniquedocumentid varchar,
        artikli_id integer, sifra_artikla varchar, naziv_artikla varchar, kolicina numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.dokumenta_id, p.datum, p.partneri_id, coalesce(pa.partneri_sifra, '')::varchar,
           unodrop_sifra_partnera(p.partneri_id), coalesce(pa.naziv, '')::varchar,
           p.dokumenta_id::varchar, a.artikli_id, coalesce(a.sifra, '')::varchar,
           coalesce(a.naziv, '')::varchar, sum(p.kolicina)
    FROM unodrop_promet(p_subjekt, p_d1, p_d2, p_smer) p
    JOIN partneri pa ON pa.partneri_id = p.partneri_id
    JOIN artikli a ON a.artikli_id = p.artikli_id
    GROUP BY p.dokumenta_id, p.datum, p.partneri_id, pa.partneri_sifra, pa.naziv, a.artikli_id,
             a.sifra, a.naziv
$$;

--------------------------------------------------------------------------------------------------
-- DnevnoSlanjeFrame / MesecnoSlanjeFrame: tekstualni fajlovi
--------------------------------------------------------------------------------------------------

-- Sifarnik artikala; p_poslato: 0 poslati (uno_poslato 0), 1 neposlati, 2 svi.
DROP FUNCTION IF EXISTS sifarnik_artikala_txt(integer);
CREATE OR REPLACE FUNCTION sifarnik_artikala_txt(p_poslato integer)
RETURNS TABLE(barkoda varchar, sifra varchar, naziv_artikla varchar, jmer_artikla varchar,
        jmer_tpak varchar, trans_pak numeric, tarifa varchar, ceo_red varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.barkoda, a.sifra, a.naziv_artikla, a.jmer_artikla, a.jmer_tpak, a.trans_pak,
           a.tarifa, a.ceo_red
    FROM unodrop_artikli() a
    WHERE p_poslato = 2 OR a.uno_poslato = p_poslato
    ORDER BY a.sifra
$$;

-- Nabavka i prodaja jednog dana.
DROP FUNCTION IF EXISTS nabavka_txt(integer, date);
CREATE OR REPLACE FUNCTION nabavka_txt(p_subjekt integer, p_datum date)
RETURNS TABLE(godina integer, dobavljac varchar, datum_nabavke date, racun varchar,
        kalkulacija varchar, barkoda varchar, sifra varchar, kolicina numeric, stopa numeric,
        vrednost numeric, valuta date, ceo_red varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM unodrop_nabavka_txt(p_subjekt, p_datum, p_datum)
$$;

DROP FUNCTION IF EXISTS prodaja_txt(integer, date);
CREATE OR REPLACE FUNCTION prodaja_txt(p_subjekt integer, p_datum date)
RETURNS TABLE(godina integer, kupac varchar, datum_prodaje date, racun varchar,
        barkoda varchar, sifra varchar, kolicina numeric, stopa numeric, vrednost numeric,
        valuta date, akcija integer, ceo_red varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM unodrop_prodaja_txt(p_subjekt, p_datum, p_datum)
$$;

-- Nabavka i prodaja za period (mesec).
DROP FUNCTION IF EXISTS nabavka_mesec_txt(integer, date, date);
CREATE OR REPLACE FUNCTION nabavka_mesec_txt(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(godina integer, dobavljac varchar, datum_nabavke date, racun varchar,
        kalkulacija varchar, barkoda varchar, sifra varchar, kolicina numeric, stopa numeric,
        vrednost numeric, valuta date, ceo_red varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM unodrop_nabavka_txt(p_subjekt, p_d1, p_d2)
$$;

DROP FUNCTION IF EXISTS prodaja_mesec_txt(integer, date, date);
CREATE OR REPLACE FUNCTION prodaja_mesec_txt(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(godina integer, kupac varchar, datum_prodaje date, racun varchar,
        barkoda varchar, sifra varchar, kolicina numeric, stopa numeric, vrednost numeric,
        valuta date, akcija integer, ceo_red varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM unodrop_prodaja_txt(p_subjekt, p_d1, p_d2)
$$;

--------------------------------------------------------------------------------------------------
-- SlanjeUnoDropFrame: XML za UnoDrop server
--------------------------------------------------------------------------------------------------

-- PIB i e-mail subjekta (zaglavlje XML-a).
DROP FUNCTION IF EXISTS podaci_subjekt(integer);
CREATE OR REPLACE FUNCTION podaci_subjekt(p_subjekt integer)
RETURNS TABLE(pib varchar, e_mail varchar)
LANGUAGE sql STABLE AS $$
    SELECT coalesce(s.pib, '')::varchar, coalesce(s.e_mail, '')::varchar
    FROM subjekti s WHERE s.subjekti_id = p_subjekt
$$;

-- Kontrolni zbir pre slanja: kolicine i broj stavki (dokument x artikal, kao u XML-u).
DROP FUNCTION IF EXISTS zbirna_nabavka_prodaja(integer, date, date);
CREATE OR REPLACE FUNCTION zbirna_nabavka_prodaja(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(pib varchar, nabavljene_kolicine numeric, broj_stavki_nabavke integer,
        prodate_kolicine numeric, broj_stavki_prodaje integer, e_mail varchar)
LANGUAGE sql STABLE AS $$
    SELECT s.pib,
           coalesce((SELECT sum(n.kolicina) FROM unodrop_dokument_artikli(p_subjekt, p_d1, p_d2, 'D') n), 0),
           (SELECT count(*) FROM unodrop_dokument_artikli(p_subjekt, p_d1, p_d2, 'D'))::integer,
           coalesce((SELECT sum(r.kolicina) FROM unodrop_dokument_artikli(p_subjekt, p_d1, p_d2, 'P') r), 0),
           (SELECT count(*) FROM unodrop_dokument_artikli(p_subjekt, p_d1, p_d2, 'P'))::integer,
           s.e_mail
    FROM podaci_subjekt(p_subjekt) s
$$;

-- Artikli koji se javljaju u nabavci ili prodaji subjekta u periodu.
DROP FUNCTION IF EXISTS sifarnik_artikala_xml(integer, date, date);
CREATE OR REPLACE FUNCTION sifarnik_artikala_xml(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(barkoda varchar, sifra varchar, naziv_artikla varchar, jmer_artikla varchar,
        jmer_tpak varchar, trans_pak numeric, tarifa varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.barkoda, a.sifra, a.naziv_artikla, a.jmer_artikla, a.jmer_tpak, a.trans_pak, a.tarifa
    FROM unodrop_artikli() a
    WHERE a.artikli_id IN (SELECT p.artikli_id FROM unodrop_promet(p_subjekt, p_d1, p_d2, 'D') p
                           UNION
                           SELECT p.artikli_id FROM unodrop_promet(p_subjekt, p_d1, p_d2, 'P') p)
    ORDER BY a.sifra
$$;

-- Nabavka ('D') ili prodaja ('P') za pregled: dokument x artikal.
CREATE OR REPLACE FUNCTION unodrop_pregled_xml(p_subjekt integer, p_d1 date, p_d2 date, p_smer char)
RETURNS TABLE(interno varchar, sifra_partnera varchar, naziv_partnera varchar,
        uniquedocumentid varchar, datum date, sifra_artikla varchar, kolicina numeric)
LANGUAGE sql STABLE AS $$
    SELECT n.interno, n.sifra_partnera, n.naziv_partnera, n.uniquedocumentid, n.datum,
           n.sifra_artikla, n.kolicina
    FROM unodrop_dokument_artikli(p_subjekt, p_d1, p_d2, p_smer) n
    ORDER BY n.datum, n.dokumenta_id, n.sifra_artikla
$$;

-- Dokumenti nabavke ('D') ili prodaje ('P'), jedan red po dokumentu (Transaction).
CREATE OR REPLACE FUNCTION unodrop_dokumenti_xml(p_subjekt integer, p_d1 date, p_d2 date, p_smer char)
RETURNS TABLE(interno varchar, sifra_partnera varchar, uniquedocumentid varchar, datum date,
        naziv_partnera varchar, id_dokumenta integer)
LANGUAGE sql STABLE AS $$
    SELECT DISTINCT n.interno, n.sifra_partnera, n.uniquedocumentid, n.datum, n.naziv_partnera,
           n.dokumenta_id
    FROM unodrop_dokument_artikli(p_subjekt, p_d1, p_d2, p_smer) n
    ORDER BY n.datum, n.dokumenta_id
$$;

-- Nabavka za pregled.
DROP FUNCTION IF EXISTS unodrop_nabavka_xml(integer, date, date);
CREATE OR REPLACE FUNCTION unodrop_nabavka_xml(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(interno_dobavljac varchar, sifra_dobavljaca varchar, naziv_dobavljaca varchar,
        uniquedocumentid varchar, datum_nabavke date, sifra_artikla varchar,
        nabavljena_kolicina numeric)
LANGUAGE sql STABLE AS $$
    SELECT * FROM unodrop_pregled_xml(p_subjekt, p_d1, p_d2, 'D')
$$;

-- Dokumenti nabavke (Purchase/Transaction).
DROP FUNCTION IF EXISTS unodrop_nabavka_dokument_xml(integer, date, date);
CREATE OR REPLACE FUNCTION unodrop_nabavka_dokument_xml(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(interno_dobavljac varchar, sifra_dobavljaca varchar, uniquedocumentid varchar,
        datum_nabavke date, naziv_dobavljaca varchar, id_dokumenta integer)
LANGUAGE sql STABLE AS $$
    SELECT * FROM unodrop_dokumenti_xml(p_subjekt, p_d1, p_d2, 'D')
$$;

-- Stavke jednog dokumenta (nabavke ili prodaje), po artiklu (TransactionDetails).
DROP FUNCTION IF EXISTS unodrop_nabavka_stavke_xml(integer);
CREATE OR REPLACE FUNCTION unodrop_nabavka_stavke_xml(p_dokument integer)
RETURNS TABLE(sifra_artikla varchar, naziv_artikla varchar, nabavljena_kolicina numeric)
LANGUAGE sql STABLE AS $$
    SELECT coalesce(a.sifra, '')::varchar, coalesce(a.naziv, '')::varchar, sum(t.kolicina)
    FROM dokumenta_transakcije t
    JOIN artikli a ON a.artikli_id = t.artikli_id
    WHERE t.dokumenta_id = p_dokument
    GROUP BY a.sifra, a.naziv
    ORDER BY a.sifra
$$;

-- Prodaja za pregled.
DROP FUNCTION IF EXISTS unodrop_prodaja_xml(integer, date, date);
CREATE OR REPLACE FUNCTION unodrop_prodaja_xml(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(interno_kupac varchar, sifra_kupca varchar, naziv_kupca varchar,
        uniquedocumentid varchar, datum_prodaje date, sifra_artikla varchar,
        prodata_kolicina numeric)
LANGUAGE sql STABLE AS $$
    SELECT * FROM unodrop_pregled_xml(p_subjekt, p_d1, p_d2, 'P')
$$;

-- Dokumenti prodaje (Sale/Transaction).
DROP FUNCTION IF EXISTS unodrop_prodaja_dokument_xml(integer, date, date);
CREATE OR REPLACE FUNCTION unodrop_prodaja_dokument_xml(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(interno_kupac varchar, sifra_kupca varchar, uniquedocumentid varchar,
        datum_prodaje date, naziv_kupca varchar, id_dokumenta integer)
LANGUAGE sql STABLE AS $$
    SELECT * FROM unodrop_dokumenti_xml(p_subjekt, p_d1, p_d2, 'P')
$$;

-- Stavke jednog dokumenta prodaje, po artiklu.
DROP FUNCTION IF EXISTS unodrop_prodaja_stavke_xml(integer);
CREATE OR REPLACE FUNCTION unodrop_prodaja_stavke_xml(p_dokument integer)
RETURNS TABLE(sifra_artikla varchar, naziv_artikla varchar, prodata_kolicina numeric)
LANGUAGE sql STABLE AS $$
    SELECT * FROM unodrop_nabavka_stavke_xml(p_dokument)
$$;

--------------------------------------------------------------------------------------------------
-- TikvesSlanjeFrame: XML prodaje Tikves artikala (artikli.sifra_tikves popunjena)
--------------------------------------------------------------------------------------------------

-- Stavke prodaje Tikves artikala subjekta u periodu; tip prodaje po objektu iz kog se prodaje
-- (objekti.vrsta 2 maloprodaja 'MP', inace 'VP').
CREATE OR REPLACE FUNCTION tikves_promet(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(dokumenta_id integer, vrstadokumenta_id integer, broj varchar, datum date,
        tip_prodaje varchar, partneri_id integer, partneri_objekti_id integer,
        artikli_id integer, sifra_tikves varchar, kolicina numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.dokumenta_id, p.vrstadokumenta_id, p.broj, p.datum,
           CASE WHEN o.vrsta = 2 THEN 'MP' ELSE 'VP' END::varchar,
           p.partneri_id, p.partneri_objekti_id, p.artikli_id, a.sifra_tikves, p.kolicina
    FROM unodrop_promet(p_subjekt, p_d1, p_d2, 'P') p
    JOIN artikli a ON a.artikli_id = p.artikli_id
    JOIN objekti o ON o.objekti_id = p.objekti_id
    WHERE coalesce(a.sifra_tikves, '') <> ''
$$;

-- Kupci (i njihovi objekti) koji su kupili Tikves artikle u periodu.
DROP FUNCTION IF EXISTS izlaz_xml_tikves_komintenti(integer, date, date);
CREATE OR REPLACE FUNCTION izlaz_xml_tikves_komintenti(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(o_sifra_partnera varchar, o_naziv_partnera varchar, o_adresa_partnera varchar,
        o_pb_partnera varchar, o_mesto_partnera varchar, o_telefon varchar, o_vlasnik varchar,
        o_sifra_objekta varchar, o_naziv_objekta varchar, o_adresa_objekta varchar,
        o_pb_objekta varchar, o_mesto_objekta varchar, o_telefon_objekta varchar)
LANGUAGE sql STABLE AS $$
    SELECT pa.partneri_sifra, pa.naziv, pa.adresa, pa.postanski_broj, pa.mesto, pa.telefon,
           pa.vlasnik, po.sifra, po.naziv, po.adresa, po.postanski_broj, po.mesto, po.telefon
    FROM (SELECT DISTINCT t.partneri_id, t.partneri_objekti_id
          FROM tikves_promet(p_subjekt, p_d1, p_d2) t) k
    JOIN partneri pa ON pa.partneri_id = k.partneri_id
    LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = k.partneri_objekti_id
$$;

-- Stavke prodaje Tikves artikala za pregled.
DROP FUNCTION IF EXISTS izlaz_xml_tikves_dokumenta(integer, date, date);
CREATE OR REPLACE FUNCTION izlaz_xml_tikves_dokumenta(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(o_interna_sifra varchar, o_broj_dokumenta varchar, o_datum_dokumenta date,
        o_tip_prodaje varchar, o_sifra_partnera varchar, o_naziv_partnera varchar,
        o_sifra_objekta varchar, o_naziv_objekta varchar, o_sifra_tikves varchar,
        o_sifra_artikla varchar, o_naziv_artikla varchar, o_potrazuje_kol numeric)
LANGUAGE sql STABLE AS $$
    SELECT t.vrstadokumenta_id::varchar, t.broj, t.datum, t.tip_prodaje, pa.partneri_sifra,
           pa.naziv, po.sifra, po.naziv, t.sifra_tikves, a.sifra, a.naziv, t.kolicina
    FROM tikves_promet(p_subjekt, p_d1, p_d2) t
    JOIN partneri pa ON pa.partneri_id = t.partneri_id
    JOIN artikli a ON a.artikli_id = t.artikli_id
    LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = t.partneri_objekti_id
$$;

-- Dokumenti sa Tikves artiklima, jedan red po dokumentu.
DROP FUNCTION IF EXISTS izlaz_xml_tikves_dokumenta_jedan(integer, date, date);
CREATE OR REPLACE FUNCTION izlaz_xml_tikves_dokumenta_jedan(p_subjekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(o_interna_sifra varchar, o_broj_dokumenta varchar, o_datum_dokumenta date,
        o_tip_prodaje varchar, o_sifra_partnera varchar, o_sifra_objekta varchar,
        o_id_dokumenta integer)
LANGUAGE sql STABLE AS $$
    SELECT DISTINCT t.vrstadokumenta_id::varchar, t.broj, t.datum, t.tip_prodaje,
           pa.partneri_sifra, po.sifra, t.dokumenta_id
    FROM tikves_promet(p_subjekt, p_d1, p_d2) t
    JOIN partneri pa ON pa.partneri_id = t.partneri_id
    LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = t.partneri_objekti_id
$$;

-- Tikves artikli jednog dokumenta: sifra kod Tikvesa i kolicina.
DROP FUNCTION IF EXISTS izlaz_xml_tikves_dokumenta_artikli(integer);
CREATE OR REPLACE FUNCTION izlaz_xml_tikves_dokumenta_artikli(p_dokument integer)
RETURNS TABLE(o_sifra_tikves varchar, o_kolicina numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.sifra_tikves, sum(t.kolicina)
    FROM dokumenta_transakcije t
    JOIN artikli a ON a.artikli_id = t.artikli_id
    WHERE t.dokumenta_id = p_dokument AND coalesce(a.sifra_tikves, '') <> ''
    GROUP BY a.sifra_tikves
    ORDER BY a.sifra_tikves
$$;
