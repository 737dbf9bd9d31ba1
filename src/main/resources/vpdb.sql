-- vpdb.sql
-- VitaPad's database stand-in: the schema the program reads and writes, with a small hand-made
-- seed (a glycolysis fragment for Hs, a pentose phosphate fragment for Mm, three experiments).
-- Run by H2 in Oracle mode at connection time:
--   jdbc:h2:mem:vpdb;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:vpdb.sql'

SET NON_KEYWORDS VALUE;

CREATE SEQUENCE pw_seq START WITH 1000;

-- Drawing classes and appearance

CREATE TABLE drawing_classes (
  class      NUMBER(10) PRIMARY KEY,
  class_name VARCHAR2(40),
  table_name VARCHAR2(40),
  is_edge    NUMBER(1)
);

CREATE TABLE pathway_appearance (
  pathway_id    VARCHAR2(20),
  object_class  NUMBER(10),
  shape         VARCHAR2(40) NOT NULL,
  outline_color NUMBER(10),
  fill_color    NUMBER(10),
  font_family   VARCHAR2(100),
  font_style    NUMBER(2),
  font_size     NUMBER(4),
  font_color    NUMBER(10),
  PRIMARY KEY (pathway_id, object_class)
);

CREATE TABLE pathway_object_appearance (
  pathway_id    VARCHAR2(20),
  object_class  NUMBER(10),
  object_id     VARCHAR2(40),
  shape         VARCHAR2(40),
  outline_color NUMBER(10),
  fill_color    NUMBER(10),
  font_family   VARCHAR2(100),
  font_style    NUMBER(2),
  font_size     NUMBER(4),
  font_color    NUMBER(10)
);

-- Pathway content

CREATE TABLE hmr_compound (
  id   VARCHAR2(10) PRIMARY KEY,
  name VARCHAR2(200)
);

CREATE TABLE hmr_pathway (
  id       VARCHAR2(20) PRIMARY KEY,
  name     VARCHAR2(200),
  organism VARCHAR2(2)
);

CREATE TABLE hmr_enzyme (
  id   NUMBER(10) PRIMARY KEY,
  ec   VARCHAR2(20),
  name VARCHAR2(200)
);

CREATE TABLE hmr_gene (
  id     NUMBER(10) PRIMARY KEY,
  symbol VARCHAR2(40),
  name   VARCHAR2(200)
);

CREATE TABLE hmr_gene_enzyme (
  gene_id   NUMBER(10),
  enzyme_id NUMBER(10)
);

CREATE TABLE hmr_pathway_gene (
  pathway_id VARCHAR2(20),
  gene_id    NUMBER(10)
);

CREATE TABLE hmr_reaction (
  reaction_id VARCHAR2(10) PRIMARY KEY,
  name        VARCHAR2(400)
);

CREATE TABLE hmr_pathway_reaction (
  pathway_id  VARCHAR2(20),
  reaction_id VARCHAR2(10)
);

CREATE TABLE hmr_reaction_compound (
  reaction_id  VARCHAR2(10),
  compound_id  VARCHAR2(10),
  type         VARCHAR2(1),
  display_flag VARCHAR2(1)
);

-- "Clone" objects: string ids for the graph

CREATE VIEW hmr_enzyme_clone (enzyme_id, id, ec, name) AS
  SELECT 'EN' || id, id, ec, name FROM hmr_enzyme;

CREATE VIEW hmr_gene_clone (gene_id, id, symbol, name) AS
  SELECT 'GE' || id, id, symbol, name FROM hmr_gene;

CREATE VIEW hmr_gene_enzyme_clone (gene_id, enzyme_id) AS
  SELECT 'GE' || gene_id, 'EN' || enzyme_id FROM hmr_gene_enzyme;

CREATE VIEW hmr_pathway_gene_clone (pathway_id, gene_id) AS
  SELECT pathway_id, 'GE' || gene_id FROM hmr_pathway_gene;

CREATE TABLE hmr_reaction_enzyme_clone (
  reaction_id VARCHAR2(10),
  enzyme_id   VARCHAR2(20)
);

