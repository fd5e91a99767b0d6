package workflow.join;

/**
 * Extends {@link Pair2} to hold three items.  {@link TripleJoin}
 * creates it from the results of three {@link workflow.Flow}s.
 *
 * @param <R1> The type of the first value
 * @param <R2> The type of the second value
 * @param <R3> The type of the third value
 */
public class Triple<R1, R2, R3> extends Pair2<R1, R2> {
    /**
     * Like the Pair2 fields, this is set only in the constructor, and nulls are kept as given.
     */
    private R3 result3;

    public Triple(R1 result1, R2 result2, R3 result3) {
        super(result1, result2);
        this.result3=result3;
    }

    public R3 getResult3() {
        return result3;
    }
}
