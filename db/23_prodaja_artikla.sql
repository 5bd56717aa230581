-- Prodaja artikala, grupa, pravaca i proizvodjaca: funkcije ekrana ProdajaArtikla,
-- ProdajaArtikalPartneri, ProdajaArtiklaKupacObjekt, ProdajaGrupe, ProdajaGrupeArtikal,
-- ProdajaGrupeArtikalMp, ProdajaPravci, ProdajaProizvodjaci.
-- Prodaja (veleprodaja) su stavke dokumenata koji imaju izlazni racun (dokumenta_pdvi), kao u
-- izlaz_artikli_mesec_kolicina_java: vrsta sa statusom 'P' se sabira, povrat kupca (vrsta sa
-- statusom 'D') se oduzima. Maloprodaja su stavke dokumenata sa specifikacijom dnevnog pazara
-- (dokumenta_dpspec). Iznosi: vrednost = bruto (kolicina x cena), rabat = faktrabat,
-- neto = osnovica, sa PDV = vredstavke, nabavna = kolicina x cenakostanja.
-- Filteri: id 0 = svi; vrsta robe je indeks u kombu (artikli.vrsta + 1); grupa 0 = sve, inace
-- grupa sa svim podgrupama. Funkcije bez "knjiz" u imenu uzimaju sva dokumenta.
-- Odluka: 0 ukupna prodaja, 1 ino prodaja, 2 domaca prodaja (ino kupac ima drzave_id <> 0).
-- Datumi stizu kao tekst 'dd.MM.yy' i primaju se kao date (datestyle DMY).

-- Drzava kupca (0 = domaci kupac) i zamrzivac u objektu kupca (1 = ima zamrzivac).
ALTER TABLE partneri ADD COLUMN IF NOT EXISTS drzave_id integer DEFAULT 0;
ALTER TABLE partneri_objekti ADD COLUMN IF NOT EXISTS zamrzivac integer DEFAULT 0;


-- a / b x mnozilac zaokruzeno na 2 decimale, 0 kad je b nula.
CREATE OR REPLACE FUNCTION prodaja_deli(p_a numeric, p_b numeric, p_mnozilac numeric DEFAULT 1)
RETURNS numeric AS $$
    SELECT COALESCE(round(p_a * p_mnozilac / NULLIF(p_b, 0), 2), 0);
$$ LANGUAGE sql IMMUTABLE;


-- Grupa artikala sa svim podgrupama (preko nadgrupa_id).
CREATE OR REPLACE FUNCTION prodaja_grupa_podgrupe(p_grupa integer)
RETURNS SETOF integer AS $$
    WITH RECURSIVE g(grupe_id) AS (
        SELECT p_grupa
        UNION
        SELECT ga.grupe_id FROM grupeartikala ga JOIN g ON ga.nadgrupa_id = g.grupe_id
    )
    SELECT grupe_id FROM g;
$$ LANGUAGE sql STABLE;


-- Stavke prodaje (veleprodaja) subjekta u periodu, sa predznakom (povrat negativan).
CREATE OR REPLACE FUNCTION prodaja_stavke(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    s_dokumenta_id        integer,
    s_broj                varchar,
    s_datum               date,
    s_dpo                 date,
    s_knjizen             integer,
    s_status              char(1),
    s_vrstadokumenta_id   integer,
    s_objekti_id          integer,
    s_artikli_id          integer,
    s_partneri_id         integer,
    s_partneri_objekti_id integer,
    s_pravci_otpreme_id   integer,
    s_referenti_id        integer,
    s_ino                 boolean,
    s_valuta              integer,
    s_kolicina            numeric,
    s_vrednost            numeric,
    s_rabat               numeric,
    s_neto                numeric,
    s_sa_pdv              numeric,
    s_nabavna             numeric
) AS $$
    SELECT d.dokumenta_id, d.broj, d.datum, i.dpo, d.knjizen, vd.status, d.vrstadokumenta_id,
           dt.objekti_id, dt.artikli_id, i.partneri_id, COALESCE(i.partneri_objekti_id, 0),
           COALESCE(i.pravci_otpreme_id, 0), COALESCE(i.referenti_id, 0),
           COALESCE(p.drzave_id, 0) <> 0, dt.valuta,
           z.z * dt.kolicina, z.z * dt.vrednost, z.z * dt.faktrabat, z.z * dt.osnovica,
           z.z * dt.vredstavke, round(z.z * dt.kolicina * dt.cenakostanja, 4)
    FROM dokumenta d
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
         JOIN dokumenta_pdvi i ON i.dokumenta_id = d.dokumenta_id
         JOIN partneri p ON p.partneri_id = i.partneri_id
         JOIN dokumenta_transakcije dt ON dt.dokumenta_id = d.dokumenta_id
         JOIN artikli a ON a.artikli_id = dt.artikli_id
         CROSS JOIN LATERAL (SELECT CASE WHEN vd.status = 'D' THEN -1 ELSE 1 END AS z) z
    WHERE d.subjekti_id = p_subjekt
      AND d.datum BETWEEN p_od AND p_do
      AND (p_pravac = 0 OR i.pravci_otpreme_id = p_pravac)
      AND (p_referent = 0 OR i.referenti_id = p_referent)
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND (p_partner = 0 OR i.partneri_id = p_partner)
      AND (p_objekt = 0 OR dt.objekti_id = p_objekt)
      AND (p_vrsta = 0 OR a.vrsta + 1 = p_vrsta)
      AND (p_artikal = 0 OR dt.artikli_id = p_artikal);
$$ LANGUAGE sql STABLE;


-- Stavke maloprodaje (dokumenta sa dokumenta_dpspec) subjekta u periodu; vrednost sa PDV.
CREATE OR REPLACE FUNCTION prodaja_mp_stavke(p_subjekt integer, p_vd integer, p_objekt integer,
                                             p_grupa integer, p_vrsta integer, p_od date, p_do date)
RETURNS TABLE (s_objekti_id integer, s_artikli_id integer, s_kolicina numeric, s_vrednost numeric) AS $$
    SELECT dt.objekti_id, dt.artikli_id,
           CASE WHEN vd.status = 'D' THEN -dt.kolicina ELSE dt.kolicina END,
           CASE WHEN vd.status = 'D' THEN -dt.vredstavke ELSE dt.vredstavke END
    FROM dokumenta d
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
         JOIN dokumenta_transakcije dt ON dt.dokumenta_id = d.dokumenta_id
         JOIN artikli a ON a.artikli_id = dt.artikli_id
    WHERE d.subjekti_id = p_subjekt
      AND d.datum BETWEEN p_od AND p_do
      AND EXISTS (SELECT 1 FROM dokumenta_dpspec s WHERE s.dokumenta_id = d.dokumenta_id)
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND (p_objekt = 0 OR dt.objekti_id = p_objekt)
      AND (p_grupa = 0 OR a.grupe_id IN (SELECT prodaja_grupa_podgrupe(p_grupa)))
      AND (p_vrsta = 0 OR a.vrsta + 1 = p_vrsta);
