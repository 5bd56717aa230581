-- Zajednicke funkcije (vise familija ekrana ih zove).
-- Smer stavke daje vrsta dokumenta: status 'D' ulaz, 'P' izlaz; na zalihu uticu samo vrste
-- sa vodi_se_lager = 1. "Tekuce" funkcije (bez "knjiz" u imenu) uzimaju sva dokumenta,
-- proknjizena i neproknjizena; id 0 u filteru znaci "svi".
-- Datumi stizu kao tekst 'dd.MM.yy' ili 'yyyy-mm-dd' i primaju se kao date (datestyle DMY).


-- Objekti koji imaju bar jednu stavku dokumenta.
CREATE OR REPLACE FUNCTION get_uniq_objekt_dokumenta_transakcije()
RETURNS SETOF integer AS $$
    SELECT DISTINCT dt.objekti_id FROM dokumenta_transakcije dt;
$$ LANGUAGE sql STABLE;


-- Subjekti koji imaju bar jedan dokument.
CREATE OR REPLACE FUNCTION get_uniq_subjekt_dokumenta()
RETURNS SETOF integer AS $$
    SELECT DISTINCT d.subjekti_id FROM dokumenta d;
$$ LANGUAGE sql STABLE;


-- Partner dokumenta: kupac iz dokumenta_pdvi, dobavljac iz dokumenta_pdvu, inace iz zaglavlja.
CREATE OR REPLACE FUNCTION partner_dokumenta(p_dokumenta_id integer)
RETURNS integer AS $$
    SELECT COALESCE(
        (SELECT i.partneri_id FROM dokumenta_pdvi i WHERE i.dokumenta_id = p_dokumenta_id),
        (SELECT u.partneri_id FROM dokumenta_pdvu u WHERE u.dokumenta_id = p_dokumenta_id),
        (SELECT d.partneri_id FROM dokumenta d WHERE d.dokumenta_id = p_dokumenta_id));
$$ LANGUAGE sql STABLE;


-- Sve o jednoj stavci dokumenta (kljuc: transakcije_id).
CREATE OR REPLACE FUNCTION detalj_dokumenta_transakcije_java(p_transakcije_id integer)
RETURNS TABLE (
    o_transakcije_id integer,
    o_dokumenta_id   integer,
    o_artikli_id     integer,
    o_artikli_sifra  varchar,
    o_naziv_artikla  varchar,
    o_jedinica_mere  varchar,
    o_dokument       varchar,
    o_dat_kni        date,
    o_naziv_partnera varchar,
    o_stopa          numeric,
    o_kolicina       numeric,
    o_cenadobavljaca numeric,
    o_deviznacena    numeric,
    o_cenakostanja   numeric,
    o_marzaproc      numeric,
    o_marzafiks      numeric,
    o_vpcena         numeric,
    o_mpcena         numeric,
    o_prodajnacena   numeric,
    o_prosnabcena    numeric,
    o_valuta         integer,
    o_akcizaproc     numeric,
    o_akcizafiks     numeric,
    o_izrrcena       numeric,
    o_obracpore      numeric,
    o_osnovica       numeric,
    o_vrednost       numeric,
    o_vredstavke     numeric,
    o_vredstavdev    numeric,
    o_faktrabat      numeric,
    o_faktakciza     numeric,
    o_indpdv         integer,
    o_menjacenzal    integer,
    o_menjaprodcen   integer,
    o_niv_kolicina   numeric,
    o_niv_procenat   numeric,
    o_niv_staracena  numeric,
    o_niv_tarife_id  integer,
    o_kasa_string    varchar,
    o_neto_cena      numeric,
    o_vrednost_kasa  numeric
) AS $$
    SELECT dt.transakcije_id,
           dt.dokumenta_id,
           dt.artikli_id,
           a.sifra,
           a.naziv,
           a.jedinicamere1,
           (d.vrstadokumenta_id || ' ' || COALESCE(vd.naziv, '') || ' ' || COALESCE(d.broj, '')
               || ' ' || to_char(d.datum, 'DD.MM.YYYY'))::varchar,
           d.dat_kni,
           p.kratak_naziv,
           COALESCE(t.tarifestopa, 0),
           dt.kolicina,
           dt.cenadobavljaca,
           dt.deviznacena,
           dt.cenakostanja,
           dt.marzaproc,
           dt.marzafiks,
           dt.vpcena,
           dt.mpcena,
           dt.prodajnacena,
           dt.prosnabcena,
           dt.valuta,
           dt.akcizaproc,
           dt.akcizafiks,
           dt.izrrcena,
           dt.obracporez,
           dt.osnovica,
           dt.vrednost,
           dt.vredstavke,
           dt.vredstavdev,
           dt.faktrabat,
           dt.faktakciza,
           dt.indpdv,
           dt.menjacenzal,
           dt.menjaprodcen,
           dt.niv_kolicina,
           dt.niv_procenat,
           dt.niv_staracena,
           dt.niv_tarife_id,
           (trim(to_char(COALESCE(dt.kasa, 0), '990.99')) || '%')::varchar,
           round(dt.cenadobavljaca * (1 - COALESCE(dt.rabat, 0) / 100)
                 * (1 - COALESCE(dt.rabat2, 0) / 100) * (1 - COALESCE(dt.rabat3, 0) / 100)
                 * (1 - COALESCE(dt.kasa, 0) / 100), 4),
           round(dt.kolicina * dt.cenadobavljaca * (1 - COALESCE(dt.rabat, 0) / 100)
                 * (1 - COALESCE(dt.rabat2, 0) / 100) * (1 - COALESCE(dt.rabat3, 0) / 100)
                 * (1 - COALESCE(dt.kasa, 0) / 100), 2)
    FROM dokumenta_transakcije dt
         JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
         JOIN artikli a ON a.artikli_id = dt.artikli_id
         LEFT JOIN tarife t ON t.tarife_id = dt.tarife_id
         LEFT JOIN partneri p ON p.partneri_id = partner_dokumenta(d.dokumenta_id)
    WHERE dt.transakcije_id = p_transakcije_id;
