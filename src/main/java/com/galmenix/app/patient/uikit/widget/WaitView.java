/*
 * Text view that cycles its text through ".", "..", "..." every 500 ms. start() replaces any
 * running Timer, and each background tick posts a text update to the handler so setText runs on
 * the handler's thread. Detaching stops the timer, clears pending posts and remembers whether the
 * view was running, so that reattaching restarts it.
 */
package com.galmenix.app.patient.uikit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

public class WaitView extends AppCompatTextView {
    private Timer timer;
    /**
     * Values 10, 11 and 12 map to one, two and three dots; any other value shows empty text.
     */
    private int dotCount = 10;
    private boolean stopped = false;
    private boolean resumeOnAttach = false;
    /**
     * With no Looper argument, the handler is bound to the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setText(dotsText());
            advanceDots();
            if(stopped) return;
            scheduleNext();
        }
    };

    public WaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void scheduleNext(){
        handler.postDelayed(this::start , 500);
    }
    
    public void start() {
        // Cancels any existing timer so that repeated start() calls don't stack timers; this also
        // clears resumeOnAttach.
        stop();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
               tick();
            }
        } , 0 , 500);
    }

    private void tick() {
        // Timer callbacks run on the timer's own thread, so the text change is posted to the
        // handler.
        handler.post(()-> updateText());
    }

    private void updateText() {
        setText(dotsText());
        advanceDots();
    }

    public void stop() {
        resumeOnAttach = false;
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Read before stop(), which nulls the timer and clears resumeOnAttach.
        boolean running = timer != null;
        stop();
        // Drops updates already posted, so none change the text after detach.
        handler.removeCallbacksAndMessages(null);
        resumeOnAttach = running;
        super.onDetachedFromWindow();
    }


   private String dotsText() {
        switch (dotCount){
            case 10: return ".";
            case 11: return "..";
            case 12: return "...";
            default: return "";
        }
   }

   private void advanceDots() {
       switch (dotCount) {
           case 10:
               dotCount = 11;
               break;
           case 11:
               dotCount = 12;
               break;
           case 12:
               dotCount = 10;
               break;
           // Any unexpected value restarts the cycle at one dot.
           default: dotCount = 10;
       }
   }
}
