/*
 * Runs one task on a worker thread and reports back through a Handler. start calls the prepare
 * callback on the caller's thread, and the worker then runs the when callback and keeps its return
 * value. The handler passes message 500 to the failed callback and message 200 to the done
 * callback. Listeners must be set before start, because the worker reads them only when it runs.
 */
package vip.ddmao.soft.fmsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class FMDefer {

    public interface PrepareListener{
        void onAction(Context context);
    }

    public interface WhenListener{
        Object onAction(Context context);
    }

    public interface ErrorListener{
        void onAction(Context context, Exception e);
    }

    public interface DoneListener{
        void onAction(Context context, Object data);
    }

    private Context context;
    private Handler handler = null;
    private Thread workThread = null;
    private PrepareListener prepareListener = null;
    private WhenListener whenListener = null;
    private ErrorListener errorListener = null;
    private DoneListener doneListener = null;
    /**
     * Written by the worker and read by the handler on message 200; it stays null if the when
     * callback throws or was never set.
     */
    private Object whenData = null;

    public FMDefer(Context context){
        this.context = context;
        initHandler();
        initThread();
    }

    private void initHandler() {
        // The Handler binds to the Looper of the thread that runs the constructor, so an FMDefer
        // must be built on a thread that has a Looper. The callbacks then run on that thread.
        handler = new Handler(message -> {
            switch (message.what) {
                case 200:
                    if(doneListener != null)
                        doneListener.onAction(context, whenData);
                    break;
                // 500 is posted before 200 from the same thread, so failed runs before done. After
                // a failure, done still runs, with null data.
                case 500:
                    Exception ex = (Exception) message.obj;
                    if (errorListener != null)
                        errorListener.onAction(context, ex);
                    break;
            }
            return true;
        });
    }

    private void initThread() {
        workThread = new Thread(() -> {
            try {
                if (whenListener != null)
                    whenData = whenListener.onAction(context);
            } catch (Exception ex) {
                Message msg = new Message();
                msg.what = 500;
                msg.obj = ex;
                handler.sendMessage(msg);
            }
            // 500 reports a failure; 200 is always sent afterwards to signal completion
            handler.sendEmptyMessage(200);
        });
    }


    public FMDefer prepare(PrepareListener listener){
        this.prepareListener = listener;
        return this;
    }

    public FMDefer when(WhenListener listener){
        this.whenListener = listener;
        return this;
    }

    public FMDefer failed(ErrorListener listener){
        this.errorListener = listener;
        return this;
    }

    public FMDefer done(DoneListener listener){
        this.doneListener = listener;
        return this;
    }

    public void start(){
        if(prepareListener != null)
            prepareListener.onAction(context);

        // A Thread can be started only once, so a second call to start throws
        // IllegalThreadStateException and each run needs a new FMDefer.
        workThread.start();
    }
}
