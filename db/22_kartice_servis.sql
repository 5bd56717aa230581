-- Kartice i promet artikala (KarticaArtikla, KarticaNabavke, KontrolaPorudzbina,
-- PlanIsporukeArtikla, PrometArtikla, PrometPorudzbine) i servisne usluge (UslugeServis,
-- radservisa/ServisVozilaProizvodjacPanel).
-- Smer stavke daje vrsta dokumenta: status 'D' ulaz, 'P' izlaz; zalihu menjaju samo vrste sa
-- vodi_se_lager = 1. Cena zalihe je cena po kojoj objekat vodi zalihu (objekti.cenazaliha:
-- 0 VP cena, 1 prosecna nabavna, 2 MP cena), kao u kartica_artikal_java.
-- Knjizen: -1 sva dokumenta, 1 proknjizena, 0 neproknjizena. Id 0 u filteru znaci "svi";
-- vrsta robe -1 znaci "sve vrste".
-- Datumi stizu kao tekst 'dd.MM.yy' ili 'yyyy-mm-dd' u samom SQL-u i primaju se kao date
-- (datestyle DMY).

SET client_min_messages = warning;

-- ---------------------------------------------------------------- kolone i tabele koje fale
-- troskovi dobavljaca na stavci nabavke: procenat od cene dobavljaca i fiksni iznos po jedinici
ALTER TABLE dokumenta_transakcije ADD COLUMN IF NOT EXISTS trosdobproc numeric(18,4) DEFAULT 0;
ALTER TABLE dokumenta_transakcije ADD COLUMN IF NOT EXISTS trosdobfiks numeric(18,4) DEFAULT 0;

-- prenos izmedju objekata: izlazni dokument iz objekta stavke u objekat objekti_prenos_id
ALTER TABLE dokumenta ADD COLUMN IF NOT EXISTS objekti_prenos_id integer DEFAULT 0;

-- porudzbina: zaglavlje je u dokumenta (broj), ovde status (0 porudzbina, 1 zakljucena,
-- 2 racun ... 10 XML fajl, redom kao u kombu PrometPorudzbine), vreme zakljucenja, referent,
-- objekat kupca i racun (dokumenta_id) kojim je isporucena
ALTER TABLE porudzbina_dok ADD COLUMN IF NOT EXISTS status integer DEFAULT 0;
ALTER TABLE porudzbina_dok ADD COLUMN IF NOT EXISTS vreme_zaklj timestamp;
ALTER TABLE porudzbina_dok ADD COLUMN IF NOT EXISTS referenti_id integer DEFAULT 0;
ALTER TABLE porudzbina_dok ADD COLUMN IF NOT EXISTS partneri_objekti_id integer DEFAULT 0;
ALTER TABLE porudzbina_dok ADD COLUMN IF NOT EXISTS racun_id integer DEFAULT 0;

-- stavke porudzbine; naruceno = kolicina odvojena (rezervisana) za kupca
CREATE TABLE IF NOT EXISTS porudzbina_tran (
    porudzbina_tran_id serial PRIMARY KEY,
    dokumenta_id       integer NOT NULL REFERENCES porudzbina_dok ON DELETE CASCADE,
    artikli_id         integer NOT NULL REFERENCES artikli,
    kolicina           numeric(18,4) DEFAULT 0,
    cena               numeric(18,4) DEFAULT 0,
    rabat              numeric(18,4) DEFAULT 0,
    rabat2             numeric(18,4) DEFAULT 0,
    rabat3             numeric(18,4) DEFAULT 0,
    valuta             integer DEFAULT 0,
    naruceno           numeric(18,4) DEFAULT 0
);

-- ugovoreni drugi i treci rabat kupca
ALTER TABLE art_prodaja_uslovi ADD COLUMN IF NOT EXISTS rabat2 numeric(18,4) DEFAULT 0;
ALTER TABLE art_prodaja_uslovi ADD COLUMN IF NOT EXISTS rabat3 numeric(18,4) DEFAULT 0;

-- plan isporuke: status plana, ugovor, devizna cena i valuta, prevoznik (partneri_id)
ALTER TABLE plan_isporuke_transakcije ADD COLUMN IF NOT EXISTS status integer DEFAULT 0;
ALTER TABLE plan_isporuke_transakcije ADD COLUMN IF NOT EXISTS broj_ugovora varchar(30);
ALTER TABLE plan_isporuke_transakcije ADD COLUMN IF NOT EXISTS broj_kontrolnika varchar(30);
ALTER TABLE plan_isporuke_transakcije ADD COLUMN IF NOT EXISTS datum_ugovora date;
ALTER TABLE plan_isporuke_transakcije ADD COLUMN IF NOT EXISTS status_ugovora integer DEFAULT 0;
ALTER TABLE plan_isporuke_transakcije ADD COLUMN IF NOT EXISTS deviznacena numeric(18,4) DEFAULT 0;
ALTER TABLE plan_isporuke_transakcije ADD COLUMN IF NOT EXISTS devizna_valuta varchar(10);
ALTER TABLE plan_isporuke_transakcije ADD COLUMN IF NOT EXISTS transporter_id integer DEFAULT 0;

-- palete na stavkama: paleta (SSCC kod) ulazi stavkom ulaza i izlazi stavkom izlaza sa istim kodom;
-- kolicina na paleti, broj komada, serija (lot) i tip pakovanja
CREATE TABLE IF NOT EXISTS dokumenta_palete (
    dokumenta_palete_id serial PRIMARY KEY,
    transakcije_id      integer NOT NULL REFERENCES dokumenta_transakcije ON DELETE CASCADE,
    paleta              varchar(30),
    broj_lota           varchar(30),
    kolicina            numeric(18,4) DEFAULT 0,
    komada              numeric(18,4) DEFAULT 0,
    pakovanje           varchar(30)
);

-- radni nalog servisa: procenat rabata, kasa skonto i tarifa PDV stavke
ALTER TABLE rnalog_tran ADD COLUMN IF NOT EXISTS rabat numeric(18,4) DEFAULT 0;
ALTER TABLE rnalog_tran ADD COLUMN IF NOT EXISTS kasa numeric(18,4) DEFAULT 0;
ALTER TABLE rnalog_tran ADD COLUMN IF NOT EXISTS tarife_id integer;

-- vozilo (artikli_vozilo.artikli_id) za koje je servisni dokument; isto kao u 24_referent_uslovi
CREATE TABLE IF NOT EXISTS dokumenta_vozilo (
    dokumenta_id integer PRIMARY KEY REFERENCES dokumenta ON DELETE CASCADE,
    artikli_id   integer NOT NULL
);


-- ---------------------------------------------------------------- pomocne
-- a / b zaokruzeno na 4 decimale, 0 kad je b nula.
CREATE OR REPLACE FUNCTION kartice_deli(p_a numeric, p_b numeric)
RETURNS numeric AS $$
    SELECT COALESCE(round(p_a / NULLIF(p_b, 0), 4), 0);
$$ LANGUAGE sql IMMUTABLE;


-- Cena zalihe stavke po objekti.cenazaliha (1 prosecna nabavna, inace cena kostanja; 2 MP;
-- ostalo VP), 0 kad je nema.
CREATE OR REPLACE FUNCTION kartice_cena_stavke(p_cenazaliha integer, p_prosnabcena numeric,
                                               p_cenakostanja numeric, p_mpcena numeric,
                                               p_vpcena numeric)
RETURNS numeric AS $$
    SELECT COALESCE(CASE p_cenazaliha WHEN 1 THEN COALESCE(NULLIF(p_prosnabcena, 0), p_cenakostanja)
                                      WHEN 2 THEN p_mpcena
                                      ELSE p_vpcena END, 0);
$$ LANGUAGE sql IMMUTABLE;


-- Rabati u tekst: '10.00%+5.00%'.
CREATE OR REPLACE FUNCTION kartice_rabat_str(p_r1 numeric, p_r2 numeric, p_r3 numeric)
RETURNS varchar AS $$
    SELECT (trim(to_char(COALESCE(p_r1, 0), '990.99')) || '%'
            || CASE WHEN COALESCE(p_r2, 0) <> 0 THEN '+' || trim(to_char(p_r2, '990.99')) || '%' ELSE '' END
            || CASE WHEN COALESCE(p_r3, 0) <> 0 THEN '+' || trim(to_char(p_r3, '990.99')) || '%' ELSE '' END)::varchar;
$$ LANGUAGE sql IMMUTABLE;


-- ============================================================ KarticaArtikla
-- Artikli koji imaju bar jednu stavku u objektu.
CREATE OR REPLACE FUNCTION get_uniq_artikal_objekt_dokumenta_transakcije(p_objekt integer)
RETURNS SETOF integer AS $$
    SELECT DISTINCT dt.artikli_id FROM dokumenta_transakcije dt WHERE dt.objekti_id = p_objekt;
$$ LANGUAGE sql STABLE;


-- Redovi kartice artikla (ili liste '(1,2)') u objektu za period, kao kartica_artikal_java:
-- red pocetnog stanja (promene pre perioda, ako ih ima), zatim stavke perioda redom sa tekucim
-- saldom po ceni zalihe; stavka bez uticaja na kolicinu (nivelacija) menja cenu zalihe, a
-- razlika (stanje x (nova - stara cena)) ide u finraz. p_knjizen: -1 sva dokumenta,
-- 1 samo proknjizena. Uz red ide i cena kostanja stavke.
CREATE OR REPLACE FUNCTION kartice_redovi(p_objekt integer, p_artikli varchar, p_od date,
                                          p_do date, p_knjizen integer)
RETURNS TABLE (
    k_rbr            integer,
    k_artikli_id     integer,
    k_transakcije_id integer,
    k_datum          date,
    k_opis           varchar,
    k_ulaz           numeric,
    k_izlaz          numeric,
    k_cena           numeric,
    k_vrednost       numeric,
    k_saldo_kol      numeric,
    k_cena_zaliha    numeric,
    k_saldo_cena     numeric,
    k_saldo_vred     numeric,
    k_finraz         numeric,
    k_cenakostanja   numeric
) AS $$
DECLARE
    v_artikli integer[];
    v_art     integer;
    v_cenazal integer;
    r         record;
    v_saldo   numeric;
    v_vred    numeric;
    v_cena    numeric;
    v_ulaz    numeric;
    v_izlaz   numeric;
    v_ul      numeric;
    v_iz      numeric;
    v_fr      numeric;
