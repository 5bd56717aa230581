-- Proizvodnja: potraznja materijala po proizvodnim listama (PotraznjaMaterijala,
-- proizvodnalista.PotraznjaMaterijala), analiza isporuke, obracun otkupa (ObracunOtkupaFrame) i
-- kalo trebovanja (TrebovanjeKaloFrame).
-- Proizvodna lista: zaglavlje plista_dok (partner, masina, datum pocetka, rok, zakljucen) i stavke
-- plista_tran (planirano, proizvedeno, cena). Lista ne menja zalihu, pa se uzimaju sva dokumenta.
-- Filteri: id 0 = svi; vrsta robe je indeks u kombu (artikli.vrsta + 1).
-- Datumi stizu kao tekst 'dd.MM.yy' ili kao date (datestyle DMY) i primaju se kao date.

-- Uloga vrste dokumenta u analizi isporuke: 0 ne ulazi, 1 porudzbina kupca, 2 proizvodna lista
-- (plan), 3 isporuka (racun/otpremnica kupcu). Ekran proizvodnalista.PotraznjaMaterijala bira
-- samo vrste sa analiza_isporuke > 0.
ALTER TABLE vrstadokumenta ADD COLUMN IF NOT EXISTS analiza_isporuke integer DEFAULT 0;
-- Veza reda obracuna sa stavkom otkupa (stavka se obracunava jednom) i sa napravljenim dokumentom.
ALTER TABLE obracun_otkupa ADD COLUMN IF NOT EXISTS transakcije_id integer;
ALTER TABLE obracun_otkupa ADD COLUMN IF NOT EXISTS dokumenta_id integer;
ALTER TABLE trebovanje_kalo ADD COLUMN IF NOT EXISTS dokumenta_id integer;