$$ LANGUAGE sql STABLE;


-- Kartica artikla: stavke artikla (ili liste artikala '(1,2,3)') u objektu (0 = svi) za period, sa
-- pocetnim stanjem (red pre perioda, ako ima ranijih promena) i tekucim saldom.
-- Cena kartice je cena po kojoj objekat vodi zalihu (objekti.cenazaliha: 0 VP cena,
-- 1 prosecna nabavna, 2 MP cena). Stavke bez uticaja na kolicinu (nivelacija, vodi_se_lager 0)
-- menjaju cenu zalihe; razlika (stanje x (nova - stara cena)) ide u o_finraz.
CREATE OR REPLACE FUNCTION kartica_artikal_java(p_objekti_id integer, p_artikli varchar,
                                                p_od date, p_do date)
RETURNS TABLE (
    o_transakcije_id   integer,
    o_datum            date,
    o_vd               integer,
    o_opis             varchar,
    o_duguje_kol       numeric,
    o_potrazuje_kol    numeric,
    o_cena_kartica     numeric,
    o_vrednost         numeric,
    o_saldo_kol        numeric,
    o_cena_zaliha      numeric,
    o_saldo_cena       numeric,
    o_saldo_vred       numeric,
    o_finraz           numeric,
    o_detalj           varchar,
    o_vpcena           numeric,
    o_mpcena           numeric,
    o_cena_kostanja    numeric,
    o_prosecna_nabavna numeric,
    o_devizna_cena     numeric,
    o_devizna_vrednost numeric
) AS $$
DECLARE
    v_artikli  integer[];
    v_art      integer;
    v_cenazal  integer;
    r          record;
    v_saldo    numeric;
    v_vred     numeric;
    v_cena     numeric;
    v_ulaz     numeric;
    v_izlaz    numeric;
    v_cena_st  numeric;