BEGIN
    v_artikli := string_to_array(regexp_replace(p_artikli, '[()[:space:]]', '', 'g'), ',')::integer[];
    SELECT COALESCE(o.cenazaliha, 0) INTO v_cenazal FROM objekti o WHERE o.objekti_id = p_objekt;
    v_cenazal := COALESCE(v_cenazal, 0);
    k_rbr := 0;

    FOREACH v_art IN ARRAY COALESCE(v_artikli, '{}'::integer[]) LOOP
        v_saldo := 0; v_vred := 0; v_cena := 0; v_ulaz := 0; v_izlaz := 0;
        k_artikli_id := v_art;

        FOR r IN
            SELECT d.datum, dt.transakcije_id, vd.status, vd.vodi_se_lager,
                   (COALESCE(vd.naziv, '') || ' ' || COALESCE(d.broj, '')
                       || COALESCE(' ' || p.kratak_naziv, ''))::varchar AS opis,
                   dt.kolicina, COALESCE(dt.cenakostanja, 0) AS cenakostanja,
                   kartice_cena_stavke(v_cenazal, dt.prosnabcena, dt.cenakostanja,
                                       dt.mpcena, dt.vpcena) AS cena
            FROM dokumenta_transakcije dt
                 JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
                 JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
                 LEFT JOIN partneri p ON p.partneri_id = partner_dokumenta(d.dokumenta_id)
            WHERE dt.objekti_id = p_objekt AND dt.artikli_id = v_art AND d.datum <= p_do
              AND (p_knjizen = -1 OR d.knjizen = p_knjizen)
            ORDER BY d.datum, d.dokumenta_id, dt.transakcije_id
        LOOP
            -- pre prve stavke perioda ide red pocetnog stanja
            IF r.datum >= p_od AND (v_ulaz <> 0 OR v_izlaz <> 0) THEN
                k_rbr := k_rbr + 1;
                k_transakcije_id := 0;
                k_datum := p_od - 1;
                k_opis := 'Pocetno stanje';
                k_ulaz := v_ulaz; k_izlaz := v_izlaz; k_cena := v_cena;
                k_vrednost := round(v_vred, 2);
                k_saldo_kol := v_saldo; k_cena_zaliha := v_cena;
                k_saldo_cena := round(v_saldo * v_cena, 2);
                k_saldo_vred := round(v_vred, 2);
                k_finraz := 0; k_cenakostanja := 0;
                RETURN NEXT;
                v_ulaz := 0; v_izlaz := 0;
            END IF;

            v_ul := 0; v_iz := 0; v_fr := 0;
            IF r.vodi_se_lager = 1 AND r.status = 'D' THEN
                v_ul := r.kolicina;
                IF r.cena <> 0 THEN v_cena := r.cena; END IF;
            ELSIF r.vodi_se_lager = 1 THEN
                v_iz := r.kolicina;
            ELSIF r.cena <> 0 THEN
                v_fr := round(v_saldo * (r.cena - v_cena), 2);
                v_cena := r.cena;
            END IF;
            v_saldo := v_saldo + v_ul - v_iz;
            v_vred := v_vred + round((v_ul - v_iz) * r.cena, 2) + v_fr;

            IF r.datum < p_od THEN
                v_ulaz := v_ulaz + v_ul;
                v_izlaz := v_izlaz + v_iz;
            ELSE
                k_rbr := k_rbr + 1;
                k_transakcije_id := r.transakcije_id;
                k_datum := r.datum;
                k_opis := r.opis;
                k_ulaz := v_ul; k_izlaz := v_iz; k_cena := r.cena;
                k_vrednost := round((v_ul - v_iz) * r.cena, 2);
                k_saldo_kol := v_saldo;
                k_cena_zaliha := v_cena;
                k_saldo_cena := round(v_saldo * v_cena, 2);
                k_saldo_vred := round(v_vred, 2);
                k_finraz := v_fr;
                k_cenakostanja := r.cenakostanja;
                RETURN NEXT;
            END IF;
        END LOOP;

        -- promene samo pre perioda: red pocetnog stanja bez stavki
        IF v_ulaz <> 0 OR v_izlaz <> 0 THEN
            k_rbr := k_rbr + 1;
            k_transakcije_id := 0;
            k_datum := p_od - 1;
            k_opis := 'Pocetno stanje';
            k_ulaz := v_ulaz; k_izlaz := v_izlaz; k_cena := v_cena;
            k_vrednost := round(v_vred, 2);
            k_saldo_kol := v_saldo; k_cena_zaliha := v_cena;
            k_saldo_cena := round(v_saldo * v_cena, 2);
            k_saldo_vred := round(v_vred, 2);
            k_finraz := 0; k_cenakostanja := 0;
            RETURN NEXT;
        END IF;
    END LOOP;
END;
$$ LANGUAGE plpgsql STABLE;


-- Kartica artikla samo iz proknjizenih dokumenata.
CREATE OR REPLACE FUNCTION kartica_artikal_knjizeno_java(p_objekt integer, p_artikli varchar,
                                                         p_od date, p_do date)
RETURNS TABLE (
    o_transakcije_id integer,
    o_datum          date,
    o_opis           varchar,
    o_duguje_kol     numeric,
    o_potrazuje_kol  numeric,
    o_cena_kartica   numeric,
    o_vrednost       numeric,
    o_saldo_kol      numeric,
    o_cena_zaliha    numeric,
    o_saldo_cena     numeric,
    o_saldo_vred     numeric,
    o_finraz         numeric,
    o_detalj         varchar
) AS $$
    SELECT k.k_transakcije_id, k.k_datum, k.k_opis,
           k.k_ulaz, k.k_izlaz, k.k_cena, k.k_vrednost, k.k_saldo_kol, k.k_cena_zaliha,
           k.k_saldo_cena, k.k_saldo_vred, k.k_finraz, 'D'::varchar
    FROM kartice_redovi(p_objekt, p_artikli, p_od, p_do, 1) k
    ORDER BY k.k_rbr;
$$ LANGUAGE sql STABLE;


-- Kartica artikla uporedo sa drugom cenom: cena kostanja stavke, ili (p_planska) planska cena
-- (cenovnik_planske subjekta objekta, poslednji red); vrednost po toj ceni i razlike prema
-- ceni kartice. Zajednicki deo kartica_artikal_cenakostanja_java i kartica_artikal_planska_cena.
CREATE OR REPLACE FUNCTION kartice_uporedna_cena(p_objekt integer, p_artikli varchar,
                                                 p_od date, p_do date, p_planska boolean)
RETURNS TABLE (
    o_transakcije_id integer,
    o_datum          date,
    o_opis           varchar,
    o_ulaz_kolicina  numeric,
    o_izlaz_kolicina numeric,
    o_cena           numeric,
    o_vrednost       numeric,
    o_stanje         numeric,
    o_stanje_vred    numeric,
    o_cena_druga     numeric,
    o_vrednost_druga numeric,
    o_razlika_cena   numeric,
    o_razlika_vred   numeric
) AS $$
    SELECT k.k_transakcije_id, k.k_datum, k.k_opis,
           k.k_ulaz, k.k_izlaz, k.k_cena, k.k_vrednost, k.k_saldo_kol, k.k_saldo_vred,
           c.cena,
           round((k.k_ulaz - k.k_izlaz) * c.cena, 2),
           k.k_cena - c.cena,
           k.k_vrednost - round((k.k_ulaz - k.k_izlaz) * c.cena, 2)
    FROM kartice_redovi(p_objekt, p_artikli, p_od, p_do, -1) k
         LEFT JOIN LATERAL (SELECT cp.planska_cena
                            FROM cenovnik_planske cp
                                 JOIN profitni_centri pc ON pc.subjekti_id = cp.subjekti_id
                                 JOIN objekti o ON o.profitni_centri_id = pc.profitni_centri_id
                            WHERE p_planska AND o.objekti_id = p_objekt
                              AND cp.artikli_id = k.k_artikli_id
                            ORDER BY cp.cenovnik_planske_id DESC LIMIT 1) pl ON true
         CROSS JOIN LATERAL (SELECT CASE WHEN p_planska THEN COALESCE(pl.planska_cena, 0)
                                         ELSE k.k_cenakostanja END AS cena) c
    ORDER BY k.k_rbr;
$$ LANGUAGE sql STABLE;


-- Kartica artikla sa cenom kostanja stavke: vrednost po ceni kostanja i razlika prema ceni kartice.
CREATE OR REPLACE FUNCTION kartica_artikal_cenakostanja_java(p_objekt integer, p_artikli varchar,
                                                             p_od date, p_do date)
RETURNS TABLE (
    o_transakcije_id integer,
    o_datum          date,
    o_opis           varchar,
    o_ulaz_kolicina  numeric,
    o_izlaz_kolicina numeric,
    o_cena           numeric,
    o_vrednost       numeric,
    o_stanje         numeric,
    o_stanje_vred    numeric,
    o_cena_kostanja  numeric,
    o_vrednost_kosta numeric,
    o_razlika_cena   numeric,
    o_razlika_vred   numeric
) AS $$
    SELECT * FROM kartice_uporedna_cena(p_objekt, p_artikli, p_od, p_do, false);
$$ LANGUAGE sql STABLE;


-- Kartica artikla sa planskom cenom (cenovnik_planske subjekta objekta, poslednji red).
CREATE OR REPLACE FUNCTION kartica_artikal_planska_cena(p_objekt integer, p_artikli varchar,
                                                        p_od date, p_do date)
RETURNS TABLE (
    o_transakcije_id integer,
    o_datum          date,
    o_opis           varchar,
    o_ulaz_kolicina  numeric,
    o_izlaz_kolicina numeric,
    o_cena           numeric,
    o_vrednost       numeric,
    o_stanje         numeric,
    o_stanje_vred    numeric,
    o_cena_planska   numeric,
    o_vrednost_plan  numeric,
    o_razlika_cena   numeric,
    o_razlika_vred   numeric
) AS $$
    SELECT * FROM kartice_uporedna_cena(p_objekt, p_artikli, p_od, p_do, true);
$$ LANGUAGE sql STABLE;


-- ============================================================ KarticaNabavke
-- Kartica nabavke sa troskovima dobavljaca: ulazne stavke artikla sa ulaznih racuna
-- (dokumenta_pdvu) subjekta, kao kartica_nabavke_java; troskovi po jedinici =
-- cena dobavljaca x trosdobproc / 100 + trosdobfiks; rabat = iznos rabata stavke.
CREATE OR REPLACE FUNCTION kartica_nabavke_cene_java(p_subjekt integer, p_partner integer,
                                                     p_objekt integer, p_artikal integer,
                                                     p_od date, p_do date)
RETURNS TABLE (
    o_transakcije_id  integer,
    o_objekti_sifra   integer,
    o_datum           date,
    o_opis            varchar,
    o_partneri_naziv  varchar,
    o_valuta          integer,
    o_kolicina        numeric,
    o_cena_dobavljaca numeric,
    o_trosdobproc     numeric,
    o_trosdobfiks     numeric,
    o_troskovi        numeric,
    o_rabat           numeric,
    o_proc_rabat      numeric,
    o_proc_rabat_str  varchar,
    o_cena_kostanja   numeric
) AS $$
    SELECT dt.transakcije_id,
           o.objekti_sifra,
           d.datum,
           (COALESCE(vd.naziv, '') || ' ' || COALESCE(d.broj, ''))::varchar,
           p.kratak_naziv,
           dt.valuta,
           CASE WHEN vd.status = 'P' THEN -dt.kolicina ELSE dt.kolicina END,
           dt.cenadobavljaca,
           COALESCE(dt.trosdobproc, 0),
           COALESCE(dt.trosdobfiks, 0),
           round(dt.cenadobavljaca * COALESCE(dt.trosdobproc, 0) / 100 + COALESCE(dt.trosdobfiks, 0), 4),
           dt.faktrabat,
           dt.rabat,
           kartice_rabat_str(dt.rabat, dt.rabat2, dt.rabat3),
           dt.cenakostanja
    FROM dokumenta_transakcije dt
         JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
         JOIN dokumenta_pdvu u ON u.dokumenta_id = d.dokumenta_id
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
         JOIN objekti o ON o.objekti_id = dt.objekti_id
         LEFT JOIN partneri p ON p.partneri_id = u.partneri_id
    WHERE d.subjekti_id = p_subjekt
      AND (u.partneri_id = p_partner OR p_partner = 0)
      AND (dt.objekti_id = p_objekt OR p_objekt = 0)
      AND dt.artikli_id = p_artikal
      AND d.datum BETWEEN p_od AND p_do;