$$ LANGUAGE sql STABLE;


-- Ime referenta za prikaz: "ime prezime", inace korisnicko ime.
CREATE OR REPLACE FUNCTION prodaja_referent(p_referent integer)
RETURNS varchar AS $$
    SELECT COALESCE(NULLIF(trim(COALESCE(r.ime, '') || ' ' || COALESCE(r.prezime, '')), ''), r.naziv)::varchar
    FROM referenti r WHERE r.referenti_id = p_referent;
$$ LANGUAGE sql STABLE;


-- ============================================================ ProdajaArtikla
-- Prodaja po artiklu; knjizen -1 = sva dokumenta, 0 = samo neproknjizena; povrat: samo povrati
-- kupaca (vrsta sa statusom 'D'). Zajednicki deo izlaz_artikli_java, _rezervisano i _negativno.
CREATE OR REPLACE FUNCTION prodaja_artikli(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_odluka integer, p_od date, p_do date, p_knjizen integer, p_povrat boolean)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_tezina numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
    o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric, o_kartica varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), round(sum(s.s_kolicina * a.tezina), 4), sum(s.s_vrednost),
           prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina)), 'K'::varchar
    FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                        p_vrsta, p_artikal, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
    WHERE (p_knjizen < 0 OR s.s_knjizen = p_knjizen)
      AND (NOT p_povrat OR s.s_status = 'D')
      AND (p_odluka = 0 OR (p_odluka = 1) = s.s_ino)
    GROUP BY a.artikli_id, a.sifra, a.naziv, a.jedinicamere1;
$$ LANGUAGE sql STABLE;


-- Prodaja po artiklu. K kolona otvara karticu artikla (kad je izabran objekat).
CREATE OR REPLACE FUNCTION izlaz_artikli_java(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_odluka integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_tezina numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
    o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric, o_kartica varchar
) AS $$
    SELECT * FROM prodaja_artikli(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                                  p_vrsta, p_artikal, p_odluka, p_od, p_do, -1, false);
$$ LANGUAGE sql STABLE;


-- Rezervisano: isto kao izlaz_artikli_java, samo neproknjizena dokumenta.
CREATE OR REPLACE FUNCTION izlaz_artikli_rezervisano(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_odluka integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_tezina numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
    o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric, o_kartica varchar
) AS $$
    SELECT * FROM prodaja_artikli(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                                  p_vrsta, p_artikal, p_odluka, p_od, p_do, 0, false);
$$ LANGUAGE sql STABLE;


-- Negativno: samo povrati kupaca (vrsta sa statusom 'D'), iznosi negativni.
CREATE OR REPLACE FUNCTION izlaz_artikli_negativno(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
    o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric, o_kartica varchar
) AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_potrazuje_kol,
           o_potrazuje_vred, o_cena_izlaz, o_rabat, o_procrab, o_neto, o_cena_neto, o_kartica
    FROM prodaja_artikli(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                         p_vrsta, p_artikal, 0, p_od, p_do, -1, true);
$$ LANGUAGE sql STABLE;


-- Povrati kupaca po kupcu, objektu kupca i artiklu.
CREATE OR REPLACE FUNCTION izlaz_artikli_partner_negativno(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_partneri_sifra varchar, o_kratak_naziv varchar, o_mesto varchar,
    o_naziv_objekta varchar, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
    o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric, o_kartica varchar
) AS $$
    SELECT a.artikli_id, p.partneri_sifra, p.kratak_naziv, p.mesto, COALESCE(po.naziv, ''),
           a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina)), 'K'::varchar
    FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                        p_vrsta, p_artikal, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         JOIN partneri p ON p.partneri_id = s.s_partneri_id
         LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = s.s_partneri_objekti_id
    WHERE s.s_status = 'D'
    GROUP BY a.artikli_id, p.partneri_id, po.partneri_objekti_id;
$$ LANGUAGE sql STABLE;


-- Prodaja po kupcu i artiklu sa bar kodom, grupom, nabavnom vrednoscu i zaradom; knjizen -1 = sva
-- dokumenta, 1 = samo proknjizena; sa_objektom: i po objektu kupca. Zajednicki deo cetiri
-- izlaz_artikli_barkod* funkcije. %Kol je udeo kolicine u ukupnoj kolicini izvestaja.
CREATE OR REPLACE FUNCTION prodaja_barkod(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_odluka integer, p_od date, p_do date, p_knjizen integer, p_sa_objektom boolean)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_barkod varchar, o_naziv_partnera varchar,
    o_naziv_objekta varchar, o_grupa_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_tezina numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
    o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric,
    o_nabavna_vrednost numeric, o_cena_kostanja numeric, o_zarada numeric, o_proczarade numeric,
    o_procenat_kolicina numeric, o_kartica varchar
) AS $$
    SELECT x.artikli_id, a.sifra, (SELECT min(b.barkod_id) FROM barkod b WHERE b.artikli_id = a.artikli_id)::varchar,
           p.kratak_naziv, COALESCE(po.naziv, '')::varchar, g.naziv, a.naziv, a.jedinicamere1,
           x.kol, round(x.kol * a.tezina, 4), x.vred, prodaja_deli(x.vred, x.kol),
           x.rabat, prodaja_deli(x.rabat, x.vred, 100), x.neto, prodaja_deli(x.neto, x.kol),
           x.nab, prodaja_deli(x.nab, x.kol), x.neto - x.nab, prodaja_deli(x.neto - x.nab, x.nab, 100),
           prodaja_deli(x.kol, sum(x.kol) OVER (), 100), 'K'::varchar
    FROM (SELECT s.s_artikli_id AS artikli_id, s.s_partneri_id AS partneri_id,
                 CASE WHEN p_sa_objektom THEN s.s_partneri_objekti_id ELSE 0 END AS po_id,
                 sum(s.s_kolicina) AS kol, sum(s.s_vrednost) AS vred, sum(s.s_rabat) AS rabat,
                 sum(s.s_neto) AS neto, sum(s.s_nabavna) AS nab
          FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                              p_vrsta, p_artikal, p_od, p_do) s
          WHERE (p_knjizen < 0 OR s.s_knjizen = p_knjizen)
            AND (p_odluka = 0 OR (p_odluka = 1) = s.s_ino)
          GROUP BY 1, 2, 3) x
         JOIN artikli a ON a.artikli_id = x.artikli_id
         JOIN partneri p ON p.partneri_id = x.partneri_id
         LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = x.po_id
         LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id;
$$ LANGUAGE sql STABLE;


