/*
 * Orders Student objects by their ismenber value in descending order, so larger values sort first.
 */
package com.talrotec.tikids.utils;

import com.talrotec.tikids.bean.Student;

import java.util.Comparator;

public final class StudentMemberComparator implements Comparator
{
    @Override
    public final int compare(Object paramObject1, Object paramObject2)
    {
        Student localStudent1 = (Student)paramObject1;
        Student localStudent2 = (Student)paramObject2;
        Integer localInteger1 = localStudent1.getIsmenber();
        Integer localInteger2 = localStudent2.getIsmenber();
        if (localInteger1 == localInteger2 || (localInteger1 != null && localInteger1.equals(localInteger2)))
            return 0;
        // Returning 1 when the first value is smaller puts it later: 1 against 0 gives -1, placing
        // 1 first, while two nulls or equal values give 0.
        if (localInteger1.intValue() < localInteger2.intValue())
            return 1;
        return -1;
    }
}