BEGIN
    v_artikli := string_to_array(regexp_replace(p_artikli, '[()[:space:]]', '', 'g'), ',')::integer[];
    SELECT COALESCE(o.cenazaliha, 0) INTO v_cenazal FROM objekti o WHERE o.objekti_id = p_objekti_id;
    v_cenazal := COALESCE(v_cenazal, 0);

    FOREACH v_art IN ARRAY COALESCE(v_artikli, '{}'::integer[]) LOOP
        v_saldo := 0;
        v_vred := 0;
        v_cena := 0;
        v_ulaz := 0;
        v_izlaz := 0;

        -- Promene pre perioda daju pocetno stanje.
        FOR r IN
            SELECT vd.status, vd.vodi_se_lager, dt.kolicina,
                   CASE v_cenazal WHEN 1 THEN COALESCE(NULLIF(dt.prosnabcena, 0), dt.cenakostanja)
                                  WHEN 2 THEN dt.mpcena
                                  ELSE dt.vpcena END AS cena
            FROM dokumenta_transakcije dt
                 JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
                 JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
            WHERE (dt.objekti_id = p_objekti_id OR p_objekti_id = 0) AND dt.artikli_id = v_art AND d.datum < p_od
            ORDER BY d.datum, d.dokumenta_id, dt.transakcije_id
        LOOP
            IF r.vodi_se_lager = 1 AND r.status = 'D' THEN
                v_ulaz := v_ulaz + r.kolicina;
                v_saldo := v_saldo + r.kolicina;
                v_vred := v_vred + r.kolicina * COALESCE(r.cena, 0);
                IF COALESCE(r.cena, 0) <> 0 THEN v_cena := r.cena; END IF;
            ELSIF r.vodi_se_lager = 1 THEN
                v_izlaz := v_izlaz + r.kolicina;
                v_saldo := v_saldo - r.kolicina;
                v_vred := v_vred - r.kolicina * COALESCE(r.cena, 0);
            ELSIF COALESCE(r.cena, 0) <> 0 THEN
                v_vred := v_vred + v_saldo * (r.cena - v_cena);
                v_cena := r.cena;
            END IF;
        END LOOP;

        IF v_ulaz <> 0 OR v_izlaz <> 0 THEN
            o_transakcije_id := 0;
            o_datum := p_od - 1;
            o_vd := 0;
            o_opis := 'Pocetno stanje';
            o_duguje_kol := v_ulaz;
            o_potrazuje_kol := v_izlaz;
            o_cena_kartica := v_cena;
            o_vrednost := round(v_vred, 2);
            o_saldo_kol := v_saldo;
            o_cena_zaliha := v_cena;
            o_saldo_cena := round(v_saldo * v_cena, 2);
            o_saldo_vred := round(v_vred, 2);
            o_finraz := 0;
            o_detalj := 'D';
            o_vpcena := 0;
            o_mpcena := 0;
            o_cena_kostanja := 0;
            o_prosecna_nabavna := 0;
            o_devizna_cena := 0;
            o_devizna_vrednost := 0;
            RETURN NEXT;
        END IF;

        -- Stavke u periodu, redom.
        FOR r IN
            SELECT dt.transakcije_id, d.datum, d.vrstadokumenta_id, vd.status, vd.vodi_se_lager,
                   (COALESCE(vd.naziv, '') || ' ' || COALESCE(d.broj, '')
                       || COALESCE(' ' || p.kratak_naziv, ''))::varchar AS opis,
                   dt.kolicina, dt.vpcena, dt.mpcena, dt.cenakostanja, dt.prosnabcena,
                   dt.deviznacena,
                   CASE v_cenazal WHEN 1 THEN COALESCE(NULLIF(dt.prosnabcena, 0), dt.cenakostanja)
                                  WHEN 2 THEN dt.mpcena
                                  ELSE dt.vpcena END AS cena
            FROM dokumenta_transakcije dt
                 JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
                 JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
                 LEFT JOIN partneri p ON p.partneri_id = partner_dokumenta(d.dokumenta_id)
            WHERE (dt.objekti_id = p_objekti_id OR p_objekti_id = 0) AND dt.artikli_id = v_art
              AND d.datum BETWEEN p_od AND p_do
            ORDER BY d.datum, d.dokumenta_id, dt.transakcije_id
        LOOP
            o_transakcije_id := r.transakcije_id;
            o_datum := r.datum;
            o_vd := r.vrstadokumenta_id;
            o_opis := r.opis;
            o_duguje_kol := 0;
            o_potrazuje_kol := 0;
            o_finraz := 0;
            o_cena_kartica := COALESCE(r.cena, 0);
            v_cena_st := v_cena;
            IF r.vodi_se_lager = 1 AND r.status = 'D' THEN
                o_duguje_kol := r.kolicina;
                IF o_cena_kartica <> 0 THEN v_cena := o_cena_kartica; END IF;
            ELSIF r.vodi_se_lager = 1 THEN
                o_potrazuje_kol := r.kolicina;
            ELSIF o_cena_kartica <> 0 THEN
                -- promena cene bez promene kolicine
                o_finraz := round(v_saldo * (o_cena_kartica - v_cena_st), 2);
                v_cena := o_cena_kartica;
            END IF;
            o_vrednost := round((o_duguje_kol - o_potrazuje_kol) * o_cena_kartica, 2);
            v_saldo := v_saldo + o_duguje_kol - o_potrazuje_kol;
            v_vred := v_vred + o_vrednost + o_finraz;
            o_saldo_kol := v_saldo;
            o_cena_zaliha := v_cena;
            o_saldo_cena := round(v_saldo * v_cena, 2);
            o_saldo_vred := round(v_vred, 2);
            o_detalj := 'D';
            o_vpcena := r.vpcena;
            o_mpcena := r.mpcena;
            o_cena_kostanja := r.cenakostanja;
            o_prosecna_nabavna := r.prosnabcena;
            o_devizna_cena := r.deviznacena;
            o_devizna_vrednost := round((o_duguje_kol - o_potrazuje_kol) * COALESCE(r.deviznacena, 0), 2);
            RETURN NEXT;
        END LOOP;
    END LOOP;