CREATE OR REPLACE FUNCTION izlaz_artikli_barkod(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_odluka integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_barkod varchar, o_naziv_partnera varchar,
    o_grupa_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_tezina numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
    o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric,
    o_nabavna_vrednost numeric, o_cena_kostanja numeric, o_zarada numeric, o_proczarade numeric,
    o_procenat_kolicina numeric, o_kartica varchar
) AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_barkod, o_naziv_partnera, o_grupa_artikla,
           o_naziv_artikla, o_jed_mere, o_potrazuje_kol, o_tezina, o_potrazuje_vred, o_cena_izlaz,
           o_rabat, o_procrab, o_neto, o_cena_neto, o_nabavna_vrednost, o_cena_kostanja, o_zarada,
           o_proczarade, o_procenat_kolicina, o_kartica
    FROM prodaja_barkod(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, p_vrsta,
                        p_artikal, p_odluka, p_od, p_do, -1, false);
$$ LANGUAGE sql STABLE;


CREATE OR REPLACE FUNCTION izlaz_artikli_barkod_kniz(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_odluka integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_barkod varchar, o_naziv_partnera varchar,
    o_grupa_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_tezina numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
    o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric,
    o_nabavna_vrednost numeric, o_cena_kostanja numeric, o_zarada numeric, o_proczarade numeric,
    o_procenat_kolicina numeric, o_kartica varchar
) AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_barkod, o_naziv_partnera, o_grupa_artikla,
           o_naziv_artikla, o_jed_mere, o_potrazuje_kol, o_tezina, o_potrazuje_vred, o_cena_izlaz,
           o_rabat, o_procrab, o_neto, o_cena_neto, o_nabavna_vrednost, o_cena_kostanja, o_zarada,
           o_proczarade, o_procenat_kolicina, o_kartica
    FROM prodaja_barkod(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, p_vrsta,
                        p_artikal, p_odluka, p_od, p_do, 1, false);
$$ LANGUAGE sql STABLE;


CREATE OR REPLACE FUNCTION izlaz_artikli_barkod_objekat(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_odluka integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_barkod varchar, o_naziv_partnera varchar,
    o_naziv_objekta varchar, o_grupa_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_tezina numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
    o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric,
    o_nabavna_vrednost numeric, o_cena_kostanja numeric, o_zarada numeric, o_proczarade numeric,
    o_procenat_kolicina numeric, o_kartica varchar
) AS $$
    SELECT * FROM prodaja_barkod(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                                 p_vrsta, p_artikal, p_odluka, p_od, p_do, -1, true);
$$ LANGUAGE sql STABLE;


CREATE OR REPLACE FUNCTION izlaz_artikli_barkod_objekat_knjiz(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_odluka integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_barkod varchar, o_naziv_partnera varchar,
    o_naziv_objekta varchar, o_grupa_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_tezina numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric,
    o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric,
    o_nabavna_vrednost numeric, o_cena_kostanja numeric, o_zarada numeric, o_proczarade numeric,
    o_procenat_kolicina numeric, o_kartica varchar
) AS $$
    SELECT * FROM prodaja_barkod(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                                 p_vrsta, p_artikal, p_odluka, p_od, p_do, 1, true);
$$ LANGUAGE sql STABLE;


-- Prodaja po referentu, kupcu i artiklu.
CREATE OR REPLACE FUNCTION izlaz_artikli_tet(
        p_subjekt integer, p_referent integer, p_partner integer, p_objekt integer,
        p_artikal integer, p_od date, p_do date)
RETURNS TABLE (
    o_referent varchar, o_sifra_partnera varchar, o_naziv_partnera varchar, o_mesto_partnera varchar,
    o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_kolicina numeric, o_vrednost numeric, o_cena_izlaz numeric, o_rabat numeric,
    o_procrab numeric, o_neto numeric, o_cena_neto numeric
) AS $$
    SELECT COALESCE(prodaja_referent(s.s_referenti_id), '')::varchar, p.partneri_sifra,
           p.kratak_naziv, p.mesto, a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina))
    FROM prodaja_stavke(p_subjekt, 0, p_referent, 0, p_partner, p_objekt, 0, p_artikal,
                        p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         JOIN partneri p ON p.partneri_id = s.s_partneri_id
    GROUP BY s.s_referenti_id, p.partneri_id, a.artikli_id;
$$ LANGUAGE sql STABLE;


-- Kolicine (i vrednosti) po mesecima po artiklu, sa bar kodom i grupom; po_kupcu: i po kupcu i
-- referentu. Zajednicki deo izlaz_artikli_mesec_kolicina_*barkod* funkcija.
CREATE OR REPLACE FUNCTION prodaja_meseci(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date, p_po_kupcu boolean)
RETURNS TABLE (
    m_artikli_id integer, m_partneri_id integer, m_referenti_id integer, m_mesec integer,
    m_kolicina numeric, m_vrednost numeric
) AS $$
    SELECT s.s_artikli_id,
           CASE WHEN p_po_kupcu THEN s.s_partneri_id ELSE 0 END,
           CASE WHEN p_po_kupcu THEN s.s_referenti_id ELSE 0 END,
           extract(month FROM s.s_datum)::integer, sum(s.s_kolicina), sum(s.s_vrednost)
    FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                        p_vrsta, p_artikal, p_od, p_do) s
    GROUP BY 1, 2, 3, 4;
$$ LANGUAGE sql STABLE;


-- Isto, jedan red po artiklu (i kupcu i referentu): kolicine i vrednosti po mesecima u nizovima
-- od 12 (0 za mesec bez prometa) i ukupno. Za izlaz_artikli_mesec_* funkcije.
CREATE OR REPLACE FUNCTION prodaja_meseci_red(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date, p_po_kupcu boolean)
RETURNS TABLE (
    m_artikli_id integer, m_partneri_id integer, m_referenti_id integer,
    m_kol numeric[], m_vred numeric[], m_kol_uk numeric, m_vred_uk numeric
) AS $$
    WITH m AS (SELECT * FROM prodaja_meseci(p_subjekt, p_pravac, p_referent, p_vd, p_partner,
                                            p_objekt, p_vrsta, p_artikal, p_od, p_do, p_po_kupcu))
    SELECT k.m_artikli_id, k.m_partneri_id, k.m_referenti_id,
           array_agg(COALESCE(m.m_kolicina, 0) ORDER BY g.mesec),
           array_agg(COALESCE(m.m_vrednost, 0) ORDER BY g.mesec),
           sum(m.m_kolicina), sum(m.m_vrednost)
    FROM (SELECT DISTINCT m_artikli_id, m_partneri_id, m_referenti_id FROM m) k
         CROSS JOIN generate_series(1, 12) g(mesec)
         LEFT JOIN m ON m.m_artikli_id = k.m_artikli_id AND m.m_mesec = g.mesec
                    AND m.m_partneri_id IS NOT DISTINCT FROM k.m_partneri_id
                    AND m.m_referenti_id IS NOT DISTINCT FROM k.m_referenti_id
    GROUP BY k.m_artikli_id, k.m_partneri_id, k.m_referenti_id;
