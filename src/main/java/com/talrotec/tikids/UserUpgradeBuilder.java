/*
 * Builds the linked chain of schema upgrade steps for the per-user database, with one step class
 * for each version from 69 to 76. buildUpgrade recurses from the target version downward. The head
 * is the highest version's step, and each next points to the step one version lower. Recursion
 * stops at one above the old version, whose schema is already in place.
 */
package com.talrotec.tikids;

import android.database.sqlite.SQLiteDatabase;

import com.talrotec.tikids.dbupgrade.UpgradeStep;
import com.talrotec.tikids.dbupgrade.later.ClassNoticeReadUpgrade;
import com.talrotec.tikids.dbupgrade.later.CommonTeacherTablesUpgrade;
import com.talrotec.tikids.dbupgrade.later.CommonWordLanguageUpgrade;
import com.talrotec.tikids.dbupgrade.later.LetterTablesUpgrade;
import com.talrotec.tikids.dbupgrade.later.MomentTablesUpgrade;
import com.talrotec.tikids.dbupgrade.later.UserMsgSmsUpgrade;
import com.talrotec.tikids.dbupgrade.later.VersionOnlyUpgrade;
import com.talrotec.tikids.dbupgrade.later.VideoIdUpgrade;

/**
 * 用于创建用户表结构升级对象<br>
 * 每个本地版本号对应一个升级步骤
 * 整个链路可以逐步升级到最新的数据表结构
 */
final class UserUpgradeBuilder {
    final TikidsApp previous;
    private UserUpgradeBuilder(TikidsApp index) {
        previous = index;
    }

    UserUpgradeBuilder(TikidsApp index, byte unused) {
        this(index);
    }

    /**
     * 构造升级链路
     * @param db 数据库
     * @param previousVersion 原数据库版本号
     * @param currentVersion 本地数据库版本号
     * @return 升级链路
     */
    public final UpgradeStep buildUpgrade(SQLiteDatabase db, int previousVersion, int currentVersion) {
        UpgradeStep upgradeStep = null;
        // Each case builds its step with the database and its own version number; versions outside
        // 69 to 76 give no step.
        switch (currentVersion) {
            case 69:
                upgradeStep = new CommonWordLanguageUpgrade(db, currentVersion);
                break;
            case 70:
                upgradeStep = new CommonTeacherTablesUpgrade(db, currentVersion);
                break;
            case 71:
                upgradeStep = new ClassNoticeReadUpgrade(db, currentVersion);
                break;
            case 72:
                upgradeStep = new VersionOnlyUpgrade(db, currentVersion);
                break;
            case 73:
                upgradeStep = new UserMsgSmsUpgrade(db, currentVersion);
                break;
            case 74:
                upgradeStep = new LetterTablesUpgrade(db, currentVersion);
                break;

            case 75:
                upgradeStep = new VideoIdUpgrade(db, currentVersion);
                break;
            case 76:
                upgradeStep = new MomentTablesUpgrade(db, currentVersion);
                break;

            default:
                break;
        }

        // Example: old 72, target 76 yields 76 -> 75 -> 74 -> 73. At 73 the test 73 > 73 fails and
        // recursion ends, so VersionOnlyUpgrade for 72 is not built. A version with no step
        // returns the lower chain directly, and if no version in the range has a step the result
        // is null.
        if (currentVersion > previousVersion + 1) {
            if (upgradeStep == null) {
                return buildUpgrade(db, previousVersion, (currentVersion - 1));
            }
            upgradeStep.next = buildUpgrade(db, previousVersion, (currentVersion - 1));
        }
        return upgradeStep;
    }
}
