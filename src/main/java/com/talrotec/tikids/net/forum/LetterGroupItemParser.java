/*
 * Parses one letter group from the sync reply. It merges the group's read flag with the stored
 * copy and the newest stored letter, fills in student details when the group's user matches a
 * known student, and saves the group. It then parses the group's last letter through
 * LetterItemParser, which reports that letter's type back through the owning request's letterType
 * field. Groups whose last letter has type 0 add their user id, at most once, to the list the
 * request syncs afterwards.
 */
package com.talrotec.tikids.net.forum;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.forum.LetterBean;
import com.talrotec.tikids.bean.forum.LetterGroupBean;

import java.util.List;

final class LetterGroupItemParser implements IParseObject {
    final LetterGroupSyncRequest owner;
    private final List userIds;

    LetterGroupItemParser(LetterGroupSyncRequest owner, List userIds) {
        super();
        this.owner = owner;
        this.userIds = userIds;
    }

    @Override
    public Object parseObject(PParse parse) {
        LetterGroupBean letterGroup = new LetterGroupBean();
        letterGroup.parseData(parse);
        LetterBean lastLetter = null;
        String groupId = letterGroup._id;
        LetterGroupBean old = new LetterGroupBean();
        old.query(CacheManager.getInstance().getReadableDatabase(), groupId);
        // A blank _id after the query is treated as having no stored copy, so the group starts
        // unread.
        if(StringUtils.isBlank(old._id)) {
            old = null;
        }

        // a group with newer letters than the stored copy becomes unread
        if(old != null) {
            letterGroup.isRead = old.isRead;
            if(letterGroup.lastLetterTime.compareTo(old.lastLetterTime) > 0) {
                letterGroup.isRead = 0;
            }
        }
        else {
            letterGroup.isRead = 0;
        }

        // escape quotes for the SQL literal
        String groupId1 = String.valueOf(letterGroup._id).replace("'", "''");
        List letters = new LetterBean().queryBySql(CacheManager.getInstance().getReadableDatabase(), " select * from LetterBean where groupId ='" + groupId1 + "' order by createDate desc limit 1");
        if(letters.size() > 0) {
            lastLetter = (LetterBean)letters.get(0);
        }

        // A stored letter at least as new as the group's lastLetterTime means the latest message
        // is already on the device, so this overrides the unread flag set above.
        if(lastLetter != null && letterGroup.lastLetterTime.compareTo(lastLetter.createDate) <= 0) {
            letterGroup.isRead = 1;
        }

        Student student = ConstantUtils.getInstance().getStudentIdByUuid(letterGroup.userId);
        if(student != null) {
            letterGroup.studentId = student._id;
            letterGroup.studentName = student.fdName;
            letterGroup.studentImagePath = student.fdImagePath;
            letterGroup.classId = student.classesId;
            letterGroup.chenghu = ConstantUtils.getInstance().getResourcesString("R.string.father");
        }

        CacheManager.getInstance().syncUpdateDatabase(CacheManager.getInstance().getWritableDatabase(), this.owner.parse, letterGroup);
        // Reset before each group so that the check below only sees a type reported while this
        // group's lastLetter is parsed.
        this.owner.letterType = -1;
        parse.parseObject("lastLetter", new LetterItemParser(this, letterGroup));
        if(this.owner.letterType == 0 && !this.userIds.contains(letterGroup.userId)) {
            this.userIds.add(letterGroup.userId);
        }

        return letterGroup;
    }
}