$$ LANGUAGE sql STABLE;


CREATE OR REPLACE FUNCTION izlaz_artikli_mesec_kolicina_barkod(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jedmer varchar, o_barkod varchar,
    o_grupa_artikla varchar,
    o_januar numeric, o_februar numeric, o_mart numeric, o_april numeric, o_maj numeric,
    o_jun numeric, o_jul numeric, o_avgust numeric, o_septembar numeric, o_oktobar numeric,
    o_novembar numeric, o_decembar numeric, o_ukupno numeric, o_naziv_proizvodjaca varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           (SELECT min(b.barkod_id) FROM barkod b WHERE b.artikli_id = a.artikli_id)::varchar, g.naziv,
           m.m_kol[1], m.m_kol[2], m.m_kol[3], m.m_kol[4], m.m_kol[5], m.m_kol[6],
           m.m_kol[7], m.m_kol[8], m.m_kol[9], m.m_kol[10], m.m_kol[11], m.m_kol[12],
           m.m_kol_uk, ap.naziv
    FROM prodaja_meseci_red(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, p_vrsta,
                        p_artikal, p_od, p_do, false) m
         JOIN artikli a ON a.artikli_id = m.m_artikli_id
         LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id
         LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id;
$$ LANGUAGE sql STABLE;


CREATE OR REPLACE FUNCTION izlaz_artikli_mesec_kolicina_vred_barkod(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jedmer varchar, o_barkod varchar,
    o_grupa_artikla varchar,
    o_januar numeric, o_januar_vred numeric, o_februar numeric, o_februar_vred numeric,
    o_mart numeric, o_mart_vred numeric, o_april numeric, o_april_vred numeric,
    o_maj numeric, o_maj_vred numeric, o_jun numeric, o_jun_vred numeric,
    o_jul numeric, o_jul_vred numeric, o_avgust numeric, o_avgust_vred numeric,
    o_septembar numeric, o_septembar_vred numeric, o_oktobar numeric, o_oktobar_vred numeric,
    o_novembar numeric, o_novembar_vred numeric, o_decembar numeric, o_decembar_vred numeric,
    o_ukupno numeric, o_ukupno_vred numeric
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           (SELECT min(b.barkod_id) FROM barkod b WHERE b.artikli_id = a.artikli_id)::varchar, g.naziv,
           m.m_kol[1], m.m_vred[1], m.m_kol[2], m.m_vred[2], m.m_kol[3], m.m_vred[3],
           m.m_kol[4], m.m_vred[4], m.m_kol[5], m.m_vred[5], m.m_kol[6], m.m_vred[6],
           m.m_kol[7], m.m_vred[7], m.m_kol[8], m.m_vred[8], m.m_kol[9], m.m_vred[9],
           m.m_kol[10], m.m_vred[10], m.m_kol[11], m.m_vred[11], m.m_kol[12], m.m_vred[12],
           m.m_kol_uk, m.m_vred_uk
    FROM prodaja_meseci_red(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, p_vrsta,
                        p_artikal, p_od, p_do, false) m
         JOIN artikli a ON a.artikli_id = m.m_artikli_id
         LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id;
$$ LANGUAGE sql STABLE;


CREATE OR REPLACE FUNCTION izlaz_artikli_mesec_kolicina_vred_barkod_partner(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_referent varchar, o_partner_sifra varchar, o_partner_naziv varchar,
    o_naziv_drzave varchar, o_sifra varchar, o_naziv varchar, o_jedmer varchar, o_barkod varchar,
    o_grupa_artikla varchar,
    o_januar numeric, o_januar_vred numeric, o_februar numeric, o_februar_vred numeric,
    o_mart numeric, o_mart_vred numeric, o_april numeric, o_april_vred numeric,
    o_maj numeric, o_maj_vred numeric, o_jun numeric, o_jun_vred numeric,
    o_jul numeric, o_jul_vred numeric, o_avgust numeric, o_avgust_vred numeric,
    o_septembar numeric, o_septembar_vred numeric, o_oktobar numeric, o_oktobar_vred numeric,
    o_novembar numeric, o_novembar_vred numeric, o_decembar numeric, o_decembar_vred numeric,
    o_ukupno numeric, o_ukupno_vred numeric
) AS $$
    SELECT a.artikli_id, COALESCE(prodaja_referent(m.m_referenti_id), '')::varchar,
           p.partneri_sifra, p.kratak_naziv, COALESCE(dr.naziv, '')::varchar,
           a.sifra, a.naziv, a.jedinicamere1,
           (SELECT min(b.barkod_id) FROM barkod b WHERE b.artikli_id = a.artikli_id)::varchar, g.naziv,
           m.m_kol[1], m.m_vred[1], m.m_kol[2], m.m_vred[2], m.m_kol[3], m.m_vred[3],
           m.m_kol[4], m.m_vred[4], m.m_kol[5], m.m_vred[5], m.m_kol[6], m.m_vred[6],
           m.m_kol[7], m.m_vred[7], m.m_kol[8], m.m_vred[8], m.m_kol[9], m.m_vred[9],
           m.m_kol[10], m.m_vred[10], m.m_kol[11], m.m_vred[11], m.m_kol[12], m.m_vred[12],
           m.m_kol_uk, m.m_vred_uk
    FROM prodaja_meseci_red(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, p_vrsta,
                        p_artikal, p_od, p_do, true) m
         JOIN artikli a ON a.artikli_id = m.m_artikli_id
         JOIN partneri p ON p.partneri_id = m.m_partneri_id
         LEFT JOIN drzave dr ON dr.drzave_id = p.drzave_id
         LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id;
$$ LANGUAGE sql STABLE;


-- Izlaz po vrsti artikla: kolicine po mesecima sa svih izlaznih dokumenata (status 'P', ne
-- samo racuni); pravac, referent i kupac se proveravaju samo kad su izabrani.
CREATE OR REPLACE FUNCTION izlaz_artikli_mesec_kolicina_vrsta(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jedmer varchar,
    o_januar numeric, o_februar numeric, o_mart numeric, o_april numeric, o_maj numeric,
    o_jun numeric, o_jul numeric, o_avgust numeric, o_septembar numeric, o_oktobar numeric,
    o_novembar numeric, o_decembar numeric, o_ukupno numeric, o_naziv_proizvodjaca varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 1), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 2), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 3), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 4), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 5), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 6), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 7), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 8), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 9), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 10), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 11), 0),
           COALESCE(sum(dt.kolicina) FILTER (WHERE extract(month FROM d.datum) = 12), 0),
           sum(dt.kolicina), ap.naziv
    FROM dokumenta d
         JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
         JOIN dokumenta_transakcije dt ON dt.dokumenta_id = d.dokumenta_id
         JOIN artikli a ON a.artikli_id = dt.artikli_id
         LEFT JOIN dokumenta_pdvi i ON i.dokumenta_id = d.dokumenta_id
         LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id
    WHERE d.subjekti_id = p_subjekt
      AND vd.status = 'P'
      AND d.datum BETWEEN p_od AND p_do
      AND (p_pravac = 0 OR i.pravci_otpreme_id = p_pravac)
      AND (p_referent = 0 OR i.referenti_id = p_referent)
      AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
      AND (p_partner = 0 OR i.partneri_id = p_partner)
      AND (p_objekt = 0 OR dt.objekti_id = p_objekt)
      AND (p_vrsta = 0 OR a.vrsta + 1 = p_vrsta)
      AND (p_artikal = 0 OR dt.artikli_id = p_artikal)
    GROUP BY a.artikli_id, ap.naziv;
