/*
 * One row per table name and extra key, holding the last sync timestamp.
 */
package com.framework.model;

/**
 * 每张表最后一次同步的时间戳，按表名和另外的key区分
 */
public class SyncTimeStampTableBean extends AbstractDBModel {
	public String fdTableName;
	public String fdOtherKey = "";
	public String updateTime;
}
