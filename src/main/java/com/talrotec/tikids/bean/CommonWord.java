/*
 * Model for a stored common phrase with its code, language, content and group type.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

public class CommonWord extends AbstractModel {
    public String id;
    public String severkey;
    public String commonName;
    public String fdCode;
    public String language;
    public String fdContent;
    public String groupType;
}