-- Every object the graph looks up, with its drawing class
CREATE VIEW pathway_object (object_id, class_id, object_name) AS
  SELECT id, 1, name FROM hmr_compound
  UNION ALL SELECT reaction_id, 4, name FROM hmr_reaction
  UNION ALL SELECT enzyme_id, 2, name FROM hmr_enzyme_clone
  UNION ALL SELECT gene_id, 3, symbol FROM hmr_gene_clone;

-- Experiments

CREATE TABLE hmr_external_header (
  id          NUMBER(10) PRIMARY KEY,
  title       VARCHAR2(200),
  id_type     VARCHAR2(40),
  upload_date DATE,
  public_flag VARCHAR2(1),
  description VARCHAR2(400)
);

CREATE TABLE hmr_external_detail (
  header_id NUMBER(10),
  gene_id   NUMBER(10),
  probe_id  VARCHAR2(40),
  value     NUMBER
);

-- Seed: drawing classes (0 vertex, 1 edge, 2 decoration) and their global defaults

INSERT INTO drawing_classes VALUES (1, 'Compound', 'HMR_COMPOUND', 0);
INSERT INTO drawing_classes VALUES (2, 'Enzyme', 'HMR_ENZYME_CLONE', 2);
INSERT INTO drawing_classes VALUES (3, 'Gene', 'HMR_GENE_CLONE', 2);
INSERT INTO drawing_classes VALUES (4, 'Reaction', 'HMR_REACTION', 1);
INSERT INTO drawing_classes VALUES (5, 'Expression', 'HMR_EXTERNAL_DETAIL', 2);

INSERT INTO pathway_appearance VALUES ('_DEFPATH', 1, 'Ellipse', -16777216, -52, 'Dialog', 0, 12, -16777216);
INSERT INTO pathway_appearance VALUES ('_DEFPATH', 2, 'Rectangle', -16777063, -3348993, 'Dialog', 0, 10, -16777216);
INSERT INTO pathway_appearance VALUES ('_DEFPATH', 3, 'Round Rectangle', -16751104, -3342388, 'Dialog', 2, 10, -16777216);
INSERT INTO pathway_appearance VALUES ('_DEFPATH', 4, 'Solid', -16777216, -1, 'Dialog', 0, 10, -16777216);
INSERT INTO pathway_appearance VALUES ('_DEFPATH', 5, 'Rectangle', -8355712, -1, 'Dialog', 1, 10, -16777216);

-- Local overrides, only for the Mm pathway
INSERT INTO pathway_appearance VALUES ('mmu00030', 1, 'Round Rectangle', -16777216, -13159, 'Dialog', 1, 12, -16777216);
INSERT INTO pathway_object_appearance VALUES ('mmu00030', 1, 'C00092', 'Rectangle', -16777216, -1, 'Dialog', 1, 14, -16777216);

-- Seed: compounds (cofactors are hidden in the reactions below)

INSERT INTO hmr_compound VALUES ('C00001', 'H2O');
INSERT INTO hmr_compound VALUES ('C00002', 'ATP');
INSERT INTO hmr_compound VALUES ('C00005', 'NADPH');
INSERT INTO hmr_compound VALUES ('C00006', 'NADP+');
INSERT INTO hmr_compound VALUES ('C00008', 'ADP');
INSERT INTO hmr_compound VALUES ('C00011', 'CO2');
INSERT INTO hmr_compound VALUES ('C00031', 'D-Glucose');
INSERT INTO hmr_compound VALUES ('C00085', 'D-Fructose 6-phosphate');
INSERT INTO hmr_compound VALUES ('C00092', 'D-Glucose 6-phosphate');
INSERT INTO hmr_compound VALUES ('C00111', 'Glycerone phosphate');
INSERT INTO hmr_compound VALUES ('C00118', 'D-Glyceraldehyde 3-phosphate');
INSERT INTO hmr_compound VALUES ('C00199', 'D-Ribulose 5-phosphate');
INSERT INTO hmr_compound VALUES ('C00345', '6-Phospho-D-gluconate');
INSERT INTO hmr_compound VALUES ('C00354', 'D-Fructose 1,6-bisphosphate');
INSERT INTO hmr_compound VALUES ('C01236', '6-Phospho-D-glucono-1,5-lactone');