END;
$$ LANGUAGE plpgsql STABLE;


-- Kartica nabavke: ulazne stavke artikla sa ulaznih racuna (dokumenta_pdvu) subjekta za
-- period; partner i objekat 0 = svi.
CREATE OR REPLACE FUNCTION kartica_nabavke_java(p_subjekti_id integer, p_partneri_id integer,
                                                p_objekti_id integer, p_artikli_id integer,
                                                p_od date, p_do date)
RETURNS TABLE (
    o_transakcije_id  integer,
    o_objekti_id      integer,
    o_objekti_sifra   integer,
    o_datum           date,
    o_opis            varchar,
    o_brojracuna      varchar,
    o_partneri_naziv  varchar,
    o_valuta          integer,
    o_kolicina        numeric,
    o_cena_dobavljaca numeric,
    o_proc_rabat      numeric,
    o_proc_rabat_str  varchar,
    o_cena_kostanja   numeric,
    o_proc_marze      numeric,
    o_vpcena          numeric,
    o_mpcena          numeric
) AS $$
    SELECT dt.transakcije_id,
           dt.objekti_id,
           o.objekti_sifra,
           d.datum,
           (COALESCE(vd.naziv, '') || ' ' || COALESCE(d.broj, ''))::varchar,
           u.brojracuna,
           p.kratak_naziv,
           dt.valuta,
           CASE WHEN vd.status = 'P' THEN -dt.kolicina ELSE dt.kolicina END,
           dt.cenadobavljaca,
           dt.rabat,
           (trim(to_char(COALESCE(dt.rabat, 0), '990.99')) || '%'
               || CASE WHEN COALESCE(dt.rabat2, 0) <> 0
                       THEN '+' || trim(to_char(dt.rabat2, '990.99')) || '%' ELSE '' END
               || CASE WHEN COALESCE(dt.rabat3, 0) <> 0
                       THEN '+' || trim(to_char(dt.rabat3, '990.99')) || '%' ELSE '' END)::varchar,
           dt.cenakostanja,
           dt.marzaproc,
           dt.vpcena,
           dt.mpcena
    FROM dokumenta_transakcije dt
         JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
         JOIN dokumenta_pdvu u ON u.dokumenta_id = d.dokumenta_id
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
         JOIN objekti o ON o.objekti_id = dt.objekti_id
         LEFT JOIN partneri p ON p.partneri_id = u.partneri_id
    WHERE d.subjekti_id = p_subjekti_id
      AND (u.partneri_id = p_partneri_id OR p_partneri_id = 0)
      AND (dt.objekti_id = p_objekti_id OR p_objekti_id = 0)
      AND dt.artikli_id = p_artikli_id
      AND d.datum BETWEEN p_od AND p_do;
