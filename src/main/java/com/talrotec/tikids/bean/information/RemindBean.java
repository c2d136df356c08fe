/*
 * Holds one student's care record and keeps its items encoded in lContent. The string is first
 * split on "#": the part before it is a list of items joined by "&", and each item is a
 * RemindItemBean whose fields are joined by "@". Some types append "#" and counts after the list.
 * packPre picks a pack method by item type. All of them except packShuiMian decode the current
 * lContent through parseFirstStep, merge in the new item or items and re-encode, so repeated calls
 * accumulate items. packData sends the separate fields, saveToDB links the row to its
 * OffLineMainBean, and showString renders lContent for display.
 */
package com.talrotec.tikids.bean.information;

import com.framework.model.AbstractModel;
import com.framework.protocal.PPack;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.ConstantUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RemindBean extends AbstractModel implements IOffLineSubBean {

	public static final int s_type_chuanyi = 0;// 穿衣
	public static final int s_type_chengzhang = 1;// 成长
	public static final int s_type_yichang = 2;// 异常
	public static final int s_type_jianyi = 3;// 建议

	public static final int r_type_yinshi = 0;// 饮食
	public static final int r_type_shuimian = 1;// 睡眠
	public static final int r_type_xuexi = 2;// 学习

	public static final int GP_SITUATIONBEAN = 0;
	public static final int GP_REMIND = 1;

	public static final int UN_SENDED = 0;
	public static final int SENDED = 1;

	public int lType; // 数据类型
	public int lState;// 状态

	public int lGroup;// 分组：GP_SITUATIONBEAN 或 GP_REMIND

	/**
	 * Set by saveToDB to the parent's _id.
	 */
	public String lParentId;// OffLineMainBean表id

	public String lStudentId;
	public String lContent;
	public String classId;

	public String temperature; 	//体温
	public String diet;        	//学生饮食情况
	public String drinkWater;  	//饮水情况
	public String sleep;       	//睡觉情况
	public String stool;       	//排便情况
	public String moodHealth;  	//心情及健康
	public String abnormal;    	//异常情况
	public String toilet;      	//如厕情况
	public String medication;
	public String teacherMessage;
	public String duration;
	public String publisherId;//发布者id
	public String templateType;// 模板类型
	
	/**检查标记*/
	public String checkerFlag;
	
	/**语音地址*/
	public String voiceFilePath;

	/** -----------拆分数据所需字符------------------------**/
	private final static String showLineFeedTag = "\n";// 展示时的换行符
	private final static String showSplitTag = "  ";// 展示时用到的分隔符
	public final static String FIRST_SPLIT_TAG = "#";// 第一次拆分用到的分隔符
	/**
	 * "#" separates the item list from the trailing counts; "&" separates items from each other.
	 */
	public final static String SECOND_SPLIT_TAG = "&";// 第二此拆分用到的分隔符

	@Override
	public String getPratentId() {
		return lParentId;
	}

	@Override
	public void packData(PPack pPack) {
		// Only the individual fields are pushed; lContent is not sent here.
		pPack.pushInt("type",lType);
		pPack.pushStr("studentIds",lStudentId);
		pPack.pushStr("classId", classId);
		pPack.pushStr("diet", diet);
		pPack.pushStr("drinkWater", drinkWater);
		pPack.pushStr("sleep", sleep);
		pPack.pushStr("stool", stool);
		pPack.pushStr("moodHealth", moodHealth);
		pPack.pushStr("abnormal", abnormal);
		pPack.pushStr("toilet", toilet);
		pPack.pushStr("temperature", temperature);
		pPack.pushStr("medication", medication);
		pPack.pushStr("teacherMessage", teacherMessage);
		pPack.pushStr("publisherId",publisherId);
		pPack.pushStr("templateType",templateType);
		pPack.pushStr("checkerFlag",checkerFlag);
	}

	/**
	 * Diet, temperature and medication share packYinShi. Mood uses temList instead of the single
	 * item. intake is used only for toilet. Other types, such as TYPE_DABIAN, leave lContent
	 * unchanged.
	 */
	public void packPre(RemindItemBean remindItemBean,
			List<RemindItemBean> temList, String intake) {
		if (remindItemBean.type == RemindItemBean.TYPE_YINSHI
				|| remindItemBean.type == RemindItemBean.TYPE_TIWEN
				|| remindItemBean.type == RemindItemBean.TYPE_FUYAO) {// 饮食、体温、服药

			packYinShi(remindItemBean);

		} else if (remindItemBean.type == RemindItemBean.TYPE_SHUIMIAN) {// 睡眠

			packShuiMian(remindItemBean);

		} else if (remindItemBean.type == RemindItemBean.TYPE_RUCE) {// 入厕

			packRuCe(remindItemBean, intake);
		} else if (remindItemBean.type == RemindItemBean.TYPE_YINSHUI) {// 饮水
			packYinShui(remindItemBean);

		} else if (remindItemBean.type == RemindItemBean.TYPE_QINGXU) {// 异常
			packYiChang(temList);

		} else if (remindItemBean.type == RemindItemBean.TYPE_TEACHERMAG) {// 老师寄语
			packTeacherMsg(remindItemBean);

		}
	}

	/**
	 * 入厕
	 * 
	 * @param remindItemBean
	 */
	public void packRuCe(RemindItemBean remindItemBean, String intake) {

		// 先第一次拆分，获得到了最外层的数据
		ArrayList outListData = parseFirstStep();

		// 拆分出来的数据插入到第三层数据中
		outListData.add(remindItemBean);

		// The list holds the previously decoded items, with the new item at the end.
		int secondSize = outListData.size();

		// 开始组合第三次拆分的数据
		StringBuilder stringBuilder = new StringBuilder();
		RemindItemBean tempItem = null;
		int count = 0;
		int supeerCount = 0;
		for (int i = 0; i < secondSize; i++) {
			// Counts items whose content equals intake against all others. For contents "a", "b",
			// "a" with intake "a", count is 2 and supeerCount is 1.
			tempItem = (RemindItemBean) outListData.get(i);
			// 第一次拆分所得数据
			stringBuilder.append(tempItem.packThree());
			stringBuilder.append(SECOND_SPLIT_TAG);

			// 统计内容与intake相同和不同的条数
			if (tempItem.content.equals(intake)) {
				count++;
			} else {
				supeerCount++;
			}
		}

		// Removes the final "&". An item that packs to an empty string still leaves its separator
		// behind.
		if (stringBuilder.length() > 0) {
			stringBuilder.setLength(stringBuilder.length() - 1);
		}
		// For items "08:00@a@" and "09:00@b@" with intake "a", the result is
		// "08:00@a@&09:00@b@#1&1". parseFirstStep drops everything after "#", so the counts are
		// recomputed on every call.
		stringBuilder.append(FIRST_SPLIT_TAG);
		stringBuilder.append(count);
		stringBuilder.append(SECOND_SPLIT_TAG);
		stringBuilder.append(supeerCount);

		lContent = stringBuilder.toString();
	}

	/**
	 * 睡眠
	 * 
	 * @param remindItemBean
	 */
	public void packShuiMian(RemindItemBean remindItemBean) {

		// Replaces lContent with this single item in time@remark form, discarding any earlier
		// sleep entry.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(remindItemBean.packTwo());
		lContent = stringBuilder.toString();
	}

	/**
	 * 老师寄语
	 * 
	 * @param remindItemBean
	 */
	public void packTeacherMsg(RemindItemBean remindItemBean) {
		// 先第一次拆分，获得到了最外层的数据
		ArrayList outListData = parseFirstStep();

		// 拆分出来的数据插入到第三层数据中
		outListData.add(remindItemBean);

		int secondSize = outListData.size();

		// 开始组合第三次拆分的数据
		StringBuilder stringBuilder = new StringBuilder();
		RemindItemBean tempItem = null;
		// Teacher messages use the two-field time@remark form, and no counts are appended.
		for (int i = 0; i < secondSize; i++) {
			tempItem = (RemindItemBean) outListData.get(i);
			// 第一次拆分所得数据
			stringBuilder.append(tempItem.packTwo());
			stringBuilder.append(SECOND_SPLIT_TAG);
		}

		if (stringBuilder.length() > 0) {
			stringBuilder.setLength(stringBuilder.length() - 1);
		}

		lContent = stringBuilder.toString();
	}

	/**
	 * 异常
	 * 
	 * @param temList
	 */
	public void packYiChang(List<RemindItemBean> temList) {
		// 先对要保存的数据进行排序
		Collections.sort(temList, new Comparator<RemindItemBean>() {

			@Override
			public int compare(RemindItemBean object1, RemindItemBean object2) {

				// temList is sorted in place by comparing time strings character by character, so
				// "08:30" sorts before "09:00". time must be non-null.
				return object1.time.compareTo(object2.time);
			}
		});

		// 先第一次拆分，获得到了最外层的数据
		ArrayList outListData = parseFirstStep();

		// 拆分出来的数据插入到第三层数据中
		outListData.addAll(temList);

		// Previously decoded items stay first and the newly sorted items follow them, so only the
		// new batch is in time order.
		int secondSize = outListData.size();

		// 开始组合第三次拆分的数据
		StringBuilder stringBuilder = new StringBuilder();
		RemindItemBean tempItem = null;
		for (int i = 0; i < secondSize; i++) {
			tempItem = (RemindItemBean) outListData.get(i);
			// 第二次拆分所得数据
			stringBuilder.append(tempItem.packThree());
			stringBuilder.append(SECOND_SPLIT_TAG);
		}

		if (stringBuilder.length() > 0) {
			stringBuilder.setLength(stringBuilder.length() - 1);
		}
		lContent = stringBuilder.toString();
	}
	
	/**
	 * Stores the item in the slot given by childType instead of appending it, and overwrites
	 * whatever item was already in that slot.
	 */
	public void packYinShi(RemindItemBean remindItemBean){
		// 先第一次拆分，获得到了最外层的数据
				ArrayList outListData = parseFirstStep();

				int firstSize = outListData.size();
				
				// Pads the list with empty items up to the slot. With 1 decoded item and childType
				// 3, the loop adds 3 - 1 + 1 = 3 items for a size of 4, and index 3 is then
				// replaced.
				if (remindItemBean.childType >= firstSize) {
					
					for (int i = 0; i < remindItemBean.childType - firstSize + 1; i++) {
						outListData.add(new RemindItemBean());
					}
				}
				
				// 拆分出来的数据放置到childType对应的位置
				outListData.set(remindItemBean.childType, remindItemBean);

				// 第一次拆分后数据的大小，重新计算，因为有新插入进来的数据
				firstSize = outListData.size();

				// 开始组合第三次拆分的数据
				StringBuilder stringBuilder = new StringBuilder();
				RemindItemBean tempItem = null;
				for (int i = 0; i < firstSize; i++) {
					tempItem = (RemindItemBean) outListData.get(i);
					// 第一次拆分所得数据
					stringBuilder.append(tempItem.packThree());
					// Padding items pack to "", giving segments such as "&&". split keeps these
					// inner empty segments, so each slot keeps its position when decoded again.
					stringBuilder.append(SECOND_SPLIT_TAG);
				}

				if (stringBuilder.length() > 0) {
					stringBuilder.setLength(stringBuilder.length() - 1);
				}
				lContent = stringBuilder.toString();
	}
	

	public void packYinShui(RemindItemBean remindItemBean) {

		// 先第一次拆分，获得到了最外层的数据
		ArrayList outListData = parseFirstStep();

		// 拆分出来的数据插入到第二层数据
		outListData.add(remindItemBean);

		int firstSize = outListData.size();

		// 开始组合第二次拆分的数据
		StringBuilder stringBuilder = new StringBuilder();
		RemindItemBean tempItem = null;
		int superCount = 0;
		for (int i = 0; i < firstSize; i++) {
			tempItem = (RemindItemBean) outListData.get(i);
			// 第一次拆分所得数据
			stringBuilder.append(tempItem.packTwo());
			stringBuilder.append(SECOND_SPLIT_TAG);
			// Counts every item, including ones whose packTwo is empty. The total is appended as
			// "#n".
			superCount++;
		}

		if (stringBuilder.length() > 0) {
			stringBuilder.setLength(stringBuilder.length() - 1);
		}
		stringBuilder.append(FIRST_SPLIT_TAG);
		stringBuilder.append(superCount);
		lContent = stringBuilder.toString();
	}

	/**
	 * 第一次拆分
	 */
	public ArrayList parseFirstStep() {
		ArrayList<String> firstSteps = new ArrayList<String>();

		// Blank content becomes "", which decodes to an empty list because parseSecondStep skips
		// blank input.
		if (StringUtils.isBlank(lContent))
			lContent = "";

		// Only the text before the first "#" is decoded; any counts after it are discarded.
		String[] firstArray = lContent.split(FIRST_SPLIT_TAG);

		String protocal = firstArray[0];// 分离数据和说明

		// 开始第二次拆分
		firstSteps = parseSecondStep(protocal);
		return firstSteps;
	}

	/**
	 * 第二次拆分
	 */
	public ArrayList parseSecondStep(String content) {
		ArrayList<RemindItemBean> threeSteps = new ArrayList<RemindItemBean>();
		if (StringUtils.isNotBlank(content)) {
			String[] threeArray = content.split(SECOND_SPLIT_TAG);
			int threeSize = threeArray.length;
			for (int i = 0; i < threeSize; i++) {
				RemindItemBean itemBean = new RemindItemBean();
				// The type must be set before parseThree, which uses it to choose between
				// two-field and three-field decoding.
				itemBean.type = lType;
				itemBean.parseThree(threeArray[i]);
				threeSteps.add(itemBean);
			}
		}

		return threeSteps;
	}



	@Override
	public boolean saveToDB(OffLineMainBean parentBean) {

		// The default id is lStudentId followed by lType, e.g. "s12" and 3 give "s123". Saving the
		// same student and type again therefore reuses the id, and a null student id becomes
		// "null".
		if (StringUtils.isBlank(_id))
			_id = new StringBuilder(String.valueOf(lStudentId)).append(lType).toString();

		lParentId = parentBean._id;
		// The group is always set to GP_SITUATIONBEAN, whatever value it had before.
		lGroup = GP_SITUATIONBEAN;

		return super.saveToDB(CacheManager.getInstance().getWritableDatabase());
	}

	public String showString() {
		StringBuilder sBuilder = new StringBuilder();
		// 先第一次拆分，获得到了最外层的数据
		ArrayList outListData = parseFirstStep();
		// 开始第二次拆分
		for (RemindItemBean itemBean : (ArrayList<RemindItemBean>) outListData) {
			// Items whose time, content and remark are all blank are skipped.
			if (StringUtils.isNotBlank(itemBean.time)
					|| StringUtils.isNotBlank(itemBean.content)
					|| StringUtils.isNotBlank(itemBean.remark)) {
				sBuilder.append(itemBean.time);
				sBuilder.append(showSplitTag);
				sBuilder.append(itemBean.content);
				sBuilder.append(showSplitTag);
				
				// 饮水
				if (itemBean.type == RemindItemBean.TYPE_YINSHUI) {
					// A drinking-water remark equal to one resource string is shown as another
					// resource string. Any other remark is shown as an amount in ml.
					if (itemBean.remark.equals(ConstantUtils.getInstance().getResourcesString("R.string.wushiyixia2"))) {
						sBuilder.append(ConstantUtils.getInstance().getResourcesString("R.string.wushiyixia"));
					} else {
						sBuilder.append(itemBean.remark)
								.append(" ml");
					}
				} else if (itemBean.type == RemindItemBean.TYPE_TIWEN) {// 体温
					sBuilder.append(itemBean.remark).append(ConstantUtils.getInstance().getResourcesString("R.string.du"));
				} else {
					sBuilder.append(itemBean.remark);
				}

				sBuilder.append(showLineFeedTag);
			}
		}

		// If no item produced any text, a resource message is shown instead.
		if (sBuilder.length() == 0) {
			sBuilder.append(ConstantUtils.getInstance().getResourcesString("R.string.mygrades_jrgk_nohistory"));
		}

		return sBuilder.toString();
	}

}