$$ LANGUAGE sql STABLE;


-- Vrednosti (bruto) po mesecima po artiklu.
CREATE OR REPLACE FUNCTION izlaz_artikli_mesec_vrednost_java(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jedmer varchar,
    o_januar numeric, o_februar numeric, o_mart numeric, o_april numeric, o_maj numeric,
    o_jun numeric, o_jul numeric, o_avgust numeric, o_septembar numeric, o_oktobar numeric,
    o_novembar numeric, o_decembar numeric, o_ukupno numeric, o_naziv_proizvodjaca varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           m.m_vred[1], m.m_vred[2], m.m_vred[3], m.m_vred[4], m.m_vred[5], m.m_vred[6],
           m.m_vred[7], m.m_vred[8], m.m_vred[9], m.m_vred[10], m.m_vred[11], m.m_vred[12],
           m.m_vred_uk, ap.naziv
    FROM prodaja_meseci_red(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, p_vrsta,
                        p_artikal, p_od, p_do, false) m
         JOIN artikli a ON a.artikli_id = m.m_artikli_id
         LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = a.proizvodjaci_id;
$$ LANGUAGE sql STABLE;


-- Zbirno po mesecu: kolicina, vrednost, rabat, neto.
CREATE OR REPLACE FUNCTION izlaz_artikli_mesec_naziv_java(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date)
RETURNS TABLE (
    o_mesec integer, o_naziv varchar, o_potrazuje_kol numeric, o_potrazuje_vred numeric,
    o_rabat numeric, o_neto numeric
) AS $$
    SELECT x.mesec,
           (ARRAY['Januar', 'Februar', 'Mart', 'April', 'Maj', 'Jun', 'Jul', 'Avgust',
                  'Septembar', 'Oktobar', 'Novembar', 'Decembar'])[x.mesec]::varchar,
           x.kol, x.vred, x.rabat, x.neto
    FROM (SELECT extract(month FROM s.s_datum)::integer AS mesec, sum(s.s_kolicina) AS kol,
                 sum(s.s_vrednost) AS vred, sum(s.s_rabat) AS rabat, sum(s.s_neto) AS neto
          FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                              p_vrsta, p_artikal, p_od, p_do) s
          GROUP BY 1) x;
$$ LANGUAGE sql STABLE;


-- Formira racun (neproknjizen) iz pregleda: po artiklu prodata kolicina za filtere ekrana, po
-- prosecnoj ceni i rabatu iz pregleda; objekat, kupac, vrsta dokumenta i datum iz dijaloga,
-- referent je onaj koji radi. Vraca id novog dokumenta.
CREATE OR REPLACE FUNCTION izlaz_artikli_racun_java(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_uradio integer, p_od date, p_do date,
        p_objekt_novi integer, p_partner_novi integer, p_vd_novi integer, p_datum date)
RETURNS integer AS $$
DECLARE
    v_id integer;
BEGIN
    INSERT INTO dokumenta (subjekti_id, objekti_id, vrstadokumenta_id, partneri_id, broj, datum, knjizen, opis)
    VALUES (p_subjekt, p_objekt_novi, p_vd_novi, p_partner_novi,
            (SELECT count(*) + 1 FROM dokumenta d
             WHERE d.subjekti_id = p_subjekt AND d.vrstadokumenta_id = p_vd_novi)::varchar,
            p_datum, 0, 'Iz pregleda prodaje')
    RETURNING dokumenta_id INTO v_id;

    INSERT INTO dokumenta_pdvi (dokumenta_id, partneri_id, partneri_objekti_id, referenti_id,
                                pravci_otpreme_id, dpo, valuta)
    VALUES (v_id, p_partner_novi, 0, p_uradio,
            COALESCE((SELECT p.pravci_otpreme_id FROM partneri p WHERE p.partneri_id = p_partner_novi), 0),
            p_datum, p_datum);

    INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, tarife_id, kolicina,
                                       cenakostanja, prodajnacena, rabat, vrednost, faktrabat,
                                       osnovica, obracporez, vredstavke)
    SELECT v_id, p_objekt_novi, a.artikli_id, a.tarife_id, x.kol,
           prodaja_deli(x.nab, x.kol), prodaja_deli(x.vred, x.kol), prodaja_deli(x.rabat, x.vred, 100),
           x.vred, x.rabat, x.neto, round(x.neto * COALESCE(t.tarifestopa, 0) / 100, 2),
           x.neto + round(x.neto * COALESCE(t.tarifestopa, 0) / 100, 2)
    FROM (SELECT s.s_artikli_id AS artikli_id, sum(s.s_kolicina) AS kol, sum(s.s_vrednost) AS vred,
                 sum(s.s_rabat) AS rabat, sum(s.s_neto) AS neto, sum(s.s_nabavna) AS nab
          FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                              p_vrsta, p_artikal, p_od, p_do) s
          GROUP BY 1) x
         JOIN artikli a ON a.artikli_id = x.artikli_id
         LEFT JOIN tarife t ON t.tarife_id = a.tarife_id
    WHERE x.kol > 0;
    RETURN v_id;
END;
$$ LANGUAGE plpgsql;


-- Formira proizvodnu listu iz pregleda: dokument (objekat, vrsta, datum iz dijaloga) sa
-- troskovnim mestom, zaglavljem plista_dok i stavkama plista_tran: planirano = prodata
-- kolicina po artiklu, cena = prosecna cena kostanja. Vraca id novog dokumenta.
CREATE OR REPLACE FUNCTION izlaz_artikli_proizvodna_lista(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_vrsta integer, p_artikal integer,
        p_od date, p_do date, p_objekt_novi integer, p_trmes integer, p_vd_novi integer,
        p_datum date)
RETURNS integer AS $$
DECLARE
    v_id integer;
