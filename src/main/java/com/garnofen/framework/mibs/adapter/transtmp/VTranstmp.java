/*
 * A serializable value object of fourteen fields that can be filled through the no-argument
 * constructor and setters, through a four-field constructor, or through a constructor taking every
 * field. equals and hashCode both read all fourteen fields through their getters with the same
 * null-aware rule, so two instances are equal only when every field matches, and equal instances
 * produce the same hash. Because every setter changes a field that feeds the hash, altering an
 * instance after it is placed in a hash-based set or map leaves it filed under its old hash.
 */
package com.garnofen.framework.mibs.adapter.transtmp;

import java.io.Serializable;

/**
 * VTranstmp
 */
public class VTranstmp implements Serializable {

	// Fields

	private Long id;

	private String strservicenum;

	private String strservicename;

	private String strinterfacenum;

	private String strobjnum;

	private String strobjdesc;

	/**
	 * Held as Integer while the other numeric flags are Short; equals compares it only against
	 * another Integer, so its type must match across constructor, getter and setter.
	 */
	private Integer iioflag;

	private Short iuseflag;

	/**
	 * Held as Short even though its prefix matches the String fields; the full constructor, getter
	 * and setter all use Short.
	 */
	private Short stroutputtype;

	private Short iblocktype;

	private String strobjblocknum;

	private String strobjname;

	private String strblockname;

	private Short iseq;

	// Constructors

	/** default constructor */
	public VTranstmp() {
	}

	/** minimal constructor */
	public VTranstmp(Long id, String strservicenum, String strinterfacenum,
			String strobjnum) {
		// The remaining ten fields stay null, which equals treats as matching another null and
		// hashCode counts as 0.
		this.id = id;
		this.strservicenum = strservicenum;
		this.strinterfacenum = strinterfacenum;
		this.strobjnum = strobjnum;
	}