$$ LANGUAGE sql STABLE;


-- Izlaz (prodaja) artikala po mesecima, kolicine: stavke izlaznih racuna (dokumenta_pdvi)
-- subjekta u periodu; povrat (vrsta sa statusom 'D') umanjuje. Filteri 0 = svi:
-- pravac i referent iz dokumenta_pdvi, vrsta dokumenta, kupac, objekat stavke,
-- vrsta robe (indeks u kombu = artikli.vrsta + 1), artikal.
CREATE OR REPLACE FUNCTION izlaz_artikli_mesec_kolicina_java(
        p_subjekti_id integer, p_pravci_otpreme_id integer, p_referenti_id integer,
        p_vrstadokumenta_id integer, p_partneri_id integer, p_objekti_id integer,
        p_vrsta integer, p_artikli_id integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id         integer,
    o_sifra              varchar,
    o_naziv              varchar,
    o_jedmer             varchar,
    o_januar             numeric,
    o_februar            numeric,
    o_mart               numeric,
    o_april              numeric,
    o_maj                numeric,
    o_jun                numeric,
    o_jul                numeric,
    o_avgust             numeric,
    o_septembar          numeric,
    o_oktobar            numeric,
    o_novembar           numeric,
    o_decembar           numeric,
    o_ukupno             numeric,
    o_naziv_proizvodjaca varchar
) AS $$
    SELECT x.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           sum(CASE WHEN x.mesec = 1  THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 2  THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 3  THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 4  THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 5  THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 6  THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 7  THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 8  THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 9  THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 10 THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 11 THEN x.kol ELSE 0 END),
           sum(CASE WHEN x.mesec = 12 THEN x.kol ELSE 0 END),
           sum(x.kol),
           ap.naziv
    FROM (SELECT dt.artikli_id,
                 extract(month FROM d.datum)::integer AS mesec,
                 CASE WHEN vd.status = 'D' THEN -dt.kolicina ELSE dt.kolicina END AS kol
          FROM dokumenta_transakcije dt
               JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
               JOIN dokumenta_pdvi i ON i.dokumenta_id = d.dokumenta_id
               JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
               JOIN artikli a1 ON a1.artikli_id = dt.artikli_id
          WHERE d.subjekti_id = p_subjekti_id
            AND d.datum BETWEEN p_od AND p_do
            AND (i.pravci_otpreme_id = p_pravci_otpreme_id OR p_pravci_otpreme_id = 0)
            AND (i.referenti_id = p_referenti_id OR p_referenti_id = 0)
            AND (d.vrstadokumenta_id = p_vrstadokumenta_id OR p_vrstadokumenta_id = 0)
            AND (i.partneri_id = p_partneri_id OR p_partneri_id = 0)
            AND (dt.objekti_id = p_objekti_id OR p_objekti_id = 0)
            AND (a1.vrsta + 1 = p_vrsta OR p_vrsta = 0)
            AND (dt.artikli_id = p_artikli_id OR p_artikli_id = 0)) x
         JOIN artikli a ON a.artikli_id = x.artikli_id
         LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id
    GROUP BY x.artikli_id, a.sifra, a.naziv, a.jedinicamere1, ap.naziv;
$$ LANGUAGE sql STABLE;


