package workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import workflow.branch.CaseFlow;
import workflow.branch.FilterFlow;
import workflow.branch.ProcessFlow;
import workflow.branch.SinkFlow;
import workflow.branch.Transform;

/**
 * The flow library as the courier SDK chains its requests: a request step off the UI thread,
 * the result handled on the UI thread, failures to the error branch.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    private final List<String> steps = Collections.synchronizedList(new ArrayList<String>());

    /** Runs the main looper until the condition holds (steps may run on the flow's own threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("flow did not end", done.getAsBoolean());
    }

    private static TopException topError(String subCode, String subMsg) {
        TopError error = new TopError();
        error.sub_code = subCode;
        error.sub_msg = subMsg;
        return new TopException("milavan.test.method", error);
    }

    @Test
    public void stepsRunOnTheirThreadsAndHandTheirValuesOn() throws Exception {
        final AtomicReference<Thread> requestThread = new AtomicReference<>();
        final AtomicReference<Thread> uiThread = new AtomicReference<>();
        Flow.make().sub(new Transform<Void, String>() {
            @Override
            public String call(Void v) {
                requestThread.set(Thread.currentThread());
                return "13800000000";
            }
        }).ui(new ProcessFlow<String>() {
            @Override
            public void process(String phone) {
                uiThread.set(Thread.currentThread());
            }
        }).next(new Transform<String, Integer>() {
            @Override
            public Integer call(String phone) {
                return phone.length();
            }
        }).next(new SinkFlow<Integer>() {
            @Override
            public void end(Integer length) {
                steps.add("end " + length);
            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(Throwable t) {
                steps.add("error");
            }
        }).onComplete(new CompleteCallback() {
            @Override
            public void onCompleted() {
                steps.add("complete");
            }
        }).flow();

        await(() -> steps.contains("complete"));
        assertNotSame(Looper.getMainLooper().getThread(), requestThread.get());
        assertSame(Looper.getMainLooper().getThread(), uiThread.get());
        assertEquals(List.of("end 11", "complete"), steps);
    }

    @Test
    public void aFailingStepEndsTheFlowAndReachesTheErrorBranch() throws Exception {
        // A request step reporting a server error: later steps are skipped and the error branch
        // gets the TopException itself (callers read its sub_code and sub_msg).
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final TopException refused = topError("isv.mobile-invalid", "手机号码格式错误");
        Flow.make().sub(new Transform<Void, String>() {
            @Override
            public String call(Void v) {
                Flow.throwException(refused);
                return null;
            }
        }).ui(new SinkFlow<String>() {
            @Override
            public void end(String s) {
                steps.add("end");
            }
        }).onError(new ErrorHandler() {
            @Override
            public void onError(Throwable t) {
                error.set(t);
            }
        }).onComplete(new CompleteCallback() {
            @Override
            public void onCompleted() {
                steps.add("complete");
            }
        }).flow();
        await(() -> error.get() != null);
        assertSame(refused, error.get());
        assertTrue(steps.isEmpty());

        // Any other throwable reaches the error branch as itself too.
        final IllegalStateException bug = new IllegalStateException("bad data");
        error.set(null);
        Flow.make().next(new SinkFlow<Void>() {
            @Override
            public void end(Void v) {
                throw bug;
            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(Throwable t) {
                error.set(t);
            }
        }).flow();
        await(() -> error.get() != null);
        assertSame(bug, error.get());

        // A failure inside a case branch whose exception listener rethrows it (the red packet
        // check) ends the enclosing flow, whose error branch gets it.
        error.set(null);
        final TopException detailFailed = topError("30", "红包已过期");
        Flow.make(1).flowAction(new CaseFlow<Integer, String>() {
            @Override
            public Flow<?, String> onCase(Integer status, Flow<Void, Integer> flow) {
                return flow.next(new Transform<Integer, String>() {
                    @Override
                    public String call(Integer s) {
                        Flow.throwException(detailFailed);
                        return null;
                    }
                }).listen(new ExceptionListener() {
                    @Override
                    public void onException(Throwable t) {
                        steps.add("listener");
                        Flow.throwException(t);
                    }
                });
            }
        }).ui(new SinkFlow<String>() {
            @Override
            public void end(String s) {
                steps.add("end");
            }
        }).onError(new ErrorListener() {
            @Override
            public void onError(Throwable t) {
                error.set(t);
            }
        }).runOnSubThread().flow();
        await(() -> error.get() != null);
        assertSame(detailFailed, error.get());
        assertEquals(List.of("listener"), steps);
    }

    @Test
    public void aFalseJudgeOrACancelEndsTheFlow() throws Exception {
        // judge: a false value goes to whenFalse/whenFalseOnUI and no further.
        Flow.make("").judge(new FilterFlow<String>() {
            @Override
            public boolean judge(String s) {
                return !s.isEmpty();
            }

            @Override
            public void whenFalseOnUI(String s) {
                steps.add("whenFalseOnUI");
            }
        }).next(new SinkFlow<String>() {
            @Override
            public void end(String s) {
                steps.add("end");
            }
        }).flow();
        await(() -> steps.contains("whenFalseOnUI"));
        assertFalse(steps.contains("end"));

        // A cancel condition that holds (the screen is finishing) ends the flow before its next
        // step, and neither callback is told.
        steps.clear();
        final boolean[] finishing = {false};
        Flow.make().next(new Transform<Void, String>() {
            @Override
            public String call(Void v) {
                steps.add("request");
                finishing[0] = true;
                return "answer";
            }
        }).next(new SinkFlow<String>() {
            @Override
            public void end(String s) {
                steps.add("end");
            }
        }).cancelWhen(new Cancelable() {
            @Override
            public boolean isCanceled() {
                return finishing[0];
            }
        }).onComplete(new CompleteCallback() {
            @Override
            public void onCompleted() {
                steps.add("complete");
            }
        }).flow();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("request"), steps);

        // Cancelled by hand through the handle the flow returned (as the red packet check's cancel):
        // the step after the running one does not run.
        steps.clear();
        final CountDownLatch gate = new CountDownLatch(1);
        final CountDownLatch ended = new CountDownLatch(1);
        FlowHandle handle = Flow.make().next(new Transform<Void, String>() {
            @Override
            public String call(Void v) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                steps.add("request");
                return "answer";
            }
        }).runOnNewThread().next(new SinkFlow<String>() {
            @Override
            public void end(String s) {
                steps.add("end");
            }
        }).onComplete(new CompleteCallback() {
            @Override
            public void onCompleted() {
                steps.add("complete");
            }
        }).countFlow(ended);
        handle.cancelFlow();
        gate.countDown();
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("request"), steps);
    }
}