BEGIN
    INSERT INTO dokumenta (subjekti_id, objekti_id, vrstadokumenta_id, partneri_id, broj, datum, knjizen, opis)
    VALUES (p_subjekt, p_objekt_novi, p_vd_novi, NULLIF(p_partner, 0),
            (SELECT count(*) + 1 FROM dokumenta d
             WHERE d.subjekti_id = p_subjekt AND d.vrstadokumenta_id = p_vd_novi)::varchar,
            p_datum, 0, 'Proizvodna lista iz pregleda prodaje')
    RETURNING dokumenta_id INTO v_id;

    INSERT INTO dokumenta_trmesta (dokumenta_id, troskovnamesta_id) VALUES (v_id, p_trmes);
    INSERT INTO plista_dok (dokumenta_id, partneri_id, datum_pocetka, zakljucen)
    VALUES (v_id, p_partner, p_datum, 0);

    INSERT INTO plista_tran (dokumenta_id, objekti_id, artikli_id, planirano, proizvedeno, cena)
    SELECT v_id, p_objekt_novi, x.artikli_id, x.kol, 0, prodaja_deli(x.nab, x.kol)
    FROM (SELECT s.s_artikli_id AS artikli_id, sum(s.s_kolicina) AS kol, sum(s.s_nabavna) AS nab
          FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt,
                              p_vrsta, p_artikal, p_od, p_do) s
          GROUP BY 1) x
    WHERE x.kol > 0;
    RETURN v_id;
END;
$$ LANGUAGE plpgsql;


-- ============================================================ ProdajaArtikalPartneri
-- Prodaja artikla po kupcu (i referentu i valuti placanja).
CREATE OR REPLACE FUNCTION izlaz_artikal_partneri_java(
        p_subjekt integer, p_objekt integer, p_vd integer, p_artikal integer, p_od date, p_do date)
RETURNS TABLE (
    o_partneri_id integer, o_sifra_partner varchar, o_naziv_partner varchar, o_mesto_partner varchar,
    o_adresa_partner varchar, o_pib_partner varchar, o_potrazuje_kol numeric, o_tezina numeric,
    o_zapremina numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric, o_rabat numeric,
    o_procrab numeric, o_neto numeric, o_cena_neto numeric, o_referent varchar, o_valuta integer
) AS $$
    SELECT p.partneri_id, p.partneri_sifra, p.kratak_naziv, p.mesto, p.adresa, p.pib,
           sum(s.s_kolicina), round(sum(s.s_kolicina * a.tezina), 4), round(sum(s.s_kolicina * a.zapremina), 4),
           sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina)),
           COALESCE(prodaja_referent(s.s_referenti_id), '')::varchar, s.s_valuta
    FROM prodaja_stavke(p_subjekt, 0, 0, p_vd, 0, p_objekt, 0, p_artikal, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         JOIN partneri p ON p.partneri_id = s.s_partneri_id
    GROUP BY p.partneri_id, s.s_referenti_id, s.s_valuta;
$$ LANGUAGE sql STABLE;


-- Povrati artikla po kupcu (vrsta sa statusom 'D'), iznosi negativni.
CREATE OR REPLACE FUNCTION izlaz_artikal_partneri_negativno(
        p_subjekt integer, p_objekt integer, p_vd integer, p_artikal integer, p_od date, p_do date)
RETURNS TABLE (
    o_partneri_id integer, o_sifra_partner varchar, o_naziv_partner varchar, o_mesto_partner varchar,
    o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric, o_rabat numeric,
    o_procrab numeric, o_neto numeric, o_cena_neto numeric, o_referent varchar, o_valuta integer
) AS $$
    SELECT p.partneri_id, p.partneri_sifra, p.kratak_naziv, p.mesto,
           sum(s.s_kolicina), sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina)),
           COALESCE(prodaja_referent(s.s_referenti_id), '')::varchar, s.s_valuta
    FROM prodaja_stavke(p_subjekt, 0, 0, p_vd, 0, p_objekt, 0, p_artikal, p_od, p_do) s
         JOIN partneri p ON p.partneri_id = s.s_partneri_id
    WHERE s.s_status = 'D'
    GROUP BY p.partneri_id, s.s_referenti_id, s.s_valuta;
$$ LANGUAGE sql STABLE;


-- ============================================================ ProdajaArtiklaKupacObjekt
-- Lista objekata kupca iz teksta "(1, 2, 3)"; 0 u listi = svi objekti.
CREATE OR REPLACE FUNCTION prodaja_lista_objekata(p_lista varchar)
RETURNS integer[] AS $$
    SELECT COALESCE(array_agg(trim(x)::integer), ARRAY[0])
    FROM unnest(string_to_array(btrim(COALESCE(p_lista, ''), '() '), ',')) x
    WHERE trim(x) <> '';
$$ LANGUAGE sql IMMUTABLE;


