package vp.util.database;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import vp.graph.DataClass;
import vp.graph.Experiment;
import vp.graph.GraphDataClass;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.util.SaveType;
import vp.visual.type.Type;

/**
 * This class handles all database queries done within VizPort.
 *
 */
public class DBQuery {

    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private DBQuery() {}

    /**
     * Prepare the given SQL on the connection of the given statement and bind the values as strings.
     */
    private static PreparedStatement prepare(Statement stmt, String sql, Object... values) throws SQLException {
        // The caller owns the returned statement and must hand it to close when done, which the
        // query methods do in their finally blocks.
        PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            // JDBC parameters are numbered from 1, so the first value fills the first question
            // mark. Each value becomes text through String.valueOf, so an int such as -16777216
            // (opaque black from Color.getRGB) is bound as the string -16777216 and converted by
            // the database to the column type.
            ps.setString(i + 1, String.valueOf(values[i]));
        }
        return ps;
    }

    /**
     * Close the given prepared statement, if any.
     */
    private static void close(PreparedStatement ps) {
        // Accepting null lets finally blocks call this even when prepare threw before ps was
        // assigned. A close failure is printed rather than thrown, so it cannot replace the
        // method's own result or exception.
        if (ps != null) {
            try {
                ps.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get compounds from the HMR database based on the search string entered.
     * @param searchString  String to search the HMR database for.
     * @param pg PathwayGraph containing compounds.
     * @return A list of DataClass objects matching the search string.
     */
    public static ArrayList findCompound(String searchString, PathwayGraph pg) {

        long startNodeCommand = System.currentTimeMillis();

        Statement stmt = DBAccess.getStatement();
        ArrayList compounds = new ArrayList();


        StringBuffer query = new StringBuffer();
        query.append("SELECT id, name FROM hmr_compound ");
        query.append("WHERE upper(name) LIKE '%");
        // The search text is upper-cased to compare with upper(name), giving a case-insensitive
        // substring match. Each single quote is doubled so the text stays inside the quoted
        // literal: a'b is sent as a''b.
        query.append(searchString.toUpperCase().replace("'", "''"));
        // Only rows whose id starts with C are returned.
        query.append("%' AND id LIKE 'C%' ");
        query.append("ORDER BY name");
        String sql = query.toString();


        // Keyed on name, the TreeMap re-sorts the rows in case-sensitive String order, so ATP
        // comes before acetate whatever the database ORDER BY produced. Two compounds with the
        // same name collapse into one entry holding the id read last.
        Map results = new TreeMap();

        // If the query fails part way, the map keeps the rows already read, and those compounds
        // are still returned.
        try {
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                String id = rs.getString("id");
                String name = rs.getString("name");
                results.put(name, id);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        int i = 0;
        Iterator iter = results.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            String name = (String)entry.getKey();
            String id = (String)entry.getValue();

            // Each hit becomes a DataClass with class id 1, class name Compound, table
            // hmr_compound and the vertex object type. Id and name are also stored as its "id" and
            // "Name" entries.
            DataClass compound = new DataClass(id, pg, false);
            compound.setClassID(1);
            compound.setClassName("Compound");
            compound.setObjectName(name);
            compound.setTableName("hmr_compound");
            compound.setObjectType(DBConstants.VERTEX);
            compound.put("id", id);
            compound.put("Name", name);
            compounds.add(compound);
            i++;
        }

        return compounds;

    }

    /**
     * Get experiments from the HMR database based on the search string entered by the user.
     * @param searchString  String to search the HMR database for.
     * @return A list of Experiment objects matching the search string.
     */
    public static ArrayList findExperiment(String searchString) {

        Statement stmt = DBAccess.getStatement();
        ArrayList experiments = new ArrayList();

        StringBuffer query = new StringBuffer();
        query.append("SELECT id, title, id_type, upload_date, public_flag, description ");
        query.append("FROM hmr_external_header ");
        query.append("WHERE upper(title) LIKE '%");
        // The title is matched as a case-insensitive substring, with quotes doubled as in
        // findCompound. There is no TreeMap here, so rows keep the database's title order and
        // duplicate titles all stay.
        query.append(searchString.toUpperCase().replace("'", "''"));
        query.append("%' ORDER BY title");
        String sql = query.toString();

        try {
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // Columns go to the Experiment constructor in a fixed order: id as an int, then
                // title, id_type, upload_date, public_flag and description as strings. The upload
                // date is read as text, so its format is whatever the driver produces.
                experiments.add(new Experiment(rs.getInt("id"), rs.getString("title"),
                    rs.getString("id_type"), rs.getString("upload_date"), rs.getString("public_flag"),
                    rs.getString("description")));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return experiments;

    }

    /**
     * Get Enzyme Objects from the HMR database based on the search string entered.
     * @param searchString  String to search the HMR database for.
     * @param pg PathwayGraph containing compounds.
     * @return An ArrayList of Enzyme Objects matching the search string.
     */
    public static ArrayList findEnzyme(String searchString, PathwayGraph pg) {

    Statement stmt = DBAccess.getStatement();
    ArrayList enzymes = new ArrayList();

        StringBuffer query = new StringBuffer();
        query.append("SELECT enzyme_id, ec, name FROM hmr_enzyme_clone ");
        query.append("WHERE ec LIKE '%");
        query.append(searchString.replace("'", "''"));
        query.append("%' ");
        query.append("OR upper(name) LIKE '%");
        query.append(searchString.toUpperCase().replace("'", "''"));
        query.append("%'");
        query.append("ORDER BY ec");
        String sql = query.toString();

    try{
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            String id = rs.getString("enzyme_id");
            String ec = rs.getString("ec");
            String name = rs.getString("name");
            // Unlike findCompound, the two-argument DataClass constructor is used, and no class
            // id, table name or object type is set. Only the class name Enzyme and the id,
            // ECNumber and Name entries are filled.
            DataClass enzyme = new DataClass(id, pg);
            enzyme.setClassName("Enzyme");
            enzyme.put("id", id);
            enzyme.put("ECNumber", ec);
            enzyme.put("Name", name);
            // The list holds PathwayDecoration objects built around each enzyme, not bare
            // DataClass objects, so its elements must be cast to PathwayDecoration.
            PathwayDecoration pd = new PathwayDecoration(pg, -3, enzyme, null, 1);
            enzymes.add(pd);
        }
    }
    catch (Exception e) {
        e.printStackTrace();
    }

    return enzymes;

    }

    /**
     * Get the id for a given compound name.
     * @param selectedCompound Compound name to search for.
     * @return Compound id for the given compound name.
     */
    public static String getCompoundID(String selectedCompound) {

        // Quotes are doubled by splitting on the quote character and rejoining. For a'b, the
        // tokens are a and b, the loop builds a''b'', and the substring drops the trailing two
        // quotes to leave a''b.
        if (selectedCompound.indexOf("'") != -1){
            StringTokenizer toke = new StringTokenizer(selectedCompound,"'");
            selectedCompound = "";
            while (toke.hasMoreTokens()) {
                selectedCompound = new StringBuffer().append(selectedCompound)
                                                     .append(toke.nextToken())
                                                     .append("''").toString();
            }
            selectedCompound = selectedCompound.substring(0,selectedCompound.length()-2);
        }

        Statement stmt = DBAccess.getStatement();
        String selectedCompoundID = null;
        try {
            String sql = new StringBuffer().append("SELECT id FROM hmr_compound WHERE name = '")
                                           .append(selectedCompound)
                                           .append("'").toString();
            ResultSet rs = stmt.executeQuery(sql);
            // If several compounds share the name, the id of the last row read is kept. With no
            // match, or when the query fails, the result stays null.
            while (rs.next()) {
                selectedCompoundID = rs.getString("id");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return selectedCompoundID;
    }

    /**
     * Get the name of an enzyme given an EC number.
     * @param ecID EC number to search for.
     * @return Name of enzyme.
     */
    public static String getEnzymeName(String ecID) {
        Statement stmt = DBAccess.getStatement();
        String enzymeName = null;

        PreparedStatement ps = null;
        try {
            String sql = "SELECT name FROM hmr_enzyme WHERE ec = ?";
            // The EC number is bound as the only parameter. The last matching row's name wins, and
            // null means no row or a failed query.
            ps = prepare(stmt, sql, ecID);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                enzymeName = rs.getString("name");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            close(ps);
        }

        return enzymeName;
    }

    /**
     * Get values for each enzyme in a pathway for the specified experiment.
     * @param experiment Experiment to get values for.
     * @param pathway Pathway containing enzymes to get values for.
     * @return HashMap containing EC Numbers to expression values.
     */
    public static HashMap getExpressions(Experiment experiment, GraphDataClass pathway) {

        Statement stmt = DBAccess.getStatement();
        HashMap expMap = new HashMap();
        // The id must be a String longer than three characters, and everything after its first
        // three characters must parse as an int. Otherwise substring or Integer.parseInt throws
        // here, outside the try, and the exception reaches the caller.
        String pathID = (String)pathway.get("id");
        pathID = pathID.substring(3, pathID.length());
        int newPathID = Integer.parseInt(pathID);

        StringBuffer query = new StringBuffer();
        // From the pathway's genes, the inner joins reach each gene's enzymes and their EC
        // numbers. The left outer join keeps genes with no measurement in the experiment as null
        // values, and avg, which skips nulls, groups by EC. Example: under one EC, two genes
        // measured at 2.0 and 4.0 plus one unmeasured gene give 3.0.
        query.append("select e.ec, avg(d.value) value from ");
        query.append("hmr_pathway_gene p join hmr_gene_enzyme ge on p.gene_id = ge.gene_id and p.pathway_id = ?");
        query.append(" join hmr_enzyme e on ge.enzyme_id = e.id left outer join hmr_external_detail d");
        query.append(" on p.gene_id = d.gene_id and d.header_id = ? group by e.ec");
        String sql = query.toString();

        PreparedStatement ps = null;
        try {

            // The full pathway id string and then the experiment id are bound, in the order of the
            // two placeholders.
            ps = prepare(stmt, sql, pathway.get("id"), experiment.getExpID());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                String ec = rs.getString("ec");
                String exp = rs.getString("value");
                // An EC whose genes have no value in this experiment comes back with a null
                // average and is left out. A missing key therefore means no data rather than zero,
                // and present values are stored as Doubles parsed from the column text.
                if (exp != null) {
                    expMap.put(ec, new Double(exp));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            close(ps);
        }

        return expMap;
    }

    /**
     * Get the expression values for genes in a given pathway which code for the given enzyme.
     * @param experiment Experiment to get values for.
     * @param pathway Pathway to search for genes in.
     * @param oldEC EC number of enzyme to get genes for.
     * @param pg PathwayGraph containing genes.
     * @return HashMap of gene DataClass objects associated with their expression values.
     */
    public static HashMap getExpByGene(Experiment experiment, GraphDataClass pathway, String oldEC, PathwayGraph pg) {

        Statement stmt = DBAccess.getStatement();
        HashMap expMap = new HashMap();

        StringBuffer query = new StringBuffer();
        // Enzymes with the given EC are joined to their genes, the genes are limited to those in
        // the pathway, and the experiment's values are left-joined. Grouping by symbol and id
        // gives one averaged row per gene. Placeholders in order: EC, pathway id, experiment id.
        query.append("select g.symbol, g.id, avg(d.value) value from hmr_enzyme e join hmr_gene_enzyme ge ");
        query.append("on e.id = ge.enzyme_id and e.ec = ? join hmr_gene g on ge.gene_id = g.id");
        query.append(" join hmr_pathway_gene pg on g.id =");
        query.append(" pg.gene_id and pg.pathway_id = ?");
        query.append(" left outer join hmr_external_detail d on d.header_id = ?");
        query.append(" and ge.gene_id = d.gene_id group by g.symbol, g.id");
        String sql = query.toString();

        PreparedStatement ps = null;
        try {

            ps = prepare(stmt, sql, oldEC, pathway.get("id"), experiment.getExpID());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                String symbol = rs.getString("symbol");
                String value = rs.getString("value");
                String id = rs.getString("id");

                // Gene ids get the prefix GE before becoming DataClass ids, so database gene 123
                // becomes GE123. The same prefixed id is stored under "id".
                id = new StringBuffer().append("GE").append(id).toString();

                // A gene with no measurement gets the text NA instead of null, so each returned
                // gene carries a Value entry. Values stay strings here, unlike getExpressions,
                // which stores Doubles.
                value = (value != null) ? value : "NA";
                DataClass gene = new DataClass(id, pg, true);
                gene.put("Name", symbol);
                gene.put("Value", value);
                gene.put("id", id);

                if (value != null) {
                    expMap.put(gene, value);
                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            close(ps);
        }

        return expMap;
    }

    /**
     * Get expression values for a specific gene in a given pathway and experiment.
     * @param experiment Experiment to get values for.
     * @param pathway Pathway containing gene.
     * @param symbol Name of gene.
     * @param pg PathwayGraph containing gene.
     * @return Expression Value for the given gene.
     */
    public static String getGeneValue(Experiment experiment, GraphDataClass pathway, String symbol, PathwayGraph pg) {

        String value = null;
        Statement stmt = DBAccess.getStatement();

        StringBuffer query = new StringBuffer();
        // The pathway gene with the given symbol is found and its values in the experiment
        // averaged. The placeholders are symbol, pathway id and experiment id, in that order.
        query.append("select avg(d.value) value from hmr_gene g join ");
        query.append("hmr_pathway_gene pg on g.symbol = ?");
        query.append(" and g.id =");
        query.append(" pg.gene_id and pg.pathway_id = ?");
        query.append(" left outer join hmr_external_detail d on d.header_id = ?");
        query.append(" and g.id = d.gene_id group by g.symbol, g.id");
        String sql = query.toString();

        PreparedStatement ps = null;
        try {
            ps = prepare(stmt, sql, symbol, pathway.get("id"), experiment.getExpID());
            ResultSet rs = ps.executeQuery();
            // There is one row per matching gene id, so when a symbol maps to several ids the last
            // row's value is kept. A matched gene without data yields NA, while no match at all,
            // or a failed query, leaves null.
            while (rs.next()) {
                value = rs.getString("value");
                value = (value != null) ? value : "NA";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            close(ps);
        }

        return value;
    }

    /**
     * Get Pathway data for the given pathway name search string.
     * @param searchString String to search for.
     * @return ArrayList with pathway names that contain the search string.
     */
    public static ArrayList findPathway(String searchString) {

        Statement stmt = DBAccess.getStatement();
        ArrayList pathways = new ArrayList();
        StringBuffer query = new StringBuffer();
        query.append("SELECT id, name FROM hmr_pathway ");
        query.append("WHERE upper(name) LIKE '%");
        // No organism filter is applied here, and rows keep the database's name order. Each
        // pathway is built with its id passed to the GraphDataClass constructor and a Name entry;
        // unlike findDBPathway, no "id" or "Organism" entry is put.
        query.append(searchString.toUpperCase().replace("'", "''"));
        query.append("%' ");
        query.append("ORDER BY name");
        String sql = query.toString();

        try {
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                GraphDataClass newPath = new GraphDataClass(rs.getString("id"));
                newPath.put("Name", rs.getString("name"));
                pathways.add(newPath);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return pathways;

    }

    /**
     * Find pathways for a given organism in the database based on the search string entered.
     * @param searchString String to search for.
     * @param organism Organism for which pathways are being searched for.
     * @return ArrayList of pathway names that match the criteria.
     */
    public static ArrayList findDBPathway(String searchString, String organism) {

        Statement stmt = DBAccess.getStatement();
        ArrayList pathways = new ArrayList();
        StringBuffer query = new StringBuffer();
        // The organism must match exactly, with its quotes doubled, while the name search is a
        // case-insensitive substring match.
        query.append("SELECT id, name FROM hmr_pathway WHERE organism = '");
        query.append(organism == null ? null : organism.replace("'", "''"));
        query.append("' AND upper(name) LIKE '%");
        query.append(searchString.toUpperCase().replace("'", "''"));
        query.append("%' ORDER BY name");
        String sql = query.toString();

        // As in findCompound, the TreeMap orders results by case-sensitive name and keeps one id
        // per duplicate name.
        Map results = new TreeMap();

        try {
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                String id = rs.getString("id");
                String name = rs.getString("name");
                results.put(name, id);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        int i = 0;
        Iterator iter = results.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            String name = (String)entry.getKey();
            String id = (String)entry.getValue();
            // The Organism entry is the argument passed in, not a value read from the row; every
            // pathway in the result carries the same one.
            GraphDataClass pathway = new GraphDataClass(id);
            pathway.put("id", id);
            pathway.put("Name", name);
            pathway.put("Organism", organism);
            pathways.add(pathway);
            i++;
        }

        return pathways;
    }

    /**
     * Get Reactions for a given pathway.
     * @param pathID ID of the pathway containing the reactions.
     * @param pg PathwayGraph containing the reactions.
     * @return ArrayList of DataClassObjects containing the reactions in the pathway.  Each reaction contains
     * DataClass object representing its source compound(s), sink compound(s), catalyzed enzyme(s), and
     * gene(s) encoding the enzyme(s).
     */
    public static ArrayList getHMRReactions(String pathID, PathwayGraph pg) {

        Statement stmt = DBAccess.getStatement();
        ArrayList reactions = new ArrayList();

        StringBuffer query = new StringBuffer();
        // Produces one row per combination of a reaction's displayed compound (display_flag T),
        // enzyme clone and gene clone, with the exists clause limiting genes to those listed for
        // the same pathway. All joins are inner, so a reaction without a displayed compound, an
        // enzyme clone or a pathway gene yields no rows and is absent from the result. Distinct
        // removes exact duplicates only, so two compounds, one enzyme and three genes still give
        // six rows.
        query.append("select distinct pr.reaction_id,  rc.compound_id, c.name c_name, rc.type, ec.enzyme_id, ec.ec, ec.name e_name, gc.symbol, gc.gene_id g_id ");
        query.append("from hmr_pathway_reaction pr, hmr_reaction_compound rc, hmr_compound c, hmr_reaction_enzyme_clone rec, hmr_enzyme_clone ec, ");
        query.append("hmr_gene_enzyme_clone gec, hmr_gene_clone gc where pr.pathway_id = ?");
        query.append(" and pr.reaction_id = rc.reaction_id and rc.compound_id = ");
        query.append("c.id and  rc.display_flag = 'T' and pr.reaction_id = ");
        query.append("rec.reaction_id and rec.enzyme_id = ec.enzyme_id and ec.enzyme_id = gec.enzyme_id ");
        query.append("and gec.gene_id = gc.gene_id and exists ");
        query.append("(select 'x' from hmr_pathway_gene_clone pgc ");
        query.append("where pgc.pathway_id = pr.pathway_id and pgc.gene_id = ");
        query.append("gec.gene_id and gec.enzyme_id = rec.enzyme_id) order by ");
        // Ordering by reaction_id keeps each reaction's rows together, which the grouping loop
        // below depends on; a reaction whose rows were split would come out as two DataClass
        // entries.
        query.append("pr.reaction_id, rc.type");
        String sql = query.toString();

        PreparedStatement ps = null;
        try{

            // Only the pathway id is bound. The ResultSet is read once into the parallel lists
            // below, and index i names the same row in every list.
            ps = prepare(stmt, sql, pathID);
            ResultSet rs = ps.executeQuery();

            ArrayList reactionIDs = new ArrayList();
            ArrayList compoundIDs = new ArrayList();
            ArrayList compoundNames = new ArrayList();
            ArrayList types = new ArrayList();
            ArrayList enzymeIDs = new ArrayList();
            ArrayList ecNumbers = new ArrayList();
            ArrayList enzymeNames = new ArrayList();
            ArrayList geneNames = new ArrayList();
            ArrayList geneIDs = new ArrayList();

            while (rs.next()) {

                rs.getString("reaction_id");

                String reactionID = rs.getString("reaction_id");
                reactionIDs.add(reactionID);
                String compoundID = rs.getString("compound_id");
                compoundIDs.add(compoundID);
                String compoundName = rs.getString("c_name");
                compoundNames.add(compoundName);
                String type = rs.getString("type");
                types.add(type);
                String enzymeID = rs.getString("enzyme_id");
                enzymeIDs.add(enzymeID);
                String ecNumber = rs.getString("ec");
                ecNumbers.add(ecNumber);
                String enzymeName = rs.getString("e_name");
                enzymeNames.add(enzymeName);
                String geneName = rs.getString("symbol");
                geneNames.add(geneName);
                String geneID = rs.getString("g_id");
                geneIDs.add(geneID);
            }


            // rid holds the id of the group being built and starts empty, so the first row opens a
            // new reaction. The four sets collect that reaction's members.
            DataClass curReaction = null;
            String rid = "";
            Set sources = new HashSet();
            Set sinks = new HashSet();
            Set enzymes = new HashSet();
            Set genes = new HashSet();

            // These maps persist across all reactions, so a compound, enzyme or gene that appears
            // in several reactions is one shared DataClass instance. Because each map hands back
            // one instance per id, the repeated rows of the cross-product add the same object
            // again and each HashSet keeps a single copy.
            Map compoundMap = new TreeMap();
            Map enzymeMap = new TreeMap();
            Map geneMap = new TreeMap();

            for (int i = 0; i < reactionIDs.size(); i++){

                String currRid = (String)reactionIDs.get(i);
                // A change of reaction id closes the previous group. Its non-empty sets are stored
                // under sources, sinks, enzymes and genes, and it is appended to the result before
                // a fresh DataClass and fresh sets are started. Empty sets are not stored, so a
                // reaction without products has no sinks key at all.
                if (!currRid.equals(rid)){
                    if (curReaction != null){
                        if (sources.size() > 0){
                            curReaction.put("sources",sources);
                        }
                        if (sinks.size() > 0){
                            curReaction.put("sinks",sinks);
                        }
                        if (enzymes.size() > 0){
                            curReaction.put("enzymes",enzymes);
                        }
                        if (genes.size() > 0){
                            curReaction.put("genes",genes);
                        }
                        reactions.add(curReaction);
                    }

                    curReaction = new DataClass(currRid, pg);
                    curReaction.put("id", currRid);

                    rid = currRid;
                    sources = new HashSet();
                    sinks = new HashSet();
                    enzymes = new HashSet();
                    genes = new HashSet();
                }

                String compoundID = (String)compoundIDs.get(i);
                if (!compoundMap.containsKey(compoundID)){
                    DataClass c = new DataClass(compoundID, pg, true);
                    c.put("id", compoundIDs.get(i));
                    c.put("Name", compoundNames.get(i));
                    compoundMap.put(compoundID, c);
                }

                // The type column sets the compound's role: S adds it to sources, P to sinks, and
                // any other code leaves it in neither set while it stays registered in
                // compoundMap. Example: rows (R1, C1, S), (R1, C2, P), (R2, C2, S) give R1 sources
                // {C1} and sinks {C2}, and R2 sources holding that same C2 object.
                if (types.get(i).equals("S")){
                    sources.add(compoundMap.get(compoundID));
                } else if (types.get(i).equals("P")){
                    sinks.add(compoundMap.get(compoundID));
                }

                String enzymeID = (String)enzymeIDs.get(i);
                if (!enzymeMap.containsKey(enzymeID)){
                    DataClass enzyme = new DataClass(enzymeID, pg, true);
                    enzyme.put("id", enzymeIDs.get(i));
                    enzyme.put("ECNumber", ecNumbers.get(i));
                    enzyme.put("Name", enzymeNames.get(i));
                    enzymeMap.put(enzymeID, enzyme);
                }
                enzymes.add(enzymeMap.get(enzymeID));

                String geneID = (String)geneIDs.get(i);
                if (!geneMap.containsKey(geneID)){
                    DataClass gene = new DataClass((String)geneIDs.get(i), pg, true);
                    gene.put("id", geneIDs.get(i));
                    gene.put("Name", geneNames.get(i));
                    geneMap.put(geneID, gene);
                }
                genes.add(geneMap.get(geneID));
            }

            // Groups are only flushed when the next reaction starts, so the last one is stored
            // here. With no rows, curReaction is still null and the list stays empty.
            if (curReaction != null){
                if (sources.size() > 0){
                    curReaction.put("sources",sources);
                }
                if (sinks.size() > 0){
                    curReaction.put("sinks",sinks);
                }
                if (enzymes.size() > 0){
                    curReaction.put("enzymes",enzymes);
                }
                if (genes.size() > 0){
                    curReaction.put("genes",genes);
                }
                reactions.add(curReaction);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            close(ps);
        }
        return reactions;
    }

    /**
     * Get the next value of the pw_seq database sequence.
     * @return int containing the unique number.
     */

    public static int getUniqueID() {
        Statement stmt = DBAccess.getStatement();
        int uniqueID = 0;

        try {
            // Each call advances the pw_seq sequence through the one-row dual table. The result
            // stays 0 if the query fails or returns nothing.
            String sql = "SELECT pw_seq.nextval FROM dual";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                uniqueID = rs.getInt(1);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return uniqueID;
    }

    /**
     * Get the default type for the given object class.
     * @param classID The ID of the object class type requested.
     * @return A Type containing the display characteristics for the given object (shape, outline color, fill color,
     * such is not edge-specific).
     */
    public static Type getDefaultType(int classID) {

        // These locals are the fallbacks: with no appearance row, a vertex gets a rectangle, black
        // outline, fill and font colors, and a Font with an empty family name, style 0 and size 0.
        boolean isEdge = false;
        String shape = "";
        int outlineColor = 0;
        int fillColor = 0;
        String fontFamily = "";
        int fontStyle = 0;
        int fontSize = 0;
        int fontColor = 0;

        Statement stmt = DBAccess.getStatement();

        // The first query asks whether the class is drawn as an edge: any is_edge above zero means
        // edge, and with several rows the last one decides. classID is placed inside quotes, so
        // class 4 is sent as '4'.
        String sql = new StringBuffer().append("SELECT is_edge FROM drawing_classes WHERE class = '")
                                       .append(classID)
                                       .append("'").toString();
        // rs stays null if the first query throws, which is why the reading loop tests rs != null
        // before calling next.
        ResultSet rs = null;
        try {
            rs = stmt.executeQuery(sql);
        }
        catch (SQLException e1) {
            e1.printStackTrace();
        }

        try {
            while (rs != null && rs.next()) {
                isEdge = (rs.getInt("is_edge") > 0) ? true : false;
            }
        }
        catch (SQLException e2) {
            e2.printStackTrace();
        }


        try {
            // The second query reads the row stored under the reserved pathway id _DEFPATH.
            // Executing it on the same Statement closes the first ResultSet, which has already
            // been fully read.
            sql = new StringBuffer().append("SELECT shape, outline_color, fill_color, font_family, font_style, font_size, font_color ")
                                    .append("FROM pathway_appearance ")
                                    .append("WHERE pathway_id = '")
                                    .append("_DEFPATH")
                                    .append("' AND object_class = '")
                                    .append(classID)
                                    .append("'").toString();
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                shape = rs.getString("shape");
                // Colors are stored as packed RGB ints. new Color(int) uses only the low 24 bits,
                // so a stored -16777216 comes back as opaque black.
                outlineColor = rs.getInt("outline_color");
                fillColor = rs.getInt("fill_color");
                fontFamily = rs.getString("font_family");
                fontStyle = rs.getInt("font_style");
                fontSize = rs.getInt("font_size");
                fontColor = rs.getInt("font_color");

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        Type tempType;
        // An edge Type receives only the outline color and shape name; a vertex Type also gets the
        // fill color, font color, font and a drawing path.
        if (isEdge) {
            tempType = new Type(new Color(outlineColor), shape, "");
        }
        else {
            GeneralPath drawPath;
            // The shape name selects a 10 by 10 outline at offset (5, 5), with corner arcs of 2.5
            // for Round Rectangle. Any other name, including the empty fallback, gives a plain
            // rectangle.
            if (shape.equals("Ellipse")) {
                drawPath = new GeneralPath(new Ellipse2D.Double(5, 5, 10, 10));
            }
            else if (shape.equals("Round Rectangle")) {
                drawPath = new GeneralPath(new RoundRectangle2D.Double(5, 5, 10, 10, 2.5, 2.5));
            }
            else {
                drawPath = new GeneralPath(new Rectangle2D.Double(5, 5, 10, 10));
            }
            // The last argument is Dflt here, Path in getDefaultTypeForPathway and Obj in
            // getTypeForObject, so Types from the three lookups differ in that value.
            tempType = new Type(new Color(outlineColor), new Color(fillColor), new Color(fontColor),
                new Font(fontFamily, fontStyle, fontSize), drawPath, shape, "", "Dflt");
        }
        return tempType;
    }

    /**
     * Get the default type for the given object class in the given pathway.
     * @param classID The ID of the object class type requested.
     * @param pathwayID The pathway that is looked at.
     * @return A Type containing the display characteristics for the given object (shape, outline color, fill color,
     * such is not edge-specific).
     */
    public static Type getDefaultTypeForPathway(int classID, String pathwayID) {

        // hasType records whether this pathway has an appearance row for the class. Without one,
        // the method returns null instead of building a Type from the fallbacks, unlike
        // getDefaultType(int).
        boolean isEdge = false;
        boolean hasType = false;
        String shape = "";
        int outlineColor = 0;
        int fillColor = 0;
        String fontFamily = "";
        int fontStyle = 0;
        int fontSize = 0;
        int fontColor = 0;

        Statement stmt = DBAccess.getStatement();

        String sql = new StringBuffer().append("SELECT is_edge FROM drawing_classes WHERE class = '")
                                       .append(classID)
                                       .append("'").toString();
        ResultSet rs = null;
        try {
            rs = stmt.executeQuery(sql);
        }
        catch (SQLException e1) {
            e1.printStackTrace();
        }

        try {
            while (rs != null && rs.next()) {
                isEdge = (rs.getInt("is_edge") > 0) ? true : false;
            }
        }
        catch (SQLException e2) {
            e2.printStackTrace();
        }


        PreparedStatement ps = null;
        try {
            // The pathway id is bound as a parameter, while classID is concatenated as a quoted
            // literal, as in the first query.
            sql = new StringBuffer().append("SELECT shape, outline_color, fill_color, font_family, font_style, font_size, font_color ")
                                    .append("FROM pathway_appearance ")
                                    .append("WHERE pathway_id = ?")
                                    .append(" AND object_class = '")
                                    .append(classID)
                                    .append("'").toString();
            ps = prepare(stmt, sql, pathwayID);
            rs = ps.executeQuery();
            while (rs.next()) {
                hasType = true;
                shape = rs.getString("shape");
                outlineColor = rs.getInt("outline_color");
                fillColor = rs.getInt("fill_color");
                fontFamily = rs.getString("font_family");
                fontStyle = rs.getInt("font_style");
                fontSize = rs.getInt("font_size");
                fontColor = rs.getInt("font_color");

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            close(ps);
        }

        // When a row was found, the Type is built as in getDefaultType(int), with Path as the last
        // argument.
        if (hasType) {
            Type tempType;
            if (isEdge) {
                tempType = new Type(new Color(outlineColor), shape, "");
            }
            else {
                GeneralPath drawPath;
                if (shape.equals("Ellipse")) {
                    drawPath = new GeneralPath(new Ellipse2D.Double(5, 5, 10, 10));
                }
                else if (shape.equals("Round Rectangle")) {
                    drawPath = new GeneralPath(new RoundRectangle2D.Double(5, 5, 10, 10, 2.5, 2.5));
                }
                else {
                    drawPath = new GeneralPath(new Rectangle2D.Double(5, 5, 10, 10));
                }
                tempType = new Type(new Color(outlineColor), new Color(fillColor), new Color(fontColor),
                    new Font(fontFamily, fontStyle, fontSize), drawPath, shape, "", "Path");
            }
            return tempType;
        }
        else {
            return null;
        }
    }

    /**
     * Get the type stored for a specific object of the given object class in the given pathway.
     * @param classID The ID of the object class type requested.
     * @param pathwayID The pathway that is looked at.
     * @param objectID The specific object that is looked at.
     * @return A Type containing the display characteristics for the given object (shape, outline color, fill color,
     * such is not edge-specific), or null if none is stored.
     */
    public static Type getTypeForObject(int classID, String pathwayID, String objectID) {

        // Follows the same pattern as getDefaultTypeForPathway but reads
        // pathway_object_appearance, the table the write methods fill, keyed by pathway, class and
        // object id.
        boolean hasType = false;
        boolean isEdge = false;
        String shape = "";
        int outlineColor = 0;
        int fillColor = 0;
        String fontFamily = "";
        int fontStyle = 0;
        int fontSize = 0;
        int fontColor = 0;

        Statement stmt = DBAccess.getStatement();

        String sql = new StringBuffer().append("SELECT is_edge FROM drawing_classes WHERE class = '")
                                       .append(classID)
                                       .append("'").toString();
        ResultSet rs = null;
        try {
            rs = stmt.executeQuery(sql);
        }
        catch (SQLException e1) {
            e1.printStackTrace();
        }

        try {
            while (rs != null && rs.next()) {
                isEdge = (rs.getInt("is_edge") > 0) ? true : false;
            }
        }
        catch (SQLException e2) {
            e2.printStackTrace();
        }


        PreparedStatement ps = null;
        try {
            sql = new StringBuffer().append("SELECT shape, outline_color, fill_color, font_family, font_style, font_size, font_color ")
                                    .append("FROM pathway_object_appearance ")
                                    .append("WHERE pathway_id = ?")
                                    .append(" AND object_class = '")
                                    .append(classID)
                                    .append("' AND object_id = ?").toString();
            // The placeholders are the pathway id and then the object id; classID sits between
            // them as a literal.
            ps = prepare(stmt, sql, pathwayID, objectID);
            rs = ps.executeQuery();
            while (rs.next()) {
                hasType = true;
                shape = rs.getString("shape");
                outlineColor = rs.getInt("outline_color");
                fillColor = rs.getInt("fill_color");
                fontFamily = rs.getString("font_family");
                fontStyle = rs.getInt("font_style");
                fontSize = rs.getInt("font_size");
                fontColor = rs.getInt("font_color");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            close(ps);
        }

        // null means no per-object row is stored, which saveGraphToDB tests before comparing an
        // edge or decoration with its stored look.
        if (hasType) {
            Type tempType;
            if (isEdge) {
                tempType = new Type(new Color(outlineColor), shape, "");
            }
            else {
                GeneralPath drawPath;
                if (shape.equals("Ellipse")) {
                    drawPath = new GeneralPath(new Ellipse2D.Double(5, 5, 10, 10));
                }
                else if (shape.equals("Round Rectangle")) {
                    drawPath = new GeneralPath(new RoundRectangle2D.Double(5, 5, 10, 10, 2.5, 2.5));
                }
                else {
                    drawPath = new GeneralPath(new Rectangle2D.Double(5, 5, 10, 10));
                }
                tempType = new Type(new Color(outlineColor), new Color(fillColor), new Color(fontColor),
                    new Font(fontFamily, fontStyle, fontSize), drawPath, shape, "", "Obj");
            }
            return tempType;
        }
        else {
            return null;
        }
    }


    /**
     * Save a PathwayGraph to the database table for local object appearance information.
     * @param pGraph The PathwayGraph that is saved.
     */
    public static void saveGraphToDB(PathwayGraph pGraph) {

        // Each vertex is compared with three types for class 1: the parent's default, this graph's
        // default and the row already stored for the vertex. writeVertex runs only when none
        // matches, so a vertex that still looks like a default or its saved row causes no database
        // write.
        ListIterator li = pGraph.getVertexIterator();
        while (li.hasNext()) {
            PathwayVertex current = (PathwayVertex)li.next();
            // The stored row is looked up with the id of the graph that owns the vertex and the
            // "id" entry of its DataClass, the same pair writeVertex stores under.
            Type currType = current.getType();
            if (SaveType.matchTypes(currType, pGraph.getParent().getDefaultType(1)) ||
                    SaveType.matchTypes(currType, pGraph.getDefaultType(1)) ||
                    SaveType.matchTypes(currType, DBQuery.getTypeForObject(1,
                    (String)((PathwayGraph)current.getGraph()).getGraphDataClass().get("id"),
                    (String)current.getDataClass().get("id")))) {
                ;
            }
            else {
                writeVertex(current);
            }
        }


        // Edges use class 4. The stored type is fetched twice, once to check that a row exists and
        // once to compare it, so a missing row makes the third test false instead of passing null
        // to matchTypes.
        li = pGraph.getEdgeIterator();
        while (li.hasNext()) {
            PathwayEdge current = (PathwayEdge)li.next();
            Type currType = current.getType();

            if (SaveType.matchTypes(currType, pGraph.getParent().getDefaultType(4)) ||
                    SaveType.matchTypes(currType, pGraph.getDefaultType(4)) ||
                    ((DBQuery.getTypeForObject(4,
                    (String)((PathwayGraph)current.getGraph()).getGraphDataClass().get("id"),
                    (String)current.getDataClass().get("id"))
                        != null) && (SaveType.matchTypes(currType, DBQuery.getTypeForObject(4,
                    (String)((PathwayGraph)current.getGraph()).getGraphDataClass().get("id"),
                    (String)current.getDataClass().get("id")))))) {
                ;
            }
            else {
                // Decorations are visited only inside this branch, so they are examined only for
                // edges that are written; an edge matching one of its types skips its decorations
                // entirely.
                writeEdge(current);

                ListIterator decIter = current.getDecorationIterator();
                while (decIter.hasNext()) {
                    PathwayDecoration curDec = (PathwayDecoration)decIter.next();
                    Type localTypeToCompare = null;
                    Type globalTypeToCompare = null;
                    // The defaults to compare with depend on the decoration's class name: Enzyme
                    // uses class 2, PWGene class 3, and any other name class 5.
                    if (curDec.getDataClass().getClassName().equals("Enzyme")) {
                        globalTypeToCompare = pGraph.getParent().getDefaultType(2);
                        localTypeToCompare = pGraph.getDefaultType(2);
                    }
                    else if (curDec.getDataClass().getClassName().equals("PWGene")) {
                        globalTypeToCompare = pGraph.getParent().getDefaultType(3);
                        localTypeToCompare = pGraph.getDefaultType(3);
                    }
                    else {
                        globalTypeToCompare = pGraph.getParent().getDefaultType(5);
                        localTypeToCompare = pGraph.getDefaultType(5);
                    }

                    Type currDecType = curDec.getType();

                    // The stored-row lookup uses class 2 for every decoration, matching writeDec,
                    // which inserts class 2 whatever the class name. The pathway id comes through
                    // the decoration's parent, which the cast requires to be a PathwayEdge.
                    if (SaveType.matchTypes(currDecType, globalTypeToCompare) ||
                            SaveType.matchTypes(currDecType, localTypeToCompare) ||
                            ((DBQuery.getTypeForObject(2,
                            (String)((PathwayGraph)((PathwayEdge)curDec.getParent()).getGraph()).
                            getGraphDataClass().get("id"), (String)curDec.getDataClass().get("id"))
                            != null) && (SaveType.matchTypes(currDecType,
                            DBQuery.getTypeForObject(2,
                            (String)((PathwayGraph)((PathwayEdge)curDec.getParent()).getGraph()).getGraphDataClass().
                            get("id"),
                            (String)curDec.getDataClass().get("id")))))) {

                        ;
                    }
                    else {
                        writeDec(curDec);
                    }
                }
            }
        }
    }

    /**
     * Write local object appearance information for the PathwayDecoration specified.
     * @param current The PathwayDecoration to write to the database.
     */
    private static void writeDec(PathwayDecoration current) {

        Statement stmt = DBAccess.getStatement();


        String sql;

        // VALUES is positional, so its order must follow the table's columns: pathway id, object
        // class (fixed at 2), object id, shape, outline color, fill color, font family, font
        // style, font size, font color.
        sql = "INSERT into pathway_object_appearance VALUES (?, '2', ?, ?, ?, ?, ?, ?, ?, ?)";

        PreparedStatement ps = null;
        try {
            // the row saved earlier for this object is replaced
            ps = prepare(stmt, "DELETE from pathway_object_appearance WHERE pathway_id = ? AND object_id = ?",
                         ((PathwayGraph)((PathwayEdge)current.getParent()).getGraph()).getGraphDataClass().get("id"),
                         current.getDataClass().get("id"));
            // The delete matches only pathway and object id, so a row of any class with this
            // object id in the pathway is removed. Its statement is closed before ps is reused for
            // the insert, and the finally block closes the insert.
            ps.executeUpdate();
            close(ps);
            ps = prepare(stmt, sql,
                         ((PathwayGraph)((PathwayEdge)current.getParent()).getGraph()).getGraphDataClass().get("id"),
                         current.getDataClass().get("id"),
                         current.getShape(),
                         current.getOutlineColor().getRGB(),
                         current.getFillColor().getRGB(),
                         current.getFont().getName(),
                         current.getFont().getStyle(),
                         current.getFont().getSize(),
                         current.getFontColor().getRGB());
            ps.executeUpdate();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            close(ps);
        }
        // The commit runs after every written decoration, and also when the delete or insert
        // failed, since the catch only prints.
        DBAccess.commit();
    }

    /**
     * Write local object appearance information for the PathwayEdge specified.
     * @param current The PathwayEdge to write to the database.
     */
    private static void writeEdge(PathwayEdge current) {

        Statement stmt = DBAccess.getStatement();


        String sql;

        // For edges only shape and outline color are saved; the fill and font columns get empty
        // strings, and the class is fixed at 4 to match the lookup in saveGraphToDB.
        sql = "INSERT into pathway_object_appearance VALUES (?, '4', ?, ?, ?, '', '', '', '', '')";

        PreparedStatement ps = null;
        try {
            // the row saved earlier for this object is replaced; the object is the link's reaction, as saveGraphToDB looks it up
            ps = prepare(stmt, "DELETE from pathway_object_appearance WHERE pathway_id = ? AND object_id = ?",
                         ((PathwayGraph)current.getGraph()).getGraphDataClass().get("id"),
                         current.getDataClass().get("id"));
            ps.executeUpdate();
            close(ps);
            ps = prepare(stmt, sql,
                         ((PathwayGraph)current.getGraph()).getGraphDataClass().get("id"),
                         current.getDataClass().get("id"),
                         current.getShape(),
                         current.getOutlineColor().getRGB());
            ps.executeUpdate();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            close(ps);
        }
        DBAccess.commit();
    }

    /**
     * Write local object appearance information for the PathwayVertex specified.
     * @param current The PathwayVertex to write to the database.
     */
    private static void writeVertex(PathwayVertex current) {

        Statement stmt = DBAccess.getStatement();
        // First checks whether this vertex already has rows in the pathway, binding pathway id and
        // object id in that order.
        String sql = new StringBuffer().append("SELECT object_id from pathway_object_appearance ")
                                       .append("WHERE pathway_id = ?")
                                       .append(" AND object_id = ?").toString();

        ResultSet rs = null;
        PreparedStatement ps = null;
        try{
            ps = prepare(stmt, sql,
                         ((PathwayGraph)current.getGraph()).getGraphDataClass().get("id"),
                         current.getDataClass().get("id"));
            rs = ps.executeQuery();
        }
        catch(SQLException e1){
            e1.printStackTrace();
        }

        try{
            // Each row found triggers the same delete on pathway and object id. The first delete
            // removes every matching row, so any later pass deletes nothing, and as in writeDec
            // the delete ignores object_class.
            while (rs.next()) {
                sql = new StringBuffer().append("DELETE from pathway_object_appearance ")
                                        .append("WHERE pathway_id = ?")
                                        .append(" AND object_id = ?").toString();
                PreparedStatement delete = prepare(stmt, sql,
                                                   ((PathwayGraph)current.getGraph()).getGraphDataClass().get("id"),
                                                   current.getDataClass().get("id"));
                delete.executeUpdate();
                close(delete);
            }
        }
        catch(SQLException e2){
            e2.printStackTrace();
        }
        // The select statement is closed and ps cleared before the insert reuses the variable, so
        // the finally block below closes only the insert.
        close(ps);
        ps = null;

        // Class is fixed at 1, the class saveGraphToDB uses when it looks up a vertex's stored
        // type; the column order is as in writeDec.
        sql = "INSERT into pathway_object_appearance VALUES (?, '1', ?, ?, ?, ?, ?, ?, ?, ?)";

        try{
            ps = prepare(stmt, sql,
                         ((PathwayGraph)current.getGraph()).getGraphDataClass().get("id"),
                         current.getDataClass().get("id"),
                         current.getShape(),
                         current.getOutlineColor().getRGB(),
                         current.getFillColor().getRGB(),
                         current.getFont().getName(),
                         current.getFont().getStyle(),
                         current.getFont().getSize(),
                         current.getFontColor().getRGB());
            ps.executeUpdate();
        }
        catch(SQLException e){
            e.printStackTrace();
        }
        finally {
            close(ps);
        }
        DBAccess.commit();
    }

    /**
     * Get the object class items (compound, reaction, etc.) local to a pathway.
     * @param pathID The pathway to search for local object classes in.
     * @return A Map containing the local types for the pathway, keyed on object class.
     */
    public static Map getLocalTypes(String pathID) {
        Map localTypes = new Hashtable();

        Statement stmt = DBAccess.getStatement();
        String sql;


        // Reads every appearance row for the pathway, all classes at once, and keys each resulting
        // Type by its object_class as an Integer. A later row for the same class replaces the
        // earlier one.
        sql = new StringBuffer().append("SELECT * FROM pathway_appearance ")
                                .append("WHERE pathway_id = ?").toString();

        PreparedStatement ps = null;
        try {
            ps = prepare(stmt, sql, pathID);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {

                int classID = rs.getInt("object_class");
                String shape = rs.getString("shape");
                int outlineColor = rs.getInt("outline_color");
                int fillColor = rs.getInt("fill_color");
                String fontFamily = rs.getString("font_family");
                int fontStyle = rs.getInt("font_style");
                int fontSize = rs.getInt("font_size");
                int fontColor = rs.getInt("font_color");

                GeneralPath drawPath = null;
                // Here an unrecognised shape leaves drawPath null instead of falling back to a
                // rectangle. Since is_edge is not read, edge classes are also built as full Types
                // with fill, font and path.
                if (shape.equals("Ellipse")){
                    drawPath = new GeneralPath(new Ellipse2D.Double(5,5,10,10));
                } else if (shape.equals("Round Rectangle")){
                    drawPath = new GeneralPath(new RoundRectangle2D.Double(5,5,10,10,2.5,2.5));
                } else if (shape.equals("Rectangle")){
                    drawPath = new GeneralPath(new Rectangle2D.Double(5,5,10,10));
                }

                localTypes.put(new Integer(classID), new Type(new Color(outlineColor), new Color(fillColor),
                    new Color(fontColor), new Font(fontFamily, fontStyle, fontSize), drawPath, shape, "", "Path"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            close(ps);
        }

        return localTypes;
    }

    /**
     * Get the object class numbers for a given pathway and object type (e.g. Class Number 1 = Compound).
     * @param pathID The pathway to search for object classes in.
     * @param elementType The object type to search for (edge or vertex).
     * @return A List of the class numbers, or null if there are none.
     */
    public static List getClasses(String pathID, int elementType) {

        List classes = new ArrayList();
        Statement stmt = DBAccess.getStatement();
        String sql;

        // elementType is compared to is_edge as a quoted literal, so 1 becomes is_edge = '1'.
        sql = new StringBuffer().append("SELECT class FROM drawing_classes ")
                                .append("WHERE is_edge = '")
                                .append(elementType).append("'").toString();
        try{
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                classes.add(new Integer(rs.getInt("class")));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result, including one left by a failed query, is returned as null rather than
        // an empty list, so callers must test for null.
        return (classes.size() > 0) ? classes : null;
    }

    /**
     * Get the database tablename for the given pathway and object class.
     * @param pathID The pathway that contains the object
     * @param classID The object class to get the table name for
     * @return A string representing the table name for the given pathway and object class (i.e. "hmr_compound").
     */
    public static String getTableName(String pathID, int classID) {

        String tableName = null;
        Statement stmt = DBAccess.getStatement();
        String sql;

        // Looks up drawing_classes by class alone. With several rows for the class the last one
        // read wins, and null means no row or a failed query.
        sql = new StringBuffer().append("SELECT table_name FROM drawing_classes ")
                                .append("WHERE class = '")
                                .append(classID).append("'").toString();
        try{
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                tableName = rs.getString("table_name");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return tableName;
    }

    /**
     * Get the name for the given pathway and object class.
     * @param pathID The pathway that contains the object
     * @param classID The object class to get the table name for
     * @return A string representing the class name for the given pathway and object class (i.e. "Compound").
     */
    public static String getClassName(String pathID, int classID){
        String className = null;
        Statement stmt = DBAccess.getStatement();
        String sql;

        // Same lookup as getTableName, reading class_name instead; null comes back when no row
        // matches.
        sql = new StringBuffer().append("SELECT class_name FROM drawing_classes ")
                                .append("WHERE class = '")
                                .append(classID)
                                .append("'").toString();
        try{
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                className = rs.getString("class_name");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return className;
    }

    /**
     * Get the default types for the given pathway and object class.
     * @param pathID The pathway to get the default type for.
     * @param classID The object class to get the default type for.
     * @return A Type containing the default appearance characteristics for the given object.
     */
    public static Type getDefaultType(String pathID, int classID) {

        Type type = null;
        // The pathway id sets the label passed into the Type: _DEFPATH, the reserved id the global
        // defaults are stored under, gives Global default, and any other id gives Local default.
        String typeName = (pathID.equals("_DEFPATH")) ? "Global default" : "Local default";
        Statement stmt = DBAccess.getStatement();
        String sql;

        // is_edge is not read here, so even an edge class gets a full Type with fill, font and
        // path, and the last argument is Obj.
        sql = new StringBuffer().append("SELECT shape, outline_color, fill_color, font_family, font_style, font_size, font_color ")
                                .append("FROM pathway_appearance WHERE pathway_id = ?")
                                .append(" AND object_class = '").append(classID).append("'").toString();

        PreparedStatement ps = null;
        try{

            ps = prepare(stmt, sql, pathID);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                String shape = rs.getString("shape");
                int outlineColor = rs.getInt("outline_color");
                int fillColor = rs.getInt("fill_color");
                String fontFamily = rs.getString("font_family");
                int fontStyle = rs.getInt("font_style");
                int fontSize = rs.getInt("font_size");
                int fontColor = rs.getInt("font_color");

                GeneralPath drawPath;
                if (shape.equals("Ellipse")){
                    drawPath = new GeneralPath(new Ellipse2D.Double(5,5,10,10));
                } else if (shape.equals("Round Rectangle")){
                    drawPath = new GeneralPath(new RoundRectangle2D.Double(5,5,10,10,2.5,2.5));
                } else {
                    drawPath = new GeneralPath(new Rectangle2D.Double(5,5,10,10));
                }
                type = new Type(new Color(outlineColor), new Color(fillColor), new Color(fontColor),
                    new Font(fontFamily, fontStyle, fontSize), drawPath, shape, typeName, "Obj");
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finally {
            close(ps);
        }
        // null when the pathway has no row for this class or the query failed; with several rows
        // the last one read wins.
        return type;
    }
}
