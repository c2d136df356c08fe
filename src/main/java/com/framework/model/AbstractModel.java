/*
 * Base model for data exchanged with the server. Packing is a no-op by default, while parsing
 * fills this object's non-static long, int, double and String fields by reflection from a PParse,
 * looking each value up by field name. A subclass can return a prefix from getPrefix so that
 * prefixed field names are matched against keys without it.
 */
package com.framework.model;

import com.framework.model.protocal.iprotocal.IProtocalModel;
import com.framework.protocal.PPack;
import com.framework.protocal.PParse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 数据交互model 基类
 * 
 * 
 */
public abstract class AbstractModel extends AbstractDBModel implements
		IProtocalModel {
	@Override
	public void packData(PPack pk) {

	};

	/**
	 * 获得字段名中 XXX 前面的前缀，解析时去掉
	 * 
	 * @return
	 */
	public String getPrefix() {
		return null;
	};

	@Override
	public void parseData(PParse pk) {
		// Fields of any other type are read but left untouched by the branches below.
		Field[] fields = this.getDeclaredFields();
		// The try wraps the whole loop, so an access error on one field stops the fields after it
		// from being filled.
		try {
			for (int i = 0; i < fields.length; i++) {
				Field f = fields[i];

				// 跳过静态字段
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}

				Class t = f.getType();
				String fieldName = f.getName();
				if (getPrefix() != null && fieldName.startsWith(getPrefix())) {
					String fieldNameTmp = fieldName.replaceFirst(getPrefix(), "");
					// Example with prefix "fd": field "fdTypeId" becomes "TypeId", then its first
					// letter is lowered to give key "typeId".
					fieldName = fieldNameTmp.substring(0,1).toLowerCase() + fieldNameTmp.substring(1);
				}
				if (t == long.class) {
					f.setLong(this, pk.popLong(fieldName));
				} else if (t == int.class) {
					f.setInt(this, pk.popInt(fieldName));
				} else if (t == double.class) {
					// A missing or non-numeric value reads as 0, as for long and int.
					f.setDouble(this, pk.popDouble(fieldName));
				} else if (t == String.class) {
					f.set(this, pk.popString(fieldName));
				} 
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