-- Seed: pathways

INSERT INTO hmr_pathway VALUES ('hsa00010', 'Glycolysis / Gluconeogenesis', 'Hs');
INSERT INTO hmr_pathway VALUES ('mmu00030', 'Pentose phosphate pathway', 'Mm');

-- Seed: enzymes and genes (ids are Entrez Gene ids)

INSERT INTO hmr_enzyme VALUES (1, '2.7.1.1', 'hexokinase');
INSERT INTO hmr_enzyme VALUES (2, '2.7.1.2', 'glucokinase');
INSERT INTO hmr_enzyme VALUES (3, '5.3.1.9', 'glucose-6-phosphate isomerase');
INSERT INTO hmr_enzyme VALUES (4, '2.7.1.11', '6-phosphofructokinase');
INSERT INTO hmr_enzyme VALUES (5, '4.1.2.13', 'fructose-bisphosphate aldolase');
INSERT INTO hmr_enzyme VALUES (6, '5.3.1.1', 'triose-phosphate isomerase');
INSERT INTO hmr_enzyme VALUES (7, '1.1.1.49', 'glucose-6-phosphate dehydrogenase');
INSERT INTO hmr_enzyme VALUES (8, '3.1.1.31', '6-phosphogluconolactonase');
INSERT INTO hmr_enzyme VALUES (9, '1.1.1.44', 'phosphogluconate dehydrogenase');

INSERT INTO hmr_gene VALUES (3098, 'HK1', 'hexokinase 1');
INSERT INTO hmr_gene VALUES (3099, 'HK2', 'hexokinase 2');
INSERT INTO hmr_gene VALUES (2645, 'GCK', 'glucokinase');
INSERT INTO hmr_gene VALUES (2821, 'GPI', 'glucose-6-phosphate isomerase');
INSERT INTO hmr_gene VALUES (5213, 'PFKM', 'phosphofructokinase, muscle');
INSERT INTO hmr_gene VALUES (5211, 'PFKL', 'phosphofructokinase, liver type');
INSERT INTO hmr_gene VALUES (226, 'ALDOA', 'aldolase, fructose-bisphosphate A');
INSERT INTO hmr_gene VALUES (7167, 'TPI1', 'triosephosphate isomerase 1');
INSERT INTO hmr_gene VALUES (14381, 'G6pdx', 'glucose-6-phosphate dehydrogenase X-linked');
INSERT INTO hmr_gene VALUES (66171, 'Pgls', '6-phosphogluconolactonase');
INSERT INTO hmr_gene VALUES (110208, 'Pgd', 'phosphogluconate dehydrogenase');

INSERT INTO hmr_gene_enzyme VALUES (3098, 1);
INSERT INTO hmr_gene_enzyme VALUES (3099, 1);
INSERT INTO hmr_gene_enzyme VALUES (2645, 2);
INSERT INTO hmr_gene_enzyme VALUES (2821, 3);
INSERT INTO hmr_gene_enzyme VALUES (5213, 4);
INSERT INTO hmr_gene_enzyme VALUES (5211, 4);
INSERT INTO hmr_gene_enzyme VALUES (226, 5);
INSERT INTO hmr_gene_enzyme VALUES (7167, 6);
INSERT INTO hmr_gene_enzyme VALUES (14381, 7);
INSERT INTO hmr_gene_enzyme VALUES (66171, 8);
INSERT INTO hmr_gene_enzyme VALUES (110208, 9);

