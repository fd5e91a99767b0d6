package workflow.join;

/**
 * Extends {@link Quad} to hold five items.  {@link QuintJoin}
 * creates it from the results of five {@link workflow.Flow}s.
 *
 * @param <R1> The type of the first value
 * @param <R2> The type of the second value
 * @param <R3> The type of the third value
 * @param <R4> The type of the fourth value
 * @param <R5> The type of the fifth value
 */
public class Quint<R1, R2, R3, R4, R5> extends Quad<R1, R2, R3, R4> {
    /**
     * Set only in the constructor. getResult1 through getResult4 are inherited from the superclass
     * chain.
     */
    private R5 result5;
    public Quint(R1 result1, R2 result2, R3 result3, R4 result4, R5 result5) {
        super(result1, result2, result3, result4);
        this.result5=result5;
    }

    public R5 getResult5() {
        return result5;
    }
}