-- Prodaja kupcu po artiklu, za izabrane objekte kupca; prikaz 1 = samo objekti sa zamrzivacem.
CREATE OR REPLACE FUNCTION izlaz_artikli_partner_objekt_java(
        p_subjekt integer, p_partner integer, p_objekti_partnera varchar, p_vd integer,
        p_objekt integer, p_vrsta integer, p_artikal integer, p_od date, p_do date,
        p_prikaz integer)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric, o_rabat numeric,
    o_procrab numeric, o_neto numeric, o_cena_neto numeric
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina))
    FROM prodaja_stavke(p_subjekt, 0, 0, p_vd, p_partner, p_objekt, p_vrsta, p_artikal, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = s.s_partneri_objekti_id
    WHERE (0 = ANY (prodaja_lista_objekata(p_objekti_partnera))
           OR s.s_partneri_objekti_id = ANY (prodaja_lista_objekata(p_objekti_partnera)))
      AND (p_prikaz = 0 OR po.zamrzivac = 1)
    GROUP BY a.artikli_id;
$$ LANGUAGE sql STABLE;


-- Prodaja kupcu po artiklu i objektu kupca, svi objekti.
CREATE OR REPLACE FUNCTION izlaz_artikli_partner_objekt_svi(
        p_subjekt integer, p_partner integer, p_vd integer, p_objekt integer, p_vrsta integer,
        p_artikal integer, p_od date, p_do date, p_prikaz integer)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric, o_rabat numeric,
    o_procrab numeric, o_neto numeric, o_cena_neto numeric, o_naziv_objekta varchar,
    o_mesto_objekta varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina)),
           COALESCE(po.naziv, '')::varchar, COALESCE(po.mesto, '')::varchar
    FROM prodaja_stavke(p_subjekt, 0, 0, p_vd, p_partner, p_objekt, p_vrsta, p_artikal, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = s.s_partneri_objekti_id
    WHERE p_prikaz = 0 OR po.zamrzivac = 1
    GROUP BY a.artikli_id, po.partneri_objekti_id;
$$ LANGUAGE sql STABLE;


-- Prodaja kupcu po racunu, objektu kupca i artiklu (sa datumom prometa dobara).
CREATE OR REPLACE FUNCTION izlaz_racuni_objekti_nis(
        p_subjekt integer, p_partner integer, p_vd integer, p_objekt integer, p_vrsta integer,
        p_artikal integer, p_od date, p_do date, p_prikaz integer)
RETURNS TABLE (
    o_artikli_id integer, o_broj_dokumenta varchar, o_datum_dokumenta date,
    o_datum_prometa_dobara date, o_sifra_objekta varchar, o_naziv_objekta varchar,
    o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric, o_rabat numeric,
    o_procrab numeric, o_neto numeric, o_cena_neto numeric
) AS $$
    SELECT a.artikli_id, s.s_broj, s.s_datum, s.s_dpo, COALESCE(po.sifra, '')::varchar,
           COALESCE(po.naziv, '')::varchar, a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina))
    FROM prodaja_stavke(p_subjekt, 0, 0, p_vd, p_partner, p_objekt, p_vrsta, p_artikal, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         LEFT JOIN partneri_objekti po ON po.partneri_objekti_id = s.s_partneri_objekti_id
    WHERE p_prikaz = 0 OR po.zamrzivac = 1
    GROUP BY a.artikli_id, s.s_dokumenta_id, s.s_broj, s.s_datum, s.s_dpo, po.partneri_objekti_id
    ORDER BY s.s_datum, s.s_broj, a.naziv;
$$ LANGUAGE sql STABLE;


-- Prodaja kupcu po artiklu kroz vise godina: sve godine su u ovoj bazi, pa se parametri veze
-- (osnova, kostur imena baza po godinama) ne koriste; period moze obuhvatiti vise godina.
CREATE OR REPLACE FUNCTION top_partner_artikli(p_osnova varchar, p_kostur varchar,
        p_subjekt integer, p_partner integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikli varchar, o_jed_mere varchar,
    o_kolicina numeric, o_vrednost numeric, o_cena numeric
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, sum(s.s_kolicina), sum(s.s_neto),
           prodaja_deli(sum(s.s_neto), sum(s.s_kolicina))
    FROM prodaja_stavke(p_subjekt, 0, 0, 0, p_partner, 0, 0, 0, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
    GROUP BY a.artikli_id
    ORDER BY sum(s.s_neto) DESC;
$$ LANGUAGE sql STABLE;


-- ============================================================ ProdajaGrupe, ProdajaGrupeArtikal
-- Prodaja po grupi artikala (grupa iz artikli.grupe_id).
CREATE OR REPLACE FUNCTION izlaz_artikli_grupe_java(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_od date, p_do date)
RETURNS TABLE (
    o_grupe_id integer, o_naziv varchar, o_potrazuje_kol numeric, o_potrazuje_vred numeric,
    o_cena_izlaz numeric, o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric
) AS $$
    SELECT COALESCE(g.grupe_id, 0), COALESCE(g.naziv, '')::varchar,
           sum(s.s_kolicina), sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina))
    FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, 0, 0, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id
    GROUP BY g.grupe_id, g.naziv;
$$ LANGUAGE sql STABLE;


-- Prodaja artikala grupe (sa podgrupama), sa tezinom i zapreminom prodate kolicine.
CREATE OR REPLACE FUNCTION izlaz_grupe_artikli_java(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_grupa integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_tezina numeric, o_zapremina numeric, o_potrazuje_vred numeric,
    o_cena_izlaz numeric, o_rabat numeric, o_procrab numeric, o_neto numeric,
    o_cena_neto numeric, o_kartica varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), round(sum(s.s_kolicina * a.tezina), 4), round(sum(s.s_kolicina * a.zapremina), 4),
           sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina)), 'K'::varchar
    FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, 0, 0, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
    WHERE p_grupa = 0 OR a.grupe_id IN (SELECT prodaja_grupa_podgrupe(p_grupa))
    GROUP BY a.artikli_id;
$$ LANGUAGE sql STABLE;


