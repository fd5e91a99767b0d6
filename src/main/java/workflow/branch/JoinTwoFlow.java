package workflow.branch;

import workflow.Flow;
import workflow.join.Pair2;
import workflow.join.PairJoin;

/**
 * Convenience {@link Transform} for performing two {@link Flow}s on new threads, and
 * returning a result pair.  This allows us to use the anonymous class style available
 * in the {@link Flow#next(Transform)} method for joining the result of two computations
 * inline rather then explicitly instantiating a new {@link Transform} object.<br/>
 * Here is a basic example of the anonymous class syntax:
 * <pre>{@code myFlow.next(new JoinTwoFlow<String, Integer, String>(){
                public Flow<?, Integer> branch1(Flow<Void, String> start) {
                    return start.next(new StringToIntegerTransform());
                }
                public Flow<?, String> branch2(Flow<Void, String> start) {
                    return start.next(new StringCopyTransform());
                }
    })
    .next(new SinkFlow<Pair2<Integer,String>>() {
        public void end(Pair2<Integer, String> result) {
            System.out.println("Number: "+result.getResult1()+"  Copy: "+result.getResult2());
        }
    });
}</pre>
 */
public abstract class JoinTwoFlow<T, R1, R2> extends ThreadBase<T> implements Transform<T, Pair2<R1, R2>> {

    @Override
    public Pair2<R1, R2> call(T t) {
        // Each branch method gets its own fresh flow seeded with t. The flow it returns, not
        // start, is the one joined. Java evaluates arguments left to right, so branch1's flow is
        // built before branch2's. PairJoin.call blocks until both have counted down.
        return new PairJoin<>(branch1(startOnThread(t)), branch2(startOnThread(t)))
                .call(t);
    }


    public abstract Flow<?, R1> branch1(Flow<Void, T> start);

    public abstract Flow<?, R2> branch2(Flow<Void, T> start);
}
