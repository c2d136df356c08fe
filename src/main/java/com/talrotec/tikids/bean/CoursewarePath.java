/*
 * Model for one course-library file entry: grade name and id plus video and audio paths.
 */
package com.talrotec.tikids.bean;

import com.framework.model.AbstractModel;

/**
 * 用于课程库的文件信息存储
 * 
 */
public class CoursewarePath extends AbstractModel {

    public String gradesName; // 年级名称
    public String gradesID; // 年级ID
    public String videoPath; // 视频文件
    public String audioPath; // 音频文件

}