-- Artikli grupe: domaca prodaja i izvoz (ino kupac) odvojeno, kolicina i tezina.
CREATE OR REPLACE FUNCTION izlaz_grupe_artikli_domace_izvoz(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_grupa integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_tezina_artikal numeric, o_potrazuje_kol numeric, o_potrazuje_tez numeric,
    o_potrazuje_kol_izvoz numeric, o_potrazuje_tez_izvoz numeric
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, a.tezina,
           COALESCE(sum(s.s_kolicina) FILTER (WHERE NOT s.s_ino), 0),
           COALESCE(round(sum(s.s_kolicina * a.tezina) FILTER (WHERE NOT s.s_ino), 4), 0),
           COALESCE(sum(s.s_kolicina) FILTER (WHERE s.s_ino), 0),
           COALESCE(round(sum(s.s_kolicina * a.tezina) FILTER (WHERE s.s_ino), 4), 0)
    FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, 0, 0, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
    WHERE p_grupa = 0 OR a.grupe_id IN (SELECT prodaja_grupa_podgrupe(p_grupa))
    GROUP BY a.artikli_id;
$$ LANGUAGE sql STABLE;


-- Artikli grupe po objektu (magacinu) iz kog su prodati.
CREATE OR REPLACE FUNCTION izlaz_grupe_artikli_objekti_java(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_grupa integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_objekti_sifra integer, o_naziv_objekta varchar, o_potrazuje_kol numeric,
    o_potrazuje_vred numeric, o_cena_izlaz numeric, o_kartica varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, o.objekti_sifra, o.naziv,
           sum(s.s_kolicina), sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           'K'::varchar
    FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, 0, 0, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         JOIN objekti o ON o.objekti_id = s.s_objekti_id
    WHERE p_grupa = 0 OR a.grupe_id IN (SELECT prodaja_grupa_podgrupe(p_grupa))
    GROUP BY a.artikli_id, o.objekti_id;
$$ LANGUAGE sql STABLE;


-- Artikli grupe po kupcu.
CREATE OR REPLACE FUNCTION izlaz_grupe_artikli_partneri(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_grupa integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_partneri_sifra varchar, o_naziv_partnera varchar, o_mesto_partnera varchar,
    o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric, o_rabat numeric,
    o_procrab numeric, o_neto numeric, o_cena_neto numeric, o_kartica varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, p.partneri_sifra, p.kratak_naziv, p.mesto,
           sum(s.s_kolicina), sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           sum(s.s_rabat), prodaja_deli(sum(s.s_rabat), sum(s.s_vrednost), 100),
           sum(s.s_neto), prodaja_deli(sum(s.s_neto), sum(s.s_kolicina)), 'K'::varchar
    FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, 0, 0, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         JOIN partneri p ON p.partneri_id = s.s_partneri_id
    WHERE p_grupa = 0 OR a.grupe_id IN (SELECT prodaja_grupa_podgrupe(p_grupa))
    GROUP BY a.artikli_id, p.partneri_id;
$$ LANGUAGE sql STABLE;


-- Artikli grupe po kupcu i dokumentu.
CREATE OR REPLACE FUNCTION izlaz_grupe_artikli_partneri_dok(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_grupa integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_partneri_sifra varchar, o_naziv_partnera varchar, o_mesto_partnera varchar, o_pib varchar,
    o_datum_dokumenta date, o_broj_dokumenta varchar, o_vrstadokumenta integer,
    o_kolicina numeric, o_zapremina numeric, o_tezina numeric, o_vrednost numeric
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, p.partneri_sifra, p.kratak_naziv,
           p.mesto, p.pib, s.s_datum, s.s_broj, s.s_vrstadokumenta_id,
           sum(s.s_kolicina), round(sum(s.s_kolicina * a.zapremina), 4), round(sum(s.s_kolicina * a.tezina), 4),
           sum(s.s_vrednost)
    FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, 0, 0, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         JOIN partneri p ON p.partneri_id = s.s_partneri_id
    WHERE p_grupa = 0 OR a.grupe_id IN (SELECT prodaja_grupa_podgrupe(p_grupa))
    GROUP BY a.artikli_id, p.partneri_id, s.s_dokumenta_id, s.s_datum, s.s_broj, s.s_vrstadokumenta_id;
$$ LANGUAGE sql STABLE;


-- ============================================================ ProdajaGrupeArtikalMp
-- Maloprodaja artikala grupe: kolicina i vrednost sa PDV, tezina i zapremina.
CREATE OR REPLACE FUNCTION izlaz_grupe_artikli_mp_java(
        p_subjekt integer, p_vd integer, p_objekt integer, p_grupa integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_tezina numeric, o_zapremina numeric, o_potrazuje_vred numeric,
    o_cena_izlaz numeric, o_kartica varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1,
           sum(s.s_kolicina), round(sum(s.s_kolicina * a.tezina), 4), round(sum(s.s_kolicina * a.zapremina), 4),
           sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)), 'K'::varchar
    FROM prodaja_mp_stavke(p_subjekt, p_vd, p_objekt, p_grupa, 0, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
    GROUP BY a.artikli_id;
$$ LANGUAGE sql STABLE;


CREATE OR REPLACE FUNCTION izlaz_grupe_artikli_mp_vrsta(
        p_subjekt integer, p_vd integer, p_objekt integer, p_grupa integer, p_vrsta integer,
        p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_potrazuje_kol numeric, o_potrazuje_vred numeric, o_cena_izlaz numeric, o_kartica varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, sum(s.s_kolicina), sum(s.s_vrednost),
           prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)), 'K'::varchar
    FROM prodaja_mp_stavke(p_subjekt, p_vd, p_objekt, p_grupa, p_vrsta, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
    GROUP BY a.artikli_id;
$$ LANGUAGE sql STABLE;


CREATE OR REPLACE FUNCTION izlaz_grupe_artikli_objekti_mp_java(
        p_subjekt integer, p_vd integer, p_objekt integer, p_grupa integer, p_od date, p_do date)
RETURNS TABLE (
    o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar,
    o_objekti_sifra integer, o_naziv_objekta varchar, o_potrazuje_kol numeric,
    o_potrazuje_vred numeric, o_cena_izlaz numeric, o_kartica varchar
) AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, o.objekti_sifra, o.naziv,
           sum(s.s_kolicina), sum(s.s_vrednost), prodaja_deli(sum(s.s_vrednost), sum(s.s_kolicina)),
           'K'::varchar
    FROM prodaja_mp_stavke(p_subjekt, p_vd, p_objekt, p_grupa, 0, p_od, p_do) s
         JOIN artikli a ON a.artikli_id = s.s_artikli_id
         JOIN objekti o ON o.objekti_id = s.s_objekti_id
    GROUP BY a.artikli_id, o.objekti_id;
$$ LANGUAGE sql STABLE;


-- ============================================================ ProdajaPravci, ProdajaProizvodjaci
-- Prodaja po pravcu otpreme racuna (dokumenta_pdvi.pravci_otpreme_id; 0 = bez pravca).
CREATE OR REPLACE FUNCTION izlaz_pravci_java(p_subjekt integer, p_vd integer, p_od date, p_do date)
RETURNS TABLE (
    o_pravci_otpreme integer, o_naziv_pravca varchar, o_potrazuje_kol numeric,
    o_potrazuje_vred numeric, o_rabat numeric, o_procrab numeric, o_neto numeric
) AS $$
    SELECT x.pravac, COALESCE(po.naziv, 'Bez pravca')::varchar, x.kol, x.vred, x.rabat,
           prodaja_deli(x.rabat, x.vred, 100), x.neto
    FROM (SELECT s.s_pravci_otpreme_id AS pravac, sum(s.s_kolicina) AS kol,
                 sum(s.s_vrednost) AS vred, sum(s.s_rabat) AS rabat, sum(s.s_neto) AS neto
          FROM prodaja_stavke(p_subjekt, 0, 0, p_vd, 0, 0, 0, 0, p_od, p_do) s
          GROUP BY 1) x
         LEFT JOIN pravci_otpreme po ON po.pravci_otpreme_id = x.pravac;
$$ LANGUAGE sql STABLE;


-- Prodaja po proizvodjacu: nabavka = kolicina x cena kostanja, razlika u ceni = neto - nabavka,
-- %RUC na nabavku, neto ukupno = vrednost sa PDV.
CREATE OR REPLACE FUNCTION izlaz_artikli_proizvodjaci_java(
        p_subjekt integer, p_pravac integer, p_referent integer, p_vd integer,
        p_partner integer, p_objekt integer, p_od date, p_do date)
RETURNS TABLE (
    o_proizvodjaci_id integer, o_naziv varchar, o_potrazuje_kol numeric, o_potrazuje_vred numeric,
    o_cena_izlaz numeric, o_rabat numeric, o_procrab numeric, o_neto numeric, o_cena_neto numeric,
    o_procruc numeric, o_nabavka numeric, o_iznos_ruc numeric, o_neto_pro numeric
) AS $$
    SELECT x.proizvodjac, COALESCE(ap.naziv, '')::varchar, x.kol, x.vred, prodaja_deli(x.vred, x.kol),
           x.rabat, prodaja_deli(x.rabat, x.vred, 100), x.neto, prodaja_deli(x.neto, x.kol),
           prodaja_deli(x.neto - x.nab, x.nab, 100), x.nab, x.neto - x.nab, x.sa_pdv
    FROM (SELECT COALESCE(a.proizvodjaci_id, 0) AS proizvodjac, sum(s.s_kolicina) AS kol,
                 sum(s.s_vrednost) AS vred, sum(s.s_rabat) AS rabat, sum(s.s_neto) AS neto,
                 sum(s.s_nabavna) AS nab, sum(s.s_sa_pdv) AS sa_pdv
          FROM prodaja_stavke(p_subjekt, p_pravac, p_referent, p_vd, p_partner, p_objekt, 0, 0, p_od, p_do) s
               JOIN artikli a ON a.artikli_id = s.s_artikli_id
          GROUP BY 1) x
         LEFT JOIN artikli_proizvodjaci ap ON ap.proizvodjaci_id = x.proizvodjac;
$$ LANGUAGE sql STABLE;