-- Obracun proizvodnje subjekta za period, po proizvodu (artikal koji ima normativ).
-- Proizvedeno: ulazne stavke proizvoda u objekte proizvodnje (objekti.vrsta = 3), bez
-- ulaznih racuna. Materijal: izlazne stavke ostalih artikala iz objekata proizvodnje (bez
-- izlaznih racuna) po ceni kostanja, umanjen za zalihu poluproizvoda (p_zaliha_pp, vrednost).
-- Opsti troskovi: knjige_glavna, konta klase 5 osim 50 i 51 (materijal, roba).
-- Raspored na proizvode: p_vrsta 0 po bruto vrednosti proizvodnje (kolicina x bruto prodajna
-- cena), 1 po vrednosti materijala po normativu.
-- Cene: bruto_cena_p i neto_cena su prosecne prodajne (vrednost / osnovica po komadu) sa
-- izlaznih racuna u periodu; planska iz cenovnik_planske; zaliha je stanje proizvoda u
-- subjektu na kraju perioda; razlike su vrednosti (kolicina x (cena - ukupna cena kostanja)).
CREATE OR REPLACE FUNCTION obracun_proizvodnje(p_subjekti_id integer, p_vrsta integer,
                                               p_zaliha_pp numeric, p_od date, p_do date)