$$ LANGUAGE sql STABLE;


-- ============================================================ promet artikala
-- Zbir prometa po artiklu: pocetno stanje (promene pre p_od, sve vrste dokumenata), ulaz i
-- izlaz u periodu (vrsta dokumenta p_vd, 0 = sve) po kolicini, vrednosti po ceni zalihe i
-- tezini (kolicina x artikli.tezina). Samo vrste sa vodi_se_lager = 1.
CREATE OR REPLACE FUNCTION promet_zbir(p_subjekt integer, p_objekt integer, p_vd integer,
                                       p_artikal integer, p_vrsta integer, p_knjizen integer,
                                       p_od date, p_do date)
RETURNS TABLE (
    z_artikli_id integer,
    z_u_periodu  integer,
    z_pocst_kol  numeric,
    z_pocst_vred numeric,
    z_pocst_tez  numeric,
    z_ulaz_kol   numeric,
    z_ulaz_vred  numeric,
    z_ulaz_tez   numeric,
    z_izlaz_kol  numeric,
    z_izlaz_vred numeric,
    z_izlaz_tez  numeric
) AS $$
    SELECT x.artikli_id,
           sum(CASE WHEN x.u_periodu THEN 1 ELSE 0 END)::integer,
           COALESCE(sum(CASE WHEN NOT x.u_periodu THEN x.smer * x.kolicina END), 0),
           COALESCE(sum(CASE WHEN NOT x.u_periodu THEN x.smer * x.vrednost END), 0),
           COALESCE(sum(CASE WHEN NOT x.u_periodu THEN x.smer * x.tezina END), 0),
           COALESCE(sum(CASE WHEN x.u_periodu AND x.smer = 1 THEN x.kolicina END), 0),
           COALESCE(sum(CASE WHEN x.u_periodu AND x.smer = 1 THEN x.vrednost END), 0),
           COALESCE(sum(CASE WHEN x.u_periodu AND x.smer = 1 THEN x.tezina END), 0),
           COALESCE(sum(CASE WHEN x.u_periodu AND x.smer = -1 THEN x.kolicina END), 0),
           COALESCE(sum(CASE WHEN x.u_periodu AND x.smer = -1 THEN x.vrednost END), 0),
           COALESCE(sum(CASE WHEN x.u_periodu AND x.smer = -1 THEN x.tezina END), 0)
    FROM (SELECT dt.artikli_id,
                 d.datum >= p_od AS u_periodu,
                 CASE WHEN vd.status = 'D' THEN 1 ELSE -1 END AS smer,
                 dt.kolicina,
                 round(dt.kolicina * kartice_cena_stavke(o.cenazaliha, dt.prosnabcena,
                           dt.cenakostanja, dt.mpcena, dt.vpcena), 2) AS vrednost,
                 round(dt.kolicina * COALESCE(a.tezina, 0), 4) AS tezina
          FROM dokumenta_transakcije dt
               JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
               JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
               JOIN objekti o ON o.objekti_id = dt.objekti_id
               JOIN artikli a ON a.artikli_id = dt.artikli_id
          WHERE d.subjekti_id = p_subjekt
            AND vd.vodi_se_lager = 1
            AND d.datum <= p_do
            AND (p_objekt = 0 OR dt.objekti_id = p_objekt)
            AND (p_artikal = 0 OR dt.artikli_id = p_artikal)
            AND (p_vrsta = -1 OR a.vrsta = p_vrsta)
            AND (p_knjizen = -1 OR d.knjizen = p_knjizen)
            AND (d.datum < p_od OR p_vd = 0 OR d.vrstadokumenta_id = p_vd)) x
    GROUP BY x.artikli_id;
$$ LANGUAGE sql STABLE;


-- Red prometa artikla (promet_artikli_java, _knjizeno_java, _neknjizeno_java).
DROP TYPE IF EXISTS promet_artikli_red CASCADE;
CREATE TYPE promet_artikli_red AS (
    o_artikli_id      integer,
    o_sifra_artikla   varchar,
    o_naziv_artikla   varchar,
    o_jed_mere        varchar,
    o_duguje_kol      numeric,
    o_duguje_vred     numeric,
    o_cena_ulaz       numeric,
    o_potrazuje_kol   numeric,
    o_potrazuje_vred  numeric,
    o_cena_izlaz      numeric,
    o_saldo_kol       numeric,
    o_saldo_vred      numeric,
    o_cena_saldo      numeric,
    o_kartica         varchar
);


-- Promet artikala u periodu bez pocetnog stanja; saldo = ulaz - izlaz perioda.
CREATE OR REPLACE FUNCTION promet_artikli_period(p_subjekt integer, p_objekt integer, p_vd integer,
                                                 p_artikal integer, p_knjizen integer,
                                                 p_od date, p_do date)
RETURNS SETOF promet_artikli_red AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           z.z_ulaz_kol, z.z_ulaz_vred, kartice_deli(z.z_ulaz_vred, z.z_ulaz_kol),
           z.z_izlaz_kol, z.z_izlaz_vred, kartice_deli(z.z_izlaz_vred, z.z_izlaz_kol),
           z.z_ulaz_kol - z.z_izlaz_kol, z.z_ulaz_vred - z.z_izlaz_vred,
           kartice_deli(z.z_ulaz_vred - z.z_izlaz_vred, z.z_ulaz_kol - z.z_izlaz_kol),
           'K'::varchar
    FROM promet_zbir(p_subjekt, p_objekt, p_vd, p_artikal, -1, p_knjizen, p_od, p_do) z
         JOIN artikli a ON a.artikli_id = z.z_artikli_id
    WHERE z.z_u_periodu > 0;
$$ LANGUAGE sql STABLE;


-- Promet artikala iz svih dokumenata.
CREATE OR REPLACE FUNCTION promet_artikli_java(p_subjekt integer, p_objekt integer, p_vd integer,
                                               p_artikal integer, p_od date, p_do date)
RETURNS SETOF promet_artikli_red AS $$
    SELECT * FROM promet_artikli_period(p_subjekt, p_objekt, p_vd, p_artikal, -1, p_od, p_do);
$$ LANGUAGE sql STABLE;


-- Promet artikala iz proknjizenih dokumenata.
CREATE OR REPLACE FUNCTION promet_artikli_knjizeno_java(p_subjekt integer, p_objekt integer, p_vd integer,
                                                        p_artikal integer, p_od date, p_do date)
RETURNS SETOF promet_artikli_red AS $$
    SELECT * FROM promet_artikli_period(p_subjekt, p_objekt, p_vd, p_artikal, 1, p_od, p_do);
$$ LANGUAGE sql STABLE;


-- Promet artikala iz neproknjizenih (rezervisanih) dokumenata.
CREATE OR REPLACE FUNCTION promet_artikli_neknjizeno_java(p_subjekt integer, p_objekt integer, p_vd integer,
                                                          p_artikal integer, p_od date, p_do date)
RETURNS SETOF promet_artikli_red AS $$
    SELECT * FROM promet_artikli_period(p_subjekt, p_objekt, p_vd, p_artikal, 0, p_od, p_do);
$$ LANGUAGE sql STABLE;


-- Tekuca cena zalihe artikla: poslednja cena (po objekti.cenazaliha) sa ulaza ili nivelacije
-- do datuma, u objektu (0 = svi objekti subjekta).
CREATE OR REPLACE FUNCTION kartice_cena_zalihe(p_subjekt integer, p_objekt integer,
                                               p_artikal integer, p_do date)
RETURNS numeric AS $$
    SELECT COALESCE((
        SELECT x.cena
        FROM (SELECT d.datum, dt.transakcije_id,
                     kartice_cena_stavke(o.cenazaliha, dt.prosnabcena, dt.cenakostanja,
                                         dt.mpcena, dt.vpcena) AS cena
              FROM dokumenta_transakcije dt
                   JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
                   JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
                   JOIN objekti o ON o.objekti_id = dt.objekti_id
              WHERE d.subjekti_id = p_subjekt AND dt.artikli_id = p_artikal AND d.datum <= p_do
                AND (p_objekt = 0 OR dt.objekti_id = p_objekt)
                AND (vd.status = 'D' OR vd.vodi_se_lager = 0)) x
        WHERE COALESCE(x.cena, 0) <> 0
        ORDER BY x.datum DESC, x.transakcije_id DESC LIMIT 1), 0);
$$ LANGUAGE sql STABLE;


