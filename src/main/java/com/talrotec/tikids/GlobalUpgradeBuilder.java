/*
 * Builds the linked chain of schema upgrade steps for the global database. buildUpgrade starts at
 * the target version and recurses downward to one above the old version. Each version that has a
 * step gets one, and its next links to the chain for the lower versions. Versions without a step
 * are skipped. Only version 69 has a step.
 */
package com.talrotec.tikids;

import android.database.sqlite.SQLiteDatabase;

import com.talrotec.tikids.dbupgrade.UpgradeStep;
import com.talrotec.tikids.dbupgrade.early.UserIsMsgUpgrade;

/**
 * 用于创建全局表结构升级对象<br>
 * 每个本地版本号对应一个升级步骤
 * 整个链路可以逐步升级到最新的数据表结构
 */
final class GlobalUpgradeBuilder {
    final TikidsApp previous;
    private GlobalUpgradeBuilder(TikidsApp index) {
        previous = index;
    }

    GlobalUpgradeBuilder(TikidsApp index, byte unused) {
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
        switch (currentVersion) {
            case 69:
                upgradeStep = new UserIsMsgUpgrade(db, currentVersion);
                break;

            default:
                break;
        }
        // Example: old 67, target 69 gives UserIsMsgUpgrade with next null, because the recursive
        // call for 68 finds no step and stops there.
        if (currentVersion > previousVersion + 1) {
            if (upgradeStep == null) {
                return buildUpgrade(db, previousVersion, (currentVersion - 1));
            }
            upgradeStep.next = buildUpgrade(db, previousVersion, (currentVersion - 1));
        }
        return upgradeStep;
    }
}
