/*
 * Holds one experiment's numeric id, name, id type, upload date, public flag and description with
 * plain getters and setters; nothing is validated, so each value is kept exactly as passed in.
 */
package vp.graph;

public class Experiment{

    private int expID;        // id of the experiment
    private String name;      // name of the experiment

    private String idType;
    /**
     * The upload date is a plain string rather than a parsed date, so no format is enforced.
     */
    private String uploadDate;
    private String publicFlag;
    private String description;

    //--------------------------------------------------------------------------------
    public Experiment(int expID, String name, String idType, String uploadDate, String isPublic, String description) {
	this.expID = expID;
	this.name = name;
	this.idType = idType;
	this.uploadDate = uploadDate;
	// The isPublic argument is stored unparsed in publicFlag; no boolean conversion happens here.
	this.publicFlag = isPublic;
	this.description = description;
    }
    //--------------------------------------------------------------------------------
    public Experiment(Experiment experiment) {
        // Copies each field through the other experiment's getters, so a later setter call on one
        // object leaves the other unchanged; a null argument throws NullPointerException here.
        expID = experiment.getExpID();
	name = experiment.getName();
	idType = experiment.getIdType();
	uploadDate = experiment.getUploadDate();
	publicFlag = experiment.getPublicFlag();
	description = experiment.getDescription();
    }

    //--------------------------------------------------------------------------------
    public int getExpID() {
        return expID;
    }
    //--------------------------------------------------------------------------------
    public String getName() {
        return name;
    }
    //--------------------------------------------------------------------------------
    public void setExpID(int ID) {
        expID = ID;
    }
    //--------------------------------------------------------------------------------
    public void setName(String n) {
        name = n;
    }

    //--------------------------------------------------------------------------------
    public String toString(){			
	// The display text is just the name, so an experiment with a null name yields null.
	return name;
    }

    public String getDescription(){
	return description;
    }
    public String getIdType(){
	return idType;
    }
    public String getPublicFlag(){
	return publicFlag;
    }
    public String getUploadDate(){
	return uploadDate;
    }

    public void setDescription(String description){
	this.description = description;
    }
    public void setIdType(String idType){
	this.idType = idType;
    }
    public void setPublicFlag(String publicFlag){
	this.publicFlag = publicFlag;
    }
    public void setUploadDate(String uploadDate){
	this.uploadDate = uploadDate;
    }

}
