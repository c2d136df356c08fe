/*
 * Holds one parent-edited moment as a set of public fields. Server paths for photos and video are
 * paired with their local copies, next to the text, shooting details and linked student id.
 * operateCRUD records an operation type as a plain int.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

/** 家长编辑的Moment对应的本地数据库实体 */
@SuppressWarnings("serial")
public class MomentHistoryBean extends AbstractModel {
    public String ccVideoId;
    public String ccVideoLen;
    public String ccVideoScreen;
    /**
     * 服务器图片和视频路径
     */
    public String commonPath;
    /**
     * 照片文字记录
     */
    public String content;
    /**
     * 唯一id
     */
    public String fdUuId;
    /**
     * 服务器图片和视频对应到本机的路径
     */
    public String imagePath;
    /**
     * 是否是家长编辑的Moment
     */
    public int isParentMoment;
    public String name;
    /**
     * 操作类型
     */
    public int operateCRUD;
    /**
     * 拍摄场景
     */
    public String shootPlace;
    /**
     * 拍摄时间
     */
    public String shootTime;
    /**
     * 关联学生id
     */
    public String studentId;
    /**
     * 服务器视频路径
     */
    public String videoPath;
}