INSERT INTO hmr_pathway_gene VALUES ('hsa00010', 3098);
INSERT INTO hmr_pathway_gene VALUES ('hsa00010', 3099);
INSERT INTO hmr_pathway_gene VALUES ('hsa00010', 2645);
INSERT INTO hmr_pathway_gene VALUES ('hsa00010', 2821);
INSERT INTO hmr_pathway_gene VALUES ('hsa00010', 5213);
INSERT INTO hmr_pathway_gene VALUES ('hsa00010', 5211);
INSERT INTO hmr_pathway_gene VALUES ('hsa00010', 226);
INSERT INTO hmr_pathway_gene VALUES ('hsa00010', 7167);
INSERT INTO hmr_pathway_gene VALUES ('mmu00030', 14381);
INSERT INTO hmr_pathway_gene VALUES ('mmu00030', 66171);
INSERT INTO hmr_pathway_gene VALUES ('mmu00030', 110208);

-- Seed: reactions, their compounds ('S' substrate, 'P' product; 'F' hidden) and enzymes

INSERT INTO hmr_reaction VALUES ('R00299', 'ATP + D-Glucose <=> ADP + D-Glucose 6-phosphate');
INSERT INTO hmr_reaction VALUES ('R00771', 'D-Glucose 6-phosphate <=> D-Fructose 6-phosphate');
INSERT INTO hmr_reaction VALUES ('R00756', 'ATP + D-Fructose 6-phosphate <=> ADP + D-Fructose 1,6-bisphosphate');
INSERT INTO hmr_reaction VALUES ('R01068', 'D-Fructose 1,6-bisphosphate <=> Glycerone phosphate + D-Glyceraldehyde 3-phosphate');
INSERT INTO hmr_reaction VALUES ('R01015', 'D-Glyceraldehyde 3-phosphate <=> Glycerone phosphate');
INSERT INTO hmr_reaction VALUES ('R02736', 'D-Glucose 6-phosphate + NADP+ <=> 6-Phospho-D-glucono-1,5-lactone + NADPH');
INSERT INTO hmr_reaction VALUES ('R02035', '6-Phospho-D-glucono-1,5-lactone + H2O <=> 6-Phospho-D-gluconate');
INSERT INTO hmr_reaction VALUES ('R01528', '6-Phospho-D-gluconate + NADP+ <=> D-Ribulose 5-phosphate + CO2 + NADPH');

INSERT INTO hmr_pathway_reaction VALUES ('hsa00010', 'R00299');
INSERT INTO hmr_pathway_reaction VALUES ('hsa00010', 'R00771');
INSERT INTO hmr_pathway_reaction VALUES ('hsa00010', 'R00756');
INSERT INTO hmr_pathway_reaction VALUES ('hsa00010', 'R01068');
INSERT INTO hmr_pathway_reaction VALUES ('hsa00010', 'R01015');
INSERT INTO hmr_pathway_reaction VALUES ('mmu00030', 'R02736');
INSERT INTO hmr_pathway_reaction VALUES ('mmu00030', 'R02035');
INSERT INTO hmr_pathway_reaction VALUES ('mmu00030', 'R01528');

