/*
 * Orders Range objects by length, taken as endExclusive minus start after converting both to int,
 * shorter first; equal lengths compare as 0.
 */
package app.ranges;

import java.util.Comparator;

import ranges.Range;

public final class RangeLengthComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Range r1 = (Range) o1;
        Range r2 = (Range) o2;
        return (((Number) r1.endExclusive).intValue() - ((Number) r1.start).intValue())
                - (((Number) r2.endExclusive).intValue() - ((Number) r2.start).intValue());
    }
}
