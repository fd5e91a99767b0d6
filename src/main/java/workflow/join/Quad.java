package workflow.join;

/**
 * Extends {@link Triple} to hold four items.  {@link QuadJoin}
 * creates it from the results of four {@link workflow.Flow}s.
 *
 * @param <R1> The type of the first value
 * @param <R2> The type of the second value
 * @param <R3> The type of the third value
 * @param <R4> The type of the fourth value
 */
public class Quad<R1, R2, R3, R4> extends Triple<R1, R2, R3> {
    /**
     * Set only in the constructor, while the first three values come from Triple and Pair2.
     */
    private R4 result4;

    public Quad(R1 result1, R2 result2, R3 result3, R4 result4) {
        super(result1, result2, result3);
        this.result4=result4;
    }

    public R4 getResult4() {
        return result4;
    }
}
