/*
 * Empty marker interface with no methods.
 */
package com.talrotec.tikids.bean.upload;

public interface UploadJob {
}