RETURNS TABLE (
    id_artikla       integer,
    sifra_artikla    varchar,
    naziv_artikla    varchar,
    jmer_artikla     varchar,
    kol_proizvedeno  numeric,
    bruto_cena_p     numeric,
    neto_cena        numeric,
    cena_kostanja    numeric,
    cena_kostanja_gk numeric,
    planska_cena     numeric,
    razlika_bruto    numeric,
    razlika_neto     numeric,
    razlika_ck       numeric,
    zaliha           numeric
) AS $$
WITH
proizvodi AS (
    SELECT DISTINCT n.artikli_id FROM normativi n
),
obj AS (
    SELECT o.objekti_id, o.vrsta
    FROM objekti o JOIN profitni_centri pc ON pc.profitni_centri_id = o.profitni_centri_id
    WHERE pc.subjekti_id = p_subjekti_id
),
-- stavke subjekta u periodu sa smerom
st AS (
    SELECT dt.*, vd.status, vd.vodi_se_lager, d.datum,
           EXISTS (SELECT 1 FROM dokumenta_pdvi i WHERE i.dokumenta_id = d.dokumenta_id) AS prodaja,
           EXISTS (SELECT 1 FROM dokumenta_pdvu u WHERE u.dokumenta_id = d.dokumenta_id) AS nabavka
    FROM dokumenta_transakcije dt
         JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE d.subjekti_id = p_subjekti_id AND d.datum BETWEEN p_od AND p_do
),
proizvedeno AS (
    SELECT st.artikli_id, sum(st.kolicina) AS kol
    FROM st JOIN obj ON obj.objekti_id = st.objekti_id AND obj.vrsta = 3
    WHERE st.status = 'D' AND st.vodi_se_lager = 1 AND NOT st.nabavka
      AND st.artikli_id IN (SELECT artikli_id FROM proizvodi)
    GROUP BY st.artikli_id
),
materijal AS (
    SELECT COALESCE(sum(CASE WHEN st.status = 'P' THEN 1 ELSE -1 END
                        * st.kolicina * st.cenakostanja), 0) - COALESCE(p_zaliha_pp, 0) AS vred
    FROM st JOIN obj ON obj.objekti_id = st.objekti_id AND obj.vrsta = 3
    WHERE st.vodi_se_lager = 1 AND NOT st.prodaja AND NOT st.nabavka
      AND st.artikli_id NOT IN (SELECT artikli_id FROM proizvodi)
),
opsti AS (
    SELECT COALESCE(sum(kg.duguje - kg.potrazuje), 0) AS vred
    FROM knjige_glavna kg
    WHERE kg.subjekti_id = p_subjekti_id AND kg.datumknjizenja BETWEEN p_od AND p_do
      AND kg.konto_id LIKE '5%' AND kg.konto_id NOT LIKE '50%' AND kg.konto_id NOT LIKE '51%'
),
prodaja AS (
    SELECT st.artikli_id,
           sum(CASE WHEN st.status = 'P' THEN 1 ELSE -1 END * st.kolicina) AS kol,
           sum(CASE WHEN st.status = 'P' THEN 1 ELSE -1 END * st.vrednost) AS bruto,
           sum(CASE WHEN st.status = 'P' THEN 1 ELSE -1 END * st.osnovica) AS neto
    FROM st WHERE st.prodaja
    GROUP BY st.artikli_id
),
-- poslednja cena kostanja sirovine do kraja perioda
sirovina_cena AS (
    SELECT DISTINCT ON (dt.artikli_id) dt.artikli_id, dt.cenakostanja
    FROM dokumenta_transakcije dt JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
    WHERE d.subjekti_id = p_subjekti_id AND d.datum <= p_do AND dt.cenakostanja <> 0
    ORDER BY dt.artikli_id, d.datum DESC, dt.transakcije_id DESC
),
normativ_cena AS (
    SELECT n.artikli_id,
           sum(n.kolicina * (1 + n.rasturkalo / 100) * COALESCE(sc.cenakostanja, 0)) AS cena
    FROM normativi n LEFT JOIN sirovina_cena sc ON sc.artikli_id = n.sirovine_id
    GROUP BY n.artikli_id
),
osnova AS (
    SELECT pr.artikli_id, pr.kol,
           COALESCE(CASE WHEN pd.kol <> 0 THEN pd.bruto / pd.kol END, 0) AS bruto_cena,
           COALESCE(CASE WHEN pd.kol <> 0 THEN pd.neto / pd.kol END, 0) AS neto_cena,
           CASE WHEN p_vrsta = 1 THEN pr.kol * COALESCE(nc.cena, 0)
                ELSE pr.kol * COALESCE(CASE WHEN pd.kol <> 0 THEN pd.bruto / pd.kol END, 0)
           END AS kljuc
    FROM proizvedeno pr
         LEFT JOIN prodaja pd ON pd.artikli_id = pr.artikli_id
         LEFT JOIN normativ_cena nc ON nc.artikli_id = pr.artikli_id
),
ukupno AS (
    SELECT sum(kljuc) AS kljuc FROM osnova
),
obracun AS (
    SELECT os.*,
           CASE WHEN u.kljuc <> 0 AND os.kol <> 0
                THEN (SELECT vred FROM materijal) * os.kljuc / u.kljuc / os.kol ELSE 0 END AS ck,
           CASE WHEN u.kljuc <> 0 AND os.kol <> 0
                THEN (SELECT vred FROM opsti) * os.kljuc / u.kljuc / os.kol ELSE 0 END AS ckgk
    FROM osnova os CROSS JOIN ukupno u
),
stanje AS (
    SELECT dt.artikli_id,
           sum(CASE WHEN vd.status = 'D' THEN dt.kolicina ELSE -dt.kolicina END) AS kol
    FROM dokumenta_transakcije dt
         JOIN dokumenta d ON d.dokumenta_id = dt.dokumenta_id
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
    WHERE d.subjekti_id = p_subjekti_id AND d.datum <= p_do AND vd.vodi_se_lager = 1
    GROUP BY dt.artikli_id
)
SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
       ob.kol,
       round(ob.bruto_cena, 4),
       round(ob.neto_cena, 4),
       round(ob.ck, 4),
       round(ob.ckgk, 4),
       COALESCE(cp.planska_cena, 0),
       round(ob.kol * (ob.bruto_cena - ob.ck - ob.ckgk), 2),
       round(ob.kol * (ob.neto_cena - ob.ck - ob.ckgk), 2),
       round(ob.kol * (COALESCE(cp.planska_cena, 0) - ob.ck - ob.ckgk), 2),
       COALESCE(s.kol, 0)
FROM obracun ob
     JOIN artikli a ON a.artikli_id = ob.artikli_id
     LEFT JOIN LATERAL (SELECT c.planska_cena FROM cenovnik_planske c
                        WHERE c.subjekti_id = p_subjekti_id AND c.artikli_id = ob.artikli_id
                        ORDER BY c.cenovnik_planske_id DESC LIMIT 1) cp ON true
     LEFT JOIN stanje s ON s.artikli_id = ob.artikli_id;
$$ LANGUAGE sql STABLE;