-- ============================================================ potraznja materijala
-- Stavke proizvodnih lista subjekta sa datumom dokumenta u periodu.
CREATE OR REPLACE FUNCTION potraznja_materijala_analitika(
        p_subjekt integer, p_vd integer, p_partner integer, p_objekt integer, p_vrsta integer,
        p_artikal integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id           integer,
    o_sifra_artikla        varchar,
    o_naziv_artikla        varchar,
    o_jed_mere             varchar,
    o_opis                 varchar,
    o_masina               varchar,
    o_partneri_id          integer,
    o_partneri_sifra       varchar,
    o_naziv_partnera       varchar,
    o_mesto                varchar,
    o_broj_dokumenta       varchar,
    o_datum_pocetka        date,
    o_rok_zavrsetka        date,
    o_zakljucen            integer,
    o_planirano            numeric,
    o_proizvedeno          numeric,
    o_vrednost_planirano   numeric,
    o_vrednost_proizvedeno numeric,
    o_cena                 numeric
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, d.opis, pd.masina,
           pd.partneri_id, p.partneri_sifra, p.kratak_naziv, p.mesto, d.broj,
           pd.datum_pocetka, pd.rok_zavrsetka, COALESCE(pd.zakljucen, 0),
           pt.planirano, pt.proizvedeno,
           round(pt.planirano * pt.cena, 2), round(pt.proizvedeno * pt.cena, 2), pt.cena
    FROM plista_tran pt
         JOIN dokumenta d ON d.dokumenta_id = pt.dokumenta_id
         JOIN plista_dok pd ON pd.dokumenta_id = pt.dokumenta_id
         JOIN artikli a ON a.artikli_id = pt.artikli_id
         LEFT JOIN partneri p ON p.partneri_id = pd.partneri_id
    WHERE d.subjekti_id = p_subjekt
      AND d.datum BETWEEN p_od AND p_do
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND (p_partner = 0 OR pd.partneri_id = p_partner)
      AND (p_objekt = 0 OR pt.objekti_id = p_objekt)
      AND (p_vrsta = 0 OR a.vrsta + 1 = p_vrsta)
      AND (p_artikal = 0 OR pt.artikli_id = p_artikal);
$$ LANGUAGE sql STABLE;


-- Zbirno po artiklu i masini; cene su prosecne (vrednost / kolicina).
CREATE OR REPLACE FUNCTION potraznja_materijala_artikli(
        p_subjekt integer, p_vd integer, p_partner integer, p_objekt integer, p_vrsta integer,
        p_artikal integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id           integer,
    o_sifra_artikla        varchar,
    o_naziv_artikla        varchar,
    o_jed_mere             varchar,
    o_vrsta                varchar,
    o_masina               varchar,
    o_planirano            numeric,
    o_proizvedeno          numeric,
    o_vrednost_planirano   numeric,
    o_vrednost_proizvedeno numeric,
    o_cena_planirano       numeric,
    o_cena_proizvedeno     numeric
) AS $$
    SELECT s.o_artikli_id, s.o_sifra_artikla, s.o_naziv_artikla, s.o_jed_mere,
           COALESCE(vr.opis, a.vrsta::varchar)::varchar, s.o_masina,
           sum(s.o_planirano), sum(s.o_proizvedeno),
           sum(s.o_vrednost_planirano), sum(s.o_vrednost_proizvedeno),
           kartice_deli(sum(s.o_vrednost_planirano), sum(s.o_planirano)),
           kartice_deli(sum(s.o_vrednost_proizvedeno), sum(s.o_proizvedeno))
    FROM potraznja_materijala_analitika(p_subjekt, p_vd, p_partner, p_objekt, p_vrsta, p_artikal,
                                        p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.o_artikli_id
         LEFT JOIN vrsta_robe vr ON vr.vrsta = a.vrsta
    GROUP BY s.o_artikli_id, s.o_sifra_artikla, s.o_naziv_artikla, s.o_jed_mere, vr.opis, a.vrsta,
             s.o_masina;
$$ LANGUAGE sql STABLE;


-- ============================================================ analiza isporuke
-- Stavke analize isporuke subjekta u periodu, po dokumentu i artiklu: porudzbine (1) i isporuke (3)
-- su stavke dokumenata sa izlaznim racunom (kupac iz dokumenta_pdvi); isporuka vrste sa statusom
-- 'D' (povrat) se oduzima. Plan (2) su stavke proizvodnih lista (kupac iz plista_dok).
CREATE OR REPLACE FUNCTION poruceno_isporuka_stavke(
        p_subjekt integer, p_vd integer, p_partner integer, p_objekt integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    s_analiza     integer,
    s_partneri_id integer,
    s_artikli_id  integer,
    s_vd          integer,
    s_broj        varchar,
    s_datum       date,
    s_poruceno    numeric,
    s_planirano   numeric,
    s_proizvedeno numeric,
    s_isporuceno  numeric
) AS $$
    SELECT vd.analiza_isporuke, i.partneri_id, dt.artikli_id, d.vrstadokumenta_id, d.broj, d.datum,
           CASE WHEN vd.analiza_isporuke = 1 THEN sum(dt.kolicina) ELSE 0 END,
           0::numeric, 0::numeric,
           CASE WHEN vd.analiza_isporuke = 3
                THEN sum(dt.kolicina) * CASE WHEN vd.status = 'D' THEN -1 ELSE 1 END ELSE 0 END
    FROM dokumenta d
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
         JOIN dokumenta_pdvi i ON i.dokumenta_id = d.dokumenta_id
         JOIN dokumenta_transakcije dt ON dt.dokumenta_id = d.dokumenta_id
    WHERE vd.analiza_isporuke IN (1, 3)
      AND d.subjekti_id = p_subjekt
      AND d.datum BETWEEN p_od AND p_do
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND (p_partner = 0 OR i.partneri_id = p_partner)
      AND (p_objekt = 0 OR dt.objekti_id = p_objekt)
      AND (p_artikal = 0 OR dt.artikli_id = p_artikal)
    GROUP BY vd.analiza_isporuke, vd.status, i.partneri_id, dt.artikli_id, d.dokumenta_id
    UNION ALL
    SELECT 2, pd.partneri_id, pt.artikli_id, d.vrstadokumenta_id, d.broj, d.datum,
           0, sum(pt.planirano), sum(pt.proizvedeno), 0
    FROM dokumenta d
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
         JOIN plista_dok pd ON pd.dokumenta_id = d.dokumenta_id
         JOIN plista_tran pt ON pt.dokumenta_id = d.dokumenta_id
    WHERE vd.analiza_isporuke = 2
      AND d.subjekti_id = p_subjekt
      AND d.datum BETWEEN p_od AND p_do
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND (p_partner = 0 OR pd.partneri_id = p_partner)
      AND (p_objekt = 0 OR pt.objekti_id = p_objekt)
      AND (p_artikal = 0 OR pt.artikli_id = p_artikal)
    GROUP BY pd.partneri_id, pt.artikli_id, d.dokumenta_id;
$$ LANGUAGE sql STABLE;


-- Analiza isporuke po kupcu i artiklu: poruceno, planirano, proizvedeno, isporuceno i razlika
-- (poruceno - isporuceno).
CREATE OR REPLACE FUNCTION poruceno_potraznja_isporuka(
        p_subjekt integer, p_vd integer, p_partner integer, p_objekt integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    o_partneri_id    integer,
    o_sifra_partnera varchar,
    o_naziv_partnera varchar,
    o_mesto          varchar,
    o_artikli_sifra  varchar,
    o_naziv_artikla  varchar,
    o_jmer           varchar,
    o_poruceno       numeric,
    o_planirano      numeric,
    o_proizvedeno    numeric,
    o_isporuceno     numeric,
    o_razlika        numeric
) AS $$
    SELECT s.s_partneri_id, p.partneri_sifra, p.kratak_naziv, p.mesto, a.sifra, a.naziv,
           a.jedinicamere1, sum(s.s_poruceno), sum(s.s_planirano), sum(s.s_proizvedeno),
           sum(s.s_isporuceno), sum(s.s_poruceno) - sum(s.s_isporuceno)
    FROM poruceno_isporuka_stavke(p_subjekt, p_vd, p_partner, p_objekt, p_artikal, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         LEFT JOIN partneri p ON p.partneri_id = s.s_partneri_id
    GROUP BY s.s_partneri_id, p.partneri_sifra, p.kratak_naziv, p.mesto, a.artikli_id, a.sifra,
             a.naziv, a.jedinicamere1;
$$ LANGUAGE sql STABLE;


-- Analiza isporuke po dokumentima: jedan red po dokumentu i artiklu; popunjene su kolone uloge
-- dokumenta (o_analiza_isporuke: 1 porudzbina, 2 plan, 3 isporuka).
CREATE OR REPLACE FUNCTION poruceno_potraznja_isporuka_analitika(
        p_subjekt integer, p_partner integer, p_artikal integer, p_od date, p_do date)
RETURNS TABLE (
    o_partneri_id               integer,
    o_sifra_partnera            varchar,
    o_naziv_partnera            varchar,
    o_mesto                     varchar,
    o_artikli_sifra             varchar,
    o_naziv_artikla             varchar,
    o_jmer                      varchar,
    o_dokument_poruceno         varchar,
    o_dokument_poruceno_datum   date,
    o_dokument_poruceno_vd      integer,
    o_poruceno                  numeric,
    o_dokument_planirano        varchar,
    o_dokument_planirano_datum  date,
    o_dokument_planirano_vd     integer,
    o_planirano                 numeric,
    o_proizvedeno               numeric,
    o_dokument_isporuceno       varchar,
    o_dokument_isporuceno_datum date,
    o_dokument_isporuceno_vd    integer,
    o_isporuceno                numeric,
    o_analiza_isporuke          integer
) AS $$
    SELECT s.s_partneri_id, p.partneri_sifra, p.kratak_naziv, p.mesto, a.sifra, a.naziv,
           a.jedinicamere1,
           CASE WHEN s.s_analiza = 1 THEN s.s_broj END,
           CASE WHEN s.s_analiza = 1 THEN s.s_datum END,
           CASE WHEN s.s_analiza = 1 THEN s.s_vd END, s.s_poruceno,
           CASE WHEN s.s_analiza = 2 THEN s.s_broj END,
           CASE WHEN s.s_analiza = 2 THEN s.s_datum END,
           CASE WHEN s.s_analiza = 2 THEN s.s_vd END, s.s_planirano, s.s_proizvedeno,
           CASE WHEN s.s_analiza = 3 THEN s.s_broj END,
           CASE WHEN s.s_analiza = 3 THEN s.s_datum END,
           CASE WHEN s.s_analiza = 3 THEN s.s_vd END, s.s_isporuceno,
           s.s_analiza
    FROM poruceno_isporuka_stavke(p_subjekt, 0, p_partner, 0, p_artikal, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         LEFT JOIN partneri p ON p.partneri_id = s.s_partneri_id;
$$ LANGUAGE sql STABLE;


-- ============================================================ obracun otkupa
-- Novi neproknjizen dokument objekta (datum i datum knjizenja p_datum); broj = sledeci redni broj
-- vrste u subjektu. Vraca id dokumenta.
CREATE OR REPLACE FUNCTION otkup_novi_dokument(p_subjekt integer, p_objekt integer, p_vd integer,
        p_partner integer, p_datum date, p_opis varchar)
RETURNS integer LANGUAGE sql AS $$
    INSERT INTO dokumenta (subjekti_id, objekti_id, vrstadokumenta_id, partneri_id, broj, datum,
                           dat_kni, knjizen, opis)
    SELECT p_subjekt, p_objekt, p_vd, p_partner,
           (SELECT count(*) + 1 FROM dokumenta d
            WHERE d.subjekti_id = p_subjekt AND d.vrstadokumenta_id = p_vd)::varchar,
           p_datum, p_datum, 0, p_opis
    RETURNING dokumenta_id
$$;

-- Tabela obracuna otkupa na dan p_datum: proknjizene ulazne stavke (status 'D', vodi_se_lager 1)
-- objekta od dobavljaca (partner dokumenta) do p_datum, koje jos nisu obracunate drugog dana.
-- Cena otkupa je cena dobavljaca sa stavke; doplata = kolicina x (nova - stara cena). Ponovni
-- poziv za isti dan pravi tabelu iznova; redovi od kojih je vec napravljen dokument ostaju.
-- Vraca broj novih redova.
CREATE OR REPLACE FUNCTION obracun_otkupa_tabela(p_subjekt integer, p_objekt integer,
        p_stara_cena numeric, p_nova_cena numeric, p_datum date)
RETURNS integer AS $$
DECLARE
    v_broj integer;
BEGIN
    DELETE FROM obracun_otkupa
    WHERE subjekti_id = p_subjekt AND objekti_id = p_objekt AND datum = p_datum
      AND dokumenta_id IS NULL;

    INSERT INTO obracun_otkupa (subjekti_id, objekti_id, partneri_id, artikli_id, broj_dokumenta,
                                datum_dokumenta, datum, kolicina, cena_otkup, stara_cena, nova_cena,
                                razlika, transakcije_id)
    SELECT d.subjekti_id, dt.objekti_id, partner_dokumenta(d.dokumenta_id), dt.artikli_id, d.broj,
           d.datum, p_datum, dt.kolicina, dt.cenadobavljaca, p_stara_cena, p_nova_cena,
           round(dt.kolicina * (p_nova_cena - p_stara_cena), 2), dt.transakcije_id
    FROM dokumenta d
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
         JOIN dokumenta_transakcije dt ON dt.dokumenta_id = d.dokumenta_id
    WHERE d.subjekti_id = p_subjekt
      AND dt.objekti_id = p_objekt
      AND d.knjizen = 1
      AND vd.status = 'D' AND vd.vodi_se_lager = 1
      AND d.datum <= p_datum
      AND COALESCE(partner_dokumenta(d.dokumenta_id), 0) <> 0
      AND NOT EXISTS (SELECT 1 FROM obracun_otkupa o WHERE o.transakcije_id = dt.transakcije_id);
    GET DIAGNOSTICS v_broj = ROW_COUNT;
    RETURN v_broj;
END;
$$ LANGUAGE plpgsql;


-- Knjizno odobrenje iz obracuna otkupa na dan p_datum: doplata se preracuna po novoj ceni iz
-- tabele (korisnik je menja u gridu), pa za svakog dobavljaca jedan dokument vrste p_vd
-- (neproknjizen, datum knjizenja) sa stavkama: kolicina, cena = nova - stara, vrednost = doplata.
-- Redovi koji vec imaju dokument se preskacu. Vraca broj napravljenih dokumenata.
CREATE OR REPLACE FUNCTION obracun_otkupa_odobrenje(p_subjekt integer, p_objekt integer,
        p_datum date, p_datum_knjizenja date, p_vd integer)
RETURNS integer AS $$
DECLARE
    v_partner integer;
    v_dok     integer;
    v_broj    integer := 0;
BEGIN
    UPDATE obracun_otkupa
    SET razlika = round(kolicina * (nova_cena - stara_cena), 2)
    WHERE subjekti_id = p_subjekt AND objekti_id = p_objekt AND datum = p_datum
      AND dokumenta_id IS NULL;

    FOR v_partner IN
        SELECT DISTINCT partneri_id FROM obracun_otkupa
        WHERE subjekti_id = p_subjekt AND objekti_id = p_objekt AND datum = p_datum
          AND dokumenta_id IS NULL AND razlika <> 0
    LOOP
        v_dok := otkup_novi_dokument(p_subjekt, p_objekt, p_vd, v_partner, p_datum_knjizenja,
                                     'Obracun otkupa ' || to_char(p_datum, 'DD.MM.YYYY'));

        -- redovi dobijaju dokument i postaju njegove stavke
        WITH o AS (UPDATE obracun_otkupa o SET dokumenta_id = v_dok
                   WHERE o.subjekti_id = p_subjekt AND o.objekti_id = p_objekt
                     AND o.datum = p_datum AND o.dokumenta_id IS NULL AND o.razlika <> 0
                     AND o.partneri_id = v_partner
                   RETURNING o.*)
        INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, kolicina,
                                           cenadobavljaca, cenakostanja, vrednost, osnovica,
                                           vredstavke)
        SELECT v_dok, o.objekti_id, o.artikli_id, o.kolicina, o.nova_cena - o.stara_cena,
               o.nova_cena - o.stara_cena, o.razlika, o.razlika, o.razlika
        FROM o;
        v_broj := v_broj + 1;
    END LOOP;
    RETURN v_broj;
END;
$$ LANGUAGE plpgsql;


-- ============================================================ kalo trebovanja
-- Tabela kala objekta za period, na dan p_do, po artiklu: otkupljeno (kolicina) = proknjizene
-- ulazne stavke od dobavljaca (partner dokumenta), izmereno = proknjizene izlazne stavke
-- trebovanja (dokument sa troskovnim mestom, dokumenta_trmesta). Kalo: razlika_kol =
-- otkupljeno - izmereno, vrednost po prosecnoj ceni kostanja otkupa. Ponovni poziv za isti dan
-- pravi tabelu iznova; redovi od kojih je vec napravljen dokument ostaju. Vraca broj novih redova.
CREATE OR REPLACE FUNCTION trebovanje_kalo_tabela(p_subjekt integer, p_objekt integer,
        p_od date, p_do date)
RETURNS integer AS $$
DECLARE
    v_broj integer;
BEGIN
    DELETE FROM trebovanje_kalo
    WHERE subjekti_id = p_subjekt AND objekti_id = p_objekt AND datum = p_do
      AND dokumenta_id IS NULL;

    INSERT INTO trebovanje_kalo (subjekti_id, objekti_id, artikli_id, datum_dokumenta, datum,
                                 kolicina, izmereno, razlika_kol, cena, razlika)
    SELECT p_subjekt, p_objekt, x.artikli_id, x.poslednji, p_do, x.otkup, x.trebovano,
           x.otkup - x.trebovano, kartice_deli(x.vrednost, x.otkup),
           round((x.otkup - x.trebovano) * kartice_deli(x.vrednost, x.otkup), 2)
    FROM (SELECT dt.artikli_id, max(d.datum) AS poslednji,
                 sum(CASE WHEN vd.status = 'D' THEN dt.kolicina ELSE 0 END) AS otkup,
                 sum(CASE WHEN vd.status = 'D' THEN dt.kolicina * dt.cenakostanja ELSE 0 END) AS vrednost,
                 sum(CASE WHEN vd.status = 'P' THEN dt.kolicina ELSE 0 END) AS trebovano
          FROM dokumenta d
               JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
               JOIN dokumenta_transakcije dt ON dt.dokumenta_id = d.dokumenta_id
          WHERE d.subjekti_id = p_subjekt
            AND dt.objekti_id = p_objekt
            AND d.knjizen = 1 AND vd.vodi_se_lager = 1
            AND d.datum BETWEEN p_od AND p_do
            AND ((vd.status = 'D' AND COALESCE(partner_dokumenta(d.dokumenta_id), 0) <> 0)
                 OR (vd.status = 'P' AND EXISTS (SELECT 1 FROM dokumenta_trmesta t
                                                 WHERE t.dokumenta_id = d.dokumenta_id)))
          GROUP BY dt.artikli_id) x
    WHERE NOT EXISTS (SELECT 1 FROM trebovanje_kalo k
                      WHERE k.subjekti_id = p_subjekt AND k.objekti_id = p_objekt
                        AND k.datum = p_do AND k.artikli_id = x.artikli_id);
    GET DIAGNOSTICS v_broj = ROW_COUNT;
    RETURN v_broj;
END;
$$ LANGUAGE plpgsql;


-- Dokument kala iz tabele na dan p_datum: jedan dokument vrste p_vd (neproknjizen, datum
-- knjizenja) sa redovima u smeru vrste: manjak (status 'P') uzima kalo > 0, visak ('D') kalo < 0;
-- kolicina = |razlika_kol|, cena kostanja = cena tabele. Redovi koji vec imaju dokument se
-- preskacu. Vraca id dokumenta, 0 kad nema redova.
CREATE OR REPLACE FUNCTION trebovanje_kalo_kalo(p_subjekt integer, p_objekt integer,
        p_datum date, p_datum_knjizenja date, p_vd integer)
RETURNS integer AS $$
DECLARE
    v_znak integer;
    v_dok  integer;
BEGIN
    v_znak := CASE WHEN (SELECT status FROM vrstadokumenta WHERE vrstadokumenta_id = p_vd) = 'P'
                   THEN 1 ELSE -1 END;
    IF NOT EXISTS (SELECT 1 FROM trebovanje_kalo k
                   WHERE k.subjekti_id = p_subjekt AND k.objekti_id = p_objekt
                     AND k.datum = p_datum AND k.dokumenta_id IS NULL
                     AND sign(k.razlika_kol) = v_znak) THEN
        RETURN 0;
    END IF;

    v_dok := otkup_novi_dokument(p_subjekt, p_objekt, p_vd, NULL, p_datum_knjizenja,
                                 'Kalo trebovanja ' || to_char(p_datum, 'DD.MM.YYYY'));

    WITH k AS (UPDATE trebovanje_kalo k SET dokumenta_id = v_dok
               WHERE k.subjekti_id = p_subjekt AND k.objekti_id = p_objekt AND k.datum = p_datum
                 AND k.dokumenta_id IS NULL AND sign(k.razlika_kol) = v_znak
               RETURNING k.*)
    INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, kolicina, cenakostanja,
                                       prosnabcena, vrednost, osnovica, vredstavke)
    SELECT v_dok, k.objekti_id, k.artikli_id, abs(k.razlika_kol), k.cena, k.cena,
           abs(k.razlika), abs(k.razlika), abs(k.razlika)
    FROM k;
    RETURN v_dok;
END;
$$ LANGUAGE plpgsql;
