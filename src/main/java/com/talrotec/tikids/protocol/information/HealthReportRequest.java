package com.talrotec.tikids.protocol.information;

import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.HashMap;

/**
 * 提交健康上报
 */
public final class HealthReportRequest extends BaseProtocol
{
    /**
     * 学生Id
     */
    public String studentIds = null;

    /**
     * 班级id
     */
    public String classId = null;

    /**
     * 饮食状况
     */
    public String diet = null;

    /**
     * 饮水状况
     */
    public String drinkWater = null;

    /**
     * 睡眠状况
     */
    public String sleep = null;

    /**
     * 大便状况
     */
    public String stool = null;

    /**
     * 情绪状况
     */
    public String moodHealth = null;

    /**
     * 特殊状况
     */
    public String abnormal = null;

    /**
     * 上厕
     */
    public String toilet = null;

    /**
     * 体温
     */
    public String temperature = null;

    /**
     * 服药
     */
    public String medication = null;

    /**
     * 老师提醒
     */
    public String teacherMessage = null;

    /**
     * 发布者Id
     */
    public String publisherId = null;

    /**
     * 模版标示
     */
    public String templateType = null;

    /**
     * 体检示标
     */
    public String checkerFlag = null;

    @Override
    public final int getPID()
    {
        return 0x6066;
    }

    @Override
    public final String packData(Object data)
    {
        if (data instanceof HashMap)
        {
            HashMap mp = (HashMap) data;
            studentIds = (String) mp.get("studentIds");
            pack.pushStr("studentIds", studentIds);
            classId = (String) mp.get("classId");
            pack.pushStr("classId", classId);
            diet = (String) mp.get("diet");
            pack.pushStr("diet", diet);
            drinkWater = (String) mp.get("drinkWater");
            pack.pushStr("drinkWater", drinkWater);
            sleep = (String) mp.get("sleep");
            pack.pushStr("sleep", sleep);
            stool = (String) mp.get("stool");
            pack.pushStr("stool", stool);
            moodHealth = (String) mp.get("moodHealth");
            pack.pushStr("moodHealth", moodHealth);
            abnormal = (String) mp.get("abnormal");
            pack.pushStr("abnormal", abnormal);
            toilet = (String) mp.get("toilet");
            pack.pushStr("toilet", toilet);
            temperature = (String) mp.get("temperature");
            pack.pushStr("temperature", temperature);
            medication = (String) mp.get("medication");
            pack.pushStr("medication", medication);
            teacherMessage = (String) mp.get("teacherMessage");
            pack.pushStr("teacherMessage", teacherMessage);
            publisherId = (String) mp.get("publisherId");
            pack.pushStr("publisherId", publisherId);
            templateType = (String) mp.get("templateType");
            pack.pushStr("templateType", templateType);
            checkerFlag = (String) mp.get("checkerFlag");
            pack.pushStr("checkerFlag", checkerFlag);
        }
        return pack.getData();
    }

    @Override
    public final Object parseData()
    {
        // 带有语音,才进行统计
        if (StringUtils.isNotBlank(teacherMessage))
        {
            String[] content = teacherMessage.split("\u0001", 4);
            if (content[1].equals("1"))
            {
                // 判断模板类型,统计对应的模板
                if (templateType.equals("1"))
                {
                    com.analytics.agent.ErrorLogger.onEvent(CacheManager.getInstance().getApplication()
                            .getBaseContext(), "001", "家园联系册标准版（语音）");
                }
                else
                {
                    com.analytics.agent.ErrorLogger.onEvent(CacheManager.getInstance().getApplication()
                            .getBaseContext(), "002", "家园联系册高级版（语音）");
                }
            }
        }
        return abnormal;
    }
}
