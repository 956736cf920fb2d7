/*
 * Holds one entry with a name, a description and an enabled flag. The name and description are set
 * only by the constructor, and SetEnabled can change the flag afterwards.
 */
package com.telreza.quiz.patente.autofree;

public class ArgSel {
	private String ArgName = "";
	private String ArgDesc="";
	private boolean isEnabled = false;
	
	public ArgSel(String NameIn, String DescIn, boolean isEnabledIn ){
		ArgName = NameIn;
		ArgDesc = DescIn;
		isEnabled = isEnabledIn;
	}

	public String getArgName() {
		return ArgName;
	}
	public String getArgDesc() {
		return ArgDesc;
	}
	public boolean getEnabled() {
		return isEnabled;
	}
	public void SetEnabled(boolean isEnabledIn) {
		this.isEnabled = isEnabledIn;
	}
	
	
}