INSERT INTO hmr_reaction_compound VALUES ('R00299', 'C00031', 'S', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R00299', 'C00002', 'S', 'F');
INSERT INTO hmr_reaction_compound VALUES ('R00299', 'C00092', 'P', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R00299', 'C00008', 'P', 'F');
INSERT INTO hmr_reaction_compound VALUES ('R00771', 'C00092', 'S', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R00771', 'C00085', 'P', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R00756', 'C00085', 'S', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R00756', 'C00002', 'S', 'F');
INSERT INTO hmr_reaction_compound VALUES ('R00756', 'C00354', 'P', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R00756', 'C00008', 'P', 'F');
INSERT INTO hmr_reaction_compound VALUES ('R01068', 'C00354', 'S', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R01068', 'C00111', 'P', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R01068', 'C00118', 'P', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R01015', 'C00118', 'S', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R01015', 'C00111', 'P', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R02736', 'C00092', 'S', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R02736', 'C00006', 'S', 'F');
INSERT INTO hmr_reaction_compound VALUES ('R02736', 'C01236', 'P', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R02736', 'C00005', 'P', 'F');
INSERT INTO hmr_reaction_compound VALUES ('R02035', 'C01236', 'S', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R02035', 'C00001', 'S', 'F');
INSERT INTO hmr_reaction_compound VALUES ('R02035', 'C00345', 'P', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R01528', 'C00345', 'S', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R01528', 'C00006', 'S', 'F');
INSERT INTO hmr_reaction_compound VALUES ('R01528', 'C00199', 'P', 'T');
INSERT INTO hmr_reaction_compound VALUES ('R01528', 'C00011', 'P', 'F');
INSERT INTO hmr_reaction_compound VALUES ('R01528', 'C00005', 'P', 'F');

INSERT INTO hmr_reaction_enzyme_clone VALUES ('R00299', 'EN1');
INSERT INTO hmr_reaction_enzyme_clone VALUES ('R00299', 'EN2');
INSERT INTO hmr_reaction_enzyme_clone VALUES ('R00771', 'EN3');
INSERT INTO hmr_reaction_enzyme_clone VALUES ('R00756', 'EN4');
INSERT INTO hmr_reaction_enzyme_clone VALUES ('R01068', 'EN5');
INSERT INTO hmr_reaction_enzyme_clone VALUES ('R01015', 'EN6');
INSERT INTO hmr_reaction_enzyme_clone VALUES ('R02736', 'EN7');
INSERT INTO hmr_reaction_enzyme_clone VALUES ('R02035', 'EN8');
INSERT INTO hmr_reaction_enzyme_clone VALUES ('R01528', 'EN9');

-- Seed: experiments (values by gene id; a gene with two probes is measured twice)

INSERT INTO hmr_external_header VALUES (1, 'Liver glucose response', 'Entrez Gene', DATE '2005-03-14', 'Y',
  'Human liver cells after a glucose load; every glycolysis gene measured');
INSERT INTO hmr_external_header VALUES (2, 'Muscle exercise time course', 'Entrez Gene', DATE '2005-06-02', 'Y',
  'Human skeletal muscle after exercise; only some glycolysis genes measured');
INSERT INTO hmr_external_header VALUES (3, 'Mouse liver oxidative stress', 'Entrez Gene', DATE '2005-09-21', 'N',
  'Mouse liver under oxidative stress; pentose phosphate genes');

INSERT INTO hmr_external_detail VALUES (1, 3098, 'HK1_a', 2.0);
INSERT INTO hmr_external_detail VALUES (1, 3098, 'HK1_b', 3.0);
INSERT INTO hmr_external_detail VALUES (1, 3099, 'HK2_a', 1.0);
INSERT INTO hmr_external_detail VALUES (1, 2645, 'GCK_a', 0.7);
INSERT INTO hmr_external_detail VALUES (1, 2821, 'GPI_a', 1.4);
INSERT INTO hmr_external_detail VALUES (1, 5213, 'PFKM_a', 1.5);
INSERT INTO hmr_external_detail VALUES (1, 5213, 'PFKM_b', 2.5);
INSERT INTO hmr_external_detail VALUES (1, 5211, 'PFKL_a', 0.8);
INSERT INTO hmr_external_detail VALUES (1, 226, 'ALDOA_a', 3.2);
INSERT INTO hmr_external_detail VALUES (1, 7167, 'TPI1_a', 1.1);

INSERT INTO hmr_external_detail VALUES (2, 3099, 'HK2_a', 0.5);
INSERT INTO hmr_external_detail VALUES (2, 2821, 'GPI_a', 2.0);
INSERT INTO hmr_external_detail VALUES (2, 5213, 'PFKM_a', 4.0);
INSERT INTO hmr_external_detail VALUES (2, 226, 'ALDOA_a', 0.25);

INSERT INTO hmr_external_detail VALUES (3, 14381, 'G6pdx_a', 1.8);
INSERT INTO hmr_external_detail VALUES (3, 66171, 'Pgls_a', 0.9);
INSERT INTO hmr_external_detail VALUES (3, 110208, 'Pgd_a', 1.3);

COMMIT;
