package workflow.join;

/**
 * A class used to store two values together.
 * {@link PairJoin} instantiates this class after running two separate
 * {@link workflow.Flow}s.
 *
 * @see PairJoin
 *
 * @param <R1> The type of the first value
 * @param <R2> The type of the second value
 */
public class Pair2<R1, R2> {
    /**
     * There is no setter, so both values are fixed after construction. Nulls are stored as given.
     */
    private R1 result1;
    private R2 result2;

    public Pair2(R1 result1, R2 result2) {
        this.result1=result1;
        this.result2=result2;
    }

    /**
     * Retrieve the first Result
     * @return the first item in the Pair2.
     */
    public R1 getResult1() {
        return result1;
    }

    /**
     * Retrieve the second result.
     * @return the second object in the Pair2.
     */
    public R2 getResult2() {
        return result2;
    }


}
