/*
 * Orders NewCommonWord objects by ascending liveness, so sorting puts the least live words first.
 */
package com.talrotec.tikids.utils;

import com.talrotec.tikids.bean.information.NewCommonWord;

import java.util.Comparator;

public final class LivenessComparator implements Comparator
{
    @Override
    public final int compare(Object paramObject1, Object paramObject2)
    {
        NewCommonWord localWord1 = (NewCommonWord)paramObject1;
        NewCommonWord localWord2 = (NewCommonWord)paramObject2;
        Integer localInteger1 = localWord1.liveness;
        Integer localInteger2 = localWord2.liveness;
        // Identical references, including two nulls, or equal values compare as 0; otherwise, for
        // example, 3 against 7 gives -1.
        if (localInteger1 == localInteger2 || (localInteger1 != null && localInteger1.equals(localInteger2)))
            return 0;
        if (localInteger1.intValue() > localInteger2.intValue())
            return 1;
        return -1;
    }
}
