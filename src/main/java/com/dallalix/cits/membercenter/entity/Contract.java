/*
 * Serializable contract record holding its link, contract number, status and tourist name, all
 * plain strings with getters and setters and no checks.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * Contract
 */
public class Contract implements Serializable {

	/**
	 * A fixed serialVersionUID keeps saved or passed instances readable while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String contractLink;
	private String contract_no;
	private String status;
	private String tourist_name;

	public String getContractLink() {
		return contractLink;
	}

	public void setContractLink(String contractLink) {
		this.contractLink = contractLink;
	}

	public String getContract_no() {
		return contract_no;
	}

	public void setContract_no(String contract_no) {
		this.contract_no = contract_no;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTourist_name() {
		return tourist_name;
	}

	public void setTourist_name(String tourist_name) {
		this.tourist_name = tourist_name;
	}
}
