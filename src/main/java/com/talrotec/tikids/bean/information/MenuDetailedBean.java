/*
 * Holds one day's meal texts and builds image-name lists from them. Each text may carry images
 * after an "&", separated by "@".
 */
package com.talrotec.tikids.bean.information;

import android.text.TextUtils;

import com.framework.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

public class MenuDetailedBean extends AbstractModel {
	/** 星期 **/
	public String week;
	/** 日期 **/
	public String date;
	/** 早餐内容 **/
	public String zaocanContent;
	/** 加早餐内容 **/
	public String zaojiacanContent;
	/** 午餐内容 **/
	public String wucanContent;
	/** 加午餐内容 **/
	public String wujiacanContent;
	/** 晚餐内容 **/
	public String wancanContent;
	
	private List zaoCanImages;
	private List zaoJiaCanImages;
	private List wuCanImages;
	private List wuJiaCanImages;
	private List wanCanImages;
	
	
	private List getImages(String mean){
		List images=new ArrayList();
		if(!TextUtils.isEmpty(mean)){
			String[] strings = mean.split("&");
			if(strings.length>1){
				String[] iimageStrings=strings[1].split("@");
				for(String string:iimageStrings){
					images.add(string);
				}
			}
		}
		return images;
	}

	/**
	 * 获取早餐展示的所有截图
	 * 
	 * @return
	 */
	public List getZaoCanImages() {
		// Each getter rebuilds its list from the matching content text on every call, so a list
		// passed to a setter is not what the getter returns.
		zaoCanImages=getImages(zaocanContent);
		return zaoCanImages;
	}
	
	/**
	 * 获取加早餐展示的所有截图
	 * @return
	 */
	public List getZaoJiaCanImages() {
		zaoCanImages=getImages(zaojiacanContent);
		return zaoCanImages;
	}
	
	/**
	 * 获取午餐展示的所有截图
	 * @return
	 */
	public List getWuCanImages() {
		zaoCanImages=getImages(wucanContent);
		return zaoCanImages;
	}
	
	/**
	 * 获取加午餐展示的所有截图
	 * @return
	 */
	public List getWuJiaCanImages() {
		zaoCanImages=getImages(wujiacanContent);
		return zaoCanImages;
	}
	
	/**
	 * 获取晚餐展示的所有截图
	 * @return
	 */
	public List getWanCanImages() {
		zaoCanImages=getImages(wancanContent);
		return zaoCanImages;
	}
	

	/**
	 * 设置早餐展示的所有截图
	 * 
	 * @param zaoCanImages
	 */
	public void setZaoCanImages(List zaoCanImages) {
		this.zaoCanImages = zaoCanImages;
	}
	
	/**
	 * 设置加早餐展示的所有截图
	 * @param zaoJiaCanImages
	 */
	public void setZaoJiaCanImages(List zaoJiaCanImages) {
		this.zaoJiaCanImages=zaoJiaCanImages;
	}
	
	/**
	 * 设置午餐展示的所有截图
	 * @param wuCanImages
	 */
	public void setWuCanImages(List wuCanImages) {
		this.wuCanImages=wuCanImages;
	}
	
	/**
	 * 设置加午餐展示的所有截图
	 * @param wuJiaCanImages
	 */
	public void setWuJiaCanImages(List wuJiaCanImages) {
		this.wuJiaCanImages=wuJiaCanImages;
	}
	
	/**
	 * 设置晚餐展示的所有截图
	 * @param wanCanImages
	 */
	public void setWanCanImages(List wanCanImages) {
		this.wanCanImages=wanCanImages;
	}

}
