/*
 * Holds a syllabus name with an int selection flag.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

public class Syllabus extends AbstractModel {

	public String syllabusName;
	public int isSelect;
	
	
}