	/** full constructor */
	public VTranstmp(Long id, String strservicenum, String strservicename,
			String strinterfacenum, String strobjnum, String strobjdesc,
			Integer iioflag, Short iuseflag, Short stroutputtype,
			Short iblocktype, String strobjblocknum, String strobjname,
			String strblockname, Short iseq) {
		// Arguments follow field declaration order; iuseflag, stroutputtype and iblocktype are
		// adjacent Short parameters, so passing them in the wrong order raises no type error.
		this.id = id;
		this.strservicenum = strservicenum;
		this.strservicename = strservicename;
		this.strinterfacenum = strinterfacenum;
		this.strobjnum = strobjnum;
		this.strobjdesc = strobjdesc;
		this.iioflag = iioflag;
		this.iuseflag = iuseflag;
		this.stroutputtype = stroutputtype;
		this.iblocktype = iblocktype;
		this.strobjblocknum = strobjblocknum;
		this.strobjname = strobjname;
		this.strblockname = strblockname;
		this.iseq = iseq;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getStrservicenum() {
		return this.strservicenum;
	}

	public void setStrservicenum(String strservicenum) {
		this.strservicenum = strservicenum;
	}

	public String getStrservicename() {
		return this.strservicename;
	}

	public void setStrservicename(String strservicename) {
		this.strservicename = strservicename;
	}

	public String getStrinterfacenum() {
		return this.strinterfacenum;
	}

	public void setStrinterfacenum(String strinterfacenum) {
		this.strinterfacenum = strinterfacenum;
	}

	public String getStrobjnum() {
		return this.strobjnum;
	}

	public void setStrobjnum(String strobjnum) {
		this.strobjnum = strobjnum;
	}

	public String getStrobjdesc() {
		return this.strobjdesc;
	}

	public void setStrobjdesc(String strobjdesc) {
		this.strobjdesc = strobjdesc;
	}

	public Integer getIioflag() {
		return this.iioflag;
	}

	public void setIioflag(Integer iioflag) {
		this.iioflag = iioflag;
	}

	public Short getIuseflag() {
		return this.iuseflag;
	}

	public void setIuseflag(Short iuseflag) {
		this.iuseflag = iuseflag;
	}

	public Short getStroutputtype() {
		return this.stroutputtype;
	}

	public void setStroutputtype(Short stroutputtype) {
		this.stroutputtype = stroutputtype;
	}

	public Short getIblocktype() {
		return this.iblocktype;
	}

	public void setIblocktype(Short iblocktype) {
		this.iblocktype = iblocktype;
	}

	public String getStrobjblocknum() {
		return this.strobjblocknum;
	}

	public void setStrobjblocknum(String strobjblocknum) {
		this.strobjblocknum = strobjblocknum;
	}

	public String getStrobjname() {
		return this.strobjname;
	}

	public void setStrobjname(String strobjname) {
		this.strobjname = strobjname;
	}

	public String getStrblockname() {
		return this.strblockname;
	}

	public void setStrblockname(String strblockname) {
		this.strblockname = strblockname;
	}

	public Short getIseq() {
		return this.iseq;
	}

	public void setIseq(Short iseq) {
		this.iseq = iseq;
	}

	@Override
	public boolean equals(Object other) {
		// The same reference skips the fourteen field comparisons.
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// instanceof also admits subclasses, which are then compared through the same fourteen
		// getters.
		if (!(other instanceof VTranstmp))
			return false;
		VTranstmp castOther = (VTranstmp) other;

		// Each field passes when both getters return the same reference, which covers both being
		// null, or when both are non-null and equals agrees; a null against a non-null fails. The
		// equals fallback matters for the boxed fields: two separately boxed Long ids of 1000 are
		// different objects, so == is false, but Long.equals returns true.
		return ((this.getId() == castOther.getId()) || (this.getId() != null
				&& castOther.getId() != null && this.getId().equals(
				castOther.getId())))
				&& ((this.getStrservicenum() == castOther.getStrservicenum()) || (this
						.getStrservicenum() != null
						&& castOther.getStrservicenum() != null && this
						.getStrservicenum()
						.equals(castOther.getStrservicenum())))
				&& ((this.getStrservicename() == castOther.getStrservicename()) || (this
						.getStrservicename() != null
						&& castOther.getStrservicename() != null && this
						.getStrservicename().equals(
								castOther.getStrservicename())))
				&& ((this.getStrinterfacenum() == castOther
						.getStrinterfacenum()) || (this.getStrinterfacenum() != null
						&& castOther.getStrinterfacenum() != null && this
						.getStrinterfacenum().equals(
								castOther.getStrinterfacenum())))
				&& ((this.getStrobjnum() == castOther.getStrobjnum()) || (this
						.getStrobjnum() != null
						&& castOther.getStrobjnum() != null && this
						.getStrobjnum().equals(castOther.getStrobjnum())))
				&& ((this.getStrobjdesc() == castOther.getStrobjdesc()) || (this
						.getStrobjdesc() != null
						&& castOther.getStrobjdesc() != null && this
						.getStrobjdesc().equals(castOther.getStrobjdesc())))
				&& ((this.getIioflag() == castOther.getIioflag()) || (this
						.getIioflag() != null && castOther.getIioflag() != null && this
						.getIioflag().equals(castOther.getIioflag())))
				&& ((this.getIuseflag() == castOther.getIuseflag()) || (this
						.getIuseflag() != null && castOther.getIuseflag() != null && this
						.getIuseflag().equals(castOther.getIuseflag())))
				&& ((this.getStroutputtype() == castOther.getStroutputtype()) || (this
						.getStroutputtype() != null
						&& castOther.getStroutputtype() != null && this
						.getStroutputtype().equals(
								castOther.getStroutputtype())))
				&& ((this.getIblocktype() == castOther.getIblocktype()) || (this
						.getIblocktype() != null
						&& castOther.getIblocktype() != null && this
						.getIblocktype().equals(castOther.getIblocktype())))
				&& ((this.getStrobjblocknum() == castOther.getStrobjblocknum()) || (this
						.getStrobjblocknum() != null
						&& castOther.getStrobjblocknum() != null && this
						.getStrobjblocknum().equals(
								castOther.getStrobjblocknum())))
				&& ((this.getStrobjname() == castOther.getStrobjname()) || (this
						.getStrobjname() != null
						&& castOther.getStrobjname() != null && this
						.getStrobjname().equals(castOther.getStrobjname())))
				&& ((this.getStrblockname() == castOther.getStrblockname()) || (this
						.getStrblockname() != null
						&& castOther.getStrblockname() != null && this
						.getStrblockname().equals(castOther.getStrblockname())))
				&& ((this.getIseq() == castOther.getIseq()) || (this.getIseq() != null
						&& castOther.getIseq() != null && this.getIseq()
						.equals(castOther.getIseq())));
	}

	@Override
	public int hashCode() {
		// Folds the fields in declaration order into a seed of 17, multiplying by 37 before adding
		// each field's hash, with null contributing 0; int overflow simply wraps. For example,
		// with id = 5L the first step gives 37 * 17 + 5 = 634, and each later null field just
		// multiplies the running value by 37.
		int result = 17;

		result = 37 * result + (getId() == null ? 0 : this.getId().hashCode());
		result = 37
				* result
				+ (getStrservicenum() == null ? 0 : this.getStrservicenum()
						.hashCode());
		result = 37
				* result
				+ (getStrservicename() == null ? 0 : this.getStrservicename()
						.hashCode());
		result = 37
				* result
				+ (getStrinterfacenum() == null ? 0 : this.getStrinterfacenum()
						.hashCode());
		result = 37 * result
				+ (getStrobjnum() == null ? 0 : this.getStrobjnum().hashCode());
		result = 37
				* result
				+ (getStrobjdesc() == null ? 0 : this.getStrobjdesc()
						.hashCode());
		result = 37 * result
				+ (getIioflag() == null ? 0 : this.getIioflag().hashCode());
		result = 37 * result
				+ (getIuseflag() == null ? 0 : this.getIuseflag().hashCode());
		result = 37
				* result
				+ (getStroutputtype() == null ? 0 : this.getStroutputtype()
						.hashCode());
		result = 37
				* result
				+ (getIblocktype() == null ? 0 : this.getIblocktype()
						.hashCode());
		result = 37
				* result
				+ (getStrobjblocknum() == null ? 0 : this.getStrobjblocknum()
						.hashCode());
		result = 37
				* result
				+ (getStrobjname() == null ? 0 : this.getStrobjname()
						.hashCode());
		result = 37
				* result
				+ (getStrblockname() == null ? 0 : this.getStrblockname()
						.hashCode());
		// iseq is folded last, so it affects only the final add: raising iseq by 1 raises the
		// result by exactly 1, because Short.hashCode returns the value itself.
		result = 37 * result
				+ (getIseq() == null ? 0 : this.getIseq().hashCode());
		return result;
	}

}
