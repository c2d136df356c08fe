package com.talrotec.tikids.dbupgrade;

public abstract class UpgradeStep {
    /**
     * Applied before this step's own work, so the head's version is written last.
     */
    public UpgradeStep next;
    public abstract void apply();
}
