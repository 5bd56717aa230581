-- Redovi bez kojih program ne radi: parametri (ParametriNadzor), referent prijavljenog
-- korisnika i vrste dokumenata. Nema demo podataka.

-- Radni period: tekuca godina; prekidaci 0/1; stringovi za matricni stampac.
INSERT INTO parametri_nadzor (kljuc, int_vrednost, char_vrednost, datum_vrednost) VALUES
    ('POC_DAT',    NULL, NULL, date_trunc('year', current_date)::date),
    ('KRA_DAT',    NULL, NULL, (date_trunc('year', current_date) + interval '1 year - 1 day')::date),
    ('ENT_SIF',    0, NULL, NULL),
    ('CENOVNIK',   0, NULL, NULL),
    ('CENPOPIS',   0, NULL, NULL),
    ('CIT_POPI',   0, NULL, NULL),
    ('MAT_STR',    0, NULL, NULL),
    ('MDAT_CENOV', 0, NULL, NULL),
    ('POP_KOLI',   0, NULL, NULL),
    ('PUNI_CENE',  0, NULL, NULL),
    ('CONDON',     NULL, chr(15), NULL),
    ('CONDOFF',    NULL, chr(18), NULL),
    ('FORMFEED',   NULL, chr(12), NULL);

-- Referent 1 je korisnik baze (kod trazi referenti.naziv = korisnik iz alrorex.properties).
INSERT INTO referenti (referenti_id, naziv, ime, prezime) VALUES (1, 'alrorex', 'Alrorex', 'Alrorex');
SELECT setval('referenti_referenti_id_seq', (SELECT max(referenti_id) FROM referenti));

-- Vrste robe: kombo bira artikli.vrsta+1, pa vrste idu redom od 0.
INSERT INTO vrsta_robe (vrsta, opis, indru) VALUES
    (0, 'Roba', 0),
    (1, 'Usluga', 1);

-- Vrste dokumenata. status 'D' = ulaz na zalihu, 'P' = izlaz; vodi_se_lager 1 = menja zalihu.
-- tip_dokumenta su grupe koje kod imenuje: 2/8/35 izlazni racuni (Rekapitulacija racuna,
-- e-faktura), 6 nivelacija, 14 visak (D) / manjak (P); 1 je ulazna kalkulacija (nabavka).
INSERT INTO vrstadokumenta (vrstadokumenta_id, naziv, status, vodi_se_lager, tip_dokumenta) VALUES
    (1,  'Kalkulacija',       'D', 1, 1),
    (2,  'Faktura',           'P', 1, 2),
    (6,  'Nivelacija',        'D', 0, 6),
    (8,  'Avansni racun',     'P', 0, 8),
    (14, 'Visak',             'D', 1, 14),
    (15, 'Manjak',            'P', 1, 14),
    (35, 'Knjizno odobrenje', 'P', 0, 35);