-- Promet sa pocetnim stanjem; saldo = pocetno + ulaz - izlaz. Zaliha je stanje na kraj
-- perioda iz svih vrsta dokumenata, po tekucoj ceni zalihe; lager saldo je saldo po tekucoj
-- ceni, a finansijska razlika razlika lager salda i salda po cenama stavki.
-- Vrsta robe p_vrsta -1 = sve.
CREATE OR REPLACE FUNCTION promet_kolicina_redovi(p_subjekt integer, p_objekt integer, p_vd integer,
                                                  p_artikal integer, p_vrsta integer,
                                                  p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id       integer,
    o_sifra_artikla    varchar,
    o_naziv_artikla    varchar,
    o_jed_mere         varchar,
    o_pocst_kol        numeric,
    o_pocst_vred       numeric,
    o_cena_pocst       numeric,
    o_duguje_kol       numeric,
    o_duguje_vred      numeric,
    o_cena_ulaz        numeric,
    o_potrazuje_kol    numeric,
    o_potrazuje_vred   numeric,
    o_cena_izlaz       numeric,
    o_saldo_kol        numeric,
    o_saldo_vred       numeric,
    o_cena_saldo       numeric,
    o_lager_zaliha     numeric,
    o_cena_zaliha      numeric,
    o_vrednost_zaliha  numeric,
    o_saldo_lager      numeric,
    o_fin_razlika      numeric,
    o_pocst_tez        numeric,
    o_duguje_tez       numeric,
    o_potrazuje_tez    numeric,
    o_saldo_tez        numeric,
    o_kartica          varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           z.z_pocst_kol, z.z_pocst_vred, kartice_deli(z.z_pocst_vred, z.z_pocst_kol),
           z.z_ulaz_kol, z.z_ulaz_vred, kartice_deli(z.z_ulaz_vred, z.z_ulaz_kol),
           z.z_izlaz_kol, z.z_izlaz_vred, kartice_deli(z.z_izlaz_vred, z.z_izlaz_kol),
           s.kol, s.vred, kartice_deli(s.vred, s.kol),
           s.lager, c.cena, round(s.lager * c.cena, 2),
           round(s.kol * c.cena, 2), round(s.kol * c.cena, 2) - s.vred,
           z.z_pocst_tez, z.z_ulaz_tez, z.z_izlaz_tez,
           z.z_pocst_tez + z.z_ulaz_tez - z.z_izlaz_tez,
           'K'::varchar
    FROM promet_zbir(p_subjekt, p_objekt, p_vd, p_artikal, p_vrsta, -1, p_od, p_do) z
         JOIN artikli a ON a.artikli_id = z.z_artikli_id
         LEFT JOIN promet_zbir(p_subjekt, p_objekt, 0, p_artikal, p_vrsta, -1, p_od, p_do) sv
                ON sv.z_artikli_id = z.z_artikli_id
         CROSS JOIN LATERAL (SELECT z.z_pocst_kol + z.z_ulaz_kol - z.z_izlaz_kol AS kol,
                                    z.z_pocst_vred + z.z_ulaz_vred - z.z_izlaz_vred AS vred,
                                    COALESCE(sv.z_pocst_kol + sv.z_ulaz_kol - sv.z_izlaz_kol, 0) AS lager) s
         CROSS JOIN LATERAL (SELECT kartice_cena_zalihe(p_subjekt, p_objekt, a.artikli_id, p_do) AS cena) c;
$$ LANGUAGE sql STABLE;


-- Promet sa pocetnim stanjem i zalihom.
CREATE OR REPLACE FUNCTION promet_artikli_kolicina(p_subjekt integer, p_objekt integer, p_vd integer,
                                                   p_artikal integer, p_vrsta integer,
                                                   p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id       integer,
    o_sifra_artikla    varchar,
    o_naziv_artikla    varchar,
    o_jed_mere         varchar,
    o_pocst_kol        numeric,
    o_pocst_vred       numeric,
    o_cena_pocst       numeric,
    o_duguje_kol       numeric,
    o_duguje_vred      numeric,
    o_cena_ulaz        numeric,
    o_potrazuje_kol    numeric,
    o_potrazuje_vred   numeric,
    o_cena_izlaz       numeric,
    o_saldo_kol        numeric,
    o_saldo_vred       numeric,
    o_cena_saldo       numeric,
    o_lager_zaliha     numeric,
    o_cena_zaliha      numeric,
    o_vrednost_zaliha  numeric,
    o_kartica          varchar
) AS $$
    SELECT r.o_artikli_id, r.o_sifra_artikla, r.o_naziv_artikla, r.o_jed_mere,
           r.o_pocst_kol, r.o_pocst_vred, r.o_cena_pocst, r.o_duguje_kol, r.o_duguje_vred,
           r.o_cena_ulaz, r.o_potrazuje_kol, r.o_potrazuje_vred, r.o_cena_izlaz,
           r.o_saldo_kol, r.o_saldo_vred, r.o_cena_saldo,
           r.o_lager_zaliha, r.o_cena_zaliha, r.o_vrednost_zaliha, r.o_kartica
    FROM promet_kolicina_redovi(p_subjekt, p_objekt, p_vd, p_artikal, p_vrsta, p_od, p_do) r;
$$ LANGUAGE sql STABLE;


-- Promet sa pocetnim stanjem i finansijskom razlikom (saldo po tekucoj ceni zalihe).
CREATE OR REPLACE FUNCTION promet_artikli_kolicina_fr(p_subjekt integer, p_objekt integer, p_vd integer,
                                                      p_artikal integer, p_vrsta integer,
                                                      p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id       integer,
    o_sifra_artikla    varchar,
    o_naziv_artikla    varchar,
    o_jed_mere         varchar,
    o_pocst_kol        numeric,
    o_pocst_vred       numeric,
    o_cena_pocst       numeric,
    o_duguje_kol       numeric,
    o_duguje_vred      numeric,
    o_cena_ulaz        numeric,
    o_potrazuje_kol    numeric,
    o_potrazuje_vred   numeric,
    o_cena_izlaz       numeric,
    o_saldo_kol        numeric,
    o_saldo_vred       numeric,
    o_cena_saldo       numeric,
    o_saldo_lager      numeric,
    o_fin_razlika      numeric,
    o_kartica          varchar
) AS $$
    SELECT r.o_artikli_id, r.o_sifra_artikla, r.o_naziv_artikla, r.o_jed_mere,
           r.o_pocst_kol, r.o_pocst_vred, r.o_cena_pocst, r.o_duguje_kol, r.o_duguje_vred,
           r.o_cena_ulaz, r.o_potrazuje_kol, r.o_potrazuje_vred, r.o_cena_izlaz,
           r.o_saldo_kol, r.o_saldo_vred, r.o_cena_saldo,
           r.o_saldo_lager, r.o_fin_razlika, r.o_kartica
    FROM promet_kolicina_redovi(p_subjekt, p_objekt, p_vd, p_artikal, p_vrsta, p_od, p_do) r;
$$ LANGUAGE sql STABLE;


-- Promet gotovih proizvoda (artikli koji imaju normativ) sa pocetnim stanjem.
CREATE OR REPLACE FUNCTION promet_artikli_proizvodnja(p_subjekt integer, p_objekt integer, p_vd integer,
                                                      p_artikal integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id       integer,
    o_sifra_artikla    varchar,
    o_naziv_artikla    varchar,
    o_jed_mere         varchar,
    o_pocst_kol        numeric,
    o_pocst_vred       numeric,
    o_cena_pocst       numeric,
    o_duguje_kol       numeric,
    o_duguje_vred      numeric,
    o_cena_ulaz        numeric,
    o_potrazuje_kol    numeric,
    o_potrazuje_vred   numeric,
    o_cena_izlaz       numeric,
    o_saldo_kol        numeric,
    o_saldo_vred       numeric,
    o_cena_saldo       numeric,
    o_kartica          varchar
) AS $$
    SELECT r.o_artikli_id, r.o_sifra_artikla, r.o_naziv_artikla, r.o_jed_mere,
           r.o_pocst_kol, r.o_pocst_vred, r.o_cena_pocst, r.o_duguje_kol, r.o_duguje_vred,
           r.o_cena_ulaz, r.o_potrazuje_kol, r.o_potrazuje_vred, r.o_cena_izlaz,
           r.o_saldo_kol, r.o_saldo_vred, r.o_cena_saldo, r.o_kartica
    FROM promet_kolicina_redovi(p_subjekt, p_objekt, p_vd, p_artikal, -1, p_od, p_do) r
    WHERE r.o_artikli_id IN (SELECT n.artikli_id FROM normativi n);
$$ LANGUAGE sql STABLE;


-- Promet u tezini (kolicina x artikli.tezina) sa pocetnim stanjem; cene su vrednost po jedinici tezine.
CREATE OR REPLACE FUNCTION promet_artikli_tezina(p_subjekt integer, p_objekt integer, p_vd integer,
                                                 p_artikal integer, p_vrsta integer,
                                                 p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id       integer,
    o_sifra_artikla    varchar,
    o_naziv_artikla    varchar,
    o_jed_mere         varchar,
    o_pocst_tez        numeric,
    o_pocst_vred       numeric,
    o_cena_pocst_tez   numeric,
    o_duguje_tez       numeric,
    o_duguje_vred      numeric,
    o_cena_ulaz_tez    numeric,
    o_potrazuje_tez    numeric,
    o_potrazuje_vred   numeric,
    o_cena_izlaz_tez   numeric,
    o_saldo_tez        numeric,
    o_saldo_vred       numeric,
    o_cena_saldo_tez   numeric,
    o_kartica          varchar
) AS $$
    SELECT r.o_artikli_id, r.o_sifra_artikla, r.o_naziv_artikla, r.o_jed_mere,
           r.o_pocst_tez, r.o_pocst_vred, kartice_deli(r.o_pocst_vred, r.o_pocst_tez),
           r.o_duguje_tez, r.o_duguje_vred, kartice_deli(r.o_duguje_vred, r.o_duguje_tez),
           r.o_potrazuje_tez, r.o_potrazuje_vred, kartice_deli(r.o_potrazuje_vred, r.o_potrazuje_tez),
           r.o_saldo_tez, r.o_saldo_vred, kartice_deli(r.o_saldo_vred, r.o_saldo_tez),
           r.o_kartica
    FROM promet_kolicina_redovi(p_subjekt, p_objekt, p_vd, p_artikal, p_vrsta, p_od, p_do) r;
$$ LANGUAGE sql STABLE;


-- Promet artikala po objektima subjekta u periodu (kolicine).
CREATE OR REPLACE FUNCTION promet_artikli_objekti_java(p_subjekt integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id     integer,
    o_sifra_artikla  varchar,
    o_naziv_artikla  varchar,
    o_jed_mere       varchar,
    o_sifra_objekta  integer,
    o_naziv_objekta  varchar,
    o_duguje_kol     numeric,
    o_potrazuje_kol  numeric,
    o_saldo_kol      numeric
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, o.objekti_sifra, o.naziv,
           z.z_ulaz_kol, z.z_izlaz_kol, z.z_ulaz_kol - z.z_izlaz_kol
    FROM objekti o
         JOIN profitni_centri pc ON pc.profitni_centri_id = o.profitni_centri_id
         CROSS JOIN LATERAL promet_zbir(p_subjekt, o.objekti_id, 0, 0, -1, -1, p_od, p_do) z
         JOIN artikli a ON a.artikli_id = z.z_artikli_id
    WHERE pc.subjekti_id = p_subjekt AND z.z_u_periodu > 0
    ORDER BY a.naziv, o.objekti_sifra;
$$ LANGUAGE sql STABLE;


-- ============================================================ prenos izmedju objekata
-- Stavke prenosa subjekta u periodu: izlazne stavke dokumenata sa objekti_prenos_id; iz objekta
-- stavke (izlaz, 0 = svi) u objekat objekti_prenos_id (ulaz). Vrednost po ceni zalihe izlaza.
CREATE OR REPLACE FUNCTION prenos_stavke(p_subjekt integer, p_objekt integer, p_od date, p_do date)
RETURNS TABLE (
    s_izlaz_id   integer,
    s_ulaz_id    integer,
    s_artikli_id integer,
    s_mesec      integer,
    s_kolicina   numeric,
    s_vrednost   numeric
) AS $$
    SELECT dt.objekti_id, d.objekti_prenos_id, dt.artikli_id,
           extract(month FROM d.datum)::integer,
           dt.kolicina,
           round(dt.kolicina * kartice_cena_stavke(o.cenazaliha, dt.prosnabcena, dt.cenakostanja,
                                                    dt.mpcena, dt.vpcena), 2)
    FROM dokumenta_transakcije dt
         JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
         JOIN objekti o ON o.objekti_id = dt.objekti_id
    WHERE d.subjekti_id = p_subjekt
      AND COALESCE(d.objekti_prenos_id, 0) <> 0
      AND vd.status = 'P'
      AND d.datum BETWEEN p_od AND p_do
      AND (p_objekt = 0 OR dt.objekti_id = p_objekt);
$$ LANGUAGE sql STABLE;


-- Prenos po objektu ulaza, objektu izlaza i artiklu: kolicina, tezina, zapremina, vrednost.
CREATE OR REPLACE FUNCTION promet_artikli_prenos(p_subjekt integer, p_od date, p_do date)
RETURNS TABLE (
    o_objekti_ulaz_sifra  integer,
    o_objekti_ulaz_naziv  varchar,
    o_objekti_izlaz_sifra integer,
    o_objekti_izlaz_naziv varchar,
    o_sifra_artikla       varchar,
    o_naziv_artikla       varchar,
    o_jed_mere            varchar,
    o_kolicina            numeric,
    o_tezina              numeric,
    o_zapremina           numeric,
    o_cena                numeric,
    o_vrednost            numeric
) AS $$
    SELECT ou.objekti_sifra, ou.naziv, oi.objekti_sifra, oi.naziv, a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), round(sum(s.s_kolicina * COALESCE(a.tezina, 0)), 4),
           round(sum(s.s_kolicina * COALESCE(a.zapremina, 0)), 4),
           kartice_deli(sum(s.s_vrednost), sum(s.s_kolicina)), sum(s.s_vrednost)
    FROM prenos_stavke(p_subjekt, 0, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         JOIN objekti oi ON oi.objekti_id = s.s_izlaz_id
         LEFT JOIN objekti ou ON ou.objekti_id = s.s_ulaz_id
    GROUP BY ou.objekti_sifra, ou.naziv, oi.objekti_sifra, oi.naziv, a.sifra, a.naziv, a.jedinicamere1
    ORDER BY ou.naziv, oi.naziv, a.naziv;
$$ LANGUAGE sql STABLE;


-- Prenos po mesecima (kolicine) po objektu izlaza, objektu ulaza i artiklu; objekt izlaza 0 = svi.
CREATE OR REPLACE FUNCTION promet_artikli_prenos_meseci(p_subjekt integer, p_objekt integer,
                                                        p_od date, p_do date)
RETURNS TABLE (
    o_objekti_izlaz_sifra integer,
    o_objekti_izlaz_naziv varchar,
    o_objekti_ulaz_sifra  integer,
    o_objekti_ulaz_naziv  varchar,
    o_sifra_artikla       varchar,
    o_naziv_artikla       varchar,
    o_jed_mere            varchar,
    o_januar numeric, o_februar numeric, o_mart numeric, o_april numeric,
    o_maj numeric, o_jun numeric, o_jul numeric, o_avgust numeric,
    o_septembar numeric, o_oktobar numeric, o_novembar numeric, o_decembar numeric,
    o_ukupno              numeric
) AS $$
    SELECT oi.objekti_sifra, oi.naziv, ou.objekti_sifra, ou.naziv, a.sifra, a.naziv, a.jedinicamere1,
           sum(CASE WHEN s.s_mesec = 1  THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 2  THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 3  THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 4  THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 5  THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 6  THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 7  THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 8  THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 9  THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 10 THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 11 THEN s.s_kolicina ELSE 0 END),
           sum(CASE WHEN s.s_mesec = 12 THEN s.s_kolicina ELSE 0 END),
           sum(s.s_kolicina)
    FROM prenos_stavke(p_subjekt, p_objekt, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         JOIN objekti oi ON oi.objekti_id = s.s_izlaz_id
         LEFT JOIN objekti ou ON ou.objekti_id = s.s_ulaz_id
    GROUP BY oi.objekti_sifra, oi.naziv, ou.objekti_sifra, ou.naziv, a.sifra, a.naziv, a.jedinicamere1
    ORDER BY oi.naziv, ou.naziv, a.naziv;
$$ LANGUAGE sql STABLE;


-- Prenos iz objekta po mesecima (kolicine) po objektu izlaza i artiklu; objekt izlaza 0 = svi.
CREATE OR REPLACE FUNCTION prenos_objekt_artikli_meseci(p_subjekt integer, p_objekt integer,
                                                        p_od date, p_do date)
RETURNS TABLE (
    o_objekti_izlaz_sifra integer,
    o_objekti_izlaz_naziv varchar,
    o_sifra_artikla       varchar,
    o_naziv_artikla       varchar,
    o_jed_mere            varchar,
    o_januar numeric, o_februar numeric, o_mart numeric, o_april numeric,
    o_maj numeric, o_jun numeric, o_jul numeric, o_avgust numeric,
    o_septembar numeric, o_oktobar numeric, o_novembar numeric, o_decembar numeric,
    o_ukupno              numeric
) AS $$
    SELECT m.o_objekti_izlaz_sifra, m.o_objekti_izlaz_naziv, m.o_sifra_artikla, m.o_naziv_artikla,
           m.o_jed_mere,
           sum(m.o_januar), sum(m.o_februar), sum(m.o_mart), sum(m.o_april), sum(m.o_maj),
           sum(m.o_jun), sum(m.o_jul), sum(m.o_avgust), sum(m.o_septembar), sum(m.o_oktobar),
           sum(m.o_novembar), sum(m.o_decembar), sum(m.o_ukupno)
    FROM promet_artikli_prenos_meseci(p_subjekt, p_objekt, p_od, p_do) m
    GROUP BY m.o_objekti_izlaz_sifra, m.o_objekti_izlaz_naziv, m.o_sifra_artikla, m.o_naziv_artikla,
             m.o_jed_mere
    ORDER BY m.o_objekti_izlaz_naziv, m.o_naziv_artikla;
$$ LANGUAGE sql STABLE;


-- ============================================================ palete
-- Palete na stavkama subjekta do datuma, sa smerom stavke.
CREATE OR REPLACE FUNCTION palete_stavke(p_subjekt integer, p_objekt integer, p_do date)
RETURNS TABLE (
    s_status         char(1),
    s_vd             integer,
    s_datum          date,
    s_objekti_id     integer,
    s_artikli_id     integer,
    s_transakcije_id integer,
    s_paleta         varchar,
    s_broj_lota      varchar,
    s_kolicina       numeric,
    s_komada         numeric,
    s_pakovanje      varchar
) AS $$
    SELECT vd.status, d.vrstadokumenta_id, d.datum, dt.objekti_id, dt.artikli_id, dt.transakcije_id,
           pl.paleta, pl.broj_lota, pl.kolicina, pl.komada, pl.pakovanje
    FROM dokumenta_palete pl
         JOIN dokumenta_transakcije dt ON dt.transakcije_id = pl.transakcije_id
         JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE d.subjekti_id = p_subjekt AND vd.vodi_se_lager = 1 AND d.datum <= p_do
      AND (p_objekt = 0 OR dt.objekti_id = p_objekt);
$$ LANGUAGE sql STABLE;


-- Promet paleta: palete koje su usle u periodu (vrsta ulaznog dokumenta p_vd, 0 = sve) i njihov
-- izlaz (prva izlazna stavka iste palete i artikla u istom objektu do kraja perioda);
-- broj dana od ulaza do izlaza, a bez izlaza do kraja perioda.
CREATE OR REPLACE FUNCTION promet_artikli_palete(p_subjekt integer, p_objekt integer, p_vd integer,
                                                 p_artikal integer, p_od date, p_do date)
RETURNS TABLE (
    o_sifra_artikla         varchar,
    o_naziv_artikla         varchar,
    o_jed_mere              varchar,
    o_datum_ulaz            date,
    o_kolicina_ulaz         numeric,
    o_broj_lota_ulaz        varchar,
    o_paleta_ulaz           varchar,
    o_komada_ulaz           numeric,
    o_komada_kolicina_ulaz  numeric,
    o_pakovanje_ulaz        varchar,
    o_datum_izlaz           date,
    o_kolicina_izlaz        numeric,
    o_broj_lota_izlaz       varchar,
    o_paleta_izlaz          varchar,
    o_komada_izlaz          numeric,
    o_komada_kolicina_izlaz numeric,
    o_pakovanje_izlaz       varchar,
    o_broj_dana             integer
) AS $$
    SELECT a.sifra, a.naziv, a.jedinicamere1,
           u.s_datum, 1::numeric, u.s_broj_lota, u.s_paleta, u.s_kolicina, u.s_komada, u.s_pakovanje,
           i.s_datum, CASE WHEN i.s_datum IS NULL THEN 0 ELSE 1 END::numeric, i.s_broj_lota,
           i.s_paleta, i.s_kolicina, i.s_komada, i.s_pakovanje,
           (COALESCE(i.s_datum, p_do) - u.s_datum)::integer
    FROM palete_stavke(p_subjekt, p_objekt, p_do) u
         JOIN artikli a ON a.artikli_id = u.s_artikli_id
         LEFT JOIN LATERAL (SELECT x.* FROM palete_stavke(p_subjekt, u.s_objekti_id, p_do) x
                            WHERE x.s_status = 'P' AND x.s_paleta = u.s_paleta
                              AND x.s_artikli_id = u.s_artikli_id AND x.s_datum >= u.s_datum
                            ORDER BY x.s_datum, x.s_transakcije_id LIMIT 1) i ON true
    WHERE u.s_status = 'D' AND u.s_datum >= p_od
      AND (p_vd = 0 OR u.s_vd = p_vd)
      AND (p_artikal = 0 OR u.s_artikli_id = p_artikal);
$$ LANGUAGE sql STABLE;


-- Palete na lageru objekta na datum: usle do datuma, a bez izlaza do datuma; dana na lageru.
CREATE OR REPLACE FUNCTION lager_artikli_palete(p_subjekt integer, p_objekt integer, p_do date)
RETURNS TABLE (
    o_sifra_artikla        varchar,
    o_naziv_artikla        varchar,
    o_jed_mere             varchar,
    o_datum_ulaz           date,
    o_kolicina_ulaz        numeric,
    o_broj_lota_ulaz       varchar,
    o_paleta_ulaz          varchar,
    o_komada_ulaz          numeric,
    o_komada_kolicina_ulaz numeric,
    o_pakovanje_ulaz       varchar,
    o_broj_dana            integer
) AS $$
    SELECT p.o_sifra_artikla, p.o_naziv_artikla, p.o_jed_mere, p.o_datum_ulaz, p.o_kolicina_ulaz,
           p.o_broj_lota_ulaz, p.o_paleta_ulaz, p.o_komada_ulaz, p.o_komada_kolicina_ulaz,
           p.o_pakovanje_ulaz, p.o_broj_dana
    FROM promet_artikli_palete(p_subjekt, p_objekt, 0, 0, '-infinity'::date, p_do) p
    WHERE p.o_datum_izlaz IS NULL;
$$ LANGUAGE sql STABLE;


-- ============================================================ akciza
-- Promet artikala sa akcizom za odabrane vrste dokumenata (lista '(1, 2)'): kolicina stavki,
-- iznos akcize po jedinici (akciza_grupe.iznos) i vrednost akcize.
CREATE OR REPLACE FUNCTION promet_artikala_akciza(p_subjekt integer, p_objekt integer, p_vds varchar,
                                                  p_artikal integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id      integer,
    o_sifra_artikla   varchar,
    o_naziv_artikla   varchar,
    o_jed_mere        varchar,
    o_akciza_id       integer,
    o_akciza_opis     varchar,
    o_kolicina        numeric,
    o_iznos_akcize    numeric,
    o_vrednost_akcize numeric
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, ag.akciza_id, ag.naziv,
           sum(dt.kolicina), ag.iznos, round(sum(dt.kolicina) * ag.iznos, 2)
    FROM dokumenta_transakcije dt
         JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
         JOIN artikli a ON a.artikli_id = dt.artikli_id
         JOIN akciza_grupe ag ON ag.akciza_id = a.akciza_id
    WHERE d.subjekti_id = p_subjekt
      AND d.datum BETWEEN p_od AND p_do
      AND d.vrstadokumenta_id = ANY (string_to_array(regexp_replace(p_vds, '[()[:space:]]', '', 'g'), ',')::integer[])
      AND (p_objekt = 0 OR dt.objekti_id = p_objekt)
      AND (p_artikal = 0 OR dt.artikli_id = p_artikal)
    GROUP BY a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, ag.akciza_id, ag.naziv, ag.iznos;
$$ LANGUAGE sql STABLE;


-- ============================================================ PlanIsporukeArtikla
-- Stavke plana isporuke subjekta (datum isporuke stavke, inace datum dokumenta, u periodu);
-- objekat dokumenta, vrsta dokumenta i artikal 0 = svi. Vrednost = kolicina x devizna cena.
CREATE OR REPLACE FUNCTION plan_isporuke_pregled(p_subjekt integer, p_objekt integer, p_vd integer,
                                                 p_artikal integer, p_od date, p_do date)
RETURNS TABLE (
    o_dokumenta_id      integer,
    o_broj              varchar,
    o_datum             date,
    o_status            integer,
    o_broj_ugovora      varchar,
    o_broj_kontrolnika  varchar,
    o_datum_ugovora     date,
    o_status_ugovora    integer,
    o_partneri_sifra    varchar,
    o_kratak_naziv      varchar,
    o_artikli_naziv     varchar,
    o_jedinicamere1     varchar,
    o_kolicina          numeric,
    o_deviznacena       numeric,
    o_vrednost          numeric,
    o_devizna_valuta    varchar,
    o_transporter_naziv varchar
) AS $$
    SELECT d.dokumenta_id, d.broj, COALESCE(pit.datum_isporuke, d.datum), pit.status,
           pit.broj_ugovora, pit.broj_kontrolnika, pit.datum_ugovora, pit.status_ugovora,
           p.partneri_sifra, p.kratak_naziv, a.naziv, a.jedinicamere1,
           pit.kolicina, pit.deviznacena, round(pit.kolicina * COALESCE(pit.deviznacena, 0), 2),
           pit.devizna_valuta, tr.kratak_naziv
    FROM plan_isporuke_transakcije pit
         JOIN dokumenta d ON d.dokumenta_id = pit.dokumenta_id
         JOIN artikli a ON a.artikli_id = pit.artikli_id
         LEFT JOIN partneri p ON p.partneri_id = partner_dokumenta(d.dokumenta_id)
         LEFT JOIN partneri tr ON tr.partneri_id = pit.transporter_id
    WHERE d.subjekti_id = p_subjekt
      AND COALESCE(pit.datum_isporuke, d.datum) BETWEEN p_od AND p_do
      AND (p_objekt = 0 OR d.objekti_id = p_objekt)
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND (p_artikal = 0 OR pit.artikli_id = p_artikal)
    ORDER BY 3, d.dokumenta_id, pit.plan_isporuke_transakcije_id;
$$ LANGUAGE sql STABLE;


-- ============================================================ porudzbine
-- Stavke porudzbina subjekta u periodu (porudzbina_dok.datum); objekat 0 = svi. Neto =
-- kolicina x cena umanjena redom za tri rabata. Isporuceno je sa racuna porudzbine (racun_id),
-- stavke istog artikla.
CREATE OR REPLACE FUNCTION porudzbine_stavke(p_subjekt integer, p_objekt integer, p_od date, p_do date)
RETURNS TABLE (
    s_dokumenta_id       integer,
    s_broj               varchar,
    s_datum              date,
    s_status             integer,
    s_vreme_zaklj        timestamp,
    s_objekti_id         integer,
    s_partneri_id        integer,
    s_partneri_objekti_id integer,
    s_referenti_id       integer,
    s_porudzbina_tran_id integer,
    s_artikli_id         integer,
    s_kolicina           numeric,
    s_cena               numeric,
    s_rabat              numeric,
    s_rabat2             numeric,
    s_rabat3             numeric,
    s_valuta             integer,
    s_naruceno           numeric,
    s_vrednost           numeric,
    s_neto               numeric,
    s_rac_kolicina       numeric,
    s_rac_vrednost       numeric,
    s_rac_rabat          numeric,
    s_rac_rabat_str      varchar
) AS $$
    SELECT pd.dokumenta_id, d.broj, pd.datum, COALESCE(pd.status, 0), pd.vreme_zaklj, pd.objekti_id,
           pd.partneri_id, COALESCE(pd.partneri_objekti_id, 0), COALESCE(pd.referenti_id, 0),
           pt.porudzbina_tran_id, pt.artikli_id, pt.kolicina, pt.cena,
           COALESCE(pt.rabat, 0), COALESCE(pt.rabat2, 0), COALESCE(pt.rabat3, 0), pt.valuta,
           COALESCE(pt.naruceno, 0),
           round(pt.kolicina * pt.cena, 2),
           round(pt.kolicina * pt.cena * (1 - COALESCE(pt.rabat, 0) / 100)
                 * (1 - COALESCE(pt.rabat2, 0) / 100) * (1 - COALESCE(pt.rabat3, 0) / 100), 2),
           COALESCE(r.kol, 0), COALESCE(r.vred, 0), COALESCE(r.rabat, 0), r.rabat_str
    FROM porudzbina_dok pd
         JOIN dokumenta d ON d.dokumenta_id = pd.dokumenta_id
         JOIN porudzbina_tran pt ON pt.dokumenta_id = pd.dokumenta_id
         LEFT JOIN LATERAL (SELECT sum(dt.kolicina) AS kol, sum(dt.vrednost) AS vred,
                                   sum(dt.faktrabat) AS rabat,
                                   max(kartice_rabat_str(dt.rabat, dt.rabat2, dt.rabat3)) AS rabat_str
                            FROM dokumenta_transakcije dt
                            WHERE dt.dokumenta_id = pd.racun_id AND dt.artikli_id = pt.artikli_id) r ON true
    WHERE pd.subjekti_id = p_subjekt
      AND pd.datum BETWEEN p_od AND p_do
      AND (p_objekt = 0 OR pd.objekti_id = p_objekt);
$$ LANGUAGE sql STABLE;


-- Ime referenta "prezime ime", inace korisnicko ime.
CREATE OR REPLACE FUNCTION kartice_referent(p_referent integer)
RETURNS varchar AS $$
    SELECT COALESCE(NULLIF(trim(COALESCE(r.prezime, '') || ' ' || COALESCE(r.ime, '')), ''), r.naziv)::varchar
    FROM referenti r WHERE r.referenti_id = p_referent;
$$ LANGUAGE sql STABLE;


-- Porudzbine sa vremenom zakljucenja i iznosom (neto).
CREATE OR REPLACE FUNCTION pregled_porudzbina_vreme(p_subjekt integer, p_objekt integer,
                                                    p_od date, p_do date)
RETURNS TABLE (
    broj_porudzbine  varchar,
    datum            date,
    vreme_zaklj      timestamp,
    sifra_partnera   varchar,
    naziv_partnera   varchar,
    mesto_partnera   varchar,
    iznos            numeric,
    partner_objekt   varchar,
    partner_referent varchar
) AS $$
    SELECT s.s_broj, s.s_datum, s.s_vreme_zaklj, p.partneri_sifra, p.kratak_naziv, p.mesto,
           sum(s.s_neto), po.naziv, kartice_referent(s.s_referenti_id)
    FROM porudzbine_stavke(p_subjekt, p_objekt, p_od, p_do) s
         LEFT JOIN partneri p ON p.partneri_id = s.s_partneri_id
         LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = s.s_partneri_objekti_id
    GROUP BY s.s_dokumenta_id, s.s_broj, s.s_datum, s.s_vreme_zaklj, p.partneri_sifra, p.kratak_naziv,
             p.mesto, po.naziv, s.s_referenti_id;
$$ LANGUAGE sql STABLE;


-- Poruceno i isporuceno po stavci porudzbine; p_izbor 1 = samo stavke sa razlikom.
CREATE OR REPLACE FUNCTION pregled_poruceno_isporuceno(p_subjekt integer, p_objekt integer,
                                                       p_izbor integer, p_od date, p_do date)
RETURNS TABLE (
    broj_porudzbine  varchar,
    datum            date,
    sifra_partnera   varchar,
    naziv_partnera   varchar,
    mesto_partnera   varchar,
    sifra_artikla    varchar,
    naziv_artikla    varchar,
    jmer_artikla     varchar,
    por_kolicina     numeric,
    rac_kolicina     numeric,
    razl_kolicina    numeric,
    por_cena         numeric,
    rac_cena         numeric,
    rabat            numeric,
    rabat1           numeric,
    rabat2           numeric,
    rabat_string     varchar,
    partner_objekt   varchar,
    partner_referent varchar,
    proizvodjac      varchar,
    naruceno         numeric
) AS $$
    SELECT s.s_broj, s.s_datum, p.partneri_sifra, p.kratak_naziv, p.mesto, a.sifra, a.naziv,
           a.jedinicamere1, s.s_kolicina, s.s_rac_kolicina, s.s_kolicina - s.s_rac_kolicina,
           s.s_cena, kartice_deli(s.s_rac_vrednost, s.s_rac_kolicina),
           s.s_rabat, s.s_rabat2, s.s_rabat3, s.s_rac_rabat_str, po.naziv,
           kartice_referent(s.s_referenti_id), ap.naziv, s.s_naruceno
    FROM porudzbine_stavke(p_subjekt, p_objekt, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id
         LEFT JOIN partneri p ON p.partneri_id = s.s_partneri_id
         LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = s.s_partneri_objekti_id
    WHERE p_izbor = 0 OR s.s_kolicina <> s.s_rac_kolicina;
$$ LANGUAGE sql STABLE;


-- Poruceno i isporuceno zbirno po kupcu i artiklu (vrednosti bruto, rabat iznos);
-- p_izbor 1 = samo sa razlikom u kolicini.
CREATE OR REPLACE FUNCTION pregled_poruceno_isporuceno_suma(p_subjekt integer, p_objekt integer,
                                                            p_izbor integer, p_od date, p_do date)
RETURNS TABLE (
    sifra_partnera varchar,
    naziv_partnera varchar,
    mesto_partnera varchar,
    sifra_artikla  varchar,
    naziv_artikla  varchar,
    jmer_artikla   varchar,
    por_kolicina   numeric,
    rac_kolicina   numeric,
    razl_kolicina  numeric,
    por_rabat      numeric,
    rac_rabat      numeric,
    por_vrednost   numeric,
    rac_vrednost   numeric,
    proizvodjac    varchar,
    naruceno       numeric
) AS $$
    SELECT x.* FROM (
        SELECT p.partneri_sifra, p.kratak_naziv, p.mesto, a.sifra, a.naziv, a.jedinicamere1,
               sum(s.s_kolicina) AS por_kol, sum(s.s_rac_kolicina) AS rac_kol,
               sum(s.s_kolicina) - sum(s.s_rac_kolicina),
               sum(s.s_vrednost - s.s_neto), sum(s.s_rac_rabat), sum(s.s_vrednost),
               sum(s.s_rac_vrednost), ap.naziv, sum(s.s_naruceno)
        FROM porudzbine_stavke(p_subjekt, p_objekt, p_od, p_do) s
             JOIN artikli a ON a.artikli_id = s.s_artikli_id
             LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id
             LEFT JOIN partneri p ON p.partneri_id = s.s_partneri_id
        GROUP BY p.partneri_sifra, p.kratak_naziv, p.mesto, a.sifra, a.naziv, a.jedinicamere1, ap.naziv) x
    WHERE p_izbor = 0 OR x.por_kol <> x.rac_kol;
$$ LANGUAGE sql STABLE;


-- Poruceni artikli po referentu za porudzbine sa statusom p_status.
CREATE OR REPLACE FUNCTION pregled_poruceno_artikli(p_subjekt integer, p_objekt integer,
                                                    p_status integer, p_od date, p_do date)
RETURNS TABLE (
    id_artikal    integer,
    o_referent    varchar,
    sifra_artikla varchar,
    naziv_artikla varchar,
    jmer_artikla  varchar,
    o_kolicina    numeric,
    o_vrednost    numeric,
    o_vred_rabat  numeric,
    o_proc_rabat  numeric,
    o_neto        numeric,
    o_cena        numeric
) AS $$
    SELECT a.artikli_id, kartice_referent(s.s_referenti_id), a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), sum(s.s_vrednost), sum(s.s_vrednost - s.s_neto),
           round(kartice_deli(sum(s.s_vrednost - s.s_neto), sum(s.s_vrednost)) * 100, 2),
           sum(s.s_neto), kartice_deli(sum(s.s_neto), sum(s.s_kolicina))
    FROM porudzbine_stavke(p_subjekt, p_objekt, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
    WHERE s.s_status = p_status
    GROUP BY a.artikli_id, s.s_referenti_id, a.sifra, a.naziv, a.jedinicamere1;
$$ LANGUAGE sql STABLE;


-- Broj porudzbina i stavki po referentu.
CREATE OR REPLACE FUNCTION referenti_porudzbine_stavke(p_subjekt integer, p_od date, p_do date)
RETURNS TABLE (
    o_prezime_referenta varchar,
    o_ime_referenta     varchar,
    o_broj_porudzbina   bigint,
    o_broj_stavki       bigint
) AS $$
    SELECT COALESCE(r.prezime, r.naziv), r.ime, count(DISTINCT s.s_dokumenta_id), count(*)
    FROM porudzbine_stavke(p_subjekt, 0, p_od, p_do) s
         LEFT JOIN referenti r ON r.referenti_id = s.s_referenti_id
    GROUP BY s.s_referenti_id, r.prezime, r.naziv, r.ime;
$$ LANGUAGE sql STABLE;


-- ============================================================ KontrolaPorudzbina
-- Stavke porudzbina kojima se rabati, cena ili valuta razlikuju od ugovorenih uslova kupca
-- (art_prodaja_uslovi za kupca i artikal, poslednji red); stavke bez uslova se ne kontrolisu.
CREATE OR REPLACE FUNCTION kontrola_porudzbina_rabat(p_subjekt integer, p_objekt integer,
                                                     p_od date, p_do date)
RETURNS TABLE (
    referent        varchar,
    broj_porudzbine varchar,
    sifra_objekta   integer,
    naziv_partnera  varchar,
    objekt_partnera varchar,
    sifra_artikla   varchar,
    naziv_artikla   varchar,
    por_rabat1      numeric,
    usl_rabat1      numeric,
    por_rabat2      numeric,
    usl_rabat2      numeric,
    por_rabat3      numeric,
    usl_rabat3      numeric,
    por_cena        numeric,
    usl_cena        numeric,
    por_valuta      integer,
    usl_valuta      integer
) AS $$
    SELECT kartice_referent(s.s_referenti_id), s.s_broj, o.objekti_sifra, p.kratak_naziv, po.naziv,
           a.sifra, a.naziv,
           s.s_rabat, u.rabat, s.s_rabat2, u.rabat2, s.s_rabat3, u.rabat3,
           s.s_cena, u.cena, s.s_valuta, u.valuta
    FROM porudzbine_stavke(p_subjekt, p_objekt, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         JOIN LATERAL (SELECT COALESCE(x.rabat, 0) AS rabat, COALESCE(x.rabat2, 0) AS rabat2,
                              COALESCE(x.rabat3, 0) AS rabat3, COALESCE(x.cena, 0) AS cena,
                              COALESCE(x.valuta, 0) AS valuta
                       FROM art_prodaja_uslovi x
                       WHERE x.partneri_id = s.s_partneri_id AND x.artikli_id = s.s_artikli_id
                       ORDER BY x.art_prodaja_uslovi_id DESC LIMIT 1) u ON true
         LEFT JOIN objekti o ON o.objekti_id = s.s_objekti_id
         LEFT JOIN partneri p ON p.partneri_id = s.s_partneri_id
         LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = s.s_partneri_objekti_id
    WHERE s.s_rabat <> u.rabat OR s.s_rabat2 <> u.rabat2 OR s.s_rabat3 <> u.rabat3
       OR s.s_cena <> u.cena OR COALESCE(s.s_valuta, 0) <> u.valuta;
$$ LANGUAGE sql STABLE;


-- ============================================================ UslugeServis
-- Stavke radnih naloga (rnalog_tran) subjekta u periodu (datum dokumenta); objekat stavke i
-- radnik 0 = svi. Vrednost = kolicina x cena; rabat i kasa skonto su procenti (kasa na iznos
-- posle rabata); neto = osnovica PDV, porez po stopi tarife stavke, ukupno = neto + porez.
CREATE OR REPLACE FUNCTION usluge_stavke(p_subjekt integer, p_objekt integer, p_radnik integer,
                                         p_od date, p_do date)
RETURNS TABLE (
    s_rnalog_tran_id integer,
    s_dokumenta_id   integer,
    s_objekti_id     integer,
    s_artikli_id     integer,
    s_radnik_id      integer,
    s_tarife_id      integer,
    s_stopa          numeric,
    s_kolicina       numeric,
    s_cena           numeric,
    s_rabat_proc     numeric,
    s_kasa_proc      numeric,
    s_vrednost       numeric,
    s_rabat          numeric,
    s_kasa           numeric,
    s_neto           numeric,
    s_porez          numeric,
    s_ukupno         numeric
) AS $$
    SELECT x.rnalog_tran_id, x.dokumenta_id, x.objekti_id, x.artikli_id, x.radnik_id, x.tarife_id,
           x.stopa, x.kolicina, x.cena, x.rabat_proc, x.kasa_proc, x.vrednost, x.rabat, x.kasa,
           x.vrednost - x.rabat - x.kasa,
           round((x.vrednost - x.rabat - x.kasa) * x.stopa / 100, 2),
           x.vrednost - x.rabat - x.kasa + round((x.vrednost - x.rabat - x.kasa) * x.stopa / 100, 2)
    FROM (SELECT rt.rnalog_tran_id, rt.dokumenta_id, rt.objekti_id, rt.artikli_id,
                 COALESCE(rt.radnik_id, 0) AS radnik_id, rt.tarife_id,
                 COALESCE(t.tarifestopa, 0) AS stopa, rt.kolicina, rt.cena,
                 COALESCE(rt.rabat, 0) AS rabat_proc, COALESCE(rt.kasa, 0) AS kasa_proc,
                 round(rt.kolicina * rt.cena, 2) AS vrednost,
                 round(rt.kolicina * rt.cena * COALESCE(rt.rabat, 0) / 100, 2) AS rabat,
                 round((round(rt.kolicina * rt.cena, 2)
                        - round(rt.kolicina * rt.cena * COALESCE(rt.rabat, 0) / 100, 2))
                       * COALESCE(rt.kasa, 0) / 100, 2) AS kasa
          FROM rnalog_tran rt
               JOIN dokumenta d ON d.dokumenta_id = rt.dokumenta_id
               LEFT JOIN tarife t ON t.tarife_id = rt.tarife_id
          WHERE d.subjekti_id = p_subjekt
            AND d.datum BETWEEN p_od AND p_do
            AND (p_objekt = 0 OR rt.objekti_id = p_objekt)
            AND (p_radnik = 0 OR rt.radnik_id = p_radnik)) x;
$$ LANGUAGE sql STABLE;


-- Izvrsene usluge po artiklu (usluzi) za radnika (0 = svi).
CREATE OR REPLACE FUNCTION usluge_servis_radnici(p_subjekt integer, p_objekt integer, p_radnik integer,
                                                 p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id    integer,
    o_sifra_artikla varchar,
    o_naziv_artikla varchar,
    o_jed_mere      varchar,
    o_kolicina      numeric,
    o_vrednost      numeric,
    o_cena_izlaz    numeric,
    o_rabat         numeric,
    o_neto          numeric,
    o_cena_neto     numeric,
    o_porez         numeric,
    o_ukupno        numeric,
    o_kartica       varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), sum(s.s_vrednost), kartice_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat + s.s_kasa), sum(s.s_neto), kartice_deli(sum(s.s_neto), sum(s.s_kolicina)),
           sum(s.s_porez), sum(s.s_ukupno), 'K'::varchar
    FROM usluge_stavke(p_subjekt, p_objekt, p_radnik, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
    GROUP BY a.artikli_id, a.sifra, a.naziv, a.jedinicamere1
    ORDER BY a.naziv;
$$ LANGUAGE sql STABLE;


-- Izvrsene usluge po artiklu, svi radnici.
CREATE OR REPLACE FUNCTION usluge_servis_java(p_subjekt integer, p_objekt integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id    integer,
    o_sifra_artikla varchar,
    o_naziv_artikla varchar,
    o_jed_mere      varchar,
    o_kolicina      numeric,
    o_vrednost      numeric,
    o_cena_izlaz    numeric,
    o_rabat         numeric,
    o_neto          numeric,
    o_cena_neto     numeric,
    o_porez         numeric,
    o_ukupno        numeric,
    o_kartica       varchar
) AS $$
    SELECT * FROM usluge_servis_radnici(p_subjekt, p_objekt, 0, p_od, p_do);
$$ LANGUAGE sql STABLE;


-- Izvrsene usluge po radnom nalogu (dokumentu) za radnika (0 = svi).
CREATE OR REPLACE FUNCTION usluge_servis_radnici_nalog(p_subjekt integer, p_objekt integer,
                                                       p_radnik integer, p_od date, p_do date)
RETURNS TABLE (
    o_dokumenta_id      integer,
    o_broj_dokumenta    varchar,
    o_datum_dokumenta   date,
    o_vrstadokumenta_id integer,
    o_naziv_dokumenta   varchar,
    o_kolicina          numeric,
    o_vrednost          numeric,
    o_cena_izlaz        numeric,
    o_rabat             numeric,
    o_neto              numeric,
    o_cena_neto         numeric,
    o_porez             numeric,
    o_ukupno            numeric,
    o_kartica           varchar
) AS $$
    SELECT d.dokumenta_id, d.broj, d.datum, d.vrstadokumenta_id, vd.naziv,
           sum(s.s_kolicina), sum(s.s_vrednost), kartice_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat + s.s_kasa), sum(s.s_neto), kartice_deli(sum(s.s_neto), sum(s.s_kolicina)),
           sum(s.s_porez), sum(s.s_ukupno), 'K'::varchar
    FROM usluge_stavke(p_subjekt, p_objekt, p_radnik, p_od, p_do) s
         JOIN dokumenta d ON d.dokumenta_id = s.s_dokumenta_id
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    GROUP BY d.dokumenta_id, d.broj, d.datum, d.vrstadokumenta_id, vd.naziv
    ORDER BY d.datum, d.dokumenta_id;
$$ LANGUAGE sql STABLE;


-- Izvrsene usluge po radniku.
CREATE OR REPLACE FUNCTION usluge_servis_radnici_zbirno(p_subjekt integer, p_objekt integer,
                                                        p_od date, p_do date)
RETURNS TABLE (
    o_radnik_id  integer,
    o_prezime    varchar,
    o_ime        varchar,
    o_kolicina   numeric,
    o_vrednost   numeric,
    o_cena_izlaz numeric,
    o_rabat      numeric,
    o_neto       numeric,
    o_cena_neto  numeric,
    o_porez      numeric,
    o_ukupno     numeric
) AS $$
    SELECT s.s_radnik_id, r.prezime, r.ime,
           sum(s.s_kolicina), sum(s.s_vrednost), kartice_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat + s.s_kasa), sum(s.s_neto), kartice_deli(sum(s.s_neto), sum(s.s_kolicina)),
           sum(s.s_porez), sum(s.s_ukupno)
    FROM usluge_stavke(p_subjekt, p_objekt, 0, p_od, p_do) s
         LEFT JOIN radnik r ON r.radnik_id = s.s_radnik_id
    GROUP BY s.s_radnik_id, r.prezime, r.ime
    ORDER BY r.prezime, r.ime;
$$ LANGUAGE sql STABLE;


-- Kartica usluge: stavke radnih naloga za artikal u objektu (0 = svi) za period.
CREATE OR REPLACE FUNCTION usluge_servis_kartica_java(p_objekt integer, p_artikal integer,
                                                      p_od date, p_do date)
RETURNS TABLE (
    o_rnalog_tran_id integer,
    o_partner_naziv  varchar,
    o_datum          date,
    o_broj           varchar,
    o_kolicina       numeric,
    o_cena           numeric,
    o_vrednost       numeric,
    o_rabat          numeric,
    o_cassa          numeric,
    o_porez          numeric,
    o_ukupno         numeric,
    o_detalj         varchar
) AS $$
    SELECT s.s_rnalog_tran_id, p.kratak_naziv, d.datum, d.broj, s.s_kolicina, s.s_cena,
           s.s_vrednost, s.s_rabat_proc, s.s_kasa_proc, s.s_porez, s.s_ukupno, 'D'::varchar
    FROM dokumenta d
         CROSS JOIN LATERAL usluge_stavke(d.subjekti_id, p_objekt, 0, d.datum, d.datum) s
         LEFT JOIN partneri p ON p.partneri_id = partner_dokumenta(d.dokumenta_id)
    WHERE s.s_dokumenta_id = d.dokumenta_id
      AND s.s_artikli_id = p_artikal
      AND d.datum BETWEEN p_od AND p_do;
$$ LANGUAGE sql STABLE;


-- Sve o jednoj stavci radnog naloga (kljuc: rnalog_tran_id).
CREATE OR REPLACE FUNCTION detalj_rnalog_tran_java(p_id integer)
RETURNS TABLE (
    o_rnalog_tran_id integer,
    o_rnalog_dok_id  integer,
    o_dokumenta_id   integer,
    o_objekti_id     integer,
    o_objekti_sifra  integer,
    o_objekti_naziv  varchar,
    o_artikli_id     integer,
    o_artikli_naziv  varchar,
    o_artikli_sifra  varchar,
    o_partner_naziv  varchar,
    o_partner_mesto  varchar,
    o_partner_sifra  varchar,
    o_kolicina       numeric,
    o_cena           numeric,
    o_vrednost       numeric,
    o_rabat          numeric,
    o_faktrabat      numeric,
    o_cassa          numeric,
    o_faktcassa      numeric,
    o_tarife_id      integer,
    o_stopa          numeric,
    o_obracporez     numeric,
    o_osnovica       numeric,
    o_vredstavke     numeric
) AS $$
    SELECT s.s_rnalog_tran_id, s.s_dokumenta_id, s.s_dokumenta_id, s.s_objekti_id, o.objekti_sifra,
           o.naziv, s.s_artikli_id, a.naziv, a.sifra, p.naziv, p.mesto, p.partneri_sifra,
           s.s_kolicina, s.s_cena, s.s_vrednost, s.s_rabat_proc, s.s_rabat, s.s_kasa_proc, s.s_kasa,
           s.s_tarife_id, s.s_stopa, s.s_porez, s.s_neto, s.s_ukupno
    FROM rnalog_tran rt
         JOIN dokumenta d ON d.dokumenta_id = rt.dokumenta_id
         CROSS JOIN LATERAL usluge_stavke(d.subjekti_id, 0, 0, d.datum, d.datum) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         LEFT JOIN objekti o ON o.objekti_id = s.s_objekti_id
         LEFT JOIN partneri p ON p.partneri_id = partner_dokumenta(d.dokumenta_id)
    WHERE rt.rnalog_tran_id = p_id AND s.s_rnalog_tran_id = p_id;
$$ LANGUAGE sql STABLE;


-- ============================================================ ServisVozilaProizvodjacPanel
-- Servis vozila proizvodjaca (artikli.proizvodjaci_id vozila, 0 = svi): stavke dokumenata
-- subjekta za vozilo (dokumenta_vozilo) u periodu; usluga (vrsta robe sa indru = 1) ide u
-- kolone rada, ostalo u kolone delova. Osnovica, PDV i vrednost sa PDV stavke.
CREATE OR REPLACE FUNCTION gm_rad_servisa(p_subjekt integer, p_proizvodjac integer,
                                          p_od date, p_do date)
RETURNS TABLE (
    o_id_dookumenta     integer,
    o_broj_dokumenta    varchar,
    o_datum_dokumenta   date,
    o_sifra_vozila      varchar,
    o_broj_sasije       varchar,
    o_naziv_vozilo      varchar,
    o_sifra_artikla_rad varchar,
    o_naziv_artikla_rad varchar,
    o_osnovica_rad      numeric,
    o_pdv_rad           numeric,
    o_vrednost_rad      numeric,
    o_sifra_artikla_deo varchar,
    o_naziv_artikla_deo varchar,
    o_osnovica_deo      numeric,
    o_pdv_deo           numeric,
    o_vrednost_deo      numeric
) AS $$
    SELECT d.dokumenta_id, d.broj, d.datum, v.sifra, av.broj_sasije, v.naziv,
           CASE WHEN r.rad THEN a.sifra END, CASE WHEN r.rad THEN a.naziv END,
           CASE WHEN r.rad THEN dt.osnovica ELSE 0 END,
           CASE WHEN r.rad THEN dt.obracporez ELSE 0 END,
           CASE WHEN r.rad THEN dt.vredstavke ELSE 0 END,
           CASE WHEN NOT r.rad THEN a.sifra END, CASE WHEN NOT r.rad THEN a.naziv END,
           CASE WHEN NOT r.rad THEN dt.osnovica ELSE 0 END,
           CASE WHEN NOT r.rad THEN dt.obracporez ELSE 0 END,
           CASE WHEN NOT r.rad THEN dt.vredstavke ELSE 0 END
    FROM dokumenta d
         JOIN dokumenta_vozilo dv ON dv.dokumenta_id = d.dokumenta_id
         JOIN artikli v ON v.artikli_id = dv.artikli_id
         LEFT JOIN artikli_vozilo av ON av.artikli_id = dv.artikli_id
         JOIN dokumenta_transakcije dt ON dt.dokumenta_id = d.dokumenta_id
         JOIN artikli a ON a.artikli_id = dt.artikli_id
         CROSS JOIN LATERAL (SELECT EXISTS (SELECT 1 FROM vrsta_robe vr
                                            WHERE vr.vrsta = a.vrsta AND vr.indru = 1) AS rad) r
    WHERE d.subjekti_id = p_subjekt
      AND d.datum BETWEEN p_od AND p_do
      AND (p_proizvodjac = 0 OR v.proizvodjaci_id = p_proizvodjac)
    ORDER BY d.datum, d.dokumenta_id, dt.transakcije_id;
$$ LANGUAGE sql STABLE;


-- Isti redovi kao tekst za CSV (polja odvojena sa ';', iznosi sa dve decimale).
CREATE OR REPLACE FUNCTION gm_rad_servisa_csv(p_subjekt integer, p_proizvodjac integer,
                                              p_od date, p_do date)
RETURNS TABLE (prikazi_red varchar) AS $$
    SELECT concat_ws(';', g.o_broj_dokumenta, to_char(g.o_datum_dokumenta, 'DD.MM.YYYY'),
                     g.o_sifra_vozila, g.o_broj_sasije, g.o_naziv_vozilo,
                     COALESCE(g.o_sifra_artikla_rad, ''), COALESCE(g.o_naziv_artikla_rad, ''),
                     to_char(g.o_osnovica_rad, 'FM9999999990.00'), to_char(g.o_pdv_rad, 'FM9999999990.00'),
                     to_char(g.o_vrednost_rad, 'FM9999999990.00'),
                     COALESCE(g.o_sifra_artikla_deo, ''), COALESCE(g.o_naziv_artikla_deo, ''),
                     to_char(g.o_osnovica_deo, 'FM9999999990.00'), to_char(g.o_pdv_deo, 'FM9999999990.00'),
                     to_char(g.o_vrednost_deo, 'FM9999999990.00'))::varchar
    FROM gm_rad_servisa(p_subjekt, p_proizvodjac, p_od, p_do) g;
$$ LANGUAGE sql STABLE;
