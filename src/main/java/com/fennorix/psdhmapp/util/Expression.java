/*
 * Plain holder whose fields start as 0 and null until their setters are called.
 */
package com.fennorix.psdhmapp.util;

/**
 * One chat expression: its drawable id and its text code such as "[e1]".
 */
public class Expression {
	private int id;
	private String code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
